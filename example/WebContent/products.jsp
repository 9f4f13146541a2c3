<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://myfaces.apache.org/tomahawk" prefix="t" %>
<f:view>
<html>
<body>
  <h:outputFormat value="Hello {0}, you have {1} items">
    <f:param value="#{user.name}"/>
    <f:param value="2"/>
  </h:outputFormat>
  <h:outputText value="#{shop.title}"/>
  <h:form id="catalogForm">
    <h:dataTable id="productTable" value="#{catalog.products}" var="item" binding="#{catalog.table}" rowClasses="odd,even">
      <f:facet name="header"><h:outputText value="Products"/></f:facet>
      <h:column>
        <f:facet name="header"><h:outputText value="Name"/></f:facet>
        <h:outputText value="#{item.name}"/>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="Price"/></f:facet>
        <h:outputText value="#{item.price}" converter="priceConverter"/>
      </h:column>
    </h:dataTable>
    <t:dataScroller id="scroller" for="productTable" paginator="true">
      <f:facet name="first"><h:outputText value="First"/></f:facet>
      <f:facet name="next"><h:outputText value="Next"/></f:facet>
    </t:dataScroller>
    <h:selectOneMenu id="category" value="#{user.name}">
      <f:selectItem itemLabel="Books" itemValue="books"/>
      <f:selectItem itemLabel="Music" itemValue="music"/>
    </h:selectOneMenu>
    <h:selectManyCheckbox id="tags" layout="pageDirection" value="#{catalog.categories}">
      <f:selectItem itemLabel="New" itemValue="new"/>
      <f:selectItem itemLabel="Sale" itemValue="sale"/>
    </h:selectManyCheckbox>
    <h:commandButton id="order" value="Order" action="#{catalog.order}"/>
    <h:commandButton id="cancel" value="Cancel" action="#{catalog.cancel}"/>
    <h:commandLink action="logout"><h:outputText value="Log out"/></h:commandLink>
  </h:form>
  <t:dataList id="categories" value="#{catalog.categories}" var="cat" layout="simple">
    <h:outputText value="#{cat}"/>
  </t:dataList>
</body>
</html>
</f:view>
