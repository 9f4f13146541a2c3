// Stand-in for the IDE's data type of a page value: a Java class loaded from the web app, read by reflection.
package com.m7.wide.webapp;

import com.m7.util.BeanUtil;
import com.m7.util.TypeUtil;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DataType {
    private final String mName;
    private final WebApp mWebApp;
    private final Type mGenericType;
    private Class<?> mClass;
    private boolean mResolved;

    /** The type of the given class name (primitive, "a.B", "a.B[]", generics ignored), loaded through the web app. */
    public DataType(String className, WebApp webApp) {
        mName = className == null ? "" : stripGenerics(className.trim());
        mWebApp = webApp;
        mGenericType = null;
    }

    /** A type over an already loaded class; genericType (may be null) keeps type arguments such as List&lt;X&gt;. */
    public DataType(Class<?> cls, Type genericType, WebApp webApp) {
        mName = cls.getTypeName();
        mWebApp = webApp;
        mGenericType = genericType;
        mClass = cls;
        mResolved = true;
    }

    /** A type that could not be resolved. */
    public static DataType unknown(WebApp webApp, String name) {
        DataType t = new DataType(name, webApp);
        t.mResolved = true;
        return t;
    }

    private static String stripGenerics(String name) {
        int lt = name.indexOf('<');
        if (lt < 0)
            return name;
        int gt = name.lastIndexOf('>');
        return name.substring(0, lt) + (gt >= 0 ? name.substring(gt + 1) : "");
    }

    public String getName() {
        return mName;
    }

    public WebApp getWebApp() {
        return mWebApp;
    }

    /** The loaded class, or null when the type is unknown. */
    public synchronized Class<?> getTypeClass() {
        if (!mResolved) {
            mResolved = true;
            mClass = load(mName);
        }
        return mClass;
    }

    private Class<?> load(String name) {
        if (name.isEmpty())
            return null;
        if (name.endsWith("[]")) {
            Class<?> c = load(name.substring(0, name.length() - 2).trim());
            return c == null ? null : c.arrayType();
        }
        Class<?> p = TypeUtil.getPrimitiveClass(name);
        if (p != null)
            return p;
        if (mWebApp != null)
            return mWebApp.loadClass(name);
        try {
            return Class.forName(name, false, DataType.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    public boolean isUnknown() {
        return getTypeClass() == null;
    }

    /** Arrays, collections, maps, iterators and data models: values a page can iterate over. */
    public boolean isEnumerable() {
        Class<?> c = getTypeClass();
        if (c == null)
            return false;
        if (c.isArray() || Iterable.class.isAssignableFrom(c) || Map.class.isAssignableFrom(c)
                || Iterator.class.isAssignableFrom(c) || java.util.Enumeration.class.isAssignableFrom(c))
            return true;
        return isSubTypeOf(c, "javax.faces.model.DataModel") || isSubTypeOf(c, "java.sql.ResultSet");
    }

    /** True when the class or one of its supertypes has the given name (works across class loaders). */
    public static boolean isSubTypeOf(Class<?> c, String typeName) {
        if (c == null)
            return false;
        if (c.getName().equals(typeName))
            return true;
        try {
            if (isSubTypeOf(c.getSuperclass(), typeName))
                return true;
            for (Class<?> i : c.getInterfaces())
                if (isSubTypeOf(i, typeName))
                    return true;
        } catch (LinkageError e) {
            return false;
        }
        return false;
    }

    public boolean isMap() {
        Class<?> c = getTypeClass();
        return c != null && Map.class.isAssignableFrom(c);
    }

    public boolean isNumeric() {
        Class<?> c = getTypeClass();
        if (c == null)
            return false;
        if (c.isPrimitive())
            return c != boolean.class && c != char.class && c != void.class;
        return Number.class.isAssignableFrom(c);
    }

    public boolean isBoolean() {
        Class<?> c = getTypeClass();
        return c == boolean.class || c == Boolean.class;
    }

    public boolean isString() {
        Class<?> c = getTypeClass();
        return c == String.class;
    }

    public boolean isDate() {
        Class<?> c = getTypeClass();
        return c != null && (java.util.Date.class.isAssignableFrom(c) || java.util.Calendar.class.isAssignableFrom(c)
                || java.time.temporal.Temporal.class.isAssignableFrom(c));
    }

    /** A single value shown as text: string, number, boolean, character, date or enum constant. */
    public boolean isSimple() {
        Class<?> c = getTypeClass();
        return c != null && (isString() || isNumeric() || isBoolean() || isDate() || c == char.class
                || c == Character.class || c.isEnum());
    }

    /** False for unknown, primitive and other simple value types; true for beans, maps, collections. */
    public boolean mightHaveFields() {
        Class<?> c = getTypeClass();
        if (c == null || c.isPrimitive() || c == Class.class)
            return false;
        return !(isString() || isNumeric() || isBoolean() || c == Character.class || c.isEnum());
    }

    /** Type of the elements when this type is enumerable (array component, collection type argument, map value). */
    public DataType getElementType() {
        Class<?> c = getTypeClass();
        if (c == null)
            return unknown(mWebApp, "");
        if (c.isArray())
            return new DataType(c.getComponentType(),
                    mGenericType instanceof GenericArrayType g ? g.getGenericComponentType() : null, mWebApp);
        if (mGenericType instanceof ParameterizedType pt) {
            Type[] args = pt.getActualTypeArguments();
            if (args.length > 0 && (Iterable.class.isAssignableFrom(c) || Iterator.class.isAssignableFrom(c)
                    || Map.class.isAssignableFrom(c))) {
                Type arg = args[args.length - 1];
                Class<?> raw = rawClass(arg);
                if (raw != null)
                    return new DataType(raw, arg, mWebApp);
            }
        }
        return new DataType(Object.class, null, mWebApp);
    }

    private static Class<?> rawClass(Type t) {
        if (t instanceof Class<?> c)
            return c;
        if (t instanceof ParameterizedType p)
            return rawClass(p.getRawType());
        if (t instanceof GenericArrayType g) {
            Class<?> comp = rawClass(g.getGenericComponentType());
            return comp == null ? null : comp.arrayType();
        }
        return null;
    }

    /** A property: a bean property (readable or writable), or any key of a map; null when there is none. */
    public Field getField(String name) {
        if (name == null)
            return null;
        if (isMap()) {
            DataType value = getElementType();
            return new Field(name, value, true, true);
        }
        for (Field f : getFields())
            if (f.getName().equals(name))
                return f;
        return null;
    }

    /** The bean properties of the class (not "class"), in introspection order. */
    public List<Field> getFields() {
        List<Field> fields = new ArrayList<>();
        Class<?> c = getTypeClass();
        if (c == null || c.isPrimitive() || c.isArray())
            return fields;
        try {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(c).getPropertyDescriptors()) {
                if (pd.getName().equals("class") || pd.getPropertyType() == null)
                    continue;
                Method read = pd.getReadMethod();
                Type generic = read != null ? read.getGenericReturnType()
                        : pd.getWriteMethod().getGenericParameterTypes()[0];
                fields.add(new Field(pd.getName(), new DataType(pd.getPropertyType(), generic, mWebApp),
                        read != null, pd.getWriteMethod() != null));
            }
        } catch (IntrospectionException | LinkageError e) {
            return fields;
        }
        return fields;
    }

    /** Readable properties of a simple type (what a form or table shows); none for enumerable or simple types. */
    public Collection<Field> getDisplayFields() {
        List<Field> fields = new ArrayList<>();
        if (isUnknown() || isEnumerable() || !mightHaveFields())
            return fields;
        for (Field f : getFields())
            if (f.isReadable() && f.getType().isSimple())
                fields.add(f);
        return fields;
    }

    public boolean equals(Object o) {
        return o instanceof DataType t && t.mName.equals(mName) && t.mWebApp == mWebApp;
    }

    public int hashCode() {
        return Objects.hash(mName);
    }

    public String toString() {
        return mName;
    }

    /** A property of a data type. */
    public static class Field {
        private final String mName;
        private final DataType mType;
        private final boolean mReadable, mWritable;

        public Field(String name, DataType type, boolean readable, boolean writable) {
            mName = name;
            mType = type;
            mReadable = readable;
            mWritable = writable;
        }

        public String getName() {
            return mName;
        }

        public DataType getType() {
            return mType;
        }

        public String getDisplayName() {
            return BeanUtil.getBeanPropDisplayName(mName);
        }

        public boolean isReadable() {
            return mReadable;
        }

        public boolean isWritable() {
            return mWritable;
        }

        public String toString() {
            return mName + " : " + mType.getName();
        }
    }
}
