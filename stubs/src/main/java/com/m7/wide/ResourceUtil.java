// Stand-in for the IDE's message-bundle helper: bundle lookup plus MessageFormat when arguments are given.
package com.m7.wide;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class ResourceUtil {
    public String getMessage(String baseName, String key) {
        return ResourceBundle.getBundle(baseName).getString(key);
    }

    public String getMessage(String baseName, String key, Object... args) {
        String text = ResourceBundle.getBundle(baseName).getString(key);
        if (args == null || args.length == 0) {
            return text;
        }
        return MessageFormat.format(text, args);
    }
}
