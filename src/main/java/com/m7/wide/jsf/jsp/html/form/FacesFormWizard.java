package com.m7.wide.jsf.jsp.html.form;

import com.m7.wide.jstudio.tags.form.FormWizard;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.generator.FormGenerator;
import com.m7.wide.webapp.ValueReference;

/**
 * Main class that implements the wizard to generate a JSF form.
 * This is a subclass of FormWizard, which does most of the work;
 * we supply our own FormBeanPage to gather the bean and submit
 * action, and a ValidationPage to gather their options
 * about what kind of validation to perform.
 */
public class FacesFormWizard extends FormWizard
{

    public FacesFormWizard(TagElem formElem, String helpId)
    {
        super(formElem, helpId);
    }

    /**
     * Just adds the form bean page, then super.addPages() to 
     * add the "fields" page, and then add the ValidationPage.
     */
    protected void addPages()
    {
        // Pages run bean page, then the FormWizard pages, then the validation page.
        // createFormGenerator reads both fields, so it depends on addPages having run.
        mFormBeanPage = new FormBeanPage(getFormElem());
        addPage(mFormBeanPage);

        super.addPages();

        mValidationPage = new ValidationPage(getFormElem());
        addPage(mValidationPage);        
    }

    /**
     * Override to create a FacesFormGenerator, instead of the default
     * FormGenerator.
     */
    protected FormGenerator createFormGenerator(
        FormGenerator.InputFieldGenInfo[] genInfo)
    {
        TagElem formTag = getFormElem();
        ValueReference valRef = getFormBeanValRef();

        // create ID of form, based on the form bean name
        if (valRef != null)
        {
            // Falls back to the variable name when there is no field name. For example, bean
            // "user" gives form id "userForm".
            String name = valRef.getFieldName();
            if (name == null)
                name = valRef.getVariable().getName();
                
            // Overwrites any id the form had; with no bean the id is left as it was.
            formTag.setAttributeValue("id", 
                new AttributeValue(name + "Form"));
        }
        
        FacesFormGenerator formGen = new FacesFormGenerator(formTag, genInfo,
            mFormBeanPage.getSubmitAction());
        formGen.setInsertErrorMessages(
            mValidationPage.isInsertErrorMessages(),
            mValidationPage.getStyleClassName());
        return formGen;
    }

    private FormBeanPage mFormBeanPage;
    private ValidationPage mValidationPage;
}
