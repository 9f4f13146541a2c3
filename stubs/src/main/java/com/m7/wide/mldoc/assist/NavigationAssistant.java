// Stand-in for the IDE's navigation assistant base: Ctrl-click navigation from a script element.
package com.m7.wide.mldoc.assist;

import com.m7.wide.mldoc.DocumentElement;

public abstract class NavigationAssistant {
    /** Sets what to navigate from: scriptElem with the caret at document offset. */
    public abstract void setNavigationContext(DocumentElement scriptElem, int offset);

    public abstract void navigate();
}
