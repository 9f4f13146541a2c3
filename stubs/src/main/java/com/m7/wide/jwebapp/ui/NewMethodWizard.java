// Stand-in for the IDE's new-method wizard: asks for a method name and, on finish, adds the method to a Java class.
package com.m7.wide.jwebapp.ui;

import com.m7.swing.wizard.Wizard;
import com.m7.swing.wizard.WizardPage;
import com.m7.util.MethodInfo;
import com.m7.wide.javasrc.MethodCreator;
import com.m7.wide.jwebapp.JavaWebApp;

import java.awt.BorderLayout;
import java.io.IOException;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NewMethodWizard extends Wizard {
    private final String mClassName;
    private final MethodInfo mMethodInfo;
    private final MethodCreator mCreator;
    private String mMethodName;

    public NewMethodWizard(String className, MethodInfo mi, MethodCreator creator, JavaWebApp webApp) {
        mClassName = className;
        mMethodInfo = mi;
        mCreator = creator;
        mMethodName = mi == null ? null : mi.getMethodName();
        setWindowTitle("New Method");
        addPage(new NamePage());
    }

    public String getClassName() { return mClassName; }
    public String getMethodName() { return mMethodName; }
    public void setMethodName(String name) { mMethodName = name; }

    /** Adds the method (named as chosen, with the signature of the given method info) to the class. */
    public boolean performFinish() {
        if (mMethodName == null || !isJavaIdentifier(mMethodName) || mCreator == null)
            return false;
        MethodInfo mi = mMethodInfo == null ? new MethodInfo("void", new String[0]) : new MethodInfo(mMethodInfo);
        mi.setMethodName(mMethodName);
        try {
            if (mCreator.hasMethod(mClassName, mMethodName))
                return false;
            mCreator.createMethod(mClassName, mi);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static boolean isJavaIdentifier(String s) {
        if (s.isEmpty() || !Character.isJavaIdentifierStart(s.charAt(0)))
            return false;
        for (int i = 1; i < s.length(); i++)
            if (!Character.isJavaIdentifierPart(s.charAt(i)))
                return false;
        return true;
    }

    private class NamePage extends WizardPage {
        NamePage() {
            super("NamePage");
            setTitle("New Method");
            setDescription("Add a method to " + mClassName + ".");
            setPageComplete(mMethodName != null && isJavaIdentifier(mMethodName));
        }

        protected void createContents() {
            setLayout(new BorderLayout());
            setBorder(EMPTY_BORDER);
            JTextField field = new JTextField(mMethodName == null ? "" : mMethodName, 20);
            field.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) { changed(field.getText()); }
                public void removeUpdate(DocumentEvent e) { changed(field.getText()); }
                public void changedUpdate(DocumentEvent e) { changed(field.getText()); }
            });
            JPanel p = new JPanel();
            p.add(new JLabel("Method name:"));
            p.add(field);
            add(p, BorderLayout.NORTH);
        }

        private void changed(String text) {
            mMethodName = text.trim();
            setPageComplete(isJavaIdentifier(mMethodName));
        }
    }
}
