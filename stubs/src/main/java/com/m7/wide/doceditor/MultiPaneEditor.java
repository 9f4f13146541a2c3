// Stand-in for the IDE's multi-pane editor: a document editor showing its panes as tabs.
package com.m7.wide.doceditor;

import com.m7.wide.HostEditor;
import com.m7.wide.mldoc.Document;
import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class MultiPaneEditor extends DocEditor {

    /** A pane to show and whether it is shown in a scroll pane. */
    public static class EditorPaneCreationInfo {
        private final Object mPane;
        private final boolean mScrollable;

        public EditorPaneCreationInfo(Object pane, boolean scrollable) {
            mPane = pane;
            mScrollable = scrollable;
        }

        public Object getPane() {
            return mPane;
        }

        public boolean isScrollable() {
            return mScrollable;
        }
    }

    private JTabbedPane mTabs;
    private EditorPaneCreationInfo[] mPaneInfos;

    public MultiPaneEditor(Document doc, HostEditor hostEditor) {
        super(doc, hostEditor);
    }

    /** The panes of this editor, in tab order; none by default. */
    protected EditorPaneCreationInfo[] getPaneCreationInfo() {
        return new EditorPaneCreationInfo[0];
    }

    /** Creates the panes (once); done on first show or first pane query. */
    public synchronized void createPanes() {
        if (mTabs != null)
            return;
        mTabs = new JTabbedPane();
        mPaneInfos = getPaneCreationInfo();
        for (EditorPaneCreationInfo info : mPaneInfos) {
            Object pane = info.getPane();
            Component comp = pane instanceof Component ? (Component) pane : new JLabel(String.valueOf(pane));
            if (info.isScrollable() && !(comp instanceof JScrollPane))
                comp = new JScrollPane(comp);
            mTabs.addTab(paneTitle(pane), comp);
        }
        add(mTabs, BorderLayout.CENTER);
    }

    private static String paneTitle(Object pane) {
        if (pane instanceof DocEditorPane)
            return ((DocEditorPane) pane).getTitle();
        try {
            Object t = pane.getClass().getMethod("getTitle").invoke(pane);
            if (t != null)
                return t.toString();
        } catch (ReflectiveOperationException ex) {
            // no title method: fall back to the class name
        }
        return pane.getClass().getSimpleName();
    }

    public Object[] getPanes() {
        createPanes();
        Object[] result = new Object[mPaneInfos.length];
        for (int i = 0; i < result.length; i++)
            result[i] = mPaneInfos[i].getPane();
        return result;
    }

    public int getActivePaneIndex() {
        return mTabs == null ? 0 : mTabs.getSelectedIndex();
    }

    public void setActivePaneIndex(int index) {
        createPanes();
        mTabs.setSelectedIndex(index);
    }

    /** Whether element editors of other plug-ins may be used in this editor. */
    public boolean supportsCustomElemEditor() {
        return false;
    }

    @Override
    public void addNotify() {
        createPanes();
        super.addNotify();
    }
}
