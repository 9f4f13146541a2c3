package com.m7.wide.jsf.jsp;

import com.m7.util.MethodInfo;
import com.m7.util.StringUtil;
import com.m7.util.TypeUtil;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.jwebapp.JavaWebAppUtil;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.WebApp;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the four JSF method binding sub-types to their expected signatures and finds matching
 * methods on application classes.
 */
public class MethodBindingUtil {

    private static Map sMethodInfoMap;

    public static boolean isMethodBinding(String attrSubType) {
        if (attrSubType == null)
            return false;
        else
            return attrSubType.equals("jsf-action")
                    || attrSubType.equals("jsf-action-listener")
                    || attrSubType.equals("jsf-validator")
                    || attrSubType.equals("jsf-value-listener");
    }

    /**
     * For the given method binding attribute sub-type get the method binding
     * signature storing it in a map for that sub-type for future references.
     * 
     * @param attrSubType the method binding attribute sub-type
     * @return the method signature for the method binding defined by the given
     *         attribute sub-type
     */
    public static MethodInfo getBindMethodInfo(String attrSubType) {
        // The map is filled once, on first use. An unknown sub-type returns null.
        if (sMethodInfoMap == null) {
            sMethodInfoMap = new HashMap(4);

            // action binding signature
            MethodInfo mi = new MethodInfo(String.class.getName(),
                    new String[0]);
            sMethodInfoMap.put("jsf-action", mi);

            // action listener binding signature
            mi = new MethodInfo(void.class.getName(),
                    new String[] { "javax.faces.event.ActionEvent" });
            mi.setParamNames(new String[] { "event" });
            sMethodInfoMap.put("jsf-action-listener", mi);

            // validator binding signature
            mi = new MethodInfo(void.class.getName(), new String[] {
                    "javax.faces.context.FacesContext",
                    "javax.faces.component.UIComponent",
                    "java.lang.Object" });
            mi.setParamNames(new String[] { "context", "component", "value" });
            sMethodInfoMap.put("jsf-validator", mi);

            // value listener binding signature
            mi = new MethodInfo(void.class.getName(),
                    new String[] { "javax.faces.event.ValueChangeEvent" });
            mi.setParamNames(new String[] { "event" });
            sMethodInfoMap.put("jsf-value-listener", mi);
        }

        // copy the map methodInfo object
        MethodInfo mi = (MethodInfo) sMethodInfoMap.get(attrSubType);
        if (mi != null)
            mi = new MethodInfo(mi);
        return mi;
    }

    public static MethodInfo getBindMethodInfo(String attrSubType,
            String methodName) {
        MethodInfo mi = getBindMethodInfo(attrSubType);
        if (mi != null)
            mi.setMethodName(methodName);
        return mi;
    }

    public static String validateMethod(String attrSubType, JavaWebApp webApp,
            String className, String methodName) {
        MethodInfo mi = getBindMethodInfo(attrSubType, methodName);
        String error = null;
        // Returns null when the class has the method with the sub-type's signature, otherwise a
        // localized error message.
        if (!JavaWebAppUtil.hasMethodCached(webApp, className, mi)) {
            error = JSFResourceUtil.getInstance().getMessage(
                    ResourceKeys.baseName(), "errors.invalidMethod",
                    className, mi.getDisplaySignature(true));
        }
        return error;
    }

    public static String[] getMethodNames(String attrSubType,
            JavaWebApp webApp, String className) {
        List names = new ArrayList();
        // A class that cannot be loaded gives an empty array. getMethods lists public methods
        // only, inherited ones included.
        Class c = webApp.loadClass(className);
        if (c != null) {
            // context sensitive method matching
            // for action sub-type filter out 'get' and 'toString' methods
            MethodInfo mi = getBindMethodInfo(attrSubType);
            Method[] methods = c.getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method m = methods[i];
                String methodName = m.getName();
                // The action signature returns String and takes no parameters, which every String
                // getter and toString also match.
                if (attrSubType.equals("jsf-action")
                        && (methodName.startsWith("get") || methodName
                                .equals("toString"))) {
                    // filter out getter methods when doing action binding
                    // also filter out the toString method
                    continue;
                }

                if (JavaWebAppUtil.isSameMethod(m, mi))
                    names.add(methodName);
            }
        }
        return (String[]) names.toArray(new String[names.size()]);
    }

    public static boolean mightHaveMethods(DataType dt) {
        if (dt.isUnknown() || dt.isEnumerable())
            return false;
        WebApp webApp = dt.getWebApp();
        if (webApp == null)
            return false;

        // skip data types of primitive types and types in packages that
        // should not be included in the application
        String typeName = dt.getName();
        // Example: int, java.util.List and javax.faces.model.DataModel all give false, as does any
        // name starting with a prefix from getNonAppDataTypePrefixes.
        if (TypeUtil.isPrimitive(typeName)
                || (typeName.startsWith("java."))
                || (typeName.startsWith("javax."))
                || (StringUtil.startsWithAny(typeName,
                        webApp.getNonAppDataTypePrefixes()))) {
            return false;
        }
        return true;
    }
}
