/*
 * Builds outline labels for faces-config nodes. For navigation rules, navigation cases, converters
 * and render kits it replaces the node's default text with a name or a fallback label.
 */
package com.m7.wide.jsf.config;

import com.m7.wide.docoutline.OutlineLabelProvider;
import com.m7.wide.docoutline.OutlineNode;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.DocumentElement;

public class FacesConfigOutlineLabelProvider extends OutlineLabelProvider {

  public String getText(OutlineNode node) {
    String text = node.toString();
    DocumentElement elem = node.getElement();
    
    // A navigation rule with no name is shown as "*".
    if (elem instanceof NavigationRuleElem) {
      text = ((NavigationRuleElem)elem).getName();
      if (text == null || text.length()==0)
        text = "*";
    }
    else if (elem instanceof NavigationCaseElem) {
      NavigationCaseElem caseElem = (NavigationCaseElem)elem;
      String fromAction = caseElem.getFromAction();
      String fromOutcome = caseElem.getFromOutcome();
      // from-outcome takes priority over from-action: outcome "success" with action "#{b.save}"
      // gives the label "success". When both are empty, the localized "any" label is used.
      if (fromOutcome != null && fromOutcome.length()>0)
        text = fromOutcome;
      else if (fromAction != null && fromAction.length()>0)
        text = fromAction;
      else
        text = JSFResourceUtil.getInstance().getMessage( 
                 ResourceKeys.configBaseName(),
                "navigation-case.label.any");        
    }
    else if (elem instanceof ConverterConfigElem) {
      // The converter's name is its id, or its for-class when the id is empty.
      text = ((ConverterConfigElem)elem).getName();
      if (text == null || text.length()==0)
        text = JSFResourceUtil.getInstance().getMessage( 
                 ResourceKeys.configBaseName(),
                "converter.label.unknown");
    }
    else if (elem instanceof RenderKitConfigElem) {
      // For render kits only the node's own text is checked, and an empty one is shown as the
      // localized default label.
      if (text == null || text.length()==0)
        text = JSFResourceUtil.getInstance().getMessage( 
                 ResourceKeys.configBaseName(),
                "render-kit.label.default");
    }
    return text;
  }
}
