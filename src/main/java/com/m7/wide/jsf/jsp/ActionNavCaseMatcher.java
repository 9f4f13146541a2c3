package com.m7.wide.jsf.jsp;

import com.m7.wide.jsf.FacesPlugin;
import com.m7.wide.jsf.config.CompoundFacesConfig;
import com.m7.wide.jsf.config.NavigationCaseElem;
import com.m7.wide.jsf.config.NavigationRuleElem;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.webapp.WebApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class for matching outcomes against &lt;navigation-case>s.
 */
public class ActionNavCaseMatcher {
   /** Navigation cases in order of matching precedence. */
   private List<NavigationCaseElem> mNavCases;
   
   /**
    * Construct with a document.
    * @param document Client document.
    */
   public ActionNavCaseMatcher(Document document) {
      String viewId = FacesJSPUtil.viewIdFromUrl(document.getDocumentUrl(),
         document.getWebApp());
      sortNavigationCases(document.getWebApp(), viewId);
   }

   /**
    * Construct with a view ID.
    * @param webApp   Containing web app.
    * @param viewId   View ID.
    */
   public ActionNavCaseMatcher(WebApp webApp, String viewId) {
      sortNavigationCases(webApp, viewId);
   }
   
   private void sortNavigationCases(WebApp webApp, String viewId) {
      CompoundFacesConfig compound = ((FacesPlugin)webApp.
         getPlugin("com.m7.webapp.plugin.jsf")).getCompoundFacesConfig();
      List<NavigationRuleElem> navRules = compound.getNavigationRules();
      mNavCases = new ArrayList<NavigationCaseElem>();
      // Order cases by precedence: exact from-view-id first, then patterns
      // ending in '*', then rules without from-view-id or with "*".
      int countExactMatch = 0;
      for (NavigationRuleElem navRule : navRules) {
         String fromViewId = navRule.getFromViewId();
         // Rule for exact match:
         if (viewId.equals(fromViewId)) {
            // Place cases at top of list, insert lower-precedence cases.
            List<NavigationCaseElem> navCases = navRule.getNavigationCases();
            // Inserting at countExactMatch keeps exact-match cases in rule order, ahead of any
            // pattern cases added earlier.
            mNavCases.addAll(countExactMatch, navCases);
            countExactMatch += navCases.size();
         }
         // Rule for no from-view-id:
         else if (fromViewId == null || fromViewId.length() == 0 ||
            fromViewId.equals("*")) {
            // Place cases last in list, higher-precedence have already been matched.
            mNavCases.addAll(navRule.getNavigationCases());
         }
         // Rule for ends with '*':
         // Place cases just after exact match, higher-precedence have already been matched.
         else if (fromViewId.endsWith("*")) {
            // Resolve pattern.
            String prefix = fromViewId.substring(0, fromViewId.length() -
               "*".length());
            if (viewId.startsWith(prefix)) {
               // Inserting at the same index places these cases after the exact matches, so a
               // later pattern rule's cases land before an earlier one's.
               mNavCases.addAll(countExactMatch, navRule.getNavigationCases());
            }
         }
      }
   }

   /**
    * Get possible outcomes. Those outcomes will be provided which are not
    * dependent on a from-action.
    * @return Map of String outcome to NavigationCaseElem.
    */
   public Map<String, NavigationCaseElem> getPossibleOutcomes() {
      // A duplicate outcome keeps the highest-precedence case. The map is empty when there are no
      // cases.
      Map<String, NavigationCaseElem> map = new HashMap<String, NavigationCaseElem>();
      int count = mNavCases.size();
      // Go through highest precedence tags last, overriding map entries. 
      for (int i = count-1; i >= 0; i--) {
         NavigationCaseElem navCase = mNavCases.get(i);
         // Only consider case if no action specified.
         // Any action-specific outcome can only be matched by MethodBinding.
         if (navCase.getFromAction() == null) {
            String fromOutcome = navCase.getFromOutcome();
            if (fromOutcome != null && fromOutcome.length() != 0) {
               map.put(fromOutcome, navCase);
            }
         }
      }
      return map;
   }
   
   /**
    * Match using action and outcome against from-action and from-outcome of
    * the &lt;navigation-case>s.
    * @param action          MethodBinding ID or string.
    * @param isMethodBinding Whether action is MethodBinding or String.
    * @param outcome         Outcome string.
    * @return Matching &lt;navigation-case> element, or null.
    */
   public NavigationCaseElem matchAction(String action, boolean
      isMethodBinding, String outcome) {
      // Specificity 1 is the first case with neither from-action nor from-outcome. Specificity 2
      // is the first case matching on action alone or on outcome alone. An exact
      // action-and-outcome match returns at once. action and outcome must not be null.
      NavigationCaseElem match = null;
      int matchSpecificity = 0;
      
      int n = mNavCases.size();
      for (int i = 0; i < n; i++) {
         NavigationCaseElem navCase =
            mNavCases.get(i);
         String fromAction = navCase.getFromAction();
         String fromOutcome = navCase.getFromOutcome();
         if (fromAction != null) {
            // Action-specific cases only match a MethodBinding with the same action.
            // Return immediately if the outcome is equal too.
            if (isMethodBinding && action.equals(fromAction)) {
               if (fromOutcome == null) {
                  if (matchSpecificity < 2) {
                     match = navCase;
                     matchSpecificity = 2;
                  }
               }
               else if (outcome.equals(fromOutcome)) {
                  return navCase;
               }
            }
         }
         else if (fromOutcome != null) {
            // Match outcome only.
            if (outcome.equals(fromOutcome)) {
               // A String action returns immediately; a MethodBinding may
               // still match an action-specific case.
               if (!isMethodBinding) {
                  return navCase;
               }
               if (matchSpecificity < 2) {
                  match = navCase;
                  matchSpecificity = 2;
               }
            }
         }
         else if (matchSpecificity == 0) {
            // Match any.
            match = navCase;
            matchSpecificity = 1;
         }
      }
      return match;
   }
   
   /**
    * Match using attribute value and outcome.
    * @param av       Action attribute value.
    * @param outcome  Outcome string.
    * @return Matching &lt;navigation-case> element, or null.
    */
   public NavigationCaseElem matchOutcome(AttributeValue av, String outcome) {
      // A null or empty outcome, a null av, or an empty attribute string gives null.
      if (outcome == null || outcome.length() == 0) {
         return null;
      }
      if (av != null) {
         String avs;
         if ((avs = av.getString()).length() != 0) {
            // Kind 1 is matched as a plain string; any other kind as a MethodBinding. The assert
            // runs only when assertions are enabled.
            boolean isMethBinding = av.getKind() != AttributeValue.LITERAL;
            // Since outcome came from attribute value, it should have the same value.
            assert isMethBinding || avs.equals(outcome);
            return matchAction(avs, isMethBinding, outcome);
         }
      }
      return null;
   }
}
