package com.garletia.console.client.dashboard.portlet;

/**
 * A portlet of a dashboard; a user sees it only with its permission (none: everyone).
 */
public interface DashboardPortlet {

    String getRequiredPermission();
}
