<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<f:loadBundle basename="com.example.tutorial.messages" var="msg"/>
<html>
<head><title>Login</title></head>
<body>
  <h:outputText value="#{msg.welcome}"/>
  <h:form id="loginForm">
    <h:panelGrid columns="2">
      <h:outputText value="#{msg['login.name']}"/>
      <h:inputText id="name" value="#{user.name}" valueChangeListener="#{user.nameChanged}"/>
      <h:outputText value="Password:"/>
      <h:inputSecret id="password" value="#{user.password}"/>
      <h:outputText value="E-mail:"/>
      <h:inputText id="email" value="#{user.email}" validator="#{user.validateEmail}">
        <f:validator validatorId="emailValidator"/>
      </h:inputText>
      <h:outputText value="Age:"/>
      <h:inputText id="age" value="#{user.age}">
        <f:validateLongRange minimum="0" maximum="150"/>
      </h:inputText>
      <h:selectBooleanCheckbox id="subscribed" value="#{user.subscribed}"/>
      <h:outputText value="Send me news"/>
    </h:panelGrid>
    <h:commandButton id="login" value="Log in" action="#{user.login}"/>
    <h:commandLink id="help" action="help"><h:outputText value="Help"/></h:commandLink>
    <h:commandLink id="lost" action="lost"><h:outputText value="Lost password"/></h:commandLink>
  </h:form>
</body>
</html>
</f:view>
