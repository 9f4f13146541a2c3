// Stand-in for the IDE's select element: a menu, list, radio or check box group.
package com.m7.wide.mldoc.elemkit;

public interface SelectElem {
    int getRenderingSize();

    default boolean isMenu() {
        return false;
    }

    default boolean isList() {
        return false;
    }

    default boolean isMultipleList() {
        return false;
    }

    default boolean isRadioButtons() {
        return false;
    }

    default boolean isCheckBoxes() {
        return false;
    }

    default boolean isHorizontal() {
        return false;
    }
}
