// Stand-in for the diagram library's document: the ordered list of top-level objects.
package com.nwoods.jgo;

import java.util.ArrayList;
import java.util.List;

public class JGoDocument {
    private final List<JGoObject> mObjects = new ArrayList<>();

    public void addObjectAtHead(JGoObject obj) {
        mObjects.remove(obj);
        mObjects.add(0, obj);
    }

    public void addObjectAtTail(JGoObject obj) {
        mObjects.remove(obj);
        mObjects.add(obj);
    }

    public void removeObject(JGoObject obj) {
        mObjects.remove(obj);
    }

    public List<JGoObject> getObjects() {
        return new ArrayList<>(mObjects);
    }
}
