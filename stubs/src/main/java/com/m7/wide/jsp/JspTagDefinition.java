// Stand-in for the IDE's JSP tag definition: a tag definition that may name its tag handler class.
package com.m7.wide.jsp;

import com.m7.wide.mldoc.TagDefinition;
import com.m7.wide.mldoc.TagLibrary;

public class JspTagDefinition extends TagDefinition {
    private String mTagClass;

    public JspTagDefinition(TagLibrary lib, String name) {
        super(lib, name);
    }

    /** The tag handler class (from the TLD's tag-class), or null. */
    public String getTagClassName() { return mTagClass; }
    public void setTagClassName(String cls) { mTagClass = cls; }
}
