/*
 * Declares the asynchronous GWT RPC side of AlertService. Each method takes the synchronous
 * method's arguments plus an AsyncCallback typed with that method's return type, or Void where it
 * returns nothing. A call returns at once. Its result, or the RPCException, ItemExistsException or
 * ItemNotFoundException the service throws, reaches the callback's onSuccess or onFailure.
 */
package com.garletia.console.client.alert;

import java.util.List;
import java.util.Map;

import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.alert.AlertDestination;
import com.garletia.console.alert.AlertNotification;
import com.garletia.console.alert.RaisedAlert;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The client side of {@link AlertService}.
 */
public interface AlertServiceAsync {

    /**
     * A null serverId asks for alerts of all servers, as AlertService documents. offset and limit
     * select the page.
     */
    void getRaisedAlerts(String serverId, int offset, int limit, AsyncCallback<PagingLoadResult<RaisedAlert>> callback);

    /**
     * Raised alerts are addressed by an array of ids, while definitions below take a List.
     */
    void markRaisedAlertsAsRead(String[] ids, AsyncCallback<Void> callback);

    void markAllRaisedAlertsAsRead(String serverId, AsyncCallback<Void> callback);

    void deleteRaisedAlerts(String[] ids, AsyncCallback<Void> callback);

    void deleteAllRaisedAlerts(String serverId, AsyncCallback<Void> callback);

    void getAlertDefinitions(AsyncCallback<List<AlertDefinition>> callback);

    void getAlertDefinition(String id, AsyncCallback<AlertDefinition> callback);

    /**
     * The callback receives, per server, what failed while the definition was applied there.
     */
    void saveAlertDefinition(AlertDefinition alert, AsyncCallback<Map<String, Map<String, Exception>>> callback);

    void activateAlerts(List<String> ids, AsyncCallback<Void> callback);

    void disableAlerts(List<String> ids, AsyncCallback<Void> callback);

    void deleteAlertDefinitions(List<String> ids, AsyncCallback<Void> callback);

    void getAlertDestinations(AsyncCallback<List<AlertDestination>> callback);

    void getAlertDestination(String id, AsyncCallback<AlertDestination> callback);

    void saveAlertDestination(AlertDestination destination, AsyncCallback<Void> callback);

    void deleteAlertDestination(String id, AsyncCallback<Void> callback);

    void getAlertNotifications(AsyncCallback<List<AlertNotification>> callback);

    void getAlertNotification(String id, AsyncCallback<AlertNotification> callback);

    void saveAlertNotification(AlertNotification notification, AsyncCallback<Void> callback);

    void deleteAlertNotification(String id, AsyncCallback<Void> callback);
}
