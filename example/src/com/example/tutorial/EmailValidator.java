/*
 * Faces validator that throws a ValidatorException carrying its message for a null value or one
 * whose text has no '@'; every other value passes.
 */
package com.example.tutorial;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/** Checks that a value looks like an e-mail address. */
public class EmailValidator implements Validator {
    public void validate(FacesContext context, UIComponent component, Object value) {
        // Only the presence of '@' is checked, so "a@" passes and "ab" fails.
        if (value == null || value.toString().indexOf('@') < 0) {
            throw new ValidatorException(new FacesMessage("Not an e-mail address"));
        }
    }
}
