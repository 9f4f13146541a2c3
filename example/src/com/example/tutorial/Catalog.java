/*
 * Backing bean for the product page. It holds two fixed products, a category list and a data table
 * component set from outside. Its two actions do nothing but return a fixed outcome string.
 */
package com.example.tutorial;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.html.HtmlDataTable;

/** The products on sale, shown in a data table. */
public class Catalog {
    private List<String> categories = new ArrayList<String>();
    /**
     * Built once per instance, and getProducts hands out this same array, so changes made through
     * it are seen by later calls.
     */
    private Product[] products = {
        new Product("Guide to Faces", 29.5, 10),
        new Product("Swing Songs", 12.0, 3),
    };
    /**
     * Null until setTable is called.
     */
    private HtmlDataTable table;

    public List<String> getCategories() { return categories; }
    public void setCategories(List<String> categories) { this.categories = categories; }
    public Product[] getProducts() { return products; }
    public HtmlDataTable getTable() { return table; }
    public void setTable(HtmlDataTable table) { this.table = table; }

    public String order() {
        return "ordered";
    }

    public String cancel() {
        return "cancelled";
    }
}
