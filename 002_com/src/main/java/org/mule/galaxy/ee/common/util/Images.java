/*
 * Holds string constants with the relative URLs of the plugin's icons for tree nodes, status
 * lights, memory charts, dashboard tiles and deployment and lifecycle states. It extends the base
 * Images class, so callers can reach both the inherited images and these through this one class
 * name. The fields are plain compile-time constants: nothing loads or checks the files, and a
 * wrong path only shows up as a broken image when a widget uses it. The paths are relative, so the
 * browser resolves them against the page's base URL.
 */
package org.mule.galaxy.ee.common.util;

public class Images extends org.mule.galaxy.web.client.ui.util.Images {

    public static final String SERVER_GROUP = "galaxy-plugins/images/tree/server-group.gif";
    public static final String SERVER = "galaxy-plugins/images/tree/server.gif";
    
    public static final String SERVER_COLLECTION = "galaxy-plugins/images/tree/server-collection.gif";
    
    public static final String STATUS_GREEN = "galaxy-plugins/images/etc/icon-status-green.gif";
    public static final String STATUS_BLACK = "galaxy-plugins/images/etc/icon-status-black.gif";
    public static final String STATUS_RED = "galaxy-plugins/images/etc/icon-status-red.gif";
    /**
     * Blinking variant kept apart from STATUS_RED, so callers pick the animated GIF on purpose.
     */
    public static final String STATUS_RED_BLINK = "galaxy-plugins/images/etc/icon-status-red-blink.gif";
    public static final String STATUS_YELLOW = "galaxy-plugins/images/etc/icon-status-yellow.gif";
    
    public static final String IN_PROGRESS = "galaxy-plugins/images/loading-14x14.gif";
    
    public static final String MEMORY_NON_HEAP = "galaxy-plugins/images/icons/brick.gif";
    public static final String MEMORY_HEAP = "galaxy-plugins/images/icons/package_green.gif";
    /**
     * Same file as MEMORY_NON_HEAP, so total and non-heap memory show the same icon.
     */
    public static final String MEMORY_TOTAL = "galaxy-plugins/images/icons/brick.gif";
    
    
    public static final String LOADING_INDICATOR = "galaxy-plugins/images/icons/portlet_loading.gif";
    
    public static final String DASH_SERVER_ICON = "galaxy-plugins/images/dashboard/server-icon.png";
    public static final String DASH_DEPLOYMENT_ICON = "galaxy-plugins/images/dashboard/deployment-icon.png";
    
    public static final String DASH_ALERT_ICON = "galaxy-plugins/images/dashboard/alert-icon.png";
    public static final String DASH_USERS_ICON = "galaxy-plugins/images/dashboard/users-icon.png";
    public static final String DASH_HELP = "galaxy-plugins/images/dashboard/help-icon.png";
    
    public static final String DEPLOYMENT_RECONCILED = "galaxy-plugins/images/etc/deployment-green.gif";
    public static final String DEPLOYMENT_UNRECONCILED = "galaxy-plugins/images/etc/deployment-yellow.gif";
    
    public static final String STATUS_STARTED = "galaxy-plugins/images/etc/status-started.png";
    public static final String STATUS_STOPPED = "galaxy-plugins/images/etc/status-stopped.png";
    public static final String STATUS_PAUSED = "galaxy-plugins/images/etc/status-paused.png";
}
