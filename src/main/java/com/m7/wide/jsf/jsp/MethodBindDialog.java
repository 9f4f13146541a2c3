/*
 * Dialog for picking a bean method to bind to a JSF method attribute; it lists the methods that
 * fit the attribute sub-type and lets the user create a new one. Selecting a node enables the
 * new-method action whenever it carries a value reference, but a selection is valid only if it is
 * a MethodReference. The action runs a wizard, then polls the web app's class loader change count
 * until the new method appears compiled, and finally rebuilds the tree and selects the new method.
 */
package com.m7.wide.jsf.jsp;

import com.m7.swing.wizard.WizardDialog;
import com.m7.util.FileUtil;
import com.m7.util.MethodInfo;
import com.m7.util.UrlUtil;
import com.m7.wide.WideEnv;
import com.m7.wide.javasrc.MethodCreator;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.bind.BindDialog;
import com.m7.wide.jstudio.bind.BindDialogVarFilter;
import com.m7.wide.jstudio.bind.VariablesTreeModel;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.jwebapp.ui.NewMethodWizard;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.MethodReference;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPlugin;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;

public class MethodBindDialog extends BindDialog {

    private String mAttrSubType;

    private NewMethodAction mNewMethodAction;

    public MethodBindDialog(TagElem tag, String attrSubType) {
        // Starts at the tag's offset with a zero-length range and no variable filter; the
        // MethodsTreeModel set below brings its own filter.
        super(tag.getDocument(), tag.getModelOffset(), 0,
                (BindDialogVarFilter) null);
        // Must be set before NewMethodAction is created, because that constructor calls
        // getNewMethodActionLabel, which dereferences this field.
        mAttrSubType = attrSubType;
        mNewMethodAction = new NewMethodAction();

        // set dialog properties
        setElement(tag);
        setVariablesTreeModel(new MethodsTreeModel(tag, attrSubType));
        setTitle(JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.actionBaseName(), "methodBindDlg.title"));
        setVariablesPanelDesc(JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.actionBaseName(),
                "methodBindDlg.desc", getNewMethodActionLabel()));
        addVariablesPanelAction(mNewMethodAction);
    }

    /**
     * Maps the sub-type to a resource key, for example jsf-validator to methodBindDlg.validator,
     * and inserts that word into the methodBindDlg.newMethod message. Any sub-type other than the
     * three checked falls to the value-listener key.
     */
    private String getNewMethodActionLabel() {
        String rsrcKey;
        if (mAttrSubType.equals("jsf-action"))
            rsrcKey = "methodBindDlg.action";
        else if (mAttrSubType.equals("jsf-action-listener"))
            rsrcKey = "methodBindDlg.actionListener";
        else if (mAttrSubType.equals("jsf-validator"))
            rsrcKey = "methodBindDlg.validator";
        else {
            // value listener
            rsrcKey = "methodBindDlg.valueListener";
        }

        String subTypeStr = JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.actionBaseName(), rsrcKey);
        return JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.actionBaseName(),
                "methodBindDlg.newMethod", subTypeStr);
    }

    /**
     * Gets the project's method creator. When the JSF plugin has a template file named after the
     * sub-type under templates/methods, its text becomes the method body; a missing file or a read
     * error leaves the body unset by this method.
     */
    private MethodCreator getMethodCreator() {
        WebApp webApp = getDocument().getWebApp();
        MethodCreator mc = WideEnv.getEnv().getJavaSrcManager().getMethodCreator(
                webApp.getProject());

        // get the template
        WebAppPlugin plugin = webApp
                .getPlugin("com.m7.webapp.plugin.jsf");
        File bodyTemplate = UrlUtil.getUrlFile(UrlUtil.resolveUri(plugin
                .getMetaData().getUrl(), "templates/methods/" + mAttrSubType));
        if (bodyTemplate.exists()) {
            try {
                mc.setMethodBody(FileUtil.readTextFile(bodyTemplate));
            } catch (IOException ex) {
            }
        }

        return mc;
    }

    /*
     ** BindDialog ********************************************************
     */

    protected boolean isSelectionValid() {
        // Adds to the base check that the selection must be a method, so any other kind of value
        // reference cannot be confirmed.
        boolean valid = super.isSelectionValid();
        if (valid)
            valid = getValueRef() instanceof MethodReference;
        return valid;
    }

    protected void handleSelectionChanged() {
        super.handleSelectionChanged();

        // enable or disable the new method action
        ValueReference valRef = getValueRef();
        // The action adds a method to the selected reference's variable type, so it only needs
        // some selected reference, method or not.
        mNewMethodAction.setEnabled(valRef != null);
    }

    /*
     ** inner classes ******************************************************
     */

    private class NewMethodAction extends AbstractAction {

        public NewMethodAction() {
            super(getNewMethodActionLabel());
        }

        public void actionPerformed(ActionEvent e) {
            final ValueReference valRef = getValueRef();
            final JavaWebApp webApp = (JavaWebApp) getDocument().getWebApp();
            // Captured before the wizard runs, so that any later class loader change counts as the
            // recompile that follows adding the method.
            final int oldChangeCount = webApp.getClassLoaderChangeCount();
            // The target class is the type of the reference's variable, whatever field or method
            // the selection names.
            String className = valRef.getVariable().getType().getName();
            final MethodInfo mi = MethodBindingUtil.getBindMethodInfo(
                    mAttrSubType);
            NewMethodWizard wizard = new NewMethodWizard(className, mi,
                    getMethodCreator(), webApp);

            // interact with the user
            if (!WizardDialog.interact(wizard))
                return;

            // give the project a while to recompile with the new method
            mi.setMethodName(wizard.getMethodName());
            // Polls every 500 ms for at most about 10 seconds. A changed count is taken as a
            // successful compile, so the tree is rebuilt and a reference to the new method on the
            // same variable is selected. On timeout nothing is selected.
            WideEnv.getEnv().runBusy(new Runnable() {
                public void run() {
                    long startTime = System.currentTimeMillis();
                    while (true) {
                        if (webApp.getClassLoaderChangeCount() != oldChangeCount) {
                            // a change in the webapp shall imply a successful
                            // compilation if so add the method in the tree and
                            // select it
                            ((VariablesTreeModel) getVariablesTree().getModel()).rebuild();
                            MethodReference mr = new MethodReference(valRef
                                    .getVariable(), null, mi.getMethodName());
                            setValueRef(mr);
                            break;
                        } else if (System.currentTimeMillis() - startTime > 10000)
                            // give it at most 10 seconds, and give up after
                            break;
                        else {
                            // wait a bit until next check
                            try {
                                // An interrupt is only printed and the loop goes on, so the
                                // 10-second limit still ends the wait.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }
}
