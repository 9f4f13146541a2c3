// Stand-in for the IDE's library source page: library name and the version to download.
package com.m7.wide.eclipse.library;

import com.m7.wide.eclipse.dialog.PlainWizardPage;
import com.m7.wide.webapp.jarlib.JarLibInfo;
import java.io.File;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class WsLibrarySourcePage extends PlainWizardPage {
    protected WsLibraryConfig mConfig;
    protected String mVersion;
    protected Button mDownloadButton;
    protected Combo mDownloadVersion;
    protected Label mDownloadLabel;
    protected String mSuggestedName;
    protected Text mNameText;

    public WsLibrarySourcePage(WsLibraryConfig config, String version) {
        super("WsLibrarySourcePage");
        mConfig = config;
        mVersion = version;
    }

    public void createControl(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new GridLayout(3, false));
        new Label(composite, SWT.NONE).setText("Name:");
        mNameText = new Text(composite, SWT.BORDER);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 2;
        mNameText.setLayoutData(gd);
        mNameText.addModifyListener(e -> validateInput());
        createDownloadControl(composite);
        setControl(composite);
        radioSelected(false);
    }

    /** Builds the download choice: one radio with a version combo and a status label. */
    protected void createDownloadControl(Composite composite) {
        mDownloadButton = new Button(composite, SWT.RADIO);
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 3;
        mDownloadButton.setLayoutData(gd);
        mDownloadButton.setText(mConfig.getLibraryLabel());
        mDownloadVersion = new Combo(composite, SWT.BORDER | SWT.READ_ONLY);
        for (JarLibInfo info : mConfig.getJarLibInfoList())
            if (mVersion == null || mVersion.equals(info.getVersion()))
                mDownloadVersion.add(info.getVersion());
        mDownloadVersion.select(0);
        mDownloadLabel = new Label(composite, SWT.NONE);
        mDownloadButton.setSelection(true);
        initDownloadLabel();
    }

    protected void initDownloadLabel() {
        JarLibInfo info = mConfig.getJarLibInfo(mDownloadVersion.getText());
        if (info == null)
            return;
        mDownloadLabel.setText(info.getBeaUrlVersion() + (hasDownloaded(info) ? "" : " - " + info.getDownloadSiteName()));
        mConfig.setLibraryVersion(info.getVersion());
        mConfig.setLibraryExactVersion(info.getBeaUrlVersion());
    }

    /** Whether the version's jars are already in the config's scratch folder. */
    protected boolean hasDownloaded(JarLibInfo info) {
        File folder = mConfig.getDownloadScratchLocation();
        return folder != null && info != null && new File(folder, info.getBeaUrlVersion()).exists();
    }

    protected void radioSelected(boolean validate) {
        mSuggestedName = getUniqueVersionName(mConfig.getLibraryExactVersion());
        setUniqueName();
        if (validate)
            validateInput();
    }

    protected String getUniqueVersionName(String exactVersion) {
        String label = mConfig.getLibraryLabel();
        return getUniqueName(exactVersion == null ? label : label + " " + exactVersion);
    }

    /** name, or name (2), name (3)... : the first not yet defined in the config's library manager. */
    protected String getUniqueName(String name) {
        WsLibraryManager mgr = mConfig.getLibraryManager();
        String result = name;
        for (int i = 2; mgr.hasWsLibrary(result); i++)
            result = name + " (" + i + ")";
        return result;
    }

    /** Puts the suggested name into the name field. */
    protected void setUniqueName() {
        if (mNameText != null && mSuggestedName != null)
            mNameText.setText(mSuggestedName);
    }

    protected void validateInput() {
        String name = mNameText == null ? null : mNameText.getText().trim();
        mConfig.setLibraryName(name);
        boolean ok = name != null && !name.isEmpty() && !mConfig.getLibraryManager().hasWsLibrary(name);
        setErrorMessage(ok ? null : "Enter a new library name.");
        setPageComplete(ok);
    }
}
