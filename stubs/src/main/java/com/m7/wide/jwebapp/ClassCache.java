// Stand-in for the IDE's per-class value cache: values computed from a class, dropped when the app's classes are rebuilt.
package com.m7.wide.jwebapp;

import com.m7.wide.mldoc.internal.MutableBoolean;

import java.util.HashMap;
import java.util.Map;

public class ClassCache {
    /** Computes a cached value; the string conversions are for a persistent cache (not kept here). */
    public interface CachedValueComputer {
        Object computeValue(MutableBoolean dependsOnParents);

        String convertToString(Object value);

        Object convertFromString(String value);
    }

    private final JavaWebApp mWebApp;
    private final Map<String, Object> mValues = new HashMap<>();
    private int mLoaderCount = -1;

    public ClassCache(JavaWebApp webApp) {
        mWebApp = webApp;
    }

    /** The value cached under (className, key), computed by the computer when missing or the classes changed. */
    public Object get(String className, String key, CachedValueComputer computer) {
        int count = mWebApp.getClassLoaderChangeCount();
        String k = className + '\n' + key;
        synchronized (this) {
            if (count != mLoaderCount) {
                mValues.clear();
                mLoaderCount = count;
            }
            if (mValues.containsKey(k))
                return mValues.get(k);
        }
        Object value = computer.computeValue(new MutableBoolean());
        synchronized (this) {
            if (count == mLoaderCount)
                mValues.put(k, value);
        }
        return value;
    }

    public synchronized void clear() {
        mValues.clear();
    }
}
