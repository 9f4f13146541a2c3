package com.m7.wide.jsf.jsp;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.generator.DocContentProvider;
import com.m7.wide.webapp.ValueReference;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers JSF generators only when the value reference is visible and the document is a Faces page.
 * Otherwise both hooks return an empty list, never null.
 */
public class FacesContentProvider extends DocContentProvider
{
    /**
     * Enumeration variable generator.
     * 
     * @param doc
     *            A document
     * @param valRef
     *            A value reference
     * @return A list of zero or more sub-generators
     */
    protected List getEnumVarGenerators(Document doc, ValueReference valRef)
    {
        List results = new ArrayList();
        // if there are any enum for JSF documents, they should be
        // returned from this function
        if(FacesJSPUtil.isVisibleValueRef(valRef) && FacesJSPUtil.isFacesPage(doc))
        {
            results.add(new DataTableGenerator(doc));
        }

        return results;
    }

    /**
     * Fields generator.
     * 
     * @param doc
     *            A document
     * @param valRef
     *            A value reference
     * @return A list of zero or more sub-generators
     */
    protected List getFieldsGenerators(Document doc, ValueReference valRef)
    {
        List results = new ArrayList();

        // This uses the same gate as the enum generators, so a page gets both JSF generators or
        // neither.
        if(FacesJSPUtil.isVisibleValueRef(valRef) && FacesJSPUtil.isFacesPage(doc))
        {
            results.add(new PanelGridFieldsGenerator(doc));
        }

        return results;
    }

}
