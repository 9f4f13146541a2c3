// Stand-in for the IDE's description of a new Java class that can be written into the project's sources.
package com.m7.util;

import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.webapp.WebApp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class TypeInfo {
    private final WebApp mWebApp;
    private final String mTypeName;
    private String mSuperClass;
    private final List<String> mInterfaces = new ArrayList<>();

    public TypeInfo(WebApp webApp, String fullyQualifiedTypeName) {
        mWebApp = webApp;
        mTypeName = fullyQualifiedTypeName;
    }

    public String getFullyQualifiedTypeName() {
        return mTypeName;
    }

    public void setSuperClass(String superClass) {
        mSuperClass = superClass;
    }

    /** The source file this type is written to: {@code <project>/src/<package path>/<Name>.java}. */
    public File getSourceFile() {
        return ((JavaWebApp) mWebApp).getSourceFile(mTypeName);
    }

    /** Writes the class source into the project's source folder; fails if the file exists. */
    public void realizeType() throws Exception {
        File file = getSourceFile();
        if (file.exists())
            throw new IOException("Source file already exists: " + file);
        String pkg = TypeUtil.getPackageName(mTypeName);
        StringBuilder sb = new StringBuilder();
        if (!pkg.isEmpty())
            sb.append("package ").append(pkg).append(";\n\n");
        sb.append("public class ").append(TypeUtil.getShortName(mTypeName));
        if (mSuperClass != null && !mSuperClass.isEmpty() && !mSuperClass.equals("java.lang.Object"))
            sb.append(" extends ").append(mSuperClass);
        if (!mInterfaces.isEmpty())
            sb.append(" implements ").append(String.join(", ", mInterfaces));
        sb.append(" {\n\n    public ").append(TypeUtil.getShortName(mTypeName)).append("() {\n    }\n}\n");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), sb.toString(), StandardCharsets.UTF_8);
    }

    public String toString() {
        return mTypeName;
    }
}
