// Stand-in for the IDE's method creator: writes a new method (signature + body) into a class source.
package com.m7.wide.javasrc;

import com.m7.util.MethodInfo;
import com.m7.wide.jwebapp.JavaWebApp;

import java.io.IOException;
import java.util.regex.Pattern;

public class MethodCreator {
    private final JavaWebApp mWebApp;
    private String mMethodBody;

    public MethodCreator(JavaWebApp webApp) {
        mWebApp = webApp;
    }

    public JavaWebApp getWebApp() {
        return mWebApp;
    }

    /** The statements of the new method's body; null: return the empty value of the return type. */
    public void setMethodBody(String body) {
        mMethodBody = body;
    }

    public String getMethodBody() {
        return mMethodBody;
    }

    /** True when the class source already declares a method of that name. */
    public boolean hasMethod(String className, String methodName) throws IOException {
        return new SourceEdit(mWebApp, className).contains("\\b" + Pattern.quote(methodName) + "\\s*\\([^)]*\\)\\s*(throws[^{;]*)?\\{");
    }

    /** Inserts {@code public <ret> <name>(<params>) { <body> }} before the class's closing brace. */
    public void createMethod(String className, MethodInfo mi) throws IOException {
        if (mi.getMethodName() == null || mi.getMethodName().isEmpty())
            throw new IllegalArgumentException("No method name");
        SourceEdit src = new SourceEdit(mWebApp, className);
        String ret = SourceEdit.sourceType(mi.getReturnType());
        StringBuilder sb = new StringBuilder("\n    public ").append(ret).append(' ').append(mi.getMethodName()).append('(');
        String[] types = mi.getParamTypes(), names = mi.getParamNames();
        for (int i = 0; i < types.length; i++)
            sb.append(i == 0 ? "" : ", ").append(SourceEdit.sourceType(types[i])).append(' ').append(names[i]);
        sb.append(") {\n");
        String body = mMethodBody != null ? mMethodBody : defaultBody(ret);
        if (!body.isBlank())
            for (String line : body.replace("\r", "").stripIndent().replaceAll("^\n+|\n+$", "").split("\n"))
                sb.append(line.isBlank() ? "" : "        " + line).append('\n');
        sb.append("    }\n");
        src.insertMembers(sb.toString());
    }

    private static String defaultBody(String ret) {
        return switch (ret) {
            case "void" -> "";
            case "boolean" -> "return false;";
            case "byte", "short", "int", "long", "float", "double", "char" -> "return 0;";
            default -> "return null;";
        };
    }
}
