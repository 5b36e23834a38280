/*
 * GWT builds an implementation through GWT.create whose methods return the @DefaultMessage texts
 * unless localized properties replace them.
 */
package com.garletia.console.client;

import com.google.gwt.i18n.client.Messages;

/**
 * The texts of the dashboard's quick start panel.
 */
public interface DashboardMessages extends Messages {

    @DefaultMessage("define alerts that tell you when a server goes down, runs low on memory or logs an error.")
    String quickstart_Alerts();

    @DefaultMessage("add users and groups and grant them permissions on the console and on server groups.")
    String quickstart_Users();
}
