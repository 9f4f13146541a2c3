/*
 * Converter that shows a product by its name and turns text back into a new product that carries
 * only that name.
 */
package com.example.tutorial;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/** Converts a product to its name and back. */
public class ProductConverter implements Converter {
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // Price and quantity are set to 0, so the result is never a catalog product; null text
        // gives a product with a null name.
        return new Product(value, 0, 0);
    }

    public String getAsString(FacesContext context, UIComponent component, Object value) {
        return value == null ? "" : ((Product) value).getName();
    }
}
