// Stand-in for the IDE's document style sheet: CSS styles of tags (a small default sheet plus the page's <style> rules).
package com.m7.wide.mldoc.css;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentStyle {
    private static final String DEFAULT_SHEET = "b, strong { font-weight: bold } i, em { font-style: italic } "
            + "u { text-decoration: underline } h1 { font-size: 2em; font-weight: bold } "
            + "h2 { font-size: 1.5em; font-weight: bold } h3 { font-size: 1.17em; font-weight: bold } "
            + "p, div, table, form, ul, ol, h1, h2, h3 { display: block } span, a, label { display: inline } "
            + "pre, code { font-family: monospace }";
    private final Map<String, CssDeclaration> mRules = new LinkedHashMap<>();

    /** The default sheet with the rules of sheet text (e.g. the page's style elements) added. */
    public DocumentStyle(String sheet) {
        try {
            mRules.putAll(CssParseUtil.parseRules(DEFAULT_SHEET));
            if (sheet != null)
                for (Map.Entry<String, CssDeclaration> e : CssParseUtil.parseRules(sheet).entrySet())
                    mRules.computeIfAbsent(e.getKey(), k -> new CssDeclaration()).getProperties()
                            .putAll(e.getValue().getProperties());
        } catch (CssException e) {
            // a broken page sheet leaves the rules read so far
        }
    }

    /** The style of tag name (a copy), or null when no rule names it. */
    public CssStyle getTagCssStyle(String tagName) {
        CssDeclaration d = tagName == null ? null : mRules.get(tagName.toLowerCase());
        return d == null ? null : new CssStyle(d);
    }
}
