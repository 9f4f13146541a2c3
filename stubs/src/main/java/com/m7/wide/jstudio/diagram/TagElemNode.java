// Stand-in for the IDE's diagram node over a document tag element: named (and given its default image) by the
// artifact of its artifact type that the element defines.
package com.m7.wide.jstudio.diagram;

import com.m7.util.UrlUtil;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.ArtifactStore;
import com.m7.wide.project.artifact.ArtifactException;
import com.m7.wide.project.artifact.IArtifact;
import com.m7.wide.project.artifact.collectors.AbstractCollector;
import com.m7.wide.project.artifact.collectors.helper.DocArtifactCollectionHelper;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPlugin;

import java.awt.Image;
import javax.swing.ImageIcon;

public class TagElemNode extends DiagramNode {
    private final TagElem mElem;

    public TagElemNode(DiagramView view, DiagramNodeContext context, TagElem elem) {
        super(view, context);
        mElem = elem;
    }

    public Object getObject() {
        return mElem;
    }

    public DocumentElement getElement() {
        return mElem;
    }

    protected String getArtifactType() {
        return null;
    }

    /**
     * The artifact of getArtifactType() that the element defines, from a fresh collection of the element by the
     * web app's collectors (nothing is stored): a defined artifact of that type, else the owner of that type of
     * one; null when there is none.
     */
    protected IArtifact getArtifact() {
        WebApp webApp = mElem.getDocument().getWebApp();
        if (getArtifactType() == null || webApp == null)
            return null;
        ArtifactStore store = webApp.getProject().getArtifactRetriever();
        DocArtifactCollectionHelper helper;
        try {
            helper = new DocArtifactCollectionHelper(store,
                    store.getFileArtifact(UrlUtil.getUrlFile(mElem.getDocument().getDocumentUrl())), webApp);
        } catch (ArtifactException e) {
            return null;
        }
        for (WebAppPlugin p : webApp.getPlugins())
            if (p.getArtifactCollectors() != null)
                for (Object c : p.getArtifactCollectors())
                    ((AbstractCollector) c).collectArtifacts(helper, mElem, false);
        for (IArtifact a : helper.getDefinedArtifacts())
            for (IArtifact o = a; o != null; o = o.getOwner())
                if (getArtifactType().equals(o.getTypeID()))
                    return o;
        return null;
    }

    protected String getDisplayName() {
        IArtifact a = getArtifact();
        if (a != null)
            return a.getDisplayName();
        return mElem.getTagDefinition() == null ? "" : mElem.getTagDefinition().getName();
    }

    protected Image getImage() {
        IArtifact a = getArtifact();
        return a == null || a.getArtifactDefinition().getIcon() == null ? null
                : new ImageIcon(a.getArtifactDefinition().getIcon()).getImage();
    }
}
