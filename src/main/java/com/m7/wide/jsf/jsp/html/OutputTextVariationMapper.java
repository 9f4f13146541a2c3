/*
 * Chooses how an outputText element is drawn in the editor from what its value attribute holds.
 * Fixed text gets an atomic text view, a resource expression gets a resource view, and any other
 * faces expression gets ValueRefOutView. OutputFormatElem elements go through the same path and
 * also have their parameters substituted into the shown text. The mapper adds no view modifiers,
 * variation name or default attributes.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.jsp.scripting.FacesExpressionElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagVariationMapper;
import com.m7.wide.mldoc.elemkit.ResourceElem;
import com.m7.wide.mldoc.parser.MlEntities;
import com.m7.wide.mleditor.ElemView;
import com.m7.wide.mleditor.LineView;
import com.m7.wide.mleditor.viewkit.AtomicTextView;
import com.m7.wide.mleditor.viewkit.ResourceView;
import com.m7.wide.mleditor.viewkit.ValueRefOutView;

import java.util.Map;

/**
 * Maps the outputText tag to a view class, depending on the kind of
 * binding (none, value binding, etc.).
 *
 */
public class OutputTextVariationMapper implements TagVariationMapper
{
	/**
	 * Returns null when computeViewClass finds no view for the element.
	 */
	public String computeViewClassName(TagElem elem)
	{
		Class viewClass = computeViewClass(elem);
		if (viewClass != null)
			return viewClass.getName();
		return null;
	}

	public Class computeViewClass(TagElem elem)
	{
		OutputTextElem ote = (OutputTextElem) elem;
		FacesExpressionElem expr = ote.getFacesExpression();

		// With no expression and no fixed text, for example when the value attribute is missing,
		// no view class is chosen.
		if (expr == null) {
			if (ote.getFixedText() != null)
				return AtomicOutputTextView.class;
			else
				return null;
		}
		if (expr.isResourceExpr()) {
			if (elem instanceof OutputFormatElem)
				return OutputFormatResourceView.class;
			else
				return OutputTextResourceView.class;
		}
		else
			return ValueRefOutView.class;
	}

	public void initView(ElemView view)
	{
		// no modifiers
	}

	public String computeVariationName(String tagName, Map attributes)
	{
		return null;
	}

	public void initTag(TagElem elem)
	{
		// no default attribute values
	}

	public static class AtomicOutputTextView extends AtomicTextView
	{
		public AtomicOutputTextView(DocumentElement elem, LineView parentView)
		{
			super(elem, parentView);
		}

		/**
		 * Shows "?" when the value is not fixed text. Markup entities are decoded before
		 * outputFormat parameters are substituted, so the parameters see plain text.
		 */
		public String getText()
		{
			OutputTextElem elem = (OutputTextElem) getElement();
			String text = elem.getFixedText();
			if (text == null)
				text = "?"; //$NON-NLS-1$
			text = MlEntities.decode(text);
			if (elem instanceof OutputFormatElem) {
				OutputFormatElem ofe = (OutputFormatElem) elem;
				text = ofe.replaceParams(text);
			}
			return text;
		}
	}

	public static class OutputTextResourceView extends ResourceView
	{
		public OutputTextResourceView(
		  DocumentElement elem, LineView parentView)
		{
			super(elem, parentView);
		}

		/**
		 * The resource shown is the value attribute's faces expression.
		 */
		protected ResourceElem getResourceElem()
		{
			OutputTextElem ote = (OutputTextElem) getElement();
			return ote.getFacesExpression();
		}
	}

	public static class OutputFormatResourceView
	  extends OutputTextResourceView
	{
		public OutputFormatResourceView(
		  DocumentElement elem, LineView parentView)
		{
			super(elem, parentView);
		}

		/**
		 * Parameters are substituted only when the resource view produced text; a null result is
		 * passed through.
		 */
		public String getText()
		{
			String text = super.getText();
			if (text != null) {
				OutputFormatElem ofe =
				  (OutputFormatElem) getElement();
				text = ofe.replaceParams(text);
			}
			return text;
		}
	}
}
