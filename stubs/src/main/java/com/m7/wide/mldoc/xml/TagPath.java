// Stand-in for the IDE's tag path: a "/"-separated list of child tag names, e.g. "application/navigation-handler".
package com.m7.wide.mldoc.xml;

import java.util.ArrayList;
import java.util.List;

public class TagPath {
    private final List<String> mSegments = new ArrayList<>();

    public TagPath(String path) {
        if (path != null)
            for (String s : path.split("/"))
                if (!s.trim().isEmpty()) mSegments.add(s.trim());
    }

    public List<String> getSegments() { return new ArrayList<>(mSegments); }
    public int getLength() { return mSegments.size(); }
    public String getLastTagName() { return mSegments.isEmpty() ? null : mSegments.get(mSegments.size() - 1); }
    public String toString() { return String.join("/", mSegments); }
}
