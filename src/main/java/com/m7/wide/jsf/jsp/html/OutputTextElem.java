package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.jsp.scripting.FacesExpressionElem;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.BindingUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.TagResourceElem;
import com.m7.wide.mldoc.elemkit.ValueRefOutElem;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import com.m7.wide.webapp.ValueReference;

import java.net.URL;
import java.util.List;

/**
 * The outputText element.
 *
 */
public class OutputTextElem extends TagElem implements ValueRefOutElem
{
	public static final String TAG_NAME = "outputText"; //$NON-NLS-1$
	public static final String VALUE_ATTR = "value"; //$NON-NLS-1$

	public OutputTextElem(Document doc)
	{
		super(doc);
	}

	/**
	 * Returns the tag's faces expression node (value="#{...}"), if present.
	 *
	 * @return the expression, or null
	 */
	public FacesExpressionElem getFacesExpression()
	{
		// Only an attribute value whose element is a FacesExpressionElem counts as an expression.
		// Fixed text and other values yield null.
		AttributeValue av = getAttributeValue(VALUE_ATTR);
		if (av != null && av.getDocElement() instanceof FacesExpressionElem)
			return (FacesExpressionElem) av.getDocElement();

		return null;
	}

	/**
	 * A convenience method that returns the value attribute value (same as
	 * getAttributeValue(OutputTextElem.VALUE_ATTR)). The method is used
	 * for code clarity.
	 *
	 * @return the value attribute value
	 */
	public AttributeValue getValue()
	{
		return getAttributeValue(VALUE_ATTR);
	}

	/**
	 * A convenience method that sets the value attribute value (same as
	 * setAttributeValue(OutputTextElem.VALUE_ATTR, value)). The method is used
	 * for code clarity.
	 *
	 * @param value the new value attribute value
	 */
	public void setValue(AttributeValue value)
	{
		setAttributeValue(VALUE_ATTR, value);
	}

	/**
	 * Returns the fixed text attribute value. If the value is not fixed text
	 * (for example, a binding expression), null is returned.
	 *
	 * @return the fixed text
	 */
	public String getFixedText()
	{
		return ElementUtil.getFixedAttrValue(this, VALUE_ATTR);
	}

	/**
	 * Sets the attribute value to the given fixed text value.
	 *
	 * @param text the new fixed text value or null
	 */
	public void setFixedText(String text)
	{
		// Null text clears the attribute instead of storing an empty value.
		setAttributeValue(VALUE_ATTR,
		  (text != null) ? new AttributeValue(text) : null);
	}

	public ValueReference getValueRef()
	{
		FacesExpressionElem expression = getFacesExpression();
		if (expression == null)
			return null;
		return expression.getValueRef();
	}

	public void setValueRef(ValueReference valueRef)
	{
		AttributeValue av = null;
		// A null reference clears the attribute. If no element can be built, it is also cleared
		// when assertions are disabled.
		if (valueRef != null) {
			DocumentElement valRefElem =
			  BindingUtil.createValRefElem(valueRef, getDocument(), this);
			assert valRefElem != null;
			if (valRefElem != null)
				av = AttrValueUtil.newElemAttrValue(valRefElem);
		}

		setAttributeValue(VALUE_ATTR, av);
	}

	protected boolean validateValueRef(List errors)
	{
		return true;
	}

	protected void collectValueRef(IArtifactCollectionMgr mgr)
	{
	}

	public int fileChanged(URL url)
	{
		// Only resource expressions add their own file-change handling. In every other case the
		// parent's action is returned unchanged.
		int parentAction = super.fileChanged(url);
		FacesExpressionElem expr = getFacesExpression();
		if (expr == null || !expr.isResourceExpr())
			return parentAction;
		return TagResourceElem.computeFileChangedAction(url, expr,
		  getDocument(), parentAction);
	}
}
