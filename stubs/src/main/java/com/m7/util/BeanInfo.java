// Stand-in for the IDE's description of bean properties to add to a Java class (see javasrc.BeanModifier).
package com.m7.util;

import java.util.ArrayList;
import java.util.List;

public class BeanInfo {
    /** Accessor flags for addProperty. */
    public static final int GETTER = 1, SETTER = 2;

    private final String mClassName;
    private final List<Property> mProperties = new ArrayList<>();

    public BeanInfo(String className) {
        mClassName = className;
    }

    public String getClassName() {
        return mClassName;
    }

    /**
     * @param fieldModifiers java.lang.reflect.Modifier bits of the field; 0 means private
     * @param accessors GETTER | SETTER bits (3 = both)
     */
    public void addProperty(String name, String type, int fieldModifiers, int accessors) {
        mProperties.add(new Property(name, type, fieldModifiers, accessors));
    }

    public List<Property> getProperties() {
        return mProperties;
    }

    public record Property(String name, String type, int fieldModifiers, int accessors) {
        public boolean hasGetter() {
            return (accessors & GETTER) != 0;
        }

        public boolean hasSetter() {
            return (accessors & SETTER) != 0;
        }
    }
}
