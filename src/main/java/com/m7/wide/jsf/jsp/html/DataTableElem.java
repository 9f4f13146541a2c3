/*
 * Element class for dataTable that fits the table into the generic iteration element. It names the
 * attributes holding the row variable and the enumeration, and its two overrides give the
 * resulting row variable scope 2 whenever it is computed or changes. The remaining methods list
 * the column children, find facets at table or column level, and delegate every presentation
 * attribute to FacesTableUtil. setEnumValRef writes the enumeration back as an EL expression.
 */
package com.m7.wide.jsf.jsp.html;

import com.m7.wide.jsf.jsp.core.FacetElem;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.elemkit.UntypedIterateElem;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * The dataTable tag. The value attribute holds the enumeration expression, the var attribute
 * names the row variable; the columns are the column children.
 */
public class DataTableElem extends UntypedIterateElem implements FacesTableELem {

    public static final String TAG_NAME = "dataTable";
    public static final String VAR_ATTR = "var";
    public static final String VALUE_ATTR = "value";

    public DataTableElem(Document doc) {
        super(doc);
    }

    /**
     * Tells the iteration base which attribute holds the row variable's name.
     */
    public String getIterVarNameAttr() {
        return VAR_ATTR;
    }

    /**
     * Tells the iteration base which attribute holds the enumeration expression.
     */
    public String getEnumerableNameAttr() {
        return VALUE_ATTR;
    }

    /**
     * The row variable lives in request scope (2) like the other Faces iteration variables.
     */
    protected Variable computeIterVar() {
        // Scope is set both here and in iterVarChanged, so neither a freshly computed variable nor
        // a replaced one keeps the base class's scope.
        Variable var = super.computeIterVar();
        if (var != null)
            var.setScope(2);
        return var;
    }

    protected void iterVarChanged(Variable iterVar) {
        super.iterVarChanged(iterVar);
        // Null means the var attribute no longer yields a variable, so there is nothing to adjust.
        if (iterVar != null)
            iterVar.setScope(2);
    }

    /**
     * Sets the value attribute to the EL expression of the reference, e.g. #{bean.items}.
     */
    public void setEnumValRef(ValueReference valRef) {
        // The reference's text is wrapped as it is: a reference printing bean.items gives
        // #{bean.items}. The attribute value is then built for the value attribute and replaces
        // the old one.
        String itemsStr = "#{" + valRef.toString() + "}";
        AttributeValue newValue = AttrValueUtil.newAttrValue(this, VALUE_ATTR, itemsStr, true);
        setAttributeValue(VALUE_ATTR, newValue);
    }

    /**
     * The column children, in document order.
     */
    public List getColumns() {
        // Only direct ColumnElem children count. Facets and other children are skipped, and
        // columns of nested tables are never reached.
        int count = getChildrenCount();
        List columns = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            DocumentElement child = getChild(i);
            if (child instanceof ColumnElem)
                columns.add(child);
        }
        return columns;
    }

    /**
     * True when at least one column has a facet with that name.
     */
    public boolean hasColumnNamedFacet(String facetName) {
        // Builds the column list, then stops at the first column with a direct facet of that name.
        // With columns that have only header facets, header gives true and footer gives false.
        List columns = getColumns();
        for (int i = 0; i < columns.size(); i++) {
            if (((ColumnElem) columns.get(i)).getNamedFacet(facetName) != null)
                return true;
        }
        return false;
    }

    /**
     * The table's own facet; the facets of its columns are not considered.
     */
    public FacetElem getNamedFacet(String facetName) {
        // Same direct-child scan as in ColumnElem, so a column's header facet is not returned
        // here.
        return ColumnElem.getChildFacet(this, facetName);
    }

    public List getColumnClasses() {
        // This getter and those below all pass this table to FacesTableUtil, so the attribute
        // rules live in one place.
        return FacesTableUtil.getColumnClasses(this);
    }

    public List getRowClasses() {
        return FacesTableUtil.getRowClasses(this);
    }

    public String getStyleClass() {
        return FacesTableUtil.getStyleClass(this);
    }

    public String getStyle() {
        return FacesTableUtil.getStyle(this);
    }

    public String getHeaderClass() {
        return FacesTableUtil.getHeaderClass(this);
    }

    public String getFooterClass() {
        return FacesTableUtil.getFooterClass(this);
    }

    public String getWidth() {
        return FacesTableUtil.getWidth(this);
    }

    public String getBorder() {
        return FacesTableUtil.getBorder(this);
    }

    public String getCellPadding() {
        return FacesTableUtil.getCellPadding(this);
    }

    public String getCellSpacing() {
        return FacesTableUtil.getCellSpacing(this);
    }

    public String getBgColor() {
        return FacesTableUtil.getBgColor(this);
    }
}
