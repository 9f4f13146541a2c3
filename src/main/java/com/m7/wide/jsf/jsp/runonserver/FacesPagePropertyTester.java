package com.m7.wide.jsf.jsp.runonserver;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.core.resources.IFile;

/**
 * Tells if the property tested is acceptable
 */
public class FacesPagePropertyTester extends PropertyTester {

    /**
     * Property ID
     */
    private static final String PROPERTY_IS_PAGE_WITH_FACES = "isRunnableFacesPage";

    /**
     * In charge of checking the name of the property and return true|false
     * @param receiver
     * @param property
     * @param args
     * @param expectedValue
     * @return boolean - is property
     */
    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

        boolean hasProperty = false;

        // Any other property id gives false. args and expectedValue are not consulted.
        if (PROPERTY_IS_PAGE_WITH_FACES.equals(property)) { 
            IFile file = FacesModuleArtifactAdapter.adaptSelectionForFile(receiver);
            if (file != null) {
                hasProperty = FacesModuleArtifactAdapter.isFacesRunnableFile(receiver, file);
            }
        }
        
        return hasProperty;
    }

}
