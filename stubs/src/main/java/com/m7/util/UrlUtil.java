// Stand-in for the IDE's URL helpers: URL to file and URI resolution against a base URL.
package com.m7.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class UrlUtil {

    /** The local file of a file: URL (path decoded, so %20 becomes a space); null for other URLs. */
    public static File getUrlFile(URL url) {
        if (url == null || !"file".equals(url.getProtocol()))
            return null;
        try {
            return new File(url.toURI());
        } catch (URISyntaxException | IllegalArgumentException ex) {
            return new File(URLDecoder.decode(url.getPath().replace("+", "%2B"), StandardCharsets.UTF_8));
        }
    }

    /** Resolves a relative or absolute URI against a base URL; null when it cannot be resolved. */
    public static URL resolveUri(URL base, String uri) {
        if (uri == null)
            return null;
        try {
            if (base == null)
                return new URL(uri);
            return new URL(base, uri);
        } catch (MalformedURLException ex) {
            try {
                return base.toURI().resolve(new URI(null, null, uri, null)).toURL();
            } catch (Exception ex2) {
                return null;
            }
        }
    }
}
