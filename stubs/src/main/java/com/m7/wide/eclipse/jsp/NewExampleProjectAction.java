// Stand-in for the IDE's "new example project" action: copies the example content registered under its id into a
// new project folder of the workspace (-Dwide.workspace, default <scratch>/workspace) and opens it as a web project.
package com.m7.wide.eclipse.jsp;

import com.m7.util.UrlUtil;
import com.m7.wide.WideEnv;
import com.m7.wide.eclipse.project.facet.FacetUtil;
import com.m7.wide.mldoc.internal.Registry;
import com.m7.wide.project.WebProject;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

public class NewExampleProjectAction {
    private final String mExampleId;
    private WebProject mProject;

    public NewExampleProjectAction(String exampleId) {
        mExampleId = exampleId;
    }

    /** The project the last run created. */
    public WebProject getProject() {
        return mProject;
    }

    /** Creates the project, named by the id's last segment (numbered when the name is taken). */
    public void run() {
        URL content = Registry.get().getExample(mExampleId);
        if (content == null)
            throw new IllegalStateException("No example registered under " + mExampleId);
        File workspace = new File(System.getProperty("wide.workspace",
                new File(WideEnv.getEnv().getScratchFolder(), "workspace").getPath()));
        String name = mExampleId.substring(mExampleId.lastIndexOf('.') + 1);
        File folder = new File(workspace, name);
        for (int i = 2; folder.exists(); i++)
            folder = new File(workspace, name + i);
        try {
            FacetUtil.copyFiles(UrlUtil.getUrlFile(content), folder, null, false, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mProject = new WebProject(folder);
        mProject.getWebApp(0).getPlugins();
        System.out.println("New example project: " + folder);
    }
}
