// Stand-in for the IDE's Eclipse editor input: an open document as an IEditorInput.
package com.m7.wide.eclipse.jstudio;

import com.m7.util.UrlUtil;
import com.m7.wide.eclipse.EclipseGlue;
import com.m7.wide.mldoc.Document;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class WideDocEditorInput implements IEditorInput {
    private final Document mDocument;

    public WideDocEditorInput(Document document) {
        mDocument = document;
    }

    public Document getDocument() {
        return mDocument;
    }

    public boolean exists() {
        return mDocument != null;
    }

    public ImageDescriptor getImageDescriptor() {
        return null;
    }

    public String getName() {
        if (mDocument == null || mDocument.getDocumentUrl() == null)
            return "";
        String path = mDocument.getDocumentUrl().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public IPersistableElement getPersistable() {
        return null;
    }

    public String getToolTipText() {
        return mDocument == null || mDocument.getDocumentUrl() == null ? "" : mDocument.getDocumentUrl().toString();
    }

    public <T> T getAdapter(Class<T> adapter) {
        if ((adapter == IResource.class || adapter == IFile.class) && mDocument != null && mDocument.getDocumentUrl() != null
                && mDocument.getWebApp() != null) // the page's workspace file
            return adapter.cast(EclipseGlue.file(EclipseGlue.project(mDocument.getWebApp().getProject().getProjectFolder()),
                    UrlUtil.getUrlFile(mDocument.getDocumentUrl())));
        if (adapter.isInstance(mDocument))
            return adapter.cast(mDocument);
        return adapter.isInstance(this) ? adapter.cast(this) : null;
    }
}
