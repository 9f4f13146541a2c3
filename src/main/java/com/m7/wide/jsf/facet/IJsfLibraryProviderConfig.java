/*
 * Names the JSF implementation that a library provider config selects.
 */
package com.m7.wide.jsf.facet;

public interface IJsfLibraryProviderConfig
{
    int MY_FACES = 1;
    int SUN_RI = 2;
    
    int getLiraryType();
}
