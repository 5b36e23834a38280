// Stand-in for the base framework's busy indicator (outside code): a modal "Working..." popup.
package org.mule.galaxy.web.client.ui;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;

public class ProgressIndicatorPopup extends PopupPanel {

    public ProgressIndicatorPopup() {
        super(false, true);
        setGlassEnabled(true);
        setWidget(new Label("Working..."));
        setStyleName("progress-popup");
    }

    @Override
    public void show() {
        // shown first: center() shows a hidden popup through show()
        super.show();
        center();
    }
}
