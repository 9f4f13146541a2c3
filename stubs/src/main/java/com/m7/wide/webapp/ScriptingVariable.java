// Stand-in for the IDE's scripting variable: a variable declared by page scripting (e.g. a JSP declaration).
package com.m7.wide.webapp;

public class ScriptingVariable extends Variable {
    public ScriptingVariable(String name, DataType type, int scope) {
        super(name, type, scope);
        setScriptable(true);
    }
}
