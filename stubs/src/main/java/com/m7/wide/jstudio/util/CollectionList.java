// Stand-in for the IDE's list component over a collection of values.
package com.m7.wide.jstudio.util;

import java.util.Collection;
import javax.swing.JList;

public class CollectionList extends JList {
    public CollectionList(Collection values) {
        super(values.toArray());
    }
}
