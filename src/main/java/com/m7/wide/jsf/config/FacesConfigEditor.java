/*
 * Form editor for a faces-config document with two panes: the configuration form at index 0 and
 * the navigation diagram at index 1. The document passed in must be a FacesConfigDoc.
 */
package com.m7.wide.jsf.config;

import com.m7.wide.HostEditor;
import com.m7.wide.doceditor.MultiPaneEditor;
import com.m7.wide.doceditor.form.FormBasedEditor;
import com.m7.wide.jsf.config.diagram.NavigationViewPane;
import com.m7.wide.mldoc.Document;

public class FacesConfigEditor extends FormBasedEditor {

  protected FacesConfigDoc mConfigDoc;

  public FacesConfigEditor(Document doc, HostEditor hostEditor) {
    super(doc, hostEditor);    
    assert doc instanceof FacesConfigDoc;
    this.mConfigDoc = (FacesConfigDoc) doc;    
  }

  @Override
  protected MultiPaneEditor.EditorPaneCreationInfo[] getPaneCreationInfo() {
    FacesConfigPane configPane = new FacesConfigPane(getDocument());
    NavigationViewPane diagramPane = new NavigationViewPane(getDocument());
    // Pane order matters, because supportsCustomElemEditor treats index 1 as the navigation
    // diagram.
    return new MultiPaneEditor.EditorPaneCreationInfo[] {
      new MultiPaneEditor.EditorPaneCreationInfo(configPane, true),
      new MultiPaneEditor.EditorPaneCreationInfo(diagramPane, true)
    };
  }
  
  @Override
  public boolean supportsCustomElemEditor() {
    // The diagram pane allows custom element editors even when the base editor does not.
    return super.supportsCustomElemEditor() || getActivePaneIndex() == NAVIGATION_PANE_INDEX;
  }

  /**
   * Must match the diagram pane's position in getPaneCreationInfo.
   */
  private static final int NAVIGATION_PANE_INDEX = 1;
}
