/*
 * Frames the Alerts tab, with a navigation list on the left and a main area whose content follows
 * the history token. The constructor registers one page per token with the page manager. It uses
 * the same four permissions that later decide which navigation items appear, so links are shown
 * only for pages that were registered. Every registered page puts its own widget into this panel's
 * main area and then returns this panel, so all alert pages share one frame. A history listener
 * resets the navigation selection whenever the token points back at the raised-alerts list.
 */
package com.garletia.console.client.alert;

import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.ListView;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.mule.galaxy.web.client.Galaxy;
import org.mule.galaxy.web.client.PageInfo;
import org.mule.galaxy.web.client.ui.NavMenuItem;
import org.mule.galaxy.web.client.ui.panel.MenuPanel;
import org.mule.galaxy.web.client.ui.panel.WidgetHelper;

public class AlertMenuPanel extends MenuPanel implements ValueChangeHandler<String> {
    /**
     * Stays null until onFirstShow creates the list, so setDefaultSelection can run only after the
     * first show; onValueChange checks isFirstShow for this reason.
     */
    private ListView<NavMenuItem> listView;
    private AlertModule alertModule;
    private Galaxy galaxy;

    public AlertMenuPanel(final AlertModule alertModule) {
        this.alertModule = alertModule;
        this.galaxy = alertModule.getGalaxy();
        AlertServiceAsync alertService = alertModule.getAlertService();

        if (galaxy.hasPermission("VIEW_ALERTS")) {
            createPageInfo("alerts/all", new RaisedAlertsListPanel(this, alertModule));
        }
        if (galaxy.hasPermission("MANAGE_ALERT_DEFINITIONS")) {
            // One form instance is registered for both the wildcard token and the "new" token, so
            // both pages show the same widget; the destination and notification forms below follow
            // the same pattern.
            final AlertDefinitionForm defForm = new AlertDefinitionForm(this);
            createPageInfo("alerts-manage", new AlertDefinitionListPanel(this));
            createPageInfo("alerts-manage/*", defForm);
            createPageInfo("alerts-manage/new", defForm);
        }
        if (galaxy.hasPermission("MANAGE_ALERT_DESTINATIONS")) {
            createPageInfo("destinations/all", new AlertDestinationPanel(alertModule));
            final AlertDestinationForm alertDestinationForm = new AlertDestinationForm(
                alertService, this);
            createPageInfo("destinations/*", alertDestinationForm);
            createPageInfo("destinations/new", alertDestinationForm);
        }

        if (galaxy.hasPermission("MANAGE_ALERT_NOTIFICATIONS")) {
            createPageInfo("notifications/all", new AlertNotificationPanel(alertModule));
            final AlertNotificationForm alertNotificationForm = new AlertNotificationForm(
                alertModule, this);
            createPageInfo("notifications/*", alertNotificationForm);
            createPageInfo("notifications/new", alertNotificationForm);
        }

        // This listener stays registered and hears every history change, but onValueChange acts
        // only after the panel has first been shown.
        History.addValueChangeHandler(this);

        setId("alertsTabBody");
    }

    @Override
    public void showPage(List<String> params) {
        super.showPage(params);
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();

        ContentPanel panel = WidgetHelper.createAccodionWrapperPanel();
        panel.setCollapsible(false);
        panel.setHeaderVisible(false);
        panel.setAutoHeight(true);
        panel.setAutoWidth(true);

        List<NavMenuItem> alertNavItems = new ArrayList<NavMenuItem>();

        if (galaxy.hasPermission("VIEW_ALERTS")) {
            alertNavItems.add(new NavMenuItem("View Raised Alerts", "alerts/all"));
        }
        if (galaxy.hasPermission("MANAGE_ALERT_DEFINITIONS")) {
            alertNavItems.add(new NavMenuItem("Alert Definitions", "alerts-manage"));
        }
        if (galaxy.hasPermission("MANAGE_ALERT_DESTINATIONS")) {
            alertNavItems.add(new NavMenuItem("Alert Destinations", "destinations/all"));
        }
        if (galaxy.hasPermission("MANAGE_ALERT_NOTIFICATIONS")) {
            alertNavItems.add(new NavMenuItem("Alert Notifications", "notifications/all"));
        }

        ContentPanel accordionPanel = WidgetHelper.createPanelWithListView("Alerts", alertNavItems,
            "ALERT_PANEL_LIST_ID");

        // Assumes the helper puts the ListView as the accordion panel's first child; the cast is
        // unchecked.
        listView = (ListView<NavMenuItem>) accordionPanel.getWidget(0);

        panel.add(accordionPanel);
        addMenuItem(panel);

        // Selects the first item added, which is "View Raised Alerts" only when VIEW_ALERTS is
        // granted.
        setDefaultSelection();
    }

    /**
     * The returned page always gives back this menu panel. On each lookup, it calls setMain only
     * when the given composite is not already the main widget.
     */
    public void createPageInfo(final String token, final WidgetHelper composite) {
        // The module's tab index ties each page to the Alerts tab, so AlertModule has to set that
        // index before building this panel.
        PageInfo page = new PageInfo(token, alertModule.getTabIndex()) {
            public Widget createInstance() {
                return null;
            }

            @Override
            public Widget getInstance() {
                if (getMain() != composite) {
                    setMain(composite);
                }
                return AlertMenuPanel.this;
            }

        };
        alertModule.getGalaxy().getPageManager().addPage(page);
    }

    public void onValueChange(final ValueChangeEvent<String> stringValueChangeEvent) {
        if (!isFirstShow()) {
            String token = stringValueChangeEvent.getValue();
            // The check is a substring match, so any token containing "alerts/all" resets the
            // selection to the first item, and every other token leaves the selection as it is.
            if (token.contains("alerts/all")) {
                setDefaultSelection();
            }
        }
    }

    public AlertModule getAlertModule() {
        return alertModule;
    }

    private void setDefaultSelection() {
        listView.getSelectionModel().select(0, false);
    }
}
