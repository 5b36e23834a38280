package com.garletia.console;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mule.galaxy.web.rpc.ApplicationInfo;

/**
 * Application info of the console: the permissions the current user holds in each server group, by group id.
 */
public class ConsoleApplicationInfo extends ApplicationInfo {

    private HashMap<String, List<String>> groupToPermissions = new HashMap<String, List<String>>();

    public Map<String, List<String>> getGroupToPermissions() {
        return groupToPermissions;
    }
}
