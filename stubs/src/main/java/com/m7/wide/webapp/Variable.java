// Stand-in for the IDE's page variable: a name with a data type and a scope (1 page, 2 request, 3 session, 4 application).
package com.m7.wide.webapp;

public class Variable {
    private final String mName;
    private DataType mType;
    private int mScope;
    private boolean mScriptable;

    public Variable(String name, DataType type, int scope) {
        mName = name;
        mType = type;
        mScope = scope;
    }

    public String getName() {
        return mName;
    }

    public DataType getType() {
        return mType;
    }

    public void setType(DataType type) {
        mType = type;
    }

    public int getScope() {
        return mScope;
    }

    public void setScope(int scope) {
        mScope = scope;
    }

    public void setScriptable(boolean scriptable) {
        mScriptable = scriptable;
    }

    public String toString() {
        return mName + " : " + (mType == null ? "?" : mType.getName());
    }
}
