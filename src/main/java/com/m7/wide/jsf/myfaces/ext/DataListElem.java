package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.elemkit.UntypedIterateElem;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * TagElem for the MyFaces dataList tag.
 * The value attr holds the enumeration expression, the var attr names
 * the iteration variable; rowCountVar and rowIndexVar name optional
 * non-scriptable Integer variables.
 */
public class DataListElem extends UntypedIterateElem {
   
   public static final String TAG_NAME = "dataList";

   /**
    Attr naming the variable that iterates over the enumeration value.
    */
   public static final String VAR_ATTR = "var";

   /** 
    Attr holding the enumeration expression.
    */
   public static final String VALUE_ATTR = "value";

   /**
    Layout attr for rendering the iterated values.
    */
   public static final String LAYOUT_ATTR = "layout";

   /**
    Attr naming the row count variable.
    The row count variable is not scriptable.
    */
   public static final String ROW_COUNT_VAR_ATTR = "rowCountVar";
   /**
    Attr naming the row index variable.
    The row index variable is not scriptable.
    */
   public static final String ROW_INDEX_VAR_ATTR = "rowIndexVar";

   private Variable mRowCountVar;

   private Variable mRowIndexVar;

   public DataListElem(Document doc) {
      super(doc);
   }

   /**
    * Built on first use from the rowCountVar attr and cached until invalidateCache. It stays null
    * while the attr is absent. The variable is Integer, scope 2 and not scriptable.
    */
   public Variable getRowCountVar() {
      if (mRowCountVar == null) {
         String varName = ElementUtil.getFixedAttrValue(this, ROW_COUNT_VAR_ATTR);
         if (varName != null) {
            DataType varType = getDocument().getWebApp().getDataType(Integer.class.getName(), null);
            mRowCountVar = new Variable(varName, varType, 2);
            mRowCountVar.setScriptable(false);
         }
      }
      return mRowCountVar;
   }

   /**
    * Same caching rule as getRowCountVar, for the rowIndexVar attr.
    */
   public Variable getRowIndexVar() {
      if (mRowIndexVar == null) {
         String varName = ElementUtil.getFixedAttrValue(this, ROW_INDEX_VAR_ATTR);
         if (varName != null) {
            DataType varType = getDocument().getWebApp().getDataType(Integer.class.getName(), null);
            mRowIndexVar = new Variable(varName, varType, 2);
            mRowIndexVar.setScriptable(false);
         }
      }
      return mRowIndexVar;
   }

	/** Returns "var".*/
	public String getIterVarNameAttr() {
		return VAR_ATTR;
	}
	/** Returns "value"*/
	public String getEnumerableNameAttr() {
		return VALUE_ATTR;
	}
	
	/**
	 *  Implement iter var with scope 2.
	 */
	protected Variable computeIterVar() {
		// Scope 2 matches the scope given to the row count and row index variables.
		Variable var = super.computeIterVar();
		if (var != null) {
			var.setScope(2);
		}
		return var;
	}

	/**
	 * Additional processing is to set the iter var's scope to 2.
	 */
	protected void iterVarChanged(Variable iterVar) {
		super.iterVarChanged(iterVar);
		// The scope is set again, so a replaced iter var also carries scope 2.
		if (iterVar != null) iterVar.setScope(2);
	}
   
   /**
      Sets the value attr to the EL expression of the given reference.
      */
   public void setEnumValRef(ValueReference valRef) {
      // The reference text is wrapped as an EL expression; a reference printing as items gives
      // #{items}. valRef must not be null.
      String itemsStr = "#{" + valRef.toString() + "}";
      AttributeValue newValue = AttrValueUtil.newAttrValue(this,
					VALUE_ATTR, itemsStr, true);
      setAttributeValue(VALUE_ATTR, newValue);
   }

   /**
    * Adds the row count and row index variables to the base count. getVariable must list the same
    * variables, in the same order.
    */
   public int getCountVariables() {
      int count = super.getCountVariables();
      if (getRowCountVar() != null)
         count++;
      if (getRowIndexVar() != null)
         count++;
      return count;
   }
   /**
    * Index order is iter var, row count var, row index var, skipping absent ones. With var and
    * rowIndexVar set, index 1 is the row index variable. An index past the list throws
    * IndexOutOfBoundsException.
    */
   public Variable getVariable(int index) {
      List list = new ArrayList(3);
      if (getIterVar() != null)
         list.add(getIterVar());
      if (getRowCountVar() != null)
         list.add(getRowCountVar());
      if (getRowIndexVar() != null)
         list.add(getRowIndexVar());
      return (Variable)list.get(index);
   }

   protected void invalidateCache(boolean invalidateAttrValuesCache) {
      // Clearing both caches makes the next getter rebuild the variables from the current attrs.
      mRowCountVar = null; mRowIndexVar = null;
      super.invalidateCache(invalidateAttrValuesCache);
   }

}
