/*
 * Generates an h:dataTable fragment that iterates an enumeration, with one h:column per selected
 * field and optional header, footer and sortable header facets. Callers set the flags first and
 * then call getFragment, which either fills a table passed to the constructor or creates one from
 * the JSF html taglib. The table is stored in mDataTableElem, so later calls reuse the same
 * element. Column cells come from BindingUtil, and header text comes from bean property display
 * names.
 */
package com.m7.wide.jsf.jsp;

import com.m7.util.BeanUtil;
import com.m7.wide.jsf.JSFResourceUtil;
import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.jsf.jsp.html.DataTableElem;
import com.m7.wide.jsf.jsp.html.OutputTextElem;
import com.m7.wide.jsf.myfaces.ext.CommandSortHeaderElem;
import com.m7.wide.jsf.resources.ResourceKeys;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.BindingUtil;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagFinder;
import com.m7.wide.mldoc.TagFinder.TagId;
import com.m7.wide.mldoc.generator.EnumVarGenerator;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

/**
 * Conteúdo para <code>h:dataTable</code>.
 */
public class DataTableGenerator extends EnumVarGenerator {
	/**
	 * Null when built from a Document; getFragment then creates the table once and keeps it.
	 */
	private DataTableElem mDataTableElem;
	private boolean mShouldGenerateHeaders = true;
	private boolean mShouldGenerateFooters = false;
    /**
     * Takes effect only when headers are generated too, because sort headers wrap the header text.
     */
    private boolean mShouldGenerateSortHeaders = false;
	
    private static String getContentGeneratorDisplayName() {
        return JSFResourceUtil.getInstance().getMessage(ResourceKeys.baseName(),
        	"dataTableContentGen.displayName");
    }
    
    /**
     * Cria uma nova instância de DataTableGenerator
     */
    public DataTableGenerator(Document document) {
        super(document, getContentGeneratorDisplayName());		
    }
	
    /**
     * Cria uma nova instância de DataTableGenerator
     */
    public DataTableGenerator(DataTableElem dataTableElem) {
		super(dataTableElem.getDocument(), getContentGeneratorDisplayName());
		mDataTableElem = dataTableElem;
	}
	
	/**
	 * Indica se serão gerados rodapés
	 */
	public boolean shouldGenerateFooters() {
		return mShouldGenerateFooters;
	}
	
	/**
	 * Define se serão gerados rodapés
	 */
	public void setShouldGenerateFooters(boolean shouldGenerateFooters) {
		mShouldGenerateFooters = shouldGenerateFooters;
	}

	/**
	 * Indica se serão gerados cabeçalhos
	 */
	public boolean shouldGenerateHeaders() {
		return mShouldGenerateHeaders;
	}
	
	/**
	 * Define se serão gerados cabeçalhos
	 */
	public void setShouldGenerateHeaders(boolean shouldGenerateHeaders) {
		mShouldGenerateHeaders = shouldGenerateHeaders;
	}
	
    /**
     * Indica se os cabeçalhos serão do tipo "ordenados"
     */
    public boolean shouldGenerateSortHeaders() {
        return mShouldGenerateSortHeaders;
    }

    /**
     * Define se os cabeçalhos serão do tipo "ordenados"
     */
    public void setShouldGenerateSortHeaders(boolean shouldGenerateSortHeaders) {
        mShouldGenerateSortHeaders = shouldGenerateSortHeaders;
    }
    
	/**
	 * Obtém a tag <code>h:dataTable</code> correspondente
	 */
	public DocFragmentElem getFragment() {
		Document document = getDocument();
		Variable iterationVariable = getIterationVariable();
		ValueReference[] fields = getFields();
		
		// criar elemento <h:dataTable>
		if (mDataTableElem == null) {
			TagId dataTableTagId = TagFinder.getTagByTaglibUid(document, 
				"http://java.sun.com/jsf/html", "dataTable");
			mDataTableElem = (DataTableElem)DocumentUtil.createTagElement(
	    		document, dataTableTagId.mTagName, dataTableTagId.mTagLibUrl);
		}		
		
		// definir atributos padrão
		mDataTableElem.setModelOffset(getInsertionOffset());
		mDataTableElem.setEnumValRef(getEnumeration());
		mDataTableElem.setIterVar(getIterationVariable());

		// criar colunas
		if ( (fields.length == 0) && iterationVariable.getType().
			getDisplayFields().isEmpty() )
			
			fields = new ValueReference[] {
				new ValueReference(iterationVariable, null) };
		
		// Fields can still be empty here when the type has display fields but none were chosen;
		// the table is then left without columns and given only a fixed width.
		if (fields.length != 0) // tudo normal
			addTableColumns(mDataTableElem, fields);
		else // sem colunas, definir <h:dataTable width="300" ...>
			mDataTableElem.setAttributeValue("width", 
				new AttributeValue("300"));
		
		return new DocFragmentElem(mDataTableElem);
	}
	
	/**
	 * Adiciona as colunas para <code>fields</code> à tabela <code>dataTableElem</code>
	 */
	private void addTableColumns(DocumentElement dataTableElem, ValueReference[] fields) {
		Document document = getDocument();
		
		for (int i = 0; i < fields.length; i++) {
			ValueReference valRef = fields[i];

			// criar elemento <h:column>
			DocumentElement columnElem = DocumentUtil.createTagByUniqueId(
				document, "http://java.sun.com/jsf/html", "column");
			
			ElementUtil.appendEndedTag(dataTableElem, columnElem);

			// Headers need a property name, so the whole-variable column has no header even when
			// headers are enabled.
			if (mShouldGenerateHeaders && (valRef.getFieldName() != null)) { 
				String fieldName = valRef.getFieldName(); // cabeçalho espera o nome da propriedade
				assert fieldName != null;
				
				// criar elemento <f:facet name="header">
				FacetElem headerElem = (FacetElem)DocumentUtil.createTagByUniqueId(
					document, "http://java.sun.com/jsf/core", "facet");
				headerElem.setFacetName("header");
				
				// criar elemento <h:outputText value="..."/>
				OutputTextElem ote = (OutputTextElem)DocumentUtil.createTagByUniqueId(
					document, "http://java.sun.com/jsf/html", "outputText");
				// The header shows the display name that BeanUtil derives from the property name,
				// as fixed text.
				ote.setFixedText(BeanUtil.getBeanPropDisplayName(fieldName));

                // With sort headers on, the text is wrapped in a MyFaces commandSortHeader whose
                // column name is the raw property name; otherwise the text goes directly into the
                // facet.
                if (mShouldGenerateSortHeaders) {
                    // criar elemento <commandSortHeader>
                    CommandSortHeaderElem cshe = (CommandSortHeaderElem)DocumentUtil.
                        createTagByUniqueId(document, FacesJSPUtil.
                            getMyFacesUID(document), "commandSortHeader");
                    
                    cshe.setColumnName(fieldName);
                    cshe.appendChild(new DocFragmentElem(ote));
                    headerElem.appendChild(new DocFragmentElem(cshe));
                }
                else {
                    headerElem.appendChild(ote);
                }
                
				ElementUtil.appendEndedTag(columnElem, headerElem);
			}
			
			// Scope 2 is one of the values that FacesBinder.canBindToValRef accepts, and the scope
			// is set on the shared variable before the binding element is created.
			valRef.getVariable().setScope(2);
    		DocumentElement valRefElem = BindingUtil.createValRefElem(valRef, getDocument(), null); 
    		assert valRefElem != null;
    		
    		if (valRefElem != null)
    			columnElem.appendChild(valRefElem);

			// The footer facet is added empty.
			if (mShouldGenerateFooters) {
				// criar elemento <f:facet name="footer">
				FacetElem footerElem = (FacetElem)DocumentUtil.createTagByUniqueId(
					document, "http://java.sun.com/jsf/core", "facet");
				footerElem.setFacetName("footer");

				ElementUtil.appendEndedTag(columnElem, footerElem);
			}
		}
	}
}
