package com.garletia.console.client.dashboard.portlet;

/**
 * A portlet that may be placed on the main dashboard.
 */
public interface GlobalDashboardPortlet extends DashboardPortlet {
}
