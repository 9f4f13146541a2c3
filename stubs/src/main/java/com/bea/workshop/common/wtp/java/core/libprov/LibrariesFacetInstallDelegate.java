// Stand-in for the workshop facet install delegate: records the installed facet version in the project's .facets file.
package com.bea.workshop.common.wtp.java.core.libprov;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class LibrariesFacetInstallDelegate implements IDelegate {

    /** Writes "facet-id version" into <project>/.facets (replacing an earlier line of that facet). */
    public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor)
            throws CoreException {
        if (project == null || fv == null || project.getLocation() == null)
            return;
        String id = fv.getProjectFacet().getId();
        File facets = new File(project.getLocation().toFile(), ".facets");
        try {
            List<String> lines = new ArrayList<>();
            if (facets.isFile())
                for (String l : Files.readAllLines(facets.toPath(), StandardCharsets.UTF_8))
                    if (!l.trim().isEmpty() && !l.trim().split("\\s+")[0].equals(id))
                        lines.add(l);
            lines.add(id + " " + fv.getVersionString());
            Files.write(facets.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.runtime", 1,
                    "cannot record facet " + id, ex));
        }
    }
}
