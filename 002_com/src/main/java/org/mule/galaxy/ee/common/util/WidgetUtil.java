/*
 * Sets the enabled state of every button in a list with one call; an empty list changes nothing.
 */
package org.mule.galaxy.ee.common.util;

import java.util.List;

import org.mule.galaxy.web.client.ui.button.ToolbarButton;

/**
 * Helpers for groups of widgets.
 */
public class WidgetUtil {

    public static void setComponentState(List<ToolbarButton> buttons, boolean enabled) {
        for (ToolbarButton button : buttons) {
            button.setEnabled(enabled);
        }
    }
}
