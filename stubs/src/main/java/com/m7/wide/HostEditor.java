// Stand-in for the IDE's host editor window that embeds a document editor (here a plain Swing frame holder).
package com.m7.wide;

import java.awt.Window;

public class HostEditor {
    private final Window mWindow;

    public HostEditor(Window window) {
        mWindow = window;
    }
}
