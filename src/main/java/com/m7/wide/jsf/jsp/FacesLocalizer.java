/*
 * Localizer for the JSF plugin that has no default base name and an empty list of base names,
 * inheriting everything else from JavaLocalizer.
 */
package com.m7.wide.jsf.jsp;

import com.m7.wide.jwebapp.JavaLocalizer;
import com.m7.wide.webapp.WebAppPlugin;

import java.util.Collection;
import java.util.Collections;

public class FacesLocalizer extends JavaLocalizer
{
    public FacesLocalizer(WebAppPlugin owner)
    {
        super(owner);
    }

    public String getDefaultBaseName()
    {
        return null;
    }

    public Collection<String> getBaseNames()
    {
        return Collections.emptyList();
    }
}
