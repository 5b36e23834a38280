package com.garletia.console.client.alert.renderer;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.garletia.console.alert.AlertDefinitionType;

/**
 * The fields of one kind of alert definition on the alert definition form.
 */
public interface CannedAlert {

    void render(LayoutContainer panel);

    String getHelpText();

    /** Copies the fields into the alert definition. */
    void populateDTO();

    boolean validate();

    void enableAll();

    void disableAll();

    void showAll();

    void hideAll();

    AlertDefinitionType defineAlertType();
}
