package com.garletia.console.client.alert;

import java.util.List;
import java.util.Map;

import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.alert.AlertDestination;
import com.garletia.console.alert.AlertNotification;
import com.garletia.console.alert.RaisedAlert;
import com.google.gwt.user.client.rpc.RemoteService;
import org.mule.galaxy.web.client.RPCException;
import org.mule.galaxy.web.rpc.ItemExistsException;
import org.mule.galaxy.web.rpc.ItemNotFoundException;

/**
 * The alerts of the managing server: raised alerts, alert definitions, destinations and notifications.
 */
public interface AlertService extends RemoteService {

    /** A page of the alerts raised on one server, or on all servers for a null server id. */
    PagingLoadResult<RaisedAlert> getRaisedAlerts(String serverId, int offset, int limit) throws RPCException;

    void markRaisedAlertsAsRead(String[] ids) throws RPCException;

    void markAllRaisedAlertsAsRead(String serverId) throws RPCException;

    void deleteRaisedAlerts(String[] ids) throws RPCException;

    void deleteAllRaisedAlerts(String serverId) throws RPCException;

    List<AlertDefinition> getAlertDefinitions() throws RPCException;

    AlertDefinition getAlertDefinition(String id) throws RPCException, ItemNotFoundException;

    /** Saves a definition; the map holds, per server, what failed while applying it there. */
    Map<String, Map<String, Exception>> saveAlertDefinition(AlertDefinition alert) throws RPCException, ItemExistsException;

    void activateAlerts(List<String> ids) throws RPCException;

    void disableAlerts(List<String> ids) throws RPCException;

    void deleteAlertDefinitions(List<String> ids) throws RPCException;

    List<AlertDestination> getAlertDestinations() throws RPCException;

    AlertDestination getAlertDestination(String id) throws RPCException, ItemNotFoundException;

    void saveAlertDestination(AlertDestination destination) throws RPCException, ItemExistsException;

    void deleteAlertDestination(String id) throws RPCException;

    List<AlertNotification> getAlertNotifications() throws RPCException;

    AlertNotification getAlertNotification(String id) throws RPCException, ItemNotFoundException;

    void saveAlertNotification(AlertNotification notification) throws RPCException, ItemExistsException;

    void deleteAlertNotification(String id) throws RPCException;
}
