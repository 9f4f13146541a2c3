/*
 * Converter between prices and their text: parsing goes through Double.valueOf, and display
 * formats with two decimals.
 */
package com.example.tutorial;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/** Converts prices with two decimals. */
public class PriceConverter implements Converter {
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // Text that is not a number makes Double.valueOf throw NumberFormatException, which is not
        // caught here.
        return value == null ? null : Double.valueOf(value);
    }

    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // 12.0 gives "12.00"; String.format uses the default locale.
        return value == null ? "" : String.format("%.2f", value);
    }
}
