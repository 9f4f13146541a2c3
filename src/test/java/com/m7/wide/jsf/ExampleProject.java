/*
 * Test helper that copies the example folder into a temporary directory, leaving out build, and
 * opens the copy as a web project. It keeps the project's first web app and the Faces plug-in that
 * app reports. Tests can then edit files in the copy without changing example itself.
 */
package com.m7.wide.jsf;

import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.project.WebProject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/** Test helper: a fresh copy of example/ opened with the stand-in host, as the IDE opens a project. */
public final class ExampleProject {
    public final File folder;
    public final WebProject project;
    public final JavaWebApp webApp;
    public final FacesPlugin plugin;

    public ExampleProject(Path tempDir) throws IOException {
        Path source = Path.of("example");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                // Every path under example/build is skipped, the folder itself included.
                if (p.startsWith(source.resolve("build")))
                    continue;
                // Relativizing keeps the layout, so example/WebContent/login.jsp lands at
                // tempDir/WebContent/login.jsp.
                Path target = tempDir.resolve(source.relativize(p).toString());
                // Files.walk lists a directory before its contents, so each target directory
                // exists before its files are copied.
                if (Files.isDirectory(p))
                    Files.createDirectories(target);
                else
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        folder = tempDir.toFile();
        project = new WebProject(folder);
        webApp = project.getWebApp(0);
        // The plug-in is looked up by its type and cast; a null result stays null.
        plugin = (FacesPlugin) webApp.getPlugin(FacesPlugin.PLUGIN_TYPE);
    }

    public File file(String webUri) {
        // Maps a web URI such as /login.jsp to its file under WebContent in the copy.
        return new File(folder, "WebContent" + webUri);
    }
}
