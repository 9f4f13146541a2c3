// Stand-in helper for the IDE's Java source editing: read a class's source and insert members before its closing brace.
package com.m7.wide.javasrc;

import com.m7.util.TypeUtil;
import com.m7.wide.jwebapp.JavaSourceText;
import com.m7.wide.jwebapp.JavaWebApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class SourceEdit {
    final File file;
    final String text;
    final String code;
    final int classEnd;

    SourceEdit(JavaWebApp webApp, String className) throws IOException {
        file = webApp.getSourceFile(className);
        if (!file.isFile())
            throw new FileNotFoundException("No source for " + className + ": " + file);
        text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
        code = JavaSourceText.blankCommentsAndStrings(text);
        String top = TypeUtil.getShortName(className);
        int dollar = top.indexOf('$');
        classEnd = JavaSourceText.classEnd(text, dollar < 0 ? top : top.substring(0, dollar));
        if (classEnd < 0)
            throw new IOException("No class body in " + file);
    }

    boolean contains(String regex) {
        return java.util.regex.Pattern.compile(regex).matcher(code).find();
    }

    /** Writes the source with members inserted before the class's closing brace. */
    void insertMembers(String members) throws IOException {
        String before = text.substring(0, classEnd);
        String sep = before.endsWith("\n") ? "" : "\n";
        Files.writeString(file.toPath(), before + sep + members + text.substring(classEnd), StandardCharsets.UTF_8);
    }

    /** A type name as written in source ("a.B$C" -> "a.B.C", "java.lang.String" -> "String"). */
    static String sourceType(String type) {
        type = type.replace('$', '.');
        return type.startsWith("java.lang.") && type.indexOf('.', 10) < 0 ? type.substring(10) : type;
    }
}
