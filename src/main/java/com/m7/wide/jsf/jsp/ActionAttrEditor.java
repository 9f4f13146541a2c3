/*
 * Edits a Faces action attribute by offering the outcomes of the navigation cases that apply to
 * the current page, as found by ActionNavCaseMatcher from the web app's compound Faces
 * configuration. The custom editor shows these outcomes in a list dialog, where each entry also
 * shows its to-view-id. A dialog action inserts a new navigation-case into the page's navigation
 * rule, creating the rule when none has a matching from-view-id, and then reloads the list and
 * selects the new outcome. Code assist, attribute navigation and the open-URL actions reuse the
 * same matching. When the configuration reports an external navigation handler, the list editor
 * and the navigability fallback for plain values are turned off.
 */
package com.m7.wide.jsf.jsp;

import com.m7.wide.doceditor.marker.ElemMarker;
import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.config.FacesConfigDoc;
import com.m7.wide.jsf.config.FacesConfigTagInserter;
import com.m7.wide.jsf.config.NavigationCaseElem;
import com.m7.wide.jsf.config.NavigationRuleElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.jstudio.action.OpenURLAction;
import com.m7.wide.jstudio.tags.attredit.AttrEditorUiUtil;
import com.m7.wide.jstudio.util.ListDialog;
import com.m7.wide.jstudio.util.MapKeyList;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.xml.XmlDocumentUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Action attribute.
 */
public class ActionAttrEditor extends MethodAttrEditor {
   /**
    * Construct attribute editor.
    * @param elem Element whose attribute to edit.
    * @param ta   TagAttribute.
    */
   public ActionAttrEditor(DocumentElement elem, TagAttribute ta) {
      super(elem, ta);
   }

   public boolean hasCustomEditor() {
      // No list editor is offered while the compound Faces configuration reports an external
      // navigation handler.
      return !hasExternalNavigationHandler();
   }
   
   public AttributeValue customEdit() {
      Document document = getElement().getDocument();
      // Keys are the from-outcome strings of cases that have no from-action. Where several cases
      // share an outcome, the case with the highest precedence for this page wins.
      Map<String, NavigationCaseElem> casesMap = new
         ActionNavCaseMatcher(document).getPossibleOutcomes();
      MapKeyList list = new MapKeyList(casesMap) {
         protected String getToolTipText(Object obj) {
            NavigationCaseElem navCase = (NavigationCaseElem)getMap().get(obj);
            String desc = navCase.getDescription();
            // The html prefix makes Swing render markup held in the description; a null
            // description is returned unchanged.
            if (desc != null) {
               desc = "<html>" + desc;
            }
            return desc;
         }
      };
      list.setCellRenderer(new NavCaseListRenderer(list));
      String dlgTitle =
         JSFResourceUtil.getInstance().getMessage(ResourceKeys.baseName(),
           "actionAttrEditor.selectNavCase");
      ListDialog dlg = new ListDialog(list, dlgTitle);
      // The action keeps the list so that it can refresh it and select the new entry after
      // inserting a case.
      Action action = new NewNavCaseAction(document, list);
      dlg.addActions(new Action[] { action });
      return AttrEditorUiUtil.select(this, dlg);
   }
   
   private static class NavCaseListRenderer extends DefaultListCellRenderer {
      private MapKeyList mList;
      
      public NavCaseListRenderer(MapKeyList list) {
         mList = list;
      }

      public Component getListCellRendererComponent(JList list, Object value,
         int index, boolean isSelected, boolean cellHasFocus) {
         JLabel label = (JLabel)super.getListCellRendererComponent(list,
            value, index, isSelected, cellHasFocus);
         NavigationCaseElem navCase = (NavigationCaseElem)
            mList.getMap().get(value);
         if (navCase != null) {
            String toViewId = navCase.getToViewId();
            if (toViewId != null) {
               label.setText(value + " [" + toViewId  + ']');
            }
         }
         return label;
      }
   }
   
   private class NewNavCaseAction extends AbstractAction {
      private Document mDocument;
      private MapKeyList mList;
      
      public NewNavCaseAction(Document document, MapKeyList list) {
         super(JSFResourceUtil.getInstance().getMessage(ResourceKeys.actionBaseName(),
            "newNavCase.title"));
         mDocument = document;
         mList = list;
      }

      public void actionPerformed(ActionEvent e) {
         FacesConfigTagInserter inserter = new FacesConfigTagInserter(mDocument.getWebApp()) {
            // Overriding the parent lookup puts the new case into the rule whose from-view-id
            // equals this page's view id, rather than under the default parent path.
            protected TagElem getParentTag(FacesConfigDoc configDoc, String tagParentPath) {
               URL pageUrl = NewNavCaseAction.this.mDocument.getDocumentUrl();
               NavigationRuleElem navRule = NewNavCaseAction.this.getUrlNavRule(configDoc, pageUrl);
               if (navRule == null) {
                  // If no such rule exists, a navigation-rule for the page URL is created and
                  // inserted under the default parent for the rules path, and the new case goes
                  // inside it.
                  TagElem ruleParent = super.getParentTag(configDoc, tagParentPath);
                  navRule = (NavigationRuleElem)configDoc.createTagElement(null,
                     "navigation-rule");
                  navRule.setFromUrl(pageUrl);
                  navRule = (NavigationRuleElem)XmlDocumentUtil.insertTag(navRule,
                     ruleParent, null);
               }
               return navRule;
            }
         };
         NavigationCaseElem navCase = (NavigationCaseElem)inserter.insert(
            "navigation-case", FacesConfigDoc.getNavigationRulesParentPath());
         // A null result means nothing was inserted, so the list is left untouched.
         if (navCase != null) {
            // Refresh navigation cases list.
            Map<String, NavigationCaseElem> casesMap = new
               ActionNavCaseMatcher(mDocument).getPossibleOutcomes();
            // The map is rebuilt from the configuration so that the inserted case appears under
            // its outcome key and can then be selected.
            mList.setMap(casesMap);
            // Select inserted value.
            mList.setSelectedValue(navCase.getFromOutcome(), true);
         }
      }
         
      private NavigationRuleElem getUrlNavRule(FacesConfigDoc configDoc, URL pageUrl) {
         String viewId = FacesJSPUtil.viewIdFromUrl(pageUrl, mDocument.getWebApp());
         List<NavigationRuleElem> navRules = configDoc.getNavigationRules();
         for (NavigationRuleElem navRule : navRules) {
            String fromViewId = navRule.getFromViewId();
            // Only an exact from-view-id match counts here, so a page covered only by a wildcard
            // rule gets a new rule of its own.
            if (viewId.equals(fromViewId)) {
               return navRule;
            }
         }
         return null;
      }
   }

   @Override
   protected JButton createCustomEditorButton() {
      JButton button = super.createCustomEditorButton();
      button.setToolTipText(JSFResourceUtil.getInstance().getMessage(
         ResourceKeys.baseName(), "actionAttrEditor.selectNavCaseTooltip"));
      return button;
   }

   public Collection getCodeAssistEnum() {
      Map casesMap = new ActionNavCaseMatcher(getElement().getDocument()).getPossibleOutcomes();
      // Code assist offers the same outcome keys that the list dialog shows.
      return casesMap.keySet();
   }
   
   @Override
   public boolean isValueNavigable() {
      boolean navigable = super.isValueNavigable();
      if (!navigable && !hasExternalNavigationHandler()) {
         // Any non-null value counts as navigable, because navigateAttr can look up its navigation
         // case.
         navigable = getValue() != null;
      }
      return navigable;
   }
   
   @Override
   public void navigateAttr() {
      AttributeValue av = getValue();
      // A literal action is itself the outcome, so its text is matched and the case found is
      // opened; if no case matches, nothing happens. Expressions are handled by the superclass
      // navigation.
      if (av != null && av.getKind() == AttributeValue.LITERAL) {
         NavigationCaseElem navCase = new ActionNavCaseMatcher(getElement().
            getDocument()).matchOutcome(av, av.getString());
         if (navCase != null) {
            new ElemMarker(navCase).open();
         }
      }
      else {
         super.navigateAttr();
      }
   }
   
   @Override
   public List getActions() {
      TagElem tag = (TagElem)getElement();
      TagAttribute ta = getAttribute();
      // Each outcome the tag's action can produce is matched against the cases, and outcomes with
      // no case or no to-view-id are skipped. For example, outcome save with a case going to
      // /list.jsp yields an action labelled "save: " that opens the resolved URI.
      List outcomes = FacesJSPUtil.getActionOutcomes(tag, ta);
      List actions = new ArrayList(outcomes.size());
      if (!outcomes.isEmpty()) {
         AttributeValue av = tag.getAttributeValue(ta.getName());
         ActionNavCaseMatcher matcher = new ActionNavCaseMatcher(tag.getDocument());
         Iterator iter = outcomes.iterator();
         while (iter.hasNext()) {
            String outcome = (String)iter.next();
            NavigationCaseElem navCase = matcher.matchOutcome(av, outcome);
            if (navCase == null) {
               continue;
            }
            String toViewId = navCase.getToViewId();
            if (toViewId == null) {
               continue;
            }
            JavaWebApp webApp = (JavaWebApp)tag.getDocument().getWebApp();
            actions.add(new OpenURLAction(webApp.resolveUri(toViewId), webApp, outcome + ": "));
         }
      }
      // Outcome actions are listed before the superclass actions.
      actions.addAll(super.getActions());
      return actions;
   }
   
   private boolean hasExternalNavigationHandler() {
      FacesPlugin plugin = (FacesPlugin)getElement().getDocument().
         getWebApp().getPlugin("com.m7.webapp.plugin.jsf");
      // The JSF plugin must be registered under this id for the document's web app.
      return plugin.getCompoundFacesConfig().hasExternalNavigationHandler();
   }
}
