package com.m7.wide.jsf.jsp;

import com.m7.util.MethodInfo;
import com.m7.util.ObjectUtil;
import com.m7.util.StringUtil;
import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.jwebapp.ClassCache;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.jwebapp.JavaWebAppUtil;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementIterator;
import com.m7.wide.mldoc.ElementIteratorUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.Range;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.TagLibBinding;
import com.m7.wide.mldoc.TagLibrary;
import com.m7.wide.mldoc.internal.MutableBoolean;
import com.m7.wide.webapp.MethodReference;
import com.m7.wide.webapp.ScriptingVariable;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.WebApp;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Utility functions for JSF support in JSP pages.
 */
public class FacesJSPUtil {

	public static final String VIEW_TAG = "view";
	public static final String SUB_VIEW_TAG = "subview";
	public static final String ID_ATTR = "id";

	/**
	 * Determines whether the specified element comes from the JSF taglibs.
	 */
	public static boolean isFacesTag(DocumentElement elem) {
		// Unprefixed elements are never Faces tags. A tag qualifies only when its library's "jsf"
		// property is the string "true".
		if (elem.getTagPrefix() == null)
			return false;


		TagLibrary lib = ElementUtil.getTagLib(elem);

		if (lib == null)
			return false;

		return "true".equals(lib.getProperties().get("jsf"));
	}


	/**
	 * Determines whether the document has the JSF core taglib bound to it and contains a view or subview tag.
	 */
	public static boolean isFacesPage(Document document) {
		// Without the JSF core taglib bound there is no prefix to match, so the scan is skipped.
		String tagPrefix = DocumentUtil.getTagPrefixByUniqueId(document, "http://java.sun.com/jsf/core");
		if (tagPrefix == null)
			return false;


		// Scans the whole document, from 0 to its length, and stops at the first view or subview
		// tag under that prefix.
		ElementIterator iter = document.getElementIterator(new Range(0, document.getLength()),
		                                                   257,
														   null);
		

			while (iter.hasNext()) {
				DocumentElement elem = iter.nextElement();
				if (ElementUtil.isSameTag(elem, tagPrefix, FacesJSPUtil.VIEW_TAG)
						|| ElementUtil.isSameTag(elem, tagPrefix, FacesJSPUtil.SUB_VIEW_TAG)) {
					return true;
				}
			}

		return false;
	}

	/**
	 * Returns true if the specified element resides in a sub-view.
	 */
	public static boolean isInSubView(TagElem elem) {
		String tagPrefix = DocumentUtil.getTagPrefixByUniqueId(elem.getDocument(), "http://java.sun.com/jsf/core");
		if (tagPrefix == null)
			return false;


			// Climbs ancestors only while they are of type 3. The walk ends at the first parent of
			// another type, so a subview above that point is not seen.
			DocumentElement curElem = elem.getParent();
			while (curElem != null && curElem.getType() == 3) {
				if (ElementUtil.isSameTag(curElem, tagPrefix, FacesJSPUtil.SUB_VIEW_TAG)) {
					return true;
				}
				curElem = curElem.getParent();
			}

		return false;
	}

	/**
	 * Returns the first facet with the specified name.
	 */
	public static FacetElem getNamedFacet(TagElem startElem, String facetName) {
		// Returns the first match in the order getTags yields, or null when no facet has that
		// name.
		List facets = ElementIteratorUtil.getTags(FacetElem.class, startElem);
		Iterator iter = facets.iterator();
		while (iter.hasNext()) {
			FacetElem elem = (FacetElem)iter.next();
			if (ObjectUtil.equalObjects(facetName, elem.getFacetName()))
				return elem;
		}
		
		return null;
	}

	public static String viewIdFromUrl(URL baseUrl, WebApp wa) {
		return wa.makeAbsoluteUri(baseUrl);
    }

	/**
	 * Returns the candidate navigation outcomes of an action attribute.
	 */
	public static List getActionOutcomes(TagElem elem, TagAttribute attr) {
		// Never returns null. A non-empty fixed value gives a one-element list and an empty fixed
		// value gives an empty list. A method binding gives the string literals its method
		// returns.
		List outcomes = null;

		AttributeValue vExpr = elem.getAttributeValue(attr.getName());
		String value = ElementUtil.getFixedAttrValue(elem, vExpr);
		
		if ( value != null )
		{
			// An empty fixed value means no candidates, not a single "" candidate.
			if ( value.length() != 0 )
			{
				outcomes = new ArrayList( 1 );
				outcomes.add( value );
			}
		}
		else
		{
			String cacheKey;

			ValueReference valRef = AttrValueUtil.getAttrValueRef(vExpr, elem);
			// Method references with an unknown type are skipped, since there is no class name to
			// look the method up in.
			if ( valRef instanceof MethodReference && !valRef.getType().isUnknown() )
			{
				final MethodReference methRef = (MethodReference) valRef;
				final JavaWebApp wa = (JavaWebApp) elem.getDocument().getWebApp();
				
				// compute value
				ClassCache.CachedValueComputer cvc = new ClassCache.CachedValueComputer() {
					public Object computeValue( MutableBoolean dependsOnParents )
					{
						String declTypeName  = methRef.getType().getName();
						MethodInfo mi = MethodBindingUtil.getBindMethodInfo(attr.getSubType(), methRef.getMethodName());
						
						Method method = JavaWebAppUtil.findMethod(wa, declTypeName, mi);
						// Flags the result as depending on parents when the method is missing or
						// declared in a class other than declTypeName.
						dependsOnParents.value = (method == null 
								|| ! method.getDeclaringClass().getName().equals( declTypeName ));
						
						
						return method == null ? null : wa.getCodeVarAnalyzer().getReturnStringLiterals(method, wa);
					}
	
					// convert from/to string.
					public String convertToString( Object value )
					{
						// Cached as a comma-joined string, so ["success","failure"] is stored as
						// "success,failure".
						List result = (List) value;
						return StringUtil.listToStr(result, ',');
					}                
					
					public Object convertFromString(String value) {
						List result = StringUtil.strToList(value, ',');
						// A string that parses to null comes back as an empty list, so a cached
						// entry never yields null.
						return result != null ? result : Collections.EMPTY_LIST;
					}
				};
	
				// Cached per declaring class and method name
				cacheKey = "FacesJSPUtil.getActionOutcomes " + methRef.getMethodName();
				// Cached under the declaring type name and a key built from the method name.
				outcomes = (List) wa.getClassCache().get( methRef.getType().getName(), cacheKey, cvc ); 
			}
		}


		if ( outcomes == null )
		{
			outcomes = Collections.EMPTY_LIST;
		}

		return outcomes;
	}

	/**
	 * Scripting variables never count. Other variables count only in scopes 2, 3 or 4. This gates
	 * both generators in FacesContentProvider.
	 */
	public static boolean isVisibleValueRef(ValueReference valRef)
	{
		// Scripting variables are not visible.
		if (valRef.getVariable() instanceof ScriptingVariable)
		{
			return false;
		} 
		else
		{
			// Only variables of scopes 2, 3 and 4 are visible.
			int scope = valRef.getVariable().getScope();
			if (scope != 3 && scope != 2 && scope != 4) {
				return false;
			}
		}
		return true;
    }

	
	/**
	 * Returns true iff a MyFaces taglib (tomahawk or extensions) is bound within
	 * &lt;jsp:directive.taglib /&gt;.
	 * 
	 * @param doc   the Document in which to check for the MyFaces taglib binding.
	 * @return  true iff the the document has any of the currently known
	 * 			MyFaces taglibs taglib directives.
	 */
	public static boolean isMyFaces(Document doc)
	{
		// Tomahawk is checked before extensions, and either binding alone is enough.
		if ( isMyFaces( doc, "http://myfaces.apache.org/tomahawk" ) )
			return true;
		
		if ( isMyFaces( doc, "http://myfaces.apache.org/extensions" ) )
			return true;
		
		return false;
	}

	/**
	 * Returns true iff the taglib with the given uid is bound within
	 * &lt;jsp:directive.taglib /&gt;.
	 * 
	 * @param doc   the Document in which to check for the MyFaces taglib binding.
	 * @return  true iff the the MyFaces taglib prefix has a taglib directive and is therefore (presumably)
	 * 			available to the container to use in the page.
	 */
	public static boolean isMyFaces(Document doc, String myFacesUid)
	{
		TagLibBinding binding = DocumentUtil.getTagLibBindingByUniqueId(doc, myFacesUid );
		
		return binding != null;
	}
	
	/**
	 * Returns the uid of the MyFaces taglib the document has.
	 * 
	 * @param doc   the Document in which to check for the MyFaces taglib binding.
	 * @return  The taglib uid, or null if the document has no MyFaces taglib.
	 */
	public static String getMyFacesUID( Document doc )
	{
		// Tomahawk wins when both are bound. getMyFacesPrefix uses the same order, so the UID and
		// prefix refer to the same library.
		TagLibBinding tomahawkBinding = DocumentUtil.getTagLibBindingByUniqueId( doc, "http://myfaces.apache.org/tomahawk" );
		if ( tomahawkBinding != null )
			return "http://myfaces.apache.org/tomahawk";
		
		TagLibBinding extensionsBinding = DocumentUtil.getTagLibBindingByUniqueId( doc, "http://myfaces.apache.org/extensions" );
		if ( extensionsBinding != null )
			return "http://myfaces.apache.org/extensions";
		
		return null;
	}
	
	/**
	 * Returns the prefix for the MyFaces taglib (tomahawk or extensions) that is
	 * bound in the document.
	 * 
	 * @param doc   the Document in which to check for the MyFaces taglib binding.
	 * @return  The MyFaces taglib prefix. If no prefix for the MyFaces taglib is
	 * 		specified in &lt;jsp:directive.taglib /&gt;, then null is returned.
	 */
	public static String getMyFacesPrefix( Document doc )
	{
		TagLibBinding tomahawkBinding = DocumentUtil.getTagLibBindingByUniqueId( doc, "http://myfaces.apache.org/tomahawk" );
		if ( tomahawkBinding != null )
			return DocumentUtil.getTagPrefixByUniqueId( doc, "http://myfaces.apache.org/tomahawk" );
		
		TagLibBinding extensionsBinding = DocumentUtil.getTagLibBindingByUniqueId( doc, "http://myfaces.apache.org/extensions" );
		if ( extensionsBinding != null )
			return DocumentUtil.getTagPrefixByUniqueId( doc, "http://myfaces.apache.org/extensions" );
		
		return null;
	}
}
