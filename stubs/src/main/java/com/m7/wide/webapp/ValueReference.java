// Stand-in for the IDE's value reference: a variable plus an optional dotted property path (EL "var.a.b").
package com.m7.wide.webapp;

import java.util.Objects;

public class ValueReference {
    private final Variable mVariable;
    private final String mFieldName;

    public ValueReference(Variable variable) {
        this(variable, null);
    }

    public ValueReference(Variable variable, String fieldName) {
        mVariable = variable;
        mFieldName = fieldName == null || fieldName.isEmpty() ? null : fieldName;
    }

    public Variable getVariable() {
        return mVariable;
    }

    /** The property path after the variable, or null. */
    public String getFieldName() {
        return mFieldName;
    }

    /**
     * Type of the referenced value: the variable's type followed along the property path (unknown when a
     * step fails, unless the rest of the path follows a map: then it is one dotted key, as in #{m['a.b']}).
     */
    public DataType getType() {
        DataType t = mVariable == null ? null : mVariable.getType();
        if (t == null)
            return DataType.unknown(null, "");
        if (mFieldName == null)
            return t;
        DataType mapValue = null;
        for (String part : mFieldName.split("\\.")) {
            DataType.Field f = t.getField(part);
            if (f == null)
                return mapValue != null ? mapValue : DataType.unknown(t.getWebApp(), "");
            if (t.isMap())
                mapValue = f.getType();
            t = f.getType();
        }
        return t;
    }

    /** True when the variable has a known type and every step of the property path exists. */
    public boolean isValid() {
        if (mVariable == null || mVariable.getType() == null || mVariable.getType().isUnknown())
            return false;
        return !getType().isUnknown();
    }

    /** EL path without "#{" "}": "var" or "var.field". */
    public String toString() {
        String name = mVariable == null ? "" : mVariable.getName();
        return mFieldName == null ? name : name + "." + mFieldName;
    }

    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass())
            return false;
        ValueReference v = (ValueReference) o;
        return Objects.equals(mVariable, v.mVariable) && Objects.equals(mFieldName, v.mFieldName);
    }

    public int hashCode() {
        return Objects.hash(mVariable, mFieldName);
    }
}
