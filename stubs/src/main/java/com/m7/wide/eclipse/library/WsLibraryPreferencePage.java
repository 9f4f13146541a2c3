// Stand-in for the IDE's library preference page: makes the new/edit library wizards of one library kind.
package com.m7.wide.eclipse.library;

public abstract class WsLibraryPreferencePage {

    protected abstract WsLibraryConfig getPropertiesConfig();

    protected NewWsLibraryWizard createNewLibraryWizard(WsLibraryConfig config) {
        return new NewWsLibraryWizard(config, null);
    }

    protected EditWsLibraryWizard createEditLibraryWizard(WsLibraryConfig config, WsLibrary library) {
        return new EditWsLibraryWizard(config, library);
    }
}
