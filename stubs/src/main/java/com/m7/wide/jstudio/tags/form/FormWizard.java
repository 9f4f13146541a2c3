// Stand-in for the IDE's form wizard: pick a form bean's properties and generate input fields into a form tag.
package com.m7.wide.jstudio.tags.form;

import com.m7.swing.wizard.Wizard;
import com.m7.swing.wizard.WizardPage;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.generator.FormGenerator;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FormWizard extends Wizard {
    private final TagElem mFormElem;
    private ValueReference mFormBeanValRef;
    private FieldsPage mFieldsPage;

    /** Adds the pages (addPages) once the form tag is set. */
    public FormWizard(TagElem formElem, String helpId) {
        mFormElem = formElem;
        setHelpId(helpId);
        if (formElem.getTagDefinition() != null)
            setWindowTitle(formElem.getTagDefinition().getDisplayName());
        addPages();
    }

    /** Adds the page choosing the bean properties that get input fields. */
    protected void addPages() {
        mFieldsPage = new FieldsPage();
        addPage(mFieldsPage);
    }

    public TagElem getFormElem() {
        return mFormElem;
    }

    public ValueReference getFormBeanValRef() {
        return mFormBeanValRef;
    }

    public void setFormBeanValRef(ValueReference valRef) {
        mFormBeanValRef = valRef;
    }

    protected FormGenerator createFormGenerator(FormGenerator.InputFieldGenInfo[] genInfo) {
        String name = mFormElem.getTagDefinition() == null ? null : mFormElem.getTagDefinition().getDisplayName();
        return new FormGenerator(mFormElem, genInfo, name);
    }

    /** The form with one input field per chosen property of the form bean. */
    public DocFragmentElem getFragment() {
        List<FormGenerator.InputFieldGenInfo> infos = new ArrayList<>();
        Map<DataType.Field, Boolean> chosen = mFieldsPage == null ? fieldChoices(null) : mFieldsPage.getChoices();
        for (Map.Entry<DataType.Field, Boolean> e : chosen.entrySet()) {
            if (!e.getValue())
                continue;
            DataType.Field f = e.getKey();
            String parent = mFormBeanValRef.getFieldName();
            String fieldName = parent == null ? f.getName() : parent + "." + f.getName();
            ValueReference ref = new ValueReference(mFormBeanValRef.getVariable(), fieldName);
            int inputType = f.getType() != null && f.getType().isBoolean() ? 4 : 1;
            infos.add(new FormGenerator.InputFieldGenInfo(ref, inputType, false));
        }
        return createFormGenerator(infos.toArray(new FormGenerator.InputFieldGenInfo[0])).getFragment();
    }

    /** Writable fields of the form bean, each chosen unless the check box says otherwise. */
    private Map<DataType.Field, Boolean> fieldChoices(Map<String, JCheckBox> boxes) {
        Map<DataType.Field, Boolean> result = new LinkedHashMap<>();
        DataType type = mFormBeanValRef == null ? null : mFormBeanValRef.getType();
        if (type == null)
            return result;
        for (DataType.Field f : type.getFields()) {
            if (!f.isWritable())
                continue;
            JCheckBox box = boxes == null ? null : boxes.get(f.getName());
            result.put(f, box == null || box.isSelected());
        }
        return result;
    }

    private class FieldsPage extends WizardPage {
        private final Map<String, JCheckBox> mBoxes = new LinkedHashMap<>();
        private final JPanel mList = new JPanel();

        FieldsPage() {
            super("FieldsPage");
            setTitle("Fields");
            setDescription("Choose the properties that get input fields.");
        }

        protected void createContents() {
            setLayout(new BorderLayout());
            setBorder(EMPTY_BORDER);
            mList.setLayout(new BoxLayout(mList, BoxLayout.Y_AXIS));
            add(new JScrollPane(mList), BorderLayout.CENTER);
        }

        public void entering() {
            super.entering();
            mBoxes.clear();
            mList.removeAll();
            for (DataType.Field f : fieldChoices(null).keySet()) {
                JCheckBox box = new JCheckBox(f.getName(), true);
                mBoxes.put(f.getName(), box);
                mList.add(box);
            }
            mList.revalidate();
            mList.repaint();
        }

        Map<DataType.Field, Boolean> getChoices() {
            return fieldChoices(mBoxes);
        }
    }
}
