// Stand-in for the IDE's Java localizer: resource bundles are the .properties files of the project's sources.
package com.m7.wide.jwebapp;

import com.m7.wide.webapp.Localizer;
import com.m7.wide.webapp.WebAppPlugin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Stream;

public class JavaLocalizer extends Localizer {
    public JavaLocalizer(WebAppPlugin owner) {
        super(owner);
    }

    private JavaWebApp getJavaWebApp() {
        return (JavaWebApp) getPlugin().getWebApp();
    }

    /** The declared base names plus every bundle of the project's sources ("com.x.messages" for com/x/messages_de.properties). */
    public Set<String> getAllBaseNames() {
        Set<String> all = super.getAllBaseNames();
        File src = getJavaWebApp().getSourceFolder();
        if (!src.isDirectory())
            return all;
        try (Stream<Path> s = Files.walk(src.toPath())) {
            s.filter(p -> p.toString().endsWith(".properties")).forEach(p -> {
                String rel = src.toPath().relativize(p).toString();
                String base = rel.substring(0, rel.length() - ".properties".length()).replace(File.separatorChar, '.');
                all.add(base.replaceFirst("(_[a-z]{2,3}(_[A-Z]{2})?(_\\w+)?)$", ""));
            });
        } catch (IOException e) {
            return all;
        }
        return all;
    }
}
