package org.eclipse.jst.jsp.core.internal.domdocument;

public class DOMDocumentForJSP {
}
