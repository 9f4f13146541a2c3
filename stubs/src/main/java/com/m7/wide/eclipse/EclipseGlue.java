// Stand-in for the IDE's Eclipse workbench glue: an IProject over a project folder, an IFile over a file in it and
// a project facet version (java.lang.reflect.Proxy objects), answering only what the plug-in and the host stand-ins call.
package com.m7.wide.eclipse;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.function.BiFunction;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public final class EclipseGlue {
    private static final Object UNKNOWN = new Object();

    private EclipseGlue() {
    }

    /** The project of a folder: named like the folder, located at it, open while the folder exists. */
    public static IProject project(File folder) {
        File dir = folder.getAbsoluteFile();
        return proxy(IProject.class, "IProject[" + dir + "]", (name, args) -> switch (name) {
            case "getName" -> dir.getName();
            case "getLocation" -> new Path(dir.getPath());
            case "getFullPath" -> new Path("/" + dir.getName());
            // Open simply while the folder exists; in Eclipse an existing project can also be
            // closed.
            case "exists", "isAccessible", "isOpen" -> dir.isDirectory();
            case "getType" -> IResource.PROJECT;
            default -> UNKNOWN;
        });
    }

    /** A file of the project's folder; its workspace path is /project-name/path-in-folder. */
    public static IFile file(IProject project, File file) {
        File f = file.getAbsoluteFile();
        String rel = project.getLocation().toFile().toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
        return proxy(IFile.class, "IFile[" + f + "]", (name, args) -> switch (name) {
            case "getName" -> f.getName();
            case "getFileExtension" -> new Path(f.getName()).getFileExtension();
            case "getLocation", "getRawLocation" -> new Path(f.getPath());
            case "getFullPath" -> project.getFullPath().append(rel);
            case "getProject" -> project;
            case "exists", "isAccessible" -> f.isFile();
            case "getType" -> IResource.FILE;
            default -> UNKNOWN;
        });
    }

    /** A facet version (the platform's facet registry needs a running platform). */
    public static IProjectFacetVersion facetVersion(String facetId, String version) {
        IProjectFacet facet = proxy(IProjectFacet.class, "IProjectFacet[" + facetId + "]",
                (name, args) -> name.equals("getId") ? facetId : UNKNOWN);
        return proxy(IProjectFacetVersion.class, "IProjectFacetVersion[" + facetId + " " + version + "]", (name, args) -> switch (name) {
            case "getProjectFacet" -> facet;
            case "getVersionString" -> version;
            default -> UNKNOWN;
        });
    }

    private static <T> T proxy(Class<T> type, String label, BiFunction<String, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(EclipseGlue.class.getClassLoader(), new Class<?>[] { type }, (self, m, args) -> {
            switch (m.getName()) {
                // Equality here is identity, so two objects made for the same folder or file are
                // not equal; Eclipse resources are equal when they have the same type and full
                // path.
                case "equals": return self == args[0];
                case "hashCode": return System.identityHashCode(self);
                case "toString": return label;
                // Gives the object itself or null and consults no adapter manager, unlike Eclipse
                // resources, whose getAdapter asks the platform's adapter manager.
                case "getAdapter": return ((Class<?>) args[0]).isInstance(self) ? self : null;
            }
            Object r = answer.apply(m.getName(), args);
            // Any method not answered above throws UnsupportedOperationException, where the real
            // Eclipse objects answer every interface method.
            if (r == UNKNOWN)
                throw new UnsupportedOperationException(label + "." + m.getName());
            return r;
        }));
    }
}
