// Stand-in for the IDE's library jars page: lists the jar files of the chosen library version.
package com.m7.wide.eclipse.library;

import com.m7.wide.eclipse.dialog.PlainWizardPage;
import java.io.File;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.List;

public class WsLibraryJarsPage extends PlainWizardPage {
    private WsLibraryConfig mConfig;
    private final boolean mEdit;

    public WsLibraryJarsPage(WsLibraryConfig config, boolean edit) {
        super("WsLibraryJarsPage");
        mConfig = config;
        mEdit = edit;
    }

    public void setConfig(WsLibraryConfig config) {
        mConfig = config;
    }

    public WsLibraryConfig getConfig() {
        return mConfig;
    }

    /** The jar files found in the scratch folder of the config's exact version. */
    public File[] getJarFiles() {
        if (mConfig == null || mConfig.getDownloadScratchLocation() == null)
            return new File[0];
        String exact = mConfig.getLibraryExactVersion();
        File dir = exact == null ? mConfig.getDownloadScratchLocation() : new File(mConfig.getDownloadScratchLocation(), exact);
        File[] jars = dir.listFiles((d, n) -> n.endsWith(".jar"));
        return jars == null ? new File[0] : jars;
    }

    public void createControl(Composite parent) {
        Composite c = new Composite(parent, SWT.NONE);
        c.setLayout(new FillLayout());
        List list = new List(c, SWT.BORDER | SWT.V_SCROLL);
        for (File f : getJarFiles())
            list.add(f.getName());
        setControl(c);
    }
}
