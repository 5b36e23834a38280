// Stand-in for the base framework's list loading listener (outside code): a failed load is shown on the panel.
package org.mule.galaxy.web.rpc;

import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.event.LoadListener;

import org.mule.galaxy.web.client.ui.panel.ErrorPanel;

public class DefaultLoadListener extends LoadListener {

    private final ErrorPanel errorPanel;

    public DefaultLoadListener(ErrorPanel errorPanel) {
        this.errorPanel = errorPanel;
    }

    @Override
    public void loaderLoadException(LoadEvent le) {
        if (errorPanel != null) {
            Throwable caught = le.exception;
            errorPanel.setMessage("The list could not be loaded: " + (caught != null ? caught.getMessage() : ""));
        }
    }
}
