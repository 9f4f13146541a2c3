// Stand-in for the IDE's image cache: images loaded relative to a class, blank placeholders when missing.
package com.m7.wide.doceditor;

import com.m7.wide.mldoc.Document;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public class ImageCache {
    private static final Map<String, Image> sImages = new HashMap<>();

    /** The image file relative to baseClass's package (or relative to the document's URL). */
    public static synchronized Image getImage(Document doc, String file, Class baseClass) {
        String key = (baseClass == null ? "" : baseClass.getName()) + ":" + file;
        Image image = sImages.get(key);
        if (image == null) {
            image = load(doc, file, baseClass);
            sImages.put(key, image);
        }
        return image;
    }

    private static Image load(Document doc, String file, Class baseClass) {
        try {
            URL url = baseClass == null ? null : baseClass.getResource(file);
            if (url == null && doc != null && doc.getDocumentUrl() != null)
                url = new URL(doc.getDocumentUrl(), file);
            if (url != null) {
                Image img = ImageIO.read(url);
                if (img != null)
                    return img;
            }
        } catch (Exception ex) {
            // missing or unreadable: placeholder below
        }
        return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }
}
