// Stand-in for the IDE's web.xml document: the parsed deployment descriptor with servlet and context-param accessors.
package com.m7.wide.jwebapp.config;

import com.m7.wide.mldoc.DocumentMetaData;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.XmlDocument;
import com.m7.wide.webapp.WebApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WebAppConfigDoc extends XmlDocument {
    public WebAppConfigDoc(DocumentMetaData metaData, WebApp webApp) {
        super(metaData, webApp);
    }

    /** Tag path of the parent of context-param tags. */
    public static String getContextParamsParentPath() {
        return "web-app";
    }

    private <T extends TagElem> List<T> childTags(String name, Class<T> cls) {
        TagElem root = getContentRootTag();
        List<T> result = new ArrayList<>();
        if (root == null)
            return result;
        for (Object o : ElementIteratorUtil.getTags(name, root, cls))
            if (cls.isInstance(o))
                result.add(cls.cast(o));
        return result;
    }

    public List<ServletElem> getServlets() {
        return childTags("servlet", ServletElem.class);
    }

    public List<ParamElem> getContextParams() {
        return childTags("context-param", ParamElem.class);
    }

    /** param-name -> param-value of the context-params, in document order (first one wins). */
    public Map<String, String> getContextParamsMap() {
        Map<String, String> map = new LinkedHashMap<>();
        for (ParamElem p : getContextParams())
            if (p.getParamName() != null)
                map.putIfAbsent(p.getParamName(), p.getParamValue());
        return map;
    }

    /** The url-pattern of every servlet-mapping. */
    public List<String> getUrlPatterns() {
        List<String> patterns = new ArrayList<>();
        for (TagElem mapping : childTags("servlet-mapping", TagElem.class)) {
            String pattern = ElementUtil.getTagText("url-pattern", mapping);
            if (pattern != null && !pattern.trim().isEmpty())
                patterns.add(pattern.trim());
        }
        return patterns;
    }
}
