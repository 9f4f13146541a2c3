// Stand-in for WTP's JSP DOM document class: only tested with instanceof by the plug-in.
package org.eclipse.jst.jsp.core.internal.domdocument;

public abstract class DOMDocumentForJSP implements org.w3c.dom.Document {
}
