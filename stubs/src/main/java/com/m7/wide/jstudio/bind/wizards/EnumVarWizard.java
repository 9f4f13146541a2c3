// Stand-in for the IDE's wizard that generates markup iterating over a collection: pages choose the
// collection, the iteration variable name and the fields; the chosen generator then builds the fragment.
package com.m7.wide.jstudio.bind.wizards;

import com.m7.swing.wizard.Wizard;
import com.m7.swing.wizard.WizardPage;
import com.m7.wide.jstudio.bind.BindDialogVarFilter;
import com.m7.wide.jstudio.bind.VariablesTree;
import com.m7.wide.jstudio.bind.VariablesTreeModel;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.generator.EnumVarGenerator;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EnumVarWizard extends Wizard {
    private final List mGenerators;
    private final Document mDocument;
    private final int mOffset;
    private int mGeneratorIndex;
    private ValueReference mEnumeration;
    private String mIterVarName;
    private List<String> mFieldNames = new ArrayList<>();

    /** With initContents false the subclass calls initContents() itself. */
    public EnumVarWizard(List generators, Document doc, Object context, int offset, boolean initContents) {
        mGenerators = generators;
        mDocument = doc;
        mOffset = offset;
        if (initContents)
            initContents();
    }

    protected void initContents() {
        addPage(new EnumerationPage());
        addPage(new IterVarPage());
        addPage(new FieldsPage());
    }

    public Document getDocument() { return mDocument; }

    public EnumVarGenerator getGenerator() {
        return mGenerators == null || mGenerators.isEmpty() ? null : (EnumVarGenerator) mGenerators.get(mGeneratorIndex);
    }

    public ValueReference getEnumeration() { return mEnumeration; }

    /** The collection to iterate over; the chosen fields are reset. */
    public void setEnumeration(ValueReference enumeration) {
        mEnumeration = enumeration;
        mFieldNames = new ArrayList<>();
    }

    public void setIterVarName(String name) { mIterVarName = name; }

    public void setFieldNames(List<String> names) { mFieldNames = new ArrayList<>(names); }

    /** The type of the collection's elements, or null. */
    public DataType getElementType() {
        return mEnumeration == null ? null : mEnumeration.getType().getElementType();
    }

    public boolean canFinish() {
        return mEnumeration != null && mIterVarName != null && !mIterVarName.trim().isEmpty() && super.canFinish();
    }

    /** Hands the choices to the generator and returns its fragment (null without a collection or variable). */
    public DocFragmentElem getFragment() {
        EnumVarGenerator gen = getGenerator();
        if (gen == null || mEnumeration == null || mIterVarName == null)
            return null;
        Variable iterVar = new Variable(mIterVarName.trim(), getElementType(), 0);
        ValueReference[] fields = new ValueReference[mFieldNames.size()];
        for (int i = 0; i < fields.length; i++)
            fields[i] = new ValueReference(iterVar, mFieldNames.get(i));
        gen.setEnumeration(mEnumeration);
        gen.setIterationVariable(iterVar);
        gen.setFields(fields);
        gen.setInsertionOffset(mOffset);
        return gen.getFragment();
    }

    private class EnumerationPage extends WizardPage {
        private VariablesTree mTree;

        EnumerationPage() {
            super("EnumerationPage");
            setTitle("Collection");
            setDescription("Choose the collection to iterate over.");
            setPageComplete(mEnumeration != null);
        }

        protected void createContents() {
            setLayout(new BorderLayout());
            setBorder(EMPTY_BORDER);
            mTree = new VariablesTree(new VariablesTreeModel(mDocument, new EnumFilter(), null, true));
            mTree.setSelectedValRef(mEnumeration);
            mTree.addTreeSelectionListener(e -> {
                ValueReference ref = mTree.getSelectedValRef();
                boolean ok = ref != null && ref.getType().isEnumerable();
                if (ok && !ref.equals(mEnumeration))
                    setEnumeration(ref);
                setPageComplete(ok);
            });
            add(new JScrollPane(mTree), BorderLayout.CENTER);
        }
    }

    private static class EnumFilter implements BindDialogVarFilter {
        public int acceptValueRef(ValueReference valRef) {
            DataType dt = valRef.getType();
            if (dt.isEnumerable())
                return 1;
            return dt.mightHaveFields() ? 2 : 0;
        }

        public int acceptElement(DocumentElement element) {
            return 1;
        }

        public boolean isValidSelection(ValueReference valRef) {
            return valRef.getType().isEnumerable();
        }
    }

    private class IterVarPage extends WizardPage {
        IterVarPage() {
            super("IterVarPage");
            setTitle("Iteration Variable");
            setDescription("Name the variable that holds the current element.");
        }

        protected void createContents() {
            setLayout(new BorderLayout());
            setBorder(EMPTY_BORDER);
            JTextField field = new JTextField(mIterVarName == null ? "" : mIterVarName, 20);
            field.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) { changed(field.getText()); }
                public void removeUpdate(DocumentEvent e) { changed(field.getText()); }
                public void changedUpdate(DocumentEvent e) { changed(field.getText()); }
            });
            JPanel p = new JPanel();
            p.add(new JLabel("Variable name:"));
            p.add(field);
            add(p, BorderLayout.NORTH);
            changed(field.getText());
        }

        private void changed(String text) {
            setIterVarName(text);
            setPageComplete(!text.trim().isEmpty());
        }
    }

    private class FieldsPage extends WizardPage {
        private JPanel mBoxes;

        FieldsPage() {
            super("FieldsPage");
            setTitle("Fields");
            setDescription("Choose the fields of each element to show.");
        }

        protected void createContents() {
            setLayout(new BorderLayout());
            setBorder(EMPTY_BORDER);
            mBoxes = new JPanel();
            mBoxes.setLayout(new BoxLayout(mBoxes, BoxLayout.Y_AXIS));
            add(new JScrollPane(mBoxes), BorderLayout.CENTER);
        }

        public void entering() {
            mBoxes.removeAll();
            DataType t = getElementType();
            if (t != null) {
                for (DataType.Field f : t.getDisplayFields()) {
                    JCheckBox box = new JCheckBox(f.getDisplayName(), mFieldNames.contains(f.getName()));
                    box.addActionListener(e -> {
                        mFieldNames.remove(f.getName());
                        if (box.isSelected())
                            mFieldNames.add(f.getName());
                    });
                    mBoxes.add(box);
                }
            }
            mBoxes.revalidate();
        }
    }
}
