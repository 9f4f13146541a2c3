/*
 * Models a faces-config XML document and answers queries for beans, navigation rules, validators
 * and converters by collecting typed elements under the content root tag. It also reports whether
 * navigation is taken over by a navigation-handler or an application-factory entry. Validation is
 * extended with a check for duplicate managed bean names. Each of the static parent-path helpers
 * returns "faces-config".
 */
package com.m7.wide.jsf.config;

import com.m7.wide.FileMessage;
import com.m7.wide.mldoc.DocumentMetaData;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.NestedTagAttrUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.ValidationUtil;
import com.m7.wide.mldoc.xml.TagPath;
import com.m7.wide.mldoc.xml.XmlDocument;
import com.m7.wide.webapp.WebApp;

import java.util.List;

public class FacesConfigDoc extends XmlDocument {

  public static final String DOC_TYPE = "text/xml/faces-config";


  
  private static final String ROOT_CONTENT_TAG = "faces-config";

  public FacesConfigDoc(DocumentMetaData metadata, WebApp webApp) {
    super(metadata, webApp);
  }

  /**
   * Typed to the shared bean base class, so this list and the one from getReferencedBeans can be
   * combined into one list.
   */
  public List<FacesConfigBeanElem> getManagedBeans() {
    return ElementIteratorUtil.getTags("managed-bean", getContentRootTag(), FacesConfigBeanElem.class);
  }
  
  public List<FacesConfigBeanElem> getReferencedBeans() {
    return ElementIteratorUtil.getTags("referenced-bean", getContentRootTag(), FacesConfigBeanElem.class);
  }
  
  public List<NavigationRuleElem> getNavigationRules() {
    return ElementIteratorUtil.getTags("navigation-rule", getContentRootTag(), NavigationRuleElem.class);
  }

  //TODO: move the hard coded paths to the outline.
  public static String getComponentsParentPath() {
    return "faces-config";
  }

  //TODO: move the hard coded paths to the outline.
  public static String getConvertersParentPath() {
    return "faces-config";
  }

  //TODO: move the hard coded paths to the outline.
  public static String getNavigationRulesParentPath() {
    return "faces-config";
  }

  //TODO: move the hard coded paths to the outline.
  public static String getManagedBeansParentPath() {
    return "faces-config";
  }

  //TODO: move the hard coded paths to the outline.
  public static String getRenderkitsParentPath() {
    return "faces-config";
  }

  //TODO: move the hard coded paths to the outline.
  public static String getValidatorsParentPath() {
    return "faces-config";
  }

  public List<ValidatorConfigElem> getValidatorTags() {
    return ElementIteratorUtil.getTags("validator", getContentRootTag(), ValidatorConfigElem.class);
  }

  public List<ConverterConfigElem> getConverters() {
    return ElementIteratorUtil.getTags("converter", getContentRootTag(), ConverterConfigElem.class);
  }
  
  public boolean hasExternalNavigationHandler() {
    TagElem root = getContentRootTag();
    TagElem navHandler =
      ElementIteratorUtil.getFirstTag(new TagPath("application/navigation-handler"), root);
    // A navigation-handler tag that exists but has no text does not count; the factory check below
    // follows the same rule.
    if (navHandler != null && ElementUtil.getTagText(navHandler) != null)
      return true;
    // A custom application-factory alone is enough to return true.
    TagElem appFactory =
      ElementIteratorUtil.getFirstTag(new TagPath("factory/application-factory"), root);
    if (appFactory != null && ElementUtil.getTagText(appFactory) != null)
      return true;
    return false;
  }
  
  @Override
  public List<FileMessage> doValidate() {
    // Errors from the base validation come first, and the duplicate check appends to the same
    // list.
    List<FileMessage> errors = super.doValidate();
    // Duplicates are keyed on the managed-bean-name nested tag, converted into an attribute name
    // that ValidationUtil compares among the ManagedBeanElem elements under the root.
    String attrName = NestedTagAttrUtil.getNestedTagAttrName("managed-bean-name"); 
    ValidationUtil.validateDuplicate(getContentRootTag(), ManagedBeanElem.class, attrName, errors);
    return errors;
  }
}
