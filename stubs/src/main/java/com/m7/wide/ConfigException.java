// Stand-in for the IDE's checked exception for bad configuration or registration data.
package com.m7.wide;

public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
