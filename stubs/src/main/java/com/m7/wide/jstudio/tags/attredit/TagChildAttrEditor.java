// Stand-in for the IDE's child tag attribute editor: a parent's "@child" attribute edited through the child tag's own editor.
package com.m7.wide.jstudio.tags.attredit;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.tags.TagInserter;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditor;
import com.m7.wide.tagedit.TagEditorFactory;

import java.awt.GraphicsEnvironment;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class TagChildAttrEditor extends DefaultAttrEditor {
    private final TagElem mChildTag;

    public TagChildAttrEditor(TagElem parentTag, TagAttribute parentAttr, TagElem childTag) {
        super(parentTag, parentAttr);
        mChildTag = childTag;
    }

    /** The parent's first child tag of that name, else a new (not yet appended) one. */
    public static TagElem getChildTag(TagElem parentTag, String tagName) {
        TagElem child = ElementIteratorUtil.getFirstTag(tagName, parentTag);
        if (child == null)
            child = parentTag.getDocument().createTagElement(parentTag.getTagPrefix(), tagName);
        return child;
    }

    public TagElem getChildTag() {
        return mChildTag;
    }

    public JComponent createEditorComponent() {
        JComponent c = super.createEditorComponent();
        if (c instanceof JTextField)
            ((JTextField) c).setEditable(false);
        return c;
    }

    public boolean hasCustomEditor() {
        return mChildTag != null;
    }

    /** Edits the child tag with its tag editor; a new child is appended to the parent on OK. */
    public AttributeValue customEdit() {
        if (GraphicsEnvironment.isHeadless() || mChildTag == null)
            return null;
        TagEditor editor = TagEditorFactory.createTagEditor(mChildTag);
        if (editor == null)
            editor = TagInserter.createDynaTagEditor(mChildTag, false);
        if (!editor.showTagDialog(false))
            return null;
        if (mChildTag.getParent() == null)
            ElementUtil.appendEndedTag((TagElem) getElement(), mChildTag);
        childElemChanged();
        return null;
    }

    /** Called after the child tag was edited. */
    protected void childElemChanged() {
    }
}
