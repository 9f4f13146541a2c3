<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<f:view>
<html>
<head>
  <t:stylesheet path="/css/site.css"/>
  <style>div { color: blue; font-weight: bold }</style>
</head>
<body>
  <t:panelLayout id="page" layout="classic">
    <f:facet name="header"><h:outputText value="Shop"/></f:facet>
    <f:facet name="body">
      <h:form id="shopForm">
        <t:jscookMenu>
          <t:navigationMenuItem itemLabel="File" action="home">
            <t:navigationMenuItem itemLabel="Open" action="open"/>
          </t:navigationMenuItem>
          <t:navigationMenuItem itemLabel="Help" action="help"/>
        </t:jscookMenu>
        <t:panelNavigation2 id="nav">
          <t:commandNavigation2 value="Home" action="home"/>
          <t:commandNavigation2 value="Products" action="products"/>
        </t:panelNavigation2>
        <t:dataTable id="sorted" value="#{catalog.products}" var="p" sortColumn="name">
          <h:column>
            <f:facet name="header"><t:commandSortHeader columnName="name"><h:outputText value="Name"/><h:outputText value="*"/></t:commandSortHeader></f:facet>
            <h:outputText value="#{p.name}"/>
          </h:column>
          <h:column>
            <f:facet name="header"><h:outputText value="Price"/><h:outputText value="($)"/></f:facet>
            <h:outputText value="#{p.price}"/>
          </h:column>
          <h:column>
            <h:outputText value="#{p.quantity}"/>
          </h:column>
        </t:dataTable>
        <t:dataScroller id="scroller" for="sorted" paginator="true">
          <f:facet name="first"><h:outputText value="First"/></f:facet>
          <f:facet name="last"><h:graphicImage url="/images/last.gif"/></f:facet>
        </t:dataScroller>
        <t:newspaperTable id="columns" value="#{catalog.products}" var="np" newspaperColumns="2">
          <h:column><h:outputText value="#{np.name}"/></h:column>
        </t:newspaperTable>
        <t:inputHtml id="notes" value="#{user.name}"/>
        <t:selectOneCountry id="country" value="#{user.name}"/>
        <t:htmlTag value="div" style="color: red"><h:outputText value="#{shop.title}"/></t:htmlTag>
        <t:popup id="tip">
          <h:outputText value="Hint"/>
          <f:facet name="popup"><h:panelGroup><h:outputText value="Popup Text"/></h:panelGroup></f:facet>
        </t:popup>
      </h:form>
      <t:tree2 id="tree" value="#{catalog.categories}" var="node" varNodeToggler="toggler"/>
      <t:dataList id="list" value="#{catalog.categories}" var="c" rowIndexVar="row">
        <h:outputText value="#{c}"/>
      </t:dataList>
    </f:facet>
  </t:panelLayout>
</body>
</html>
</f:view>
