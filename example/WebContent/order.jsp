<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<f:view>
<html>
<body>
  <h:outputText value="Thank you for your order, "/><h:outputText value="#{user.name}"/>
  <h:form>
    <h:commandLink action="logout"><h:outputText value="Log out"/></h:commandLink>
  </h:form>
</body>
</html>
</f:view>
