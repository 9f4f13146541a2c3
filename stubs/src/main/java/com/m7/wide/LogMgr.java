// Stand-in for the IDE's log manager: a logger that prints to stderr.
package com.m7.wide;

public class LogMgr {
    private static final Logger UNHANDLED = new Logger("unhandled");

    public static Logger getUnhandledExceptionLogger() {
        return UNHANDLED;
    }

    public static class Logger {
        private final String mName;

        Logger(String name) {
            mName = name;
        }

        public void error(String message, Throwable t) {
            log("ERROR", message, t);
        }

        public void error(Throwable t) {
            log("ERROR", null, t);
        }

        public void warn(String message, Throwable t) {
            log("WARN", message, t);
        }

        public void warn(String message) {
            log("WARN", message, null);
        }

        private void log(String level, String message, Throwable t) {
            System.err.println("[" + mName + "] " + level + (message != null ? ": " + message : ""));
            if (t != null) {
                t.printStackTrace();
            }
        }
    }
}
