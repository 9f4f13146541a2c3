package com.m7.wide.jsf.myfaces.ext;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.css.CssStyle;

/**
 * Tag whose "value" attribute names an HTML tag whose document style it takes on.
 */
public class HtmlTagElem extends TagElem {

  public HtmlTagElem(Document doc) {
    super(doc);
  }

  @Override
  protected CssStyle getInlineStyle()
  {
    // get the inline style (which currently may not exist)
    CssStyle css = super.getInlineStyle();

    // get the html tag name from the value attribute
    String tagName = ElementUtil.getFixedAttrValue(this, "value");

    // apply the style from the tag
    if (tagName != null) {
      CssStyle style = getDocument().getDocumentStyle().getTagCssStyle(tagName);

      // inline styles take precedence (so set all properties from css into style)
      if (style != null && css != null) {
       // Clone so the shared document style for the tag is not changed. Inline properties are then
       // copied over it, so they win.
       style = (CssStyle)style.clone();
       style.setAllProperties(css);
       css = style;
      }
      // there are no inline props so our tag style is applied
      else if (css == null && style != null) {
        css = style;
      }
    }

    // return the result
    return css;
  }

}
