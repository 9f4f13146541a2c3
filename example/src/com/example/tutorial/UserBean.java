/*
 * Holds the login form fields with getters and setters, plus the action, listener and validator
 * methods that pages bind to. login chooses its outcome from the password alone. reset clears only
 * the name. validateEmail applies the same '@' check as EmailValidator.
 */
package com.example.tutorial;

import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

/** The user who logs in to the shop. */
public class UserBean {
    private String name;
    private String password;
    private String email;
    private int age;
    private boolean subscribed;
    private Date birthDate;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public boolean isSubscribed() { return subscribed; }
    public void setSubscribed(boolean subscribed) { this.subscribed = subscribed; }
    public Date getBirthDate() { return birthDate; }
    public void setBirthDate(Date birthDate) { this.birthDate = birthDate; }

    /**
     * Returns "success" only when the password equals "secret". A null password gives "failure"
     * because equals is called on the literal.
     */
    public String login() {
        if ("secret".equals(password)) {
            return "success";
        }
        return "failure";
    }

    public String logout() {
        return "logout";
    }

    /**
     * Empty, so a change of name has no effect here.
     */
    public void nameChanged(ValueChangeEvent event) {
    }

    /**
     * The other fields keep their values.
     */
    public void reset(ActionEvent event) {
        name = null;
    }

    /**
     * Has the shape of Validator.validate. It throws for null or for text without '@': "bob"
     * fails, "b@x" passes.
     */
    public void validateEmail(FacesContext context, UIComponent component, Object value) {
        if (value == null || value.toString().indexOf('@') < 0) {
            throw new ValidatorException(new FacesMessage("Not an e-mail address"));
        }
    }
}
