// Stand-in for the IDE's collection helpers: a sorted copy of a collection.
package com.m7.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CollectionUtil {

    /** A new list of the elements in natural order (strings of other objects compared by toString). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List sort(Collection c) {
        List result = c == null ? new ArrayList() : new ArrayList(c);
        Collections.sort(result, (a, b) -> {
            if (a instanceof Comparable && b != null && a.getClass() == b.getClass())
                return ((Comparable) a).compareTo(b);
            return String.valueOf(a).compareTo(String.valueOf(b));
        });
        return result;
    }
}
