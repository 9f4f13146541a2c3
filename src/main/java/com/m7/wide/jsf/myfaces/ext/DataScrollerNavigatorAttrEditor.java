package com.m7.wide.jsf.myfaces.ext;

import com.m7.swing.GridPanel;
import com.m7.wide.doceditor.form.TitleLabel;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.jsf.jsp.html.GraphicImageElem;
import com.m7.wide.jsf.jsp.html.OutputTextElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.jstudio.util.OkDialog;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.AttrEditorFactory;
import com.m7.wide.tagedit.AttrEditorUtil;
import com.m7.wide.tagedit.TagEditInfo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * Edits a data scroller's navigator facets through a dialog; the attribute text only shows which
 * facets exist.
 */
public class DataScrollerNavigatorAttrEditor extends DefaultAttrEditor {

  // settings
  // -------------------------------------------------------------------------

  // facets of each navigator type
  private static final String[] FACETS = new String[]{"first",
                                                      "previous",
                                                      "next",
                                                      "last",
                                                      "fastforward",
                                                      "fastrewind"};

  // constructor
  // -------------------------------------------------------------------------

  public DataScrollerNavigatorAttrEditor(DocumentElement elem, TagAttribute ta)
  {
    super(elem, ta);
  }

  // override base class behavior
  // -------------------------------------------------------------------------

  @Override
  protected void setEditorComponentValue(String valueStr) {
    // valueStr is ignored. The summary lists the facets the tag has, e.g. "first, next, last".
    DataScrollerElem tag = (DataScrollerElem)getElement();
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < FACETS.length; i++) {
      if (tag.getNamedFacet(FACETS[i]) != null) {
        if (buf.length() > 0)
          buf.append(", ");
        buf.append(FACETS[i]);
      }
    }
    super.setEditorComponentValue(buf.toString());
  }

  public boolean hasCustomEditor()
  {
    return true;
  }

  /**
   * Edits a clone of the tag. The original changes only through elementChanged after OK, so
   * cancelling leaves the document as it was.
   */
  public AttributeValue customEdit()
  {
    // get tag
    DataScrollerElem tag = (DataScrollerElem)getElement();

    // create panel
    NavigatorsPanel panel = new NavigatorsPanel(tag, getHtmlTaglibUIDs());

    // create dialog
    OkDialog dlg =
      new OkDialog(JSFResourceUtil.getInstance().getMessage(
         ResourceKeys.myfacesBaseName(),
         "dataScrollerNavigatorAttrEditor.title"));

    // show dialog
    panel.setBorder(new EmptyBorder(10, 10, 10, 10));
    dlg.addCenter(panel);
    dlg.pack();
    dlg.setVisible(true);

    // bail if canceled
    if (dlg.isCancelled())
      return null;

    // set the model tag with the new navigation fragment
    TagElem modifiedTag = panel.getModifiedTag();
    // Replacing the whole tag updates the document, so no attribute value is returned.
    getTagEditor().elementChanged(modifiedTag, true);

    // return null because setting the TagElem directly handles updating
    return null;

  }

  // get html taglibs uid's
  protected List getHtmlTaglibUIDs() {
    // Search order for getFirstFacesHtmlTag: the first taglib with a matching tag wins.
    List uids = new ArrayList();
    uids.add("http://myfaces.apache.org/tomahawk");
    uids.add("http://myfaces.apache.org/extensions");
    uids.add("http://java.sun.com/jsf/html");
    return uids;
  }

  // navigators panel
  // -------------------------------------------------------------------------

  private static class NavigatorsPanel extends GridPanel {

    // constructor

    public NavigatorsPanel(DataScrollerElem tag, List htmlTaglibUIDs) {
      // Three grid columns: each row is a label plus editor components totalling three (checked by
      // the asserts), and each title spans all three.
      super(3);

      // save parameters
      mTag = (DataScrollerElem)tag.clone();
      mTextAttrEditors = new AttrEditor[FACETS.length];
      mTextElem = new OutputTextElem[FACETS.length];
      mImageAttrEditors = new AttrEditor[FACETS.length];
      mImageElem = new GraphicImageElem[FACETS.length];
      mHtmlTaglibUIDs = htmlTaglibUIDs;

      // create attr editor panels for each navigator type
      for (int i = 0; i < FACETS.length; i++) {

        // get the facet (exists if we have one)
        FacetElem facet = mTag.getNamedFacet(FACETS[i]);

        // find output text and graphic image if they exist
        OutputTextElem textElem = null;
        GraphicImageElem imageElem = null;
        if (facet != null) {
          textElem = (OutputTextElem)getFirstFacesHtmlTag("outputText", facet);
          imageElem = (GraphicImageElem)getFirstFacesHtmlTag("graphicImage", facet);
        }

        // create output text and graphic image if they don't already exist
        if (textElem == null) {
          // Created elements stay detached until getModifiedTag finds a value for them. An empty
          // field therefore adds nothing to the page.
          textElem = (OutputTextElem)DocumentUtil.createTagByUniqueId(
                                       mTag.getDocument(),
                                       "http://java.sun.com/jsf/html",
                                       "outputText"
                                     );
        }
        if (imageElem == null) {
           imageElem = (GraphicImageElem)DocumentUtil.createTagByUniqueId(
                                           mTag.getDocument(),
                                           "http://java.sun.com/jsf/html",
                                           "graphicImage"
                                         );
        }

        // cache these for later
        mTextElem[i] = textElem;
        mImageElem[i] = imageElem;

        // facet title label
        String title = JSFResourceUtil.getInstance().getMessage(
                         ResourceKeys.myfacesBaseName(),
                         "dataScrollerNavigatorAttrEditor." + FACETS[i]
                       );
        TitleLabel titlePanel = new TitleLabel(title);
        // A span of 3 puts the title on its own row.
        add(titlePanel, 3);

        // add the UI for the output text

        // create attr editors for the output text value
        AttrEditor attrEditor = AttrEditorFactory.createAttrEditor(
                                  textElem,
                                  textElem.getTagDefinition().getAttribute("value")
                                );
        // text gets modal editing
        attrEditor.setBindInfo(new TagEditInfo.BindInfo("attribute"));
        attrEditor.setModalEditing(true);

        attrEditor.setValue(textElem.getValue());
        mTextAttrEditors[i] = attrEditor;

        add(new JLabel(
              JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.myfacesBaseName(),
                "dataScrollerNavigatorAttrEditor.text"
              )
            ));
        // The label counts as one of the three columns.
        int countComponents = AttrEditorUtil.addEditorComponents(attrEditor, this) + 1;
        assert (countComponents == 3);

        // create attr editors for the image url
        AttrEditor imageEditor = AttrEditorFactory.createAttrEditor(
                                   imageElem,
                                   imageElem.getTagDefinition().getAttribute("url")
                                 );
        // urls get modal editing
        imageEditor.setModalEditing(true);

        imageEditor.setValue(imageElem.getAttributeValue("url"));
        mImageAttrEditors[i] = imageEditor;

        add(new JLabel(
              JSFResourceUtil.getInstance().getMessage(
                ResourceKeys.myfacesBaseName(),
                "dataScrollerNavigatorAttrEditor.image"
              )
            ));
        countComponents = AttrEditorUtil.addEditorComponents(imageEditor, this) + 1;
        assert (countComponents == 3);

      }

    }

    // get the first tag with the given name from any of the html taglibs (null if none)
    private TagElem getFirstFacesHtmlTag(String tagName, DocumentElement parentElem)
    {
      // iterate over prefixes until we find the first tag
      TagElem tag = null;
      // Stops at the first taglib whose prefix yields a match, so an earlier taglib wins over a
      // later one.
      for (int i=0; tag==null && i<mHtmlTaglibUIDs.size(); i++) {
        String prefix = DocumentUtil.getTagPrefixByUniqueId(mTag.getDocument(),
                                                            (String)mHtmlTaglibUIDs.get(i));
        tag = ElementIteratorUtil.getFirstTag(tagName,
                                              prefix,
                                              parentElem);
      }

      // return tag if found
      return tag;
    }

    // set an attribute of a tag
    private void setAttribute(FacetElem facet,
                              TagElem elem,
                              String attrName,
                              AttributeValue attrValue) {
      // A non-null value attaches a detached element to the facet. A null value detaches an
      // attached one, so a cleared field removes its tag.
      if (attrValue != null) {
        elem.setAttributeValue(attrName, attrValue);
        if (elem.getParent() == null)
          facet.appendChild(elem);
      }
      else if (elem.getParent() != null) {
        facet.removeChild(elem);
      }
    }

    // return the modified tag
    public TagElem getModifiedTag() {
      // get document
      Document document = mTag.getDocument();

      // iterate over navigator types
      for (int i = 0; i < FACETS.length; i++) {
        // get facet and editor values
        FacetElem facet = mTag.getNamedFacet(FACETS[i]);
        // Index i matches FACETS[i] and the element arrays filled in the constructor.
        AttributeValue textValue = mTextAttrEditors[i].getValue();
        AttributeValue imageValue = mImageAttrEditors[i].getValue();

        // text and image are null, delete the facet
        if ((textValue == null) && (imageValue == null)) {
          if (facet != null) {
            // The end tag is a separate child and must be removed too, or a dangling close tag
            // would remain.
            DocumentElement endTag = ElementUtil.getEndTag(facet);
            mTag.removeChild(facet);
            if (endTag != null)
              mTag.removeChild(endTag);
          }
        }
        // text and/or image are non-null, insert or update the facet
        else {

          // an image takes precedence over text
          if (imageValue != null && textValue != null) {
            // Clearing the text makes setAttribute detach the outputText, so only the graphicImage
            // remains in the facet.
            textValue = null;
          }

          // create the facet if necessary
          if (facet == null) {
            facet = (FacetElem)DocumentUtil.createTagByUniqueId(
                                              document,
                                              "http://java.sun.com/jsf/core",
                                              "facet"
                                            );
            // The name must match FACETS[i] so getNamedFacet finds this facet on the next edit.
            facet.setFacetName(FACETS[i]);
            ElementUtil.appendEndedTag(mTag, facet);
          }
          // set image and text values

          setAttribute(facet, mImageElem[i], "url", imageValue);
          // Runs even for a null text value, so an existing outputText is removed when an image is
          // used.
          setAttribute(facet, mTextElem[i], "value", textValue);
        }
      }

      // return the tag
      return mTag;
    }

    // members
    private DataScrollerElem mTag;
    private AttrEditor mTextAttrEditors[];
    private OutputTextElem mTextElem[];
    private AttrEditor mImageAttrEditors[];
    private GraphicImageElem mImageElem[];
    private List mHtmlTaglibUIDs;
  }

}
