// Stand-in for the IDE's "new example project" action: names the example project it would create.
package com.m7.wide.eclipse.jsp;

public class NewExampleProjectAction {
    private final String mExampleId;

    public NewExampleProjectAction(String exampleId) {
        mExampleId = exampleId;
    }

    /** The example contents are not part of this host; running only reports the example id. */
    public void run() {
        System.out.println("New example project requested: " + mExampleId);
    }
}
