// Stand-in for the IDE's new-file wizard: a page picks the folder and file name; finish copies the template file there.
package com.m7.wide.jstudio.newwizards;

import com.m7.swing.wizard.Wizard;
import com.m7.swing.wizard.WizardPage;
import com.m7.wide.UrlMarker;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPlugin;

import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class NewFileWizard extends Wizard {
    private WebApp mWebApp;
    private File mFolder;
    private String mFileName;
    private boolean mOpenEditor = true;

    public abstract String getPluginType();

    /** Targets webApp and adds the pages. */
    public void init(WebApp webApp) {
        mWebApp = webApp;
        URL[] roots = getRestrictedRootUrls();
        if (roots != null && roots.length > 0)
            mFolder = WebApp.urlToFile(roots[0]);
        else if (webApp != null)
            mFolder = webApp.getWebRoot();
        URL template = getTemplateFileUrl();
        if (template != null)
            mFileName = template.getPath().substring(template.getPath().lastIndexOf('/') + 1);
        addPages();
    }

    public WebAppPlugin getPlugin() {
        return mWebApp == null ? null : mWebApp.getPlugin(getPluginType());
    }

    public void addPages() {
        addPage(new FilePage());
    }

    /** Why the wizard cannot run now, or null. */
    public String getAvailabilityError() {
        return getPlugin() == null ? "The web application has no plug-in " + getPluginType() + "." : null;
    }

    protected URL getTemplateFileUrl() {
        return null;
    }

    /** Folders the new file must be inside; null means anywhere. */
    protected URL[] getRestrictedRootUrls() {
        return null;
    }

    public File getFile() {
        return mFolder == null || mFileName == null ? null : new File(mFolder, mFileName);
    }

    public void setFile(File file) {
        mFolder = file.getParentFile();
        mFileName = file.getName();
    }

    public void setOpenEditor(boolean open) {
        mOpenEditor = open;
    }

    protected String getSummaryStr() {
        File f = getFile();
        return f == null ? "" : f.getPath();
    }

    /** Why the chosen file cannot be created, or null. */
    public String getFileError() {
        File f = getFile();
        if (f == null || mFileName.trim().isEmpty())
            return "No file name.";
        if (f.exists())
            return f.getName() + " already exists.";
        URL[] roots = getRestrictedRootUrls();
        if (roots != null) {
            for (URL r : roots) {
                File root = WebApp.urlToFile(r);
                if (root != null && f.getAbsoluteFile().toPath().startsWith(root.getAbsoluteFile().toPath()))
                    return null;
            }
            return "The file must be inside one of the allowed folders.";
        }
        return null;
    }

    /** Creates the file with the template's content (empty without a template), then opens it if wanted. */
    public boolean performFinish() {
        if (getFileError() != null)
            return false;
        File f = getFile();
        try {
            f.getParentFile().mkdirs();
            URL template = getTemplateFileUrl();
            byte[] content = new byte[0];
            if (template != null)
                try (InputStream in = template.openStream()) {
                    content = in.readAllBytes();
                }
            Files.write(f.toPath(), content);
        } catch (IOException e) {
            return false;
        }
        if (mOpenEditor)
            new UrlMarker(WebApp.toFileUrl(f), mWebApp).open();
        return true;
    }

    private class FilePage extends WizardPage {
        FilePage() {
            super("FilePage");
            setTitle("New File");
            setDescription("Choose the folder and the name of the new file.");
        }

        protected void createContents() {
            JPanel p = new JPanel(new GridLayout(2, 2, 4, 4));
            JTextField folder = new JTextField(mFolder == null ? "" : mFolder.getPath(), 30);
            JTextField name = new JTextField(mFileName == null ? "" : mFileName, 30);
            DocumentListener l = new DocumentListener() {
                public void insertUpdate(DocumentEvent e) { changed(); }
                public void removeUpdate(DocumentEvent e) { changed(); }
                public void changedUpdate(DocumentEvent e) { changed(); }

                private void changed() {
                    mFolder = new File(folder.getText().trim());
                    mFileName = name.getText().trim();
                    setError(getFileError());
                    setPageComplete(getFileError() == null);
                }
            };
            folder.getDocument().addDocumentListener(l);
            name.getDocument().addDocumentListener(l);
            p.add(new JLabel("Folder:"));
            p.add(folder);
            p.add(new JLabel("File name:"));
            p.add(name);
            setLayout(new java.awt.BorderLayout());
            setBorder(EMPTY_BORDER);
            add(p, java.awt.BorderLayout.NORTH);
        }
    }
}
