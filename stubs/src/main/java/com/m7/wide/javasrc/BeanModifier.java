// Stand-in for the IDE's bean source modifier: adds properties (field, getter, setter) to an existing class source.
package com.m7.wide.javasrc;

import com.m7.util.BeanInfo;
import com.m7.util.BeanUtil;
import com.m7.wide.jwebapp.JavaWebApp;

import java.lang.reflect.Modifier;
import java.util.regex.Pattern;

public class BeanModifier {
    private final JavaWebApp mWebApp;

    public BeanModifier(JavaWebApp webApp) {
        mWebApp = webApp;
    }

    /**
     * Adds the bean's properties to the class source (text inserted before the class's closing brace).
     * @param skipExisting true: leave out a field or accessor the class already has; false: fail on one
     */
    public void modifyBean(BeanInfo bean, boolean skipExisting) throws Exception {
        SourceEdit src = new SourceEdit(mWebApp, bean.getClassName());
        StringBuilder sb = new StringBuilder();
        for (BeanInfo.Property p : bean.getProperties()) {
            String type = SourceEdit.sourceType(p.type());
            String cap = BeanUtil.capitalize(p.name());
            String getter = (type.equals("boolean") ? "is" : "get") + cap;
            String setter = "set" + cap;
            boolean hasField = src.contains("[\\w>\\]]\\s+" + Pattern.quote(p.name()) + "\\s*[;=,]");
            boolean hasGetter = src.contains("\\b(get|is)" + Pattern.quote(cap) + "\\s*\\(\\s*\\)");
            boolean hasSetter = src.contains("\\b" + Pattern.quote(setter) + "\\s*\\(");
            if (!skipExisting && (hasField || (p.hasGetter() && hasGetter) || (p.hasSetter() && hasSetter)))
                throw new IllegalStateException("Property " + p.name() + " already exists in " + bean.getClassName());
            if (!hasField) {
                String mods = p.fieldModifiers() == 0 ? "private" : Modifier.toString(p.fieldModifiers());
                sb.append("\n    ").append(mods).append(' ').append(type).append(' ').append(p.name()).append(";\n");
            }
            if (p.hasGetter() && !hasGetter)
                sb.append("\n    public ").append(type).append(' ').append(getter).append("() {\n        return ")
                        .append(p.name()).append(";\n    }\n");
            if (p.hasSetter() && !hasSetter)
                sb.append("\n    public void ").append(setter).append('(').append(type).append(' ').append(p.name())
                        .append(") {\n        this.").append(p.name()).append(" = ").append(p.name()).append(";\n    }\n");
        }
        if (sb.length() > 0)
            src.insertMembers(sb.toString());
    }
}
