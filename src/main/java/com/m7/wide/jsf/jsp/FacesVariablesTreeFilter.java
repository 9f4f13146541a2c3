/*
 * Filters the variables tree for Faces pages: a value reference gets status 1 when FacesJSPUtil
 * deems it visible and 2 otherwise, while every document element gets 1.
 */
package com.m7.wide.jsf.jsp;

import com.m7.wide.jstudio.bind.VariablesTreeFilter;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.webapp.ValueReference;

public class FacesVariablesTreeFilter implements VariablesTreeFilter {

    public FacesVariablesTreeFilter() {
    }

    public int acceptValueRef(ValueReference valRef) {
        return FacesJSPUtil.isVisibleValueRef(valRef)
                ? 1
                : 2;
    }

    public int acceptElement(DocumentElement element) {
        return 1;
    }
}
