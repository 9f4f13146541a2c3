// Stand-in for the IDE's Java source manager: hands out source editors for a project's Java sources.
package com.m7.wide.javasrc;

import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.project.WebProject;

public class JavaSrcManager {
    public BeanModifier getBeanModifier(WebProject project) {
        return new BeanModifier((JavaWebApp) project.getWebApp(0));
    }

    public MethodCreator getMethodCreator(WebProject project) {
        return new MethodCreator((JavaWebApp) project.getWebApp(0));
    }
}
