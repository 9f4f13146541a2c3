// The start: plays the IDE's part for the example. It opens a project folder (default example/) with the
// stand-in host, which loads the JSF plug-in from its registration data, and opens the web app's
// WEB-INF/faces-config.xml in the editor that the registration data names for its document type (the plug-in's
// FacesConfigEditor). A page given as second argument (a web-app URI such as /login.jsp) opens in a page editor:
// the page's element tree beside the selected tag's design view (created from the registration data) and the text.
// What the plug-in opens through the host (WideEnv.openEditor) opens in a window of its own the same way.
package com.m7.wide;

import com.m7.util.UrlUtil;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentException;
import com.m7.wide.mldoc.DocumentFactory;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mleditor.DesignPane;
import com.m7.wide.project.WebProject;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.net.URL;
import java.util.Enumeration;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ExampleHost {
    public static void main(String[] args) throws Exception {
        WebProject project = new WebProject(new File(args.length > 0 ? args[0] : "example"));
        JavaWebApp webApp = project.getWebApp(0);
        URL url = webApp.resolveUri(args.length > 1 ? args[1] : "/WEB-INF/faces-config.xml");
        WideEnv.getEnv().setEditorOpener(location -> {
            try {
                open(location, webApp, JFrame.DISPOSE_ON_CLOSE);
            } catch (IOException ex) {
                LogMgr.getUnhandledExceptionLogger().error("cannot open " + location, ex);
            }
        });
        open(new Location(url), webApp, JFrame.EXIT_ON_CLOSE);
    }

    /**
     * Opens the location in a window (the host's open, for the start's windows): a document in its editor, a file of
     * no document type (a Java source) as its text with the caret at the location.
     */
    static void open(Location location, JavaWebApp webApp, int closeOperation) throws IOException {
        URL url = location.getUrl();
        Document doc;
        String text = null;
        try {
            doc = DocumentFactory.createDocument(url, webApp);
        } catch (DocumentException ex) {
            doc = null;
            text = Files.readString(UrlUtil.getUrlFile(url).toPath());
        }
        Document opened = doc;
        String shown = text;
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame(url.getPath());
            frame.setDefaultCloseOperation(closeOperation);
            JTextArea plain = new JTextArea(shown);
            plain.setCaretPosition(Math.max(0, Math.min(location.getOffset(), plain.getText().length())));
            frame.getContentPane().add(opened != null ? createEditor(opened, frame) : new JScrollPane(plain));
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
        return new PageEditor(doc);
    }

    /** The page's element tree, the selected tag's design view above the page text; refreshed after view actions. */
    static class PageEditor extends JSplitPane {
        final Document mDoc;
        final JTree mTree = new JTree(new DefaultMutableTreeNode());
        final JTextArea mText = new JTextArea();
        final DesignPane mDesign = new DesignPane(this::refresh);

        PageEditor(Document doc) {
            super(JSplitPane.HORIZONTAL_SPLIT);
            mDoc = doc;
            mTree.addTreeSelectionListener(e -> {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) mTree.getLastSelectedPathComponent();
                DocumentElement elem = node == null || !(node.getUserObject() instanceof DocumentElement) ? null
                        : (DocumentElement) node.getUserObject();
                mDesign.showElement(elem);
                if (elem != null) {
                    mText.select(elem.getRange().mOffset, elem.getRange().endOffset());
                    mText.getCaret().setSelectionVisible(true);
                }
            });
            JSplitPane right = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mDesign, new JScrollPane(mText));
            right.setDividerLocation(300);
            setLeftComponent(new JScrollPane(mTree));
            setRightComponent(right);
            setDividerLocation(380);
            refresh();
        }

        /** Shows the document again: tree, text, and the view of the element shown before. */
        void refresh() {
            DocumentElement shown = mDesign.getElement();
            DefaultMutableTreeNode root = new DefaultMutableTreeNode(mDoc.getDocumentUrl().getPath());
            addChildren(root, mDoc.getRootElement());
            mTree.setModel(new DefaultTreeModel(root));
            for (int i = 0; i < mTree.getRowCount(); i++)
                mTree.expandRow(i);
            mText.setText(mDoc.getText());
            mText.setCaretPosition(0);
            for (Enumeration<?> e = root.preorderEnumeration(); e.hasMoreElements(); ) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                if (shown != null && node.getUserObject() == shown)
                    mTree.setSelectionPath(new TreePath(node.getPath()));
            }
        }
    }

    private static void addChildren(DefaultMutableTreeNode node, DocumentElement elem) {
        for (int i = 0; i < elem.getChildrenCount(); i++) {
            DocumentElement child = elem.getChild(i);
            if (child instanceof TagElem && child.getType() == 3) {
                TagElem tag = (TagElem) child;
                String prefix = tag.getTagPrefix();
                String label = (prefix == null || prefix.isEmpty() ? "" : prefix + ":")
                        + tag.getTagDefinition().getName() + "  (" + tag.getClass().getSimpleName() + ")";
                DefaultMutableTreeNode n = new DefaultMutableTreeNode(tag) {
                    public String toString() { return label; }
                };
                node.add(n);
                addChildren(n, tag);
            }
        }
    }
}
