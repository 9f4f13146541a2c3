// Stand-in for the IDE's editable list panel: a list with add, edit, remove, up and down buttons.
package com.m7.swing;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class EditableListPanel extends JPanel {

    /** The list's model over the panel's data. */
    public static class ListModel extends AbstractListModel<Object> {
        private final List<Object> mItems = new ArrayList<>();

        public int getSize() {
            return mItems.size();
        }

        public Object getElementAt(int index) {
            return mItems.get(index);
        }

        /** Appends an item; returns its index. */
        public int addItem(Object item) {
            mItems.add(item);
            int i = mItems.size() - 1;
            fireIntervalAdded(this, i, i);
            return i;
        }

        public void setItem(int index, Object item) {
            mItems.set(index, item);
            fireContentsChanged(this, index, index);
        }

        public void removeItem(int index) {
            mItems.remove(index);
            fireIntervalRemoved(this, index, index);
        }

        public void moveItem(int from, int to) {
            mItems.add(to, mItems.remove(from));
            fireContentsChanged(this, Math.min(from, to), Math.max(from, to));
        }

        void setItems(List<?> items) {
            int old = mItems.size();
            mItems.clear();
            if (old > 0)
                fireIntervalRemoved(this, 0, old - 1);
            if (items != null)
                mItems.addAll(items);
            if (!mItems.isEmpty())
                fireIntervalAdded(this, 0, mItems.size() - 1);
        }

        List<Object> getItems() {
            return new ArrayList<>(mItems);
        }
    }

    private final ListModel mModel = new ListModel();
    private final JList<Object> mList = new JList<>(mModel);
    private final JButton mAddButton = new JButton("Add");
    private final JButton mEditButton = new JButton("Edit...");
    private final JButton mRemoveButton = new JButton("Remove");
    private final JButton mUpButton = new JButton("Up");
    private final JButton mDownButton = new JButton("Down");

    public EditableListPanel() {
        super(new BorderLayout(5, 5));
        mList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(mList), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
        for (JButton b : new JButton[] {mAddButton, mEditButton, mRemoveButton, mUpButton, mDownButton})
            buttons.add(b);
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttons, BorderLayout.NORTH);
        add(east, BorderLayout.EAST);
        mAddButton.addActionListener(e -> addClicked());
        mEditButton.addActionListener(e -> {
            int i = mList.getSelectedIndex();
            if (i < 0)
                return;
            Object edited = editItem(mModel.getElementAt(i));
            if (edited != null)
                mModel.setItem(i, edited);
        });
        mRemoveButton.addActionListener(e -> {
            int i = mList.getSelectedIndex();
            if (i >= 0)
                mModel.removeItem(i);
        });
        mUpButton.addActionListener(e -> move(-1));
        mDownButton.addActionListener(e -> move(1));
        mList.addListSelectionListener(e -> updateButtons());
        updateButtons();
    }

    private void move(int delta) {
        int i = mList.getSelectedIndex();
        int j = i + delta;
        if (i < 0 || j < 0 || j >= mModel.getSize())
            return;
        mModel.moveItem(i, j);
        mList.setSelectedIndex(j);
    }

    private void updateButtons() {
        int i = mList.getSelectedIndex();
        mEditButton.setEnabled(i >= 0);
        mRemoveButton.setEnabled(i >= 0);
        mUpButton.setEnabled(i > 0);
        mDownButton.setEnabled(i >= 0 && i < mModel.getSize() - 1);
    }

    public void setData(List<?> data) {
        mModel.setItems(data);
        updateButtons();
    }

    public List getData() {
        return mModel.getItems();
    }

    public JList getList() {
        return mList;
    }

    public ListModel getModel() {
        return mModel;
    }

    public JButton getAddButton() {
        return mAddButton;
    }

    /** Called by the add button: edits a new (null) item and appends the result. */
    protected void addClicked() {
        Object item = editItem(null);
        if (item != null)
            mList.setSelectedIndex(mModel.addItem(item));
    }

    /** Edits an item; returns the edited item or null when cancelled. */
    protected Object editItem(Object item) {
        return item;
    }
}
