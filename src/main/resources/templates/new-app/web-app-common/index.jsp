<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<html>
<head>
<title>Welcome</title>
</head>
<body>
<f:view>
    <h:outputText value="Welcome to JavaServer Faces."/>
</f:view>
</body>
</html>
