// Stand-in for the IDE's Java code analyzer: reads a method's source to find what it returns.
package com.m7.wide.jwebapp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CodeVarAnalyzer {
    private static final Pattern RETURN_LITERAL = Pattern.compile("\\breturn\\s*\\(?\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\s*\\)?\\s*;");

    /** The string literals the method's body returns directly ({@code return "x";}), from the project source; empty when no source. */
    public List<String> getReturnStringLiterals(Method method, JavaWebApp webApp) {
        Set<String> result = new LinkedHashSet<>();
        File src = webApp.getSourceFile(method.getDeclaringClass().getName());
        if (src == null || !src.isFile())
            return new ArrayList<>();
        String text;
        try {
            text = Files.readString(src.toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return new ArrayList<>();
        }
        String code = JavaSourceText.blankCommentsAndStrings(text);
        int n = method.getParameterCount();
        Matcher m = Pattern.compile("\\b" + Pattern.quote(method.getName()) + "\\s*\\(").matcher(code);
        while (m.find()) {
            int close = JavaSourceText.matching(code, m.end() - 1, '(', ')');
            if (close < 0)
                continue;
            String params = code.substring(m.end(), close).trim();
            int count = params.isEmpty() ? 0 : JavaSourceText.splitTopLevel(params).size();
            int brace = close + 1;
            while (brace < code.length() && code.charAt(brace) != '{' && code.charAt(brace) != ';')
                brace++;
            // a declaration has a body right after the parameter list (or a throws clause); a call has not
            String between = code.substring(close + 1, Math.min(brace, code.length())).trim();
            if (count != n || brace >= code.length() || code.charAt(brace) != '{'
                    || !(between.isEmpty() || between.startsWith("throws")))
                continue;
            int end = JavaSourceText.matching(code, brace, '{', '}');
            if (end < 0)
                continue;
            Matcher r = RETURN_LITERAL.matcher(text.substring(brace, end));
            while (r.find())
                if (!code.substring(brace + r.start(), brace + r.start() + 6).isBlank())
                    result.add(r.group(1));
        }
        return new ArrayList<>(result);
    }
}
