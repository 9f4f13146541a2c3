// Stand-in for the IDE's scripting handler base: a kind of script expression (prefix..suffix) in attribute values.
package com.m7.wide.mldoc.assist;

/**
 * The document (Document.createScriptElement) asks each handler of the web app's plug-ins for its
 * prefix and suffix and lets the first one that accepts the tag make the expression element.
 */
public abstract class DocumentScriptingHandler {
    public abstract String getScriptId();

    public abstract String getScriptPrefix();

    public abstract String getScriptSuffix();

    /** Content assist inside this handler's expressions. */
    public abstract ContentAssistant getContentAssistant();

    /** Ctrl-click navigation from this handler's expressions. */
    public abstract NavigationAssistant getNavigationAssistant();
}
