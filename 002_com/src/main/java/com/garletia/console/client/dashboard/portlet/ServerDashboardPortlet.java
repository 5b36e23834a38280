package com.garletia.console.client.dashboard.portlet;

/**
 * A portlet that may be placed on a server's dashboard.
 */
public interface ServerDashboardPortlet extends DashboardPortlet {
}
