<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<f:loadBundle basename="com.example.tutorial.messages" var="msg"/>
<html>
<head><title>Cart</title></head>
<body>
  <h:outputText value="#{msg['products.title']}"/>
  <h:outputFormat value="{0}, your cart holds {1} items">
    <f:param value="#{user.name}"/>
    <f:param value="3"/>
  </h:outputFormat>
  <h:form id="cartForm">
    <h:dataTable value="#{catalog.products}" var="p" border="1">
      <h:column>
        <f:facet name="header"><h:outputText value="Product"/></f:facet>
        <h:outputText value="#{p.name}"/>
      </h:column>
      <h:column>
        <f:facet name="header"><h:outputText value="Quantity"/></f:facet>
        <h:outputText value="#{p.quantity}"/>
      </h:column>
    </h:dataTable>
    <h:panelGrid columns="2" border="1">
      <h:outputText value="Name:"/>
      <h:inputText id="name" value="#{user.name}"/>
      <h:outputText value="E-mail:"/>
      <h:inputText id="email" value="#{user.email}"/>
    </h:panelGrid>
    <h:selectOneRadio id="delivery" value="#{user.name}">
      <f:selectItem itemLabel="Post" itemValue="post"/>
      <f:selectItem itemLabel="Courier" itemValue="courier"/>
    </h:selectOneRadio>
  </h:form>
</body>
</html>
</f:view>
