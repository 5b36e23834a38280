// Stand-in for the managing server's alert service (outside code): raised alerts, alert definitions, destinations and
// notifications kept in memory, seeded from the servers' data file.
package org.mule.galaxy.ee.server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.garletia.console.alert.AlertDefinition;
import com.garletia.console.alert.AlertDestination;
import com.garletia.console.alert.AlertDestinationType;
import com.garletia.console.alert.AlertNotification;
import com.garletia.console.alert.AlertSeverity;
import com.garletia.console.alert.RaisedAlert;
import com.garletia.console.client.alert.AlertService;
import org.mule.galaxy.ee.common.dto.Bean;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;
import org.mule.galaxy.web.rpc.ItemExistsException;
import org.mule.galaxy.web.rpc.ItemNotFoundException;

public class AlertServiceImpl implements AlertService {

    /** Raised alerts, newest first. */
    private final List<RaisedAlert> raised = new ArrayList<RaisedAlert>();
    private final Map<String, AlertDefinition> definitions = new LinkedHashMap<String, AlertDefinition>();
    private final Map<String, AlertDestination> destinations = new LinkedHashMap<String, AlertDestination>();
    private final Map<String, AlertNotification> notifications = new LinkedHashMap<String, AlertNotification>();
    private int nextId;

    public AlertServiceImpl() throws IOException {
        Properties data = ServerServiceImpl.readData();
        long now = System.currentTimeMillis();
        for (String id : ServerServiceImpl.list(data, "alerts")) {
            String key = "alert." + id + ".";
            RaisedAlert alert = new RaisedAlert();
            alert.setId(id);
            alert.setName(data.getProperty(key + "name"));
            alert.setDescription(data.getProperty(key + "description"));
            alert.setSeverity(AlertSeverity.valueOf(data.getProperty(key + "severity")));
            alert.setServerId(data.getProperty(key + "server"));
            alert.setServerName(data.getProperty("server." + alert.getServerId() + ".name"));
            alert.setTimestamp(now - Long.parseLong(data.getProperty(key + "raised", "0")));
            alert.setRead(Boolean.valueOf(data.getProperty(key + "read")));
            String kind = data.getProperty(key + "kind", "");
            alert.setThresholdAlert(kind.equals("threshold"));
            alert.setExceptionAlert(kind.equals("exception"));
            alert.setLogAlert(kind.equals("log"));
            alert.setUrlHealthAlert(kind.equals("url"));
            alert.setSource(data.getProperty(key + "source"));
            alert.setSourcePresent(alert.getSource() != null);
            alert.setThreshold(data.getProperty(key + "threshold"));
            alert.setActualValue(data.getProperty(key + "actualValue"));
            alert.setExceptionFullMessage(data.getProperty(key + "message"));
            alert.setExceptionRootCause(data.getProperty(key + "rootCause"));
            alert.setLogLine(data.getProperty(key + "logLine"));
            alert.setLogFile(data.getProperty(key + "logFile"));
            alert.setUrlStatus(Integer.parseInt(data.getProperty(key + "urlStatus", "-1")));
            alert.setUrlMessage(data.getProperty(key + "urlMessage"));
            raised.add(alert);
        }
        Collections.sort(raised, new Comparator<RaisedAlert>() {
            public int compare(RaisedAlert a, RaisedAlert b) {
                return b.getTimestamp().compareTo(a.getTimestamp());
            }
        });
        for (String id : ServerServiceImpl.list(data, "definitions")) {
            String key = "definition." + id + ".";
            AlertDefinition definition = new AlertDefinition();
            definition.setId(id);
            definition.setName(data.getProperty(key + "name"));
            definition.setDescription(data.getProperty(key + "description"));
            definition.setType(data.getProperty(key + "type"));
            definition.setSeverity(AlertSeverity.valueOf(data.getProperty(key + "severity")));
            definition.setActive(Boolean.valueOf(data.getProperty(key + "active")));
            for (String server : ServerServiceImpl.list(data, key + "servers")) {
                boolean group = data.getProperty("group." + server + ".name") != null;
                ServerTypeDestination destination = new ServerTypeDestination(server,
                    data.getProperty((group ? "group." : "server.") + server + ".name"));
                destination.setGroup(group);
                definition.getServerTypeDestinations().add(destination);
            }
            definition.getProperties().putAll(properties(data, key));
            definitions.put(id, definition);
        }
        for (String id : ServerServiceImpl.list(data, "destinations")) {
            String key = "destination." + id + ".";
            AlertDestination destination = new AlertDestination();
            destination.setId(id);
            destination.setName(data.getProperty(key + "name"));
            destination.setType(AlertDestinationType.fromString(data.getProperty(key + "type")));
            destination.getProperties().putAll(properties(data, key));
            destinations.put(id, destination);
        }
    }

    /** The entries under key + "property.", by the rest of their names. */
    private static Map<String, String> properties(Properties data, String key) {
        Map<String, String> properties = new HashMap<String, String>();
        for (String name : data.stringPropertyNames()) {
            if (name.startsWith(key + "property.")) {
                properties.put(name.substring(key.length() + "property.".length()), data.getProperty(name));
            }
        }
        return properties;
    }

    public synchronized PagingLoadResult<RaisedAlert> getRaisedAlerts(String serverId, int offset, int limit) {
        List<RaisedAlert> result = new ArrayList<RaisedAlert>();
        for (RaisedAlert alert : raised) {
            if (serverId == null || serverId.equals(alert.getServerId())) {
                result.add(alert);
            }
        }
        return ServerServiceImpl.page(result, offset, limit);
    }

    public synchronized void markRaisedAlertsAsRead(String[] ids) {
        for (RaisedAlert alert : raised) {
            if (Arrays.asList(ids).contains(alert.getId())) {
                alert.setRead(Boolean.TRUE);
            }
        }
    }

    public synchronized void markAllRaisedAlertsAsRead(String serverId) {
        for (RaisedAlert alert : raised) {
            if (serverId == null || serverId.equals(alert.getServerId())) {
                alert.setRead(Boolean.TRUE);
            }
        }
    }

    public synchronized void deleteRaisedAlerts(String[] ids) {
        for (Iterator<RaisedAlert> i = raised.iterator(); i.hasNext();) {
            if (Arrays.asList(ids).contains(i.next().getId())) {
                i.remove();
            }
        }
    }

    public synchronized void deleteAllRaisedAlerts(String serverId) {
        raised.removeIf(alert -> serverId == null || serverId.equals(alert.getServerId()));
    }

    public synchronized List<AlertDefinition> getAlertDefinitions() {
        return new ArrayList<AlertDefinition>(definitions.values());
    }

    public synchronized AlertDefinition getAlertDefinition(String id) throws ItemNotFoundException {
        return found(definitions, id);
    }

    /** Nothing is applied to the servers here, so no server reports a failure. */
    public synchronized Map<String, Map<String, Exception>> saveAlertDefinition(AlertDefinition alert)
        throws ItemExistsException {
        for (AlertDefinition saved : definitions.values()) {
            if (saved.getName().equals(alert.getName()) && !saved.getId().equals(alert.getId())) {
                throw new ItemExistsException("An alert named " + alert.getName() + " exists");
            }
        }
        if (alert.getId() == null) {
            alert.setId("definition-" + (++nextId));
        }
        definitions.put(alert.getId(), alert);
        return new HashMap<String, Map<String, Exception>>();
    }

    public synchronized void activateAlerts(List<String> ids) {
        setActive(ids, Boolean.TRUE);
    }

    public synchronized void disableAlerts(List<String> ids) {
        setActive(ids, Boolean.FALSE);
    }

    private void setActive(List<String> ids, Boolean active) {
        for (String id : ids) {
            if (definitions.containsKey(id)) {
                definitions.get(id).setActive(active);
            }
        }
    }

    public synchronized void deleteAlertDefinitions(List<String> ids) {
        definitions.keySet().removeAll(ids);
    }

    public synchronized List<AlertDestination> getAlertDestinations() {
        return new ArrayList<AlertDestination>(destinations.values());
    }

    public synchronized AlertDestination getAlertDestination(String id) throws ItemNotFoundException {
        return found(destinations, id);
    }

    public synchronized void saveAlertDestination(AlertDestination destination) throws ItemExistsException {
        save(destinations, destination);
    }

    public synchronized void deleteAlertDestination(String id) {
        destinations.remove(id);
    }

    public synchronized List<AlertNotification> getAlertNotifications() {
        return new ArrayList<AlertNotification>(notifications.values());
    }

    public synchronized AlertNotification getAlertNotification(String id) throws ItemNotFoundException {
        return found(notifications, id);
    }

    public synchronized void saveAlertNotification(AlertNotification notification) throws ItemExistsException {
        save(notifications, notification);
    }

    public synchronized void deleteAlertNotification(String id) {
        notifications.remove(id);
    }

    private static <T> T found(Map<String, T> items, String id) throws ItemNotFoundException {
        T item = items.get(id);
        if (item == null) {
            throw new ItemNotFoundException("No item " + id);
        }
        return item;
    }

    /** Adds a new bean (no id yet) or replaces a saved one; its name must be its own. */
    private <T extends Bean> void save(Map<String, T> beans, T bean) throws ItemExistsException {
        for (T saved : beans.values()) {
            if (saved.getName().equals(bean.getName()) && !saved.getId().equals(bean.getId())) {
                throw new ItemExistsException("An item named " + bean.getName() + " exists");
            }
        }
        if (bean.getId() == null) {
            bean.setId("item-" + (++nextId));
        }
        beans.put(bean.getId(), bean);
    }
}
