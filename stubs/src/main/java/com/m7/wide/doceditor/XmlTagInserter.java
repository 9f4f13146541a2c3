// Stand-in for the IDE's XML tag inserter: lets the user fill a new tag in its editor, then inserts it under a parent
// tag (path), saving the file (and reporting its change) in the URL form.
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.XmlDocumentUtil;
import com.m7.wide.tagedit.TagEditor;
import com.m7.wide.tagedit.TagEditorFactory;
import com.m7.wide.webapp.WebApp;
import java.net.URL;

public class XmlTagInserter {
    private final String mTagName;
    private TagElem mParent;
    private URL mUrl;
    private WebApp mWebApp;
    private String mParentTagPath;

    /** Inserts into an already loaded document under the given parent tag. */
    public XmlTagInserter(String tagName, TagElem parent, Object context) {
        mTagName = tagName;
        mParent = parent;
    }

    /** Loads the file at url, inserts under the tag path (created when missing), saves the file and reports the change. */
    public XmlTagInserter(URL url, WebApp webApp, String tagName, String parentTagPath) {
        mTagName = tagName;
        mUrl = url;
        mWebApp = webApp;
        mParentTagPath = parentTagPath;
    }

    /**
     * Runs the new tag's editor (a tag without a registered editor is filled in the host's tag dialog) and inserts
     * the tag it returns; null when the user cancelled or nothing was inserted.
     */
    public TagElem insert() {
        DocRetriever retriever = null;
        try {
            if (mParent == null) {
                retriever = new DocRetriever(mUrl, mWebApp);
                Document doc = retriever.getDocument();
                mParent = XmlDocumentUtil.ensureTagPath(doc, mParentTagPath);
            }
            if (mParent == null)
                return null;
            Document doc = mParent.getDocument();
            TagElem tag = (TagElem) doc.createTagElement(3, mParent.getTagPrefix(), mTagName);
            TagEditor editor = TagEditorFactory.createTagEditor(tag);
            if (tag.getTagDefinition().getEditorClassName() == null && !editor.showTagDialog(true))
                return null;
            DocFragmentElem fragment = editor.getInsertFragment();
            tag = fragment == null ? null : fragment.getFragmentTag();
            if (tag == null)
                return null;
            fragment.removeChild(tag);
            XmlDocumentUtil.insertTag(tag, mParent, null);
            if (retriever != null) {
                com.m7.wide.FileChangeTracker tracker = new com.m7.wide.FileChangeTracker(mUrl);
                retriever.save();
                tracker.track(); // reports the change to the file's listeners
            }
            return tag;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
