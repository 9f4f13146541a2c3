/*
 * Models a tree or tree2 tag as a data table whose iteration variable is named by the "var"
 * attribute and whose items come from "value". For tree2 tags only, it adds a further variable
 * named by the varNodeToggler attribute. That variable is typed as the MyFaces HtmlTree component
 * and is built lazily. It stays cached until invalidateCache clears it. getCountVariables and
 * getVariable expose it next to the inherited variables.
 */
package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.jsf.jsp.html.DataTableElem;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

public class TreeElem extends DataTableElem {

    public static final String TAG_NAME="tree";
    public static final String TAG_NAME2="tree2";
    public static final String VAR_ATTR="var";
    public static final String VALUE_ATTR="value";

    private static final String VAR_NODE_TOGGLER_ATTR="varNodeToggler";

    private Variable mVarNodeToggler;

    public TreeElem(Document doc) {
        super(doc);
    }
    
    public Variable getVarNodeToggler() {
        // Only tree2 tags get this variable. When the attribute is absent the field stays null, so
        // the attribute is read again on every call.
        if(TAG_NAME2.equals(getTagDefinition().getName())
        && mVarNodeToggler==null) {
            //for tree2 the varNodeToggler attribute names a variable
            //holding the HtmlTree component
            String varName=ElementUtil.getFixedAttrValue(this, VAR_NODE_TOGGLER_ATTR);
            if(varName!=null) {
                DataType varType=getDocument().getWebApp().getDataType("org.apache.myfaces.custom.tree2.HtmlTree", null);
                // It uses the same scope value 2 that computeIterVar and iterVarChanged give the
                // iteration variable.
                mVarNodeToggler=new Variable(varName, varType, 2);
                //can not call script methods on this object
                mVarNodeToggler.setScriptable(false);
            }
        }
        return mVarNodeToggler;
    }

    public String getIterVarNameAttr() {
        return VAR_ATTR;
    }


    protected Variable computeIterVar() {
        Variable var=super.computeIterVar();
        if(var!=null) {
            // The scope is set both when the variable is first computed and when it is replaced in
            // iterVarChanged, so the iteration variable keeps scope 2 either way.
            var.setScope(2);
        }
        return var;
    }

    protected void iterVarChanged(Variable iterVar) {
        super.iterVarChanged(iterVar);
        if(iterVar!=null) {
            iterVar.setScope(2);
        }
    }

    public String getEnumerableNameAttr() {
        return VALUE_ATTR;
    }


    public void setEnumValRef(ValueReference valRef) {
        // The reference is wrapped as an EL expression: a reference printing as bean.nodes is
        // written to "value" as "#{bean.nodes}".
        String itemsStr="#{"+valRef.toString()+"}";
        AttributeValue newValue=AttrValueUtil.newAttrValue(this, VALUE_ATTR, itemsStr, true);
        setAttributeValue(VALUE_ATTR, newValue);
    }

    public int getCountVariables() {
        return super.getCountVariables() + (getVarNodeToggler()==null ? 0: 1);
    }

    public Variable getVariable(int index) {
        // The toggler slot follows the iteration variable. With an iteration variable, index 1
        // returns the toggler; without one, index 0 does. Other indexes go to the superclass.
        int statusVarIndex=(getIterVar()==null ? 0: 1);
        if(index==statusVarIndex) {
            return getVarNodeToggler();
        }
        return super.getVariable(index);
    }
    protected void invalidateCache(boolean invalidateAttrValuesCache) {
        // Clearing the cache first makes the next getVarNodeToggler call read varNodeToggler again
        // from the tag's current attributes.
        mVarNodeToggler=null;
        super.invalidateCache(invalidateAttrValuesCache);
    }

}
