// Stand-in for the base framework's light box (outside code): shows a popup centred over a dimmed page.
package org.mule.galaxy.web.client.ui.dialog;

import com.google.gwt.user.client.ui.PopupPanel;

public class LightBox {

    private final PopupPanel popup;

    public LightBox(PopupPanel popup) {
        this.popup = popup;
        popup.setGlassEnabled(true);
        popup.setModal(true);
    }

    public void show() {
        popup.center();
    }
}
