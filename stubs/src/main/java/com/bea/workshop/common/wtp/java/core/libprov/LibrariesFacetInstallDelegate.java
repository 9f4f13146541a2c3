// Stand-in for the workshop facet install delegate: records the installed facet version in the project's .facets file
// and the library chosen in the facet config in its .libraries file (one library name a line).
package com.bea.workshop.common.wtp.java.core.libprov;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class LibrariesFacetInstallDelegate implements IDelegate {

    /** Writes "facet-id version" into <project>/.facets (replacing an earlier line of that facet), the chosen library into .libraries. */
    public void execute(IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor)
            throws CoreException {
        if (project == null || fv == null || project.getLocation() == null)
            return;
        String id = fv.getProjectFacet().getId();
        File folder = project.getLocation().toFile();
        record(new File(folder, ".facets"), l -> l.trim().split("\\s+")[0].equals(id), id + " " + fv.getVersionString());
        IOperationConfig op = config instanceof LibrariesFacetConfig ? ((LibrariesFacetConfig) config).getLibrariesProviderOperationConfig() : null;
        String library = op == null ? null : op.getLibraryName();
        if (library != null && !library.isEmpty())
            record(new File(folder, ".libraries"), l -> l.trim().equals(library), library);
    }

    /** Adds the line to the file, after dropping the lines it replaces and blank ones. */
    private static void record(File file, Predicate<String> replaced, String line) throws CoreException {
        try {
            List<String> lines = new ArrayList<>();
            if (file.isFile())
                for (String l : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
                    if (!l.trim().isEmpty() && !replaced.test(l))
                        lines.add(l);
            lines.add(line);
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.runtime", 1,
                    "cannot record " + line + " in " + file, ex));
        }
    }
}
