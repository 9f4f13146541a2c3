// Stand-in for the IDE's iterating tag base: a tag whose attributes name an enumeration and the variable iterating over it.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;
import com.m7.wide.webapp.WebApp;

public abstract class UntypedIterateElem extends TagElem {
    private Variable mIterVar;
    private boolean mIterVarKnown;

    public UntypedIterateElem(Document doc) {
        super(doc);
    }

    /** Name of the attribute naming the iteration variable. */
    public abstract String getIterVarNameAttr();

    /** Name of the attribute holding the enumeration expression. */
    public abstract String getEnumerableNameAttr();

    /** The value reference of the enumeration attribute, or null. */
    public ValueReference getEnumValRef() {
        return AttrValueUtil.getAttrValueRef(getAttributeValue(getEnumerableNameAttr()), this);
    }

    /** The iteration variable, computed from the attributes on first use and cached. */
    public Variable getIterVar() {
        if (!mIterVarKnown) {
            mIterVar = computeIterVar();
            mIterVarKnown = true;
        }
        return mIterVar;
    }

    /** Sets the iteration variable: writes its name to the variable attribute and keeps it. */
    public void setIterVar(Variable iterVar) {
        setAttributeValue(getIterVarNameAttr(), (iterVar != null) ? new AttributeValue(iterVar.getName()) : null);
        mIterVar = iterVar;
        mIterVarKnown = true;
        iterVarChanged(iterVar);
    }

    /** A variable named by the variable attribute (scope 2), typed as the elements of the enumeration. */
    protected Variable computeIterVar() {
        String name = ElementUtil.getFixedAttrValue(this, getIterVarNameAttr());
        if (name == null || name.isEmpty())
            return null;
        return new Variable(name, computeElementType(), 2);
    }

    private DataType computeElementType() {
        ValueReference enumRef = getEnumValRef();
        DataType enumType = (enumRef != null) ? enumRef.getType() : null;
        if (enumType != null)
            return enumType.getElementType();
        WebApp webApp = getDocument().getWebApp();
        return (webApp != null) ? webApp.getDataType(Object.class.getName(), null) : null;
    }

    /** Hook called after setIterVar. */
    protected void iterVarChanged(Variable iterVar) {
    }

    public int getCountVariables() {
        return (getIterVar() != null) ? 1 : 0;
    }

    public Variable getVariable(int index) {
        if (index != 0 || getIterVar() == null)
            throw new IndexOutOfBoundsException(String.valueOf(index));
        return getIterVar();
    }

    /** Attribute changes drop the cached variables. */
    public void setAttributeValue(String name, AttributeValue value) {
        super.setAttributeValue(name, value);
        invalidateCache(true);
    }

    /** Drops the cached iteration variable. */
    protected void invalidateCache(boolean invalidateAttrValuesCache) {
        mIterVar = null;
        mIterVarKnown = false;
    }
}
