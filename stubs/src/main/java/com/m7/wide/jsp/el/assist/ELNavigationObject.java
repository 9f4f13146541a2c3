// Stand-in for the IDE's EL navigation target marker: what an EL Ctrl-click points at.
package com.m7.wide.jsp.el.assist;

public interface ELNavigationObject {
}
