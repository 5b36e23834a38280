/*
 * Defines the console's permission names as string constants and collects them in the ALL list. A
 * static initializer fills ALL once, when the class is loaded, in the order the constants are
 * declared. Permission checks compare these values as exact strings against the lists held per
 * server group. What must match stored data is therefore the constant's value, not its field name.
 */
package com.garletia.console;

import java.util.ArrayList;
import java.util.List;

public class Permissions {

    // Server Permissions
    public static final String SERVER_MODIFY = "SERVER_MODIFY";

    public static final String SERVER_VIEW = "SERVER_VIEW";

    public static final String SERVER_DELETE = "SERVER_DELETE";

    public static final String SERVER_REGISTER = "SERVER_REGISTER";

    public static final String SERVER_UNREGISTER = "SERVER_UNREGISTER";

    public static final String SERVER_RESTART = "SERVER_RESTART";

    /**
     * Unlike the other constants, this one is not added to ALL, so code that walks ALL never sees
     * it.
     */
    public static final String SERVER_VIEW_SYSTEM_PROPERTIES = "SERVER_VIEW_SYSTEM_PROPERTIES";

    // File operations
    public static final String SERVER_FILES_VIEW = "SERVER_FILES_VIEW";

    public static final String SERVER_FILES_MODIFY = "SERVER_FILES_MODIFY";

    public static final String SERVER_FILES_DELETE = "SERVER_FILES_DELETE";

    public static final String MANAGE_SERVER_GROUPS = "MANAGE_SERVER_GROUPS";
      
    // Alert Permissions
    public static final String MANAGE_ALERT_DESTINATIONS = "MANAGE_ALERT_DESTINATIONS";

    public static final String MANAGE_ALERT_NOTIFICATIONS = "MANAGE_ALERT_NOTIFICATIONS";

    public static final String MANAGE_ALERT_DEFINITIONS = "MANAGE_ALERT_DEFINITIONS";

    public static final String VIEW_ALERTS = "VIEW_ALERTS";

    // Thread permissions
    public static final String THREADS_VIEW = "SERVER_THREADS_VIEW";

    public static final String THREADS_KILL = "SERVER_THREADS_KILL";

    // Deployment permissions
    public static final String DEPLOYMENT_VIEW = "DEPLOYMENT_READ";

    public static final String DEPLOYMENT_DEPLOY = "DEPLOYMENT_DEPLOY";

    public static final String DEPLOYMENT_CREATE = "DEPLOYMENT_CREATE";

    public static final String DEPLOYMENT_MODIFY = "DEPLOYMENT_MODIFY";

    public static final String DEPLOYMENT_DELETE = "DEPLOYMENT_DELETE";
    
    /**
     * An ArrayList that keeps insertion order and that any class can change. The block below adds
     * 21 names in the order they are declared above.
     */
    public static final List<String> ALL = new ArrayList<String>();
    static {
        ALL.add(SERVER_MODIFY);
        ALL.add(SERVER_VIEW);
        ALL.add(SERVER_DELETE);
        ALL.add(SERVER_REGISTER);
        ALL.add(SERVER_UNREGISTER);
        ALL.add(SERVER_RESTART);
        ALL.add(SERVER_FILES_VIEW);
        ALL.add(SERVER_FILES_MODIFY);
        ALL.add(SERVER_FILES_DELETE);
        ALL.add(MANAGE_SERVER_GROUPS);
        ALL.add(MANAGE_ALERT_DESTINATIONS);
        ALL.add(MANAGE_ALERT_NOTIFICATIONS);
        ALL.add(MANAGE_ALERT_DEFINITIONS);
        ALL.add(VIEW_ALERTS);
        ALL.add(THREADS_VIEW);
        ALL.add(THREADS_KILL);
        ALL.add(DEPLOYMENT_VIEW);
        ALL.add(DEPLOYMENT_DEPLOY);
        ALL.add(DEPLOYMENT_CREATE);
        ALL.add(DEPLOYMENT_MODIFY);
        ALL.add(DEPLOYMENT_DELETE);
    }
}
