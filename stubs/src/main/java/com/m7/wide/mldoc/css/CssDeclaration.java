// Stand-in for the IDE's parsed CSS declaration block: property names to values, in order.
package com.m7.wide.mldoc.css;

import java.util.LinkedHashMap;
import java.util.Map;

public class CssDeclaration {
    private final Map<String, String> mProps = new LinkedHashMap<>();

    public Map<String, String> getProperties() { return mProps; }
    public String toString() { return CssStyle.format(mProps); }
}
