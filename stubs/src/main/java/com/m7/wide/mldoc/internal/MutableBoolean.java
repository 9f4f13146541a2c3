// Stand-in for the IDE's mutable boolean holder.
package com.m7.wide.mldoc.internal;

public class MutableBoolean {
    public boolean value;

    public MutableBoolean() {}

    public MutableBoolean(boolean v) {
        value = v;
    }
}
