// Stand-in for the IDE's project facet utilities: facets recorded in <project>/.facets, template file copying.
package com.m7.wide.eclipse.project.facet;

import com.m7.wide.project.WebProject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FacetUtil {
    /** Set by the new-web-project wizard while it creates a new project. */
    public static boolean NewWebProjectWizard_New;

    /** Whether <project>/.facets has a line "facetId version" (or just "facetId"). */
    public static boolean isFacetInstalled(WebProject project, String facetId) {
        return getFacetVersion(project, facetId) != null;
    }

    /** The recorded version of the facet ("" when the line has none), or null when not installed. */
    public static String getFacetVersion(WebProject project, String facetId) {
        File facets = new File(project.getProjectFolder(), ".facets");
        if (!facets.isFile()) {
            return null;
        }
        try {
            List<String> lines = Files.readAllLines(facets.toPath(), StandardCharsets.UTF_8);
            for (String line : lines) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length > 0 && parts[0].equals(facetId)) {
                    return parts.length > 1 ? parts[1] : "";
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /** Copies the template folder (laid out as a web app) into the project's web root; see copyFiles. */
    public static Map<File, File> copyTemplate(File templateDir, WebProject project, Object filter, boolean patch,
            Object monitor) throws IOException {
        return copyFiles(templateDir, project.getWebRoot(), filter, patch, monitor);
    }

    /**
     * Copies every file under src into dest (same relative paths). Files that already exist at the
     * target are overwritten only when patch is set; either way they are returned, as target file
     * -> source file, so the caller can ask about overwriting.
     */
    public static Map<File, File> copyFiles(File src, File dest, Object filter, boolean patch, Object monitor)
            throws IOException {
        Map<File, File> existing = new LinkedHashMap<>();
        copy(src, dest, patch, existing);
        return existing;
    }

    private static void copy(File src, File dest, boolean patch, Map<File, File> existing) throws IOException {
        File[] children = src.listFiles();
        if (children == null) {
            return;
        }
        for (File c : children) {
            File target = new File(dest, c.getName());
            if (c.isDirectory()) {
                copy(c, target, patch, existing);
            } else {
                if (target.exists()) {
                    existing.put(target, c);
                    if (!patch) {
                        continue;
                    }
                }
                target.getParentFile().mkdirs();
                Files.copy(c.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
