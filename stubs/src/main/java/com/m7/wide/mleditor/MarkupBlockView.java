// Stand-in for the IDE's markup block view: a view that shows an element as generated HTML markup.
package com.m7.wide.mleditor;

import com.m7.wide.mldoc.DocumentElement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MarkupBlockView extends BlockView {
    private StringBuilder mMarkup;
    private final List<Object[]> mEmbedded = new ArrayList<>(); // element, start and end in the last markup

    public MarkupBlockView(DocumentElement elem, BlockView parentView) {
        super(elem, parentView);
    }

    /** Appends this view's markup through the append helpers; nothing by default. */
    protected void generateMarkup() {
    }

    /** Runs generateMarkup and returns the HTML it produced. */
    public String getMarkup() {
        mMarkup = new StringBuilder();
        mEmbedded.clear();
        generateMarkup();
        String result = mMarkup.toString();
        mMarkup = null;
        return result;
    }

    /** The markup for display: each element source it embeds shown as text, marked with the element's offset. */
    public String getDisplayMarkup() {
        String markup = getMarkup();
        StringBuilder sb = new StringBuilder();
        int at = 0;
        for (Object[] e : mEmbedded) {
            sb.append(markup, at, (Integer) e[1]).append("<span class=\"source\" data-offset=\"")
                    .append(((DocumentElement) e[0]).getModelOffset()).append("\">")
                    .append(escape(markup.substring((Integer) e[1], (Integer) e[2]))).append("</span>");
            at = (Integer) e[2];
        }
        return sb.append(markup.substring(at)).toString();
    }

    private StringBuilder out() {
        if (mMarkup == null)
            mMarkup = new StringBuilder();
        return mMarkup;
    }

    protected void appendTagMarkup(String tagName, Map attributes, boolean isEmpty) {
        appendTagMarkup(tagName, attributes, isEmpty, null);
    }

    /** Appends a start tag with the non-null attributes (sorted by name); docElem marks the element it stands for. */
    protected void appendTagMarkup(String tagName, Map attributes, boolean isEmpty, DocumentElement docElem) {
        StringBuilder sb = out().append('<').append(tagName);
        if (attributes != null) {
            Map<String, Object> sorted = new TreeMap<>();
            for (Object e : attributes.entrySet()) {
                Map.Entry en = (Map.Entry) e;
                if (en.getKey() != null && en.getValue() != null)
                    sorted.put(en.getKey().toString(), en.getValue());
            }
            for (Map.Entry<String, Object> en : sorted.entrySet())
                sb.append(' ').append(en.getKey()).append("=\"").append(escape(String.valueOf(en.getValue()))).append('"');
        }
        if (docElem != null)
            sb.append(" data-offset=\"").append(docElem.getModelOffset()).append('"');
        sb.append(isEmpty ? "/>" : ">");
    }

    protected void appendEndTagMarkup(String tagName) {
        out().append("</").append(tagName).append('>');
    }

    /** Appends the source text of an element (start tag, content and end tag). */
    protected void appendElementMarkup(DocumentElement elem) {
        if (elem != null) {
            int start = out().length();
            out().append(elementText(elem));
            mEmbedded.add(new Object[] {elem, start, out().length()});
        }
    }

    /** Appends the source text of every child of an element. */
    protected void appendChildrenMarkup(DocumentElement elem) {
        if (elem == null)
            return;
        for (int i = 0; i < elem.getChildrenCount(); i++) {
            DocumentElement child = elem.getChild(i);
            if (child.getType() != 4) // an end tag is part of its start tag's range
                appendElementMarkup(child);
        }
    }

    protected void appendElementsMarkup(java.util.List elems) {
        if (elems != null)
            for (Object o : elems)
                appendElementMarkup((DocumentElement) o);
    }

    private static String elementText(DocumentElement elem) {
        String text = elem.getText();
        return text == null ? "" : text;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
