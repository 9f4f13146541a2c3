/*
 * An action that creates the example project with id com.m7.nitrox.jsf.examples.tutorial.
 */
package com.m7.wide.jsf.newwizards;

import com.m7.wide.eclipse.jsp.NewExampleProjectAction;

public class NewTutorialProject extends NewExampleProjectAction {
    public NewTutorialProject() {
        super("com.m7.nitrox.jsf.examples.tutorial");
    }
}
