package com.m7.wide.jsf.myfaces.ext;

import com.m7.swing.GridPanel;
import com.m7.util.SwingUtil;
import com.m7.wide.doceditor.ImageCache;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.FacesJSPUtil;
import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.jsf.jsp.html.ColumnElem;
import com.m7.wide.jsf.jsp.html.DataTableElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.util.OkDialog;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.TagEditor;
import com.m7.wide.tagedit.TagEditorFactory;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Edits the commandSortHeader tags inside the column header facets of a data table.
 */
public class DataTableColumnHeadersAttrEditor extends DefaultAttrEditor {

  private static final String DOT_ICON = "dot.gif";

  public DataTableColumnHeadersAttrEditor(DocumentElement elem, TagAttribute ta)
  {
    super(elem, ta);
  }

  /**
   * Returns null for a null column, a column without a "header" facet, or a facet without a
   * commandSortHeader under the MyFaces prefix.
   */
  private static CommandSortHeaderElem getCommandSortHeaderElem(ColumnElem column) {

    // see if there is a command sort header
    if (column != null) {
      FacetElem facet = column.getNamedFacet("header");
      if (facet != null) {
        String xPrefix = DocumentUtil.getTagPrefixByUniqueId(column.getDocument(),
                                                             FacesJSPUtil.getMyFacesUID(column.getDocument()));
        return (CommandSortHeaderElem)ElementIteratorUtil.getFirstTag("commandSortHeader",
                                                                      xPrefix,
                                                                      facet);
      }
    }

    // no command sort header
    return null;
  }

  @Override
  public JComponent createEditorComponent()
  {
    JComponent comp = super.createEditorComponent();
    // Outside table editing the field is read-only, because its text is a summary built from the
    // columns, not the attribute value.
    if (!isTableEditing() && (comp instanceof JTextField))
      ((JTextField)comp).setEditable(false);
    return comp;
  }

  @Override
  protected void setEditorComponentValue(String valueStr) {
    // valueStr is ignored. The text joins the sort header labels in column order, e.g. "Name,
    // Date". Columns without a header are skipped.
    DataTableElem tag = (DataTableElem)getElement();
    List columns = tag.getColumns();
    StringBuffer buf = new StringBuffer();
    for (int i = 0, n = columns.size(); i < n; i++) {
      CommandSortHeaderElem sortHeader = getCommandSortHeaderElem((ColumnElem)columns.get(i));
      if (sortHeader != null) {
        if (buf.length() > 0)
          buf.append(", ");
        buf.append(sortHeader.getLabel());
      }
    }
    super.setEditorComponentValue(buf.toString());
  }

  public boolean hasCustomEditor()
  {
    return true;
  }

  public AttributeValue customEdit()
  {
    // get tag
    DataTableElem tag = (DataTableElem)getElement();

    // create panel
    ColumnHeadersPanel panel = new ColumnHeadersPanel(tag);

    // create dialog
    OkDialog dlg =
      new OkDialog(JSFResourceUtil.getInstance().getMessage(
         ResourceKeys.myfacesBaseName(),
         "dataTableColumnHeadersAttrEditor.title"));

    // show dialog
    panel.setBorder(new EmptyBorder(10, 10, 10, 10));
    dlg.addCenter(panel);
    dlg.pack();
    dlg.setVisible(true);

    // bail if canceled
    if (dlg.isCancelled())
      return null;

    // Replacing the whole tag updates every placeholder, so no attribute value is returned.
    TagElem modifiedTag = panel.getModifiedTag();
    // (re) set the entire tag to cause full placeholder update
    getTagEditor().elementChanged(modifiedTag, true);
    return null;
  }


  // column headers panel
  // -------------------------------------------------------------------------

  private static class ColumnHeadersPanel extends JPanel {

    // constructor

    public ColumnHeadersPanel(DataTableElem tag) {
      // save tag
      mTag =  (DataTableElem)tag.clone();

      // intialize panel
      setLayout(new BorderLayout());
      GridPanel panel = new GridPanel(3);
      // An empty cell spanning all three columns opens the grid.
      panel.add(new JLabel(""), 3);

      // create the collections we'll need
      List columns = mTag.getColumns();
      mHeaderElems = new CommandSortHeaderElem[columns.size()];
      mCheckBoxes = new JCheckBox[columns.size()];
      mTextFields = new JTextField[columns.size()];
      mButtons = new JButton[columns.size()];

      // iterate over columns
      for (int i = 0, n = columns.size(); i < n; i++) {

        // column header tag
        mHeaderElems[i] = getCommandSortHeaderElem((ColumnElem)columns.get(i));

        // checkbox: is there a sort header tag assigned to this column?
        mCheckBoxes[i] = new JCheckBox("Column " + (i+1) + " Sort Header:");
        // The action command carries the column index, so one listener shape serves every row.
        mCheckBoxes[i].setActionCommand(Integer.toString(i));
        // Checked exactly when the column already has a sort header.
        mCheckBoxes[i].setSelected(mHeaderElems[i] != null);
        panel.add(mCheckBoxes[i]);

        // checking the box edits the header (creating it if needed),
        // unchecking it removes the header
        mCheckBoxes[i].addActionListener(
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              int index = Integer.parseInt(e.getActionCommand());
              // Checking creates or edits the header; unchecking removes it.
              if (mCheckBoxes[index].isSelected()) {
                editHeaderElem(index);
              }
              else {
                removeHeaderElem(index);
              }
            }
          }
        );

        // text field: display the command sort header label
        mTextFields[i] = new JTextField(25);
        // The label is changed only through the tag dialog.
        mTextFields[i].setEditable(false);
        if (mHeaderElems[i] != null)
          mTextFields[i].setText(mHeaderElems[i].getLabel());
        panel.add(mTextFields[i]);

        // edit button: ability to edit the command sort header
        Image dot = ImageCache.getImage(mTag.getDocument(),
                                        DOT_ICON,
                                        com.m7.wide.jstudio.resources.ResourceKeys.baseClass());
        mButtons[i] = SwingUtil.createCompactButton(new ImageIcon(dot),
                                                   2);
        // Same index encoding as the checkbox.
        mButtons[i].setActionCommand(Integer.toString(i));
        panel.add(mButtons[i]);
        mButtons[i].addActionListener(
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              int index = Integer.parseInt(e.getActionCommand());
              editHeaderElem(index);
            }
          }
        );

      }

      // add panel
      add(panel, BorderLayout.NORTH);
    }

    // edit a table header (if it doesn't exist then stick it into the column)
    private void editHeaderElem(int index) {
      // A missing header is created and inserted before the dialog opens, so the dialog edits an
      // element already in the tree.
      if (mHeaderElems[index] == null) {
        // create the header tag
        mHeaderElems[index] = (CommandSortHeaderElem)DocumentUtil.createTagByUniqueId(
                                  mTag.getDocument(),
                                  FacesJSPUtil.getMyFacesUID(mTag.getDocument()),
                                  "commandSortHeader");

        // ensure there is a table header facet
        ColumnElem columnElem = (ColumnElem)mTag.getColumns().get(index);
        FacetElem facet = columnElem.getNamedFacet("header");
        if (facet == null) {
          facet = (FacetElem)DocumentUtil.createTagByUniqueId(
                                            mTag.getDocument(),
                                            "http://java.sun.com/jsf/core",
                                            "facet");
          TagElem child = ElementIteratorUtil.getFirstTag(TagElem.class, columnElem);
          // The name must be "header" for getCommandSortHeaderElem to find it again.
          facet.setFacetName("header");
          columnElem.insertChildBefore(new DocFragmentElem(facet), child);
        }

        // add header tag to facet
        insertTagElem(facet, mHeaderElems[index]);
      }

      // edit the tag
      CommandSortHeaderElem elem = mHeaderElems[index];
      TagEditor childTagEditor = TagEditorFactory.createTagEditor(elem);
      // On cancel the text field and checkbox are left unchanged.
      if (!childTagEditor.showTagDialog(false))
        return;
      mTextFields[index].setText(elem.getLabel());
      mCheckBoxes[index].setSelected(true);
    }

    // remove a header element
    private void removeHeaderElem(int index) {
      // remove the header tag
      removeTagElem(mHeaderElems[index]);
      mHeaderElems[index] = null;

      // clear the text field
      mTextFields[index].setText("");
    }

    // remove a tag element
    private void removeTagElem(TagElem tagElem) {
      // save parent
      DocumentElement parent = tagElem.getParent();

      // reassign all children to the parent
      int count = tagElem.getChildrenCount();
      if (count > 0) {
        for (int i=0; i < count; i++)
          parent.appendChild(tagElem.getChild(0));
      }

      // remove the child
      DocumentElement endTag = ElementUtil.getEndTag(tagElem);
      parent.removeChild(tagElem);
      // The end tag is a separate child of the parent and is removed with it.
      if (endTag != null)
        parent.removeChild(endTag);
    }

    // insert a new tag element
    private void insertTagElem(TagElem parent, TagElem tagElem) {
      // reassign all children to the outer most child
      int count = parent.getChildrenCount();
      if (count > 0) {
        // transfer children to a temp list
        List list = new ArrayList();
        for (int i=count-1; i >=0; i--) {
          list.add(0, parent.getChild(i));
          parent.removeChild(parent.getChild(i));
        }
        // construct new tree
        for (int i=0; i < count; i++)
          tagElem.appendChild((DocumentElement)list.get(i));
      }

      // append the new tagElem to its parent (this may have no children)
      parent.appendChild(new DocFragmentElem(tagElem));
    }

    // return the modified table
    public TagElem getModifiedTag() {
      return mTag;
    }

    // members
    DataTableElem mTag;
    CommandSortHeaderElem[] mHeaderElems;
    JCheckBox[] mCheckBoxes;
    JTextField[] mTextFields;
    JButton[] mButtons;

  }

}
