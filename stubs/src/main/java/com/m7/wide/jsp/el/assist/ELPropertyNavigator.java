// Stand-in for the IDE's EL property navigation target: a property path such as bean.address.city.
package com.m7.wide.jsp.el.assist;

public class ELPropertyNavigator implements ELNavigationObject {
    private final String mPropertyExpr;

    public ELPropertyNavigator(String propertyExpr) {
        mPropertyExpr = propertyExpr;
    }

    public String getPropertyExpr() {
        return mPropertyExpr;
    }
}
