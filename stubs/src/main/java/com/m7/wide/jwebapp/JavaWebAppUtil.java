// Stand-in for the IDE's Java web-app helpers: find methods of the app's classes by signature.
package com.m7.wide.jwebapp;

import com.m7.util.MethodInfo;

import java.lang.reflect.Method;

public class JavaWebAppUtil {
    /** The public method of the class matching the signature (and name, when set), or null. */
    public static Method findMethod(JavaWebApp webApp, String className, MethodInfo mi) {
        Class<?> c = webApp.loadClass(className);
        if (c == null || mi == null)
            return null;
        try {
            for (Method m : c.getMethods())
                if (isSameMethod(m, mi))
                    return m;
        } catch (LinkageError e) {
            return null;
        }
        return null;
    }

    /** findMethod(...) != null, cached per class until the app's classes change. */
    public static boolean hasMethodCached(final JavaWebApp webApp, final String className, final MethodInfo mi) {
        Object v = webApp.getClassCache().get(className, "JavaWebAppUtil.hasMethod " + mi.getDisplaySignature(false),
                new ClassCache.CachedValueComputer() {
                    public Object computeValue(com.m7.wide.mldoc.internal.MutableBoolean dependsOnParents) {
                        return findMethod(webApp, className, mi) != null;
                    }

                    public String convertToString(Object value) {
                        return String.valueOf(value);
                    }

                    public Object convertFromString(String value) {
                        return Boolean.valueOf(value);
                    }
                });
        return Boolean.TRUE.equals(v);
    }

    /** Same return and parameter type names; same name too when mi has a name. */
    public static boolean isSameMethod(Method m, MethodInfo mi) {
        if (mi.getMethodName() != null && !mi.getMethodName().equals(m.getName()))
            return false;
        if (!m.getReturnType().getTypeName().equals(mi.getReturnType()))
            return false;
        Class<?>[] params = m.getParameterTypes();
        String[] types = mi.getParamTypes();
        if (params.length != types.length)
            return false;
        for (int i = 0; i < params.length; i++)
            if (!params[i].getTypeName().equals(types[i]))
                return false;
        return true;
    }
}
