// Stand-in for the IDE's bundle declaration element: names a resource bundle and the page variables bound to it.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.webapp.Variable;

public interface ResourceBaseNameElem {
    String getBaseName();

    String getLocalizerPluginType();

    int getCountVariables();

    Variable getVariable(int index);
}
