/*
 * Edits the outputFormat element's parameters attribute in two ways. The inline text area shows
 * each parameter value on its own line and cannot be typed into. customEdit opens a modal dialog
 * with one value editor per message argument position found in the element's fixed text. The
 * dialog panel works on a clone of the element, so the document changes only when the user
 * confirms and the clone is handed to the tag editor's elementChanged.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.swing.RowPanel;
import com.m7.util.SpringTableHelper;
import com.m7.util.SwingUtil;
import com.m7.wide.dialog.MessageDialog;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.core.ParamElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.attr.AttrTextArea;
import com.m7.wide.jstudio.util.OkDialog;
import com.m7.wide.jstudio.util.RsrcMsg;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.AttrEditorFactory;
import com.m7.wide.tagedit.AttrEditorUtil;
import com.m7.wide.tagedit.TagEditInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;

/**
 * An editor for the outputFormat element's "parameters" attribute.
 *
 */
public class OutputFormatParamsAttrEditor extends DefaultAttrEditor
{
	public OutputFormatParamsAttrEditor(DocumentElement elem, TagAttribute ta)
	{
		super(elem, ta);
	}

	public JComponent createEditorComponent()
	{
		// The area is read-only and unwrapped so that each parameter value takes exactly one line;
		// values are changed only through customEdit.
		JTextArea pane = new AttrTextArea(this, false);
		pane.setLineWrap(false);
		pane.setWrapStyleWord(false);
		pane.setEditable(false);
		return pane;
	}

	/**
	 * Ignores valueStr and rebuilds the text from the element's parameter values, skipping null
	 * entries and joining the rest with newlines. A fixed value is shown as is; any other value is
	 * shown as its text form from AttrValueUtil. For example, values a and b give "a\nb".
	 */
	protected void setEditorComponentValue(String valueStr)
	{
		OutputFormatElem tag = (OutputFormatElem) getElement();
		StringBuffer buffer = new StringBuffer();

		List paramValues = tag.getParamValues();
		for (Iterator iter = paramValues.iterator(); iter.hasNext();) {
			AttributeValue av = (AttributeValue) iter.next();
			if (av == null)
				continue;

			if (buffer.length() != 0)
				buffer.append('\n');
			String paramText = ElementUtil.getFixedAttrValue(tag, av);
			if (paramText == null)
				paramText = AttrValueUtil.getAttrValueText(av, tag);
			buffer.append(paramText);
		}

		super.setEditorComponentValue(buffer.toString());

		JTextArea component = (JTextArea) getEditorComponent();
		// Sizes the area to its line count so every parameter is visible, e.g. three values give
		// three rows.
		component.setRows(component.getLineCount());
	}

	public boolean hasCustomEditor()
	{
		return true;
	}

	public AttributeValue customEdit()
	{
		OutputFormatElem tag = (OutputFormatElem) getElement();
		ParamsPanel paramsPanel = new ParamsPanel(tag);
		// The panel stays empty when the element has no fixed text, the text uses no {n}
		// placeholder, or a needed param tag could not be created.
		if (paramsPanel.getComponentCount() == 0) {
			// no params in fixed text
			MessageDialog.showInfo(JSFResourceUtil.getInstance().getMessage(
			  ResourceKeys.actionBaseName(),
			  "outputFormatParamsAttrEdit.noParams")); //$NON-NLS-1$
			// Returning null leaves the attribute unchanged.
			return null;
		}

		OkDialog dlg =
		  new OkDialog(JSFResourceUtil.getInstance().getMessage(
			ResourceKeys.actionBaseName(), "outputFormatParamsAttrEdit.title")); //$NON-NLS-1$
		paramsPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		dlg.addCenter(paramsPanel);
		dlg.pack();
		dlg.setVisible(true);

		// Cancelling discards the edits, which were made only on the panel's clone.
		if (dlg.isCancelled())
			return null; // cancelled

		// Confirmed edits reach the document only through elementChanged with the modified clone.
		TagElem modifiedTag = paramsPanel.getModifiedTag();
		getTagEditor().elementChanged(modifiedTag, true);

		// Returns null even after a successful edit, because the change has already been applied
		// through the tag editor.
		return null;
	}

	/**
	 * Holds a label plus a grid of one label and value editor per argument position, all working
	 * on a clone of the element; getModifiedTag copies the editor values back into the clone.
	 */
	private static class ParamsPanel extends RowPanel
	{
		private OutputFormatElem mTag;
		/**
		 * Stays null when the constructor returns early; customEdit calls getModifiedTag only for
		 * a non-empty panel, and the panel gets its first component only after the padding step,
		 * just before this array is assigned.
		 */
		private AttrEditor[] mAttrEditors;

		public ParamsPanel(OutputFormatElem tag)
		{
			// Padding and edits go to this clone, so the live element is untouched until the
			// dialog is confirmed.
			mTag = (OutputFormatElem) tag.clone();

			String text = tag.getFixedText();
			if (text == null)
				return;

			RsrcMsg rsrcMsg = new RsrcMsg(text);
			// One entry per position up to the highest used: text using {0} and {2} needs params 0 to 2.
			int countArgs = rsrcMsg.getUsedArgPositions().isEmpty() ? 0
			  : ((Integer) java.util.Collections.max(rsrcMsg.getUsedArgPositions())).intValue() + 1;
			if (countArgs == 0)
				return;

			List params = mTag.getParams();
			// Pads the clone with empty param tags up to that count. For example, text using
			// {0} and {2} with 1 param gets 2 new params.
			if (params.size() < countArgs) {
				// create a temporary copy of parameter list
				params = new ArrayList(params);
				int extra = countArgs - params.size();

				for (int i = 0; i < extra; ++i) {
					ParamElem param =
					  (ParamElem) DocumentUtil.createTagByUniqueId(
						mTag.getDocument(), "http://java.sun.com/jsf/core",
						"param");
					// Leaving here before any component is added makes customEdit show the
					// no-params message instead of the dialog.
					if (param == null)
						return;

					// The new param also goes into the clone, so getModifiedTag can write back to
					// it.
					mTag.appendChild(param);
					params.add(param);
				}
			}

			// The label message receives the fixed text as its argument.
			String label =
			  JSFResourceUtil.getInstance().getMessage(
				ResourceKeys.actionBaseName(),
				"outputFormatParamsAttrEdit.label", text); //$NON-NLS-1$
			add(SwingUtil.createMultiLineLabel(label));

			// One editor per position up to the highest used. Params beyond that count get no editor
			// and keep their values.
			mAttrEditors = new AttrEditor[countArgs];
			JPanel paramsPanel = new JPanel(new SpringLayout());
			SpringTableHelper tableHelper =
			  new SpringTableHelper(paramsPanel);

			for (int i = 0; i < countArgs; ++i) {
				ParamElem param = (ParamElem) params.get(i);
				// Each editor targets the param's value attribute, edits modally, and starts from
				// the param's current value.
				AttrEditor attrEditor =
				  AttrEditorFactory.createAttrEditor(param,
					param.getTagDefinition().getAttribute(
					  "value"));
				attrEditor
				  .setBindInfo(new TagEditInfo.BindInfo("attribute")); //$NON-NLS-1$
				attrEditor.setModalEditing(true);
				attrEditor.setValue(param.getParamValue());
				mAttrEditors[i] = attrEditor;

				String attrLabel =
				  JSFResourceUtil.getInstance().getMessage(
					ResourceKeys.actionBaseName(),
					"outputFormatParamsAttrEdit.paramLabel",
					String.valueOf(i)); //$NON-NLS-1$
				paramsPanel.add(new JLabel(attrLabel));

				// The +1 counts the label added just above, so the table row spans the label and
				// all of the editor's components.
				int countComponents =
				  AttrEditorUtil.addEditorComponents(attrEditor,
					paramsPanel) + 1;
				tableHelper.addRow(countComponents);
			}

			// Lays out all the rows added above, so it must run after the last addRow.
			tableHelper.layout(0, 0, 10, 10);
			add(paramsPanel);
		}

		/**
		 * Writes editor i's value into param i of the clone. Params beyond the editor count keep
		 * their values.
		 */
		public OutputFormatElem getModifiedTag()
		{
			List params = mTag.getParams();
			for (int i = 0; i < mAttrEditors.length; ++i) {
				ParamElem param = (ParamElem) params.get(i);
				param.setParamValue(mAttrEditors[i].getValue());
			}
			return mTag;
		}
	}
}
