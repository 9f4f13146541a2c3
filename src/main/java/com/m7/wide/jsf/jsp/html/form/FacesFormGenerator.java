package com.m7.wide.jsf.jsp.html.form;

import com.m7.util.BeanUtil;
import com.m7.wide.jsf.jsp.html.CommandButtonElem;
import com.m7.wide.jsf.jsp.html.FacesFormFieldElem;
import com.m7.wide.jsf.jsp.html.OutputTextElem;
import com.m7.wide.jsf.jsp.html.PanelGridElem;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.generator.FormGenerator;

/**
 * Generates JSF form markup.
 */
public class FacesFormGenerator extends FormGenerator
{
    /**
     * Constructs a new FormGenerator.
     */
    public FacesFormGenerator(TagElem formTag, InputFieldGenInfo[] inputFields,
        AttributeValue submitAction)
    {
        super(formTag, inputFields, "Faces Form");
        mSubmitAction = submitAction;
    }

    /**
     * Set whether or not to insert error messages, and if so, the
     * style class name that should be assigned to them (can be null).
     */
    public void setInsertErrorMessages(boolean insert, String errorStyleClass)
    {
        mInsertErrors = insert;
        mErrorStyleClass = errorStyleClass;
    }

    /**
     * Every '.' becomes '_', so "address.city" gives "address_city". The input id and the message
     * "for" attribute both go through this, so they always match.
     */
    private static String getFieldId(String propName)
    {
        // can't contain periods
        return propName.replace('.', '_');
    }

    private TagElem createInputField(InputFieldGenInfo ifi)
    {
        String tagName = getInputFieldTagName(ifi);
        // A type with no tag name yields null, and getFragment skips that field entirely.
        if (tagName == null)
            return null;

        TagElem form = getFormTag();
        FacesFormFieldElem inputField = (FacesFormFieldElem) 
            form.getDocument().createTagElement(
                form.getTagPrefix(), tagName);

        // also assign an id based on the field name, so that any
        // <message> tags that we might add later can find it
        String id = getFieldId(ifi.getValRef().getFieldName());
        inputField.setId(id);
        inputField.setFieldBinding(ifi.getValRef());
        return inputField;
    }

    /**
     * Return the tag name to use for the input tag for the given
     * field definition.
     */
    private String getInputFieldTagName(InputFieldGenInfo ifi)
    {
        // The type code alone picks the tag, except for codes 5 and 8, where isMultiple chooses
        // between the many and one variants.
        int inputType = ifi.getInputType();
        if (inputType == 1)
        {
            return "inputText";
        }

        if (inputType == 2)
        {
            return "inputTextarea";
        }
                
        if (inputType == 3)
        {
            return "inputSecret";
        }
                
        if (inputType == 4)
        {
            return "selectBooleanCheckbox";
        }

        if (inputType == 6)
        {
            return "selectOneRadio";
        }

        if (inputType == 5)
        {
            return (ifi.isMultiple() ? "selectManyMenu" : 
                        "selectOneMenu");
        }

        if (inputType == 8)
        {
            return (ifi.isMultiple() ? "selectManyListbox" : "selectOneListbox");            
        }

        if (inputType == 7)
        {
            return "selectManyCheckbox";            
        }

        assert(false);
        return null;
    }

    /**
     * Adds a <outputText> and input field tag to a <panelGrid>. 
     */
    private void addFormField(PanelGridElem panelGrid, String propName,
        TagElem fieldTag)
    {
        Document document = panelGrid.getDocument();

        // create title tag
        OutputTextElem ote = (OutputTextElem) document.createTagElement(
            panelGrid.getTagPrefix(), "outputText");
        // The label is the property's display name followed by a colon.
        String fieldLabel = BeanUtil.getBeanPropDisplayName(propName);
        ote.setFixedText(fieldLabel + ":");
        panelGrid.appendChild(ote);

        // append field element
        panelGrid.appendChild(new DocFragmentElem(fieldTag));

        // Each field appends as many children as the grid has columns: label and input, plus a
        // message when errors are inserted. This keeps rows aligned with setCountColumns in
        // getFragment.
        if (mInsertErrors)
        {
            // insert validation error message
            TagElem messageTag = document.createTagElement(
                    panelGrid.getTagPrefix(), "message");

            // Refers to the id given to the input in createInputField; both come from the same
            // field name.
            messageTag.setAttributeValue("for", 
                new AttributeValue(getFieldId(propName)));

            if (mErrorStyleClass != null)
                messageTag.setAttributeValue("styleClass", 
                    new AttributeValue(mErrorStyleClass));
            panelGrid.appendChild(messageTag);
            
        }
    }

    public DocFragmentElem getFragment()
    {
        // create a <panelGrid> inside the JSF form tag, and 
        // render a <outputText> and form field tag inside that for
        // each field being generated
        TagElem form = getFormTag();

        PanelGridElem panelGrid = (PanelGridElem) form.getDocument().
                createTagElement(form.getTagPrefix(), "panelGrid");
        // Must equal the number of children addFormField appends per field.
        panelGrid.setCountColumns(mInsertErrors ? 3 : 2);
        // The grid is appended to the form before any field, and the submit button after the loop,
        // so the button always follows the grid.
        ElementUtil.appendEndedTag(form, panelGrid);

        InputFieldGenInfo[] inputFields = getInputFields();
        
        for (int i=0; i < inputFields.length; i++)
        {
            InputFieldGenInfo ifi = inputFields[i];
            TagElem inputTag = createInputField(ifi);
            if (inputTag != null)
                addFormField(panelGrid, 
                    ifi.getValRef().getFieldName(), inputTag);
        }

        // add a submit button after the panelGrid, if the action
        // is non-null
        if (mSubmitAction != null)
        {
            // Skipped when no action was chosen on the bean page.
            CommandButtonElem submitButton = (CommandButtonElem) 
                form.getDocument().createTagElement(form.getTagPrefix(), 
                "commandButton");
            submitButton.setButtonAction(mSubmitAction);
            submitButton.setLabel(SUBMIT);
            form.appendChild(submitButton);
        }

        // this actually modifies the form tag
        return new DocFragmentElem(form);
    }

    private AttributeValue mSubmitAction;
    private boolean mInsertErrors;
    private String mErrorStyleClass;

    private static final String SUBMIT = "Submit";
}
