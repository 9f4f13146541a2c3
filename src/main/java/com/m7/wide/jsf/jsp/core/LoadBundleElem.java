/*
 * Element class for loadBundle. It gives the host the bundle base name and, through the indexed
 * variable calls, at most one variable: the one named by var. getBundleVar builds that variable
 * lazily and caches it in mVar, so repeated calls return the same object until var names something
 * else.
 */
package com.m7.wide.jsf.jsp.core;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.ResourceBaseNameElem;
import com.m7.wide.webapp.Variable;

/**
 * The core loadBundle tag: declares the page's resource bundle (basename) and the request
 * variable (var) through which its keys are read, e.g. #{msg.welcome}.
 */
public class LoadBundleElem extends TagElem implements ResourceBaseNameElem {

    public static final String TAG_NAME = "loadBundle";
    public static final String BASENAME_ATTR = "basename";
    public static final String VAR_ATTR = "var";

    /** The bundle variable, rebuilt when the var attribute names another one. */
    private Variable mVar;

    public LoadBundleElem(Document doc) {
        super(doc);
    }

    /**
     * The fixed value of the basename attribute, or null when it is missing or an expression.
     */
    public String getBaseName() {
        return ElementUtil.getFixedAttrValue(this, BASENAME_ATTR);
    }

    /**
     * Fixed plug-in type string, returned for every instance.
     */
    public String getLocalizerPluginType() {
        return "com.m7.webapp.plugin.jsf";
    }

    public int getCountVariables() {
        // getCountVariables and getVariable both go through getBundleVar, so they always agree: 1
        // with a fixed var attribute, else 0.
        return (getBundleVar() != null) ? 1 : 0;
    }

    public Variable getVariable(int index) {
        Variable var = getBundleVar();
        // Only index 0 is valid, and only while a variable exists. Any other call throws, with the
        // index as the message.
        if (index != 0 || var == null)
            throw new IndexOutOfBoundsException(String.valueOf(index));
        return var;
    }

    /**
     * The variable named by the var attribute: a request-scope Map of the bundle's keys (scope 2,
     * not scriptable), or null while the attribute is missing or an expression.
     */
    private Variable getBundleVar() {
        String varName = ElementUtil.getFixedAttrValue(this, VAR_ATTR);
        // Dropping the cache here means a later return to an earlier name builds a new variable.
        if (varName == null)
            mVar = null;
        else if (mVar == null || !varName.equals(mVar.getName()))
            mVar = new Variable(varName, getDocument().getWebApp().getDataType("java.util.Map", null), 2);
        return mVar;
    }
}
