/*
 * Models the outputFormat tag as output text whose text is filled from its param children.
 * Parameter values are gathered in child order and turned into display strings. Those strings then
 * feed java.text.MessageFormat, so pattern placeholders are resolved by parameter position.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.jsp.core.ParamElem;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementIteratorUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/** Represents the outputFormat tag.
 */
public class OutputFormatElem extends OutputTextElem {

    public static final String TAG_NAME = "outputFormat";

    public OutputFormatElem(Document doc)
    {
        super(doc);
    }

    public List getParams()
    {
        return ElementIteratorUtil.getTags(ParamElem.class, this);
    }

    public List getParamValues()
    {
        List paramTags = getParams();

        int count = paramTags.size();
        // With no params, the empty tag list itself is returned rather than a new list.
        if (count == 0)
            return paramTags;

        List paramValues = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            ParamElem param = (ParamElem) paramTags.get(i);
            paramValues.add(param.getParamValue());
        }

        return paramValues;
    }

    public List getParamValuesStrings()
    {
        List paramTags = getParams();

        int count = paramTags.size();
        if (count == 0)
            return paramTags;

        List paramValues = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            ParamElem param = (ParamElem) paramTags.get(i);
            AttributeValue paramValue = param.getParamValue();
            // A param without a value contributes "" so that later params keep their positions.
            // For example, the second param still maps to {1}.
            if (paramValue != null)
                paramValues.add(AttrValueUtil.getAttrValueText(paramValue, param));
            else
                paramValues.add("");
        }

        return paramValues;
    }

    public String replaceParams(String text)
    {
        List paramValues = getParamValuesStrings();
        if (!paramValues.isEmpty())
            try {
                // For example, the pattern "Total {0}" with the values ["5"] gives "Total 5". Any
                // formatting exception is swallowed, and the text is returned unchanged.
                text = MessageFormat.format(text, paramValues.toArray());
            } catch (Exception ex) {
            }
        return text;
    }

}
