// Stand-in for the IDE's element tooltip builder: HTML tooltip text headed by the element's tag name.
package com.m7.wide.tagedit;

import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagDefinition;

public class ElemToolTipText {
    private final StringBuilder mText = new StringBuilder("<html>");

    public ElemToolTipText(DocumentElement elem) {
        TagDefinition td = elem == null ? null : elem.getTagDefinition();
        if (td != null) {
            mText.append("<b>");
            append(td.getName(), false);
            mText.append("</b><br>");
        }
    }

    /** Appends text; html=true appends it as markup, otherwise it is escaped. */
    public void append(String text, boolean html) {
        if (text == null)
            return;
        mText.append(html ? text : escape(text));
    }

    public void appendColored(String text, String htmlColor) {
        mText.append("<font color=\"").append(htmlColor).append("\">");
        append(text, false);
        mText.append("</font>");
    }

    /** Appends text cut to maxLength characters ("..." marks the cut). */
    public void appendTrimmed(String text, int maxLength) {
        if (text == null)
            return;
        if (text.length() > maxLength)
            text = text.substring(0, Math.max(0, maxLength - 3)) + "...";
        append(text, false);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public String toString() {
        return mText + "</html>";
    }
}
