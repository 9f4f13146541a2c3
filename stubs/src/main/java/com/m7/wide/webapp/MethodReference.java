// Stand-in for the IDE's method reference: a value reference (the object) plus a method name (EL "var.field.method").
package com.m7.wide.webapp;

import java.lang.reflect.Method;
import java.util.Objects;

public class MethodReference extends ValueReference {
    private final String mMethodName;

    public MethodReference(Variable variable, String fieldName, String methodName) {
        super(variable, fieldName);
        mMethodName = methodName;
    }

    public String getMethodName() {
        return mMethodName;
    }

    /** getType() is the type the method is called on; valid when that type has a public method of this name. */
    public boolean isValid() {
        if (!super.isValid() || mMethodName == null)
            return false;
        Class<?> c = getType().getTypeClass();
        if (c == null)
            return false;
        try {
            for (Method m : c.getMethods())
                if (m.getName().equals(mMethodName))
                    return true;
        } catch (LinkageError e) {
            return false;
        }
        return false;
    }

    public String toString() {
        return super.toString() + "." + mMethodName;
    }

    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(mMethodName, ((MethodReference) o).mMethodName);
    }

    public int hashCode() {
        return super.hashCode() * 31 + Objects.hashCode(mMethodName);
    }
}
