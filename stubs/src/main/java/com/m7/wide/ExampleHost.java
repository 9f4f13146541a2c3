// The start: plays the IDE's part for the example. It opens a project folder (default example/) with the
// stand-in host, which loads the JSF plug-in from its registration data, and opens the web app's
// WEB-INF/faces-config.xml in the editor that the registration data names for its document type (the plug-in's
// FacesConfigEditor). A page given as second argument (a web-app URI such as /login.jsp) opens in a page editor:
// the page's element tree beside its text.
package com.m7.wide;

import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.project.WebProject;
import java.awt.Component;
import java.io.File;
import java.net.URL;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class ExampleHost {
    public static void main(String[] args) throws Exception {
        WebProject project = new WebProject(new File(args.length > 0 ? args[0] : "example"));
        JavaWebApp webApp = project.getWebApp(0);
        URL url = webApp.resolveUri(args.length > 1 ? args[1] : "/WEB-INF/faces-config.xml");
        Document doc = DocumentFactory.createDocument(url, webApp);
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame(url.getPath());
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().add(createEditor(doc, frame));
            frame.setSize(1000, 700);
            frame.setVisible(true);
        });
    }

    /** The editor registered for the document's type, created as the IDE does, else the page editor. */
    static Component createEditor(Document doc, JFrame frame) {
        String editorClass = doc.getMetaData().getEditorClassName();
        if (editorClass != null) {
            try {
                Component editor = (Component) Class.forName(editorClass)
                        .getConstructor(Document.class, HostEditor.class).newInstance(doc, new HostEditor(frame));
                WideEnv.getEnv().registerOpenedEditor(doc.getDocumentUrl(), (com.m7.wide.doceditor.DocEditor) editor);
                return editor;
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("cannot create editor " + editorClass, ex);
            }
        }
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(doc.getDocumentUrl().getPath());
        addChildren(root, doc.getRootElement());
        JTree tree = new JTree(root);
        for (int i = 0; i < tree.getRowCount(); i++)
            tree.expandRow(i);
        JSplitPane pageEditor = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree),
                new JScrollPane(new JTextArea(doc.getText())));
        pageEditor.setDividerLocation(380);
        return pageEditor;
    }

    private static void addChildren(DefaultMutableTreeNode node, DocumentElement elem) {
        for (int i = 0; i < elem.getChildrenCount(); i++) {
            DocumentElement child = elem.getChild(i);
            if (child instanceof TagElem && child.getType() == 3) {
                TagElem tag = (TagElem) child;
                String prefix = tag.getTagPrefix();
                DefaultMutableTreeNode n = new DefaultMutableTreeNode((prefix == null || prefix.isEmpty() ? "" : prefix + ":")
                        + tag.getTagDefinition().getName() + "  (" + tag.getClass().getSimpleName() + ")");
                node.add(n);
                addChildren(n, tag);
            }
        }
    }
}
