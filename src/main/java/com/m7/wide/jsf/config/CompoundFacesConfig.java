package com.m7.wide.jsf.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Merged view over several faces config documents. Results are concatenated in document order, and
 * entries repeated across documents are kept.
 */
public class CompoundFacesConfig {

  
  //
  // Constructor
  //
  /**
   * Constructs a JSF config data for the specified documents. 
   * @param documents instances of {@link FacesConfigDoc}
   */
  public CompoundFacesConfig(List<FacesConfigDoc> documents) {
    assert documents != null;
    // The list is held by reference, so later changes to it show in the uncached getters, but
    // cached navigation rules and the handler flag stay as first computed.
    mDocuments = documents;
  }
  
  /**
   * The documents supplying this data.
   */
  public List<FacesConfigDoc> getDocuments() {
    return mDocuments;
  }
  
  /**
   * Returns all beans defined in this config.
   * @return {@link ManagedBeanElem} and {@link ReferencedBeanElem}.
   */
  public List<FacesConfigBeanElem> getConfigBeans() {
    // Rebuilt on every call, unlike the navigation rules.
    List<FacesConfigBeanElem> list = new ArrayList<FacesConfigBeanElem>();
    int n = mDocuments.size();
    for (int i=0; i<n; i++) {
      FacesConfigDoc document = mDocuments.get(i);
      list.addAll(document.getManagedBeans());
      list.addAll(document.getReferencedBeans());
    }
    return list;
  }
  
  /**
   * Returns {@link NavigationRuleElem}s for this config.
   */
  public List<NavigationRuleElem> getNavigationRules() {
    // Computed once and cached. The same list instance is returned each time, so a caller that
    // modifies it modifies the cache.
    if (mNavRules == null) {
      mNavRules = new ArrayList<NavigationRuleElem>();
      int n = mDocuments.size();
      for (int i=0; i<n; i++) {
        FacesConfigDoc document = mDocuments.get(i);
        mNavRules.addAll(document.getNavigationRules());
      }
    }
    return mNavRules;
  }

  /**
   * Returns {@link ValidatorConfigElem}s for this config.
   */
  public List<ValidatorConfigElem> getValidators() {
    List<ValidatorConfigElem> list = new ArrayList<ValidatorConfigElem>();
    int n = mDocuments.size();
    for (int i=0; i<n; i++) {
      FacesConfigDoc document = mDocuments.get(i);
      list.addAll(document.getValidatorTags());
    }
    return list;
  }

  /**
   * Returns validator map (<validator id, validator config>)
   * of the available validators.
   */  
  public Map<String, ValidatorConfigElem> getValidatorsMap() {
    List<ValidatorConfigElem> validators = getValidators();
    int count = validators.size();
    Map<String, ValidatorConfigElem> map =
      new HashMap<String, ValidatorConfigElem>(count);
    // When two validators share an id, the later one in document order wins. A null id becomes a
    // null key, since HashMap allows it.
    for (int i=0; i<count; i++) {
      ValidatorConfigElem validator = validators.get(i);
      map.put(validator.getValidatorId(), validator);
    }
    return map;
  }
  
  /**
   * Returns {@link ConverterConfigElem}s for this config.
   */
  public List<ConverterConfigElem> getConverters() {
    List<ConverterConfigElem> list = new ArrayList<ConverterConfigElem>();
    for (FacesConfigDoc document: mDocuments) {
      list.addAll(document.getConverters());
    }
    return list;
  }

  /**
   * Returns converter map (<converter id, converter config>)
   * of the available converters.
   */
  public Map<String, ConverterConfigElem> getConvertersMap() {
    List<ConverterConfigElem> converters = getConverters();
    int count = converters.size();
    Map<String, ConverterConfigElem> map =
      new HashMap<String, ConverterConfigElem>(count);
    // Keyed by converter-id only; converters defined just by for-class have no id and are left out.
    for (ConverterConfigElem converter: converters) {
      if (converter.getConverterId() != null)
        map.put(converter.getConverterId(), converter);
    }
    return map;
  }

  /**
   * Returns whether this configuration defines an external navigation handler.
   */
  public boolean hasExternalNavigationHandler() {
    // Cached on first call; true as soon as any document reports an external handler.
    if (mHasExternalNavigationHandler == null) {
      int n = mDocuments.size();
      for (int i=0; i<n; i++) {
        FacesConfigDoc document = mDocuments.get(i);
        if (document.hasExternalNavigationHandler()) {
          mHasExternalNavigationHandler = new Boolean(true);
          break;
        }
      }
      if (mHasExternalNavigationHandler == null)
        mHasExternalNavigationHandler = new Boolean(false);
    }
    return mHasExternalNavigationHandler.booleanValue();    
  }
  
  private List<FacesConfigDoc> mDocuments;
  private List<NavigationRuleElem> mNavRules;
  private Boolean mHasExternalNavigationHandler;
  
}
