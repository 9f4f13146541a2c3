// Stand-in for the IDE's method-signature descriptor (return type, parameter types and names, method name).
package com.m7.util;

public class MethodInfo {
    private String mMethodName;
    private final String mReturnType;
    private final String[] mParamTypes;
    private String[] mParamNames;

    public MethodInfo(String returnType, String[] paramTypes) {
        mReturnType = returnType;
        mParamTypes = paramTypes == null ? new String[0] : paramTypes.clone();
    }

    public MethodInfo(MethodInfo other) {
        this(other.mReturnType, other.mParamTypes);
        mMethodName = other.mMethodName;
        mParamNames = other.mParamNames == null ? null : other.mParamNames.clone();
    }

    public String getMethodName() {
        return mMethodName;
    }

    public void setMethodName(String name) {
        mMethodName = name;
    }

    public String getReturnType() {
        return mReturnType;
    }

    public String[] getParamTypes() {
        return mParamTypes.clone();
    }

    /** Parameter names; "argN" where none were set. */
    public String[] getParamNames() {
        String[] names = new String[mParamTypes.length];
        for (int i = 0; i < names.length; i++)
            names[i] = mParamNames != null && i < mParamNames.length && mParamNames[i] != null
                    ? mParamNames[i] : "arg" + i;
        return names;
    }

    public void setParamNames(String[] names) {
        mParamNames = names == null ? null : names.clone();
    }

    /** e.g. "void listen(javax.faces.event.ActionEvent event)"; parameter names only when asked. */
    public String getDisplaySignature(boolean withParamNames) {
        StringBuilder sb = new StringBuilder();
        sb.append(mReturnType).append(' ').append(mMethodName == null ? "" : mMethodName).append('(');
        String[] names = getParamNames();
        for (int i = 0; i < mParamTypes.length; i++) {
            if (i > 0)
                sb.append(", ");
            sb.append(mParamTypes[i]);
            if (withParamNames)
                sb.append(' ').append(names[i]);
        }
        return sb.append(')').toString();
    }

    public String toString() {
        return getDisplaySignature(true);
    }
}
