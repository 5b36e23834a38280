package com.garletia.console.client.alert;

import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.garletia.console.alert.RaisedAlert;
import org.mule.galaxy.web.client.Galaxy;
import org.mule.galaxy.web.rpc.AbstractCallback;

/**
 * Keeps the count of unread raised alerts the user has not seen yet.
 */
public class AlertNotificationHandler {

    private final Galaxy galaxy;

    private final AlertServiceAsync alertService;

    private int newAlertCount;

    public AlertNotificationHandler(Galaxy galaxy, AlertServiceAsync alertService) {
        this.galaxy = galaxy;
        this.alertService = alertService;
    }

    public int getNewAlertCount() {
        return newAlertCount;
    }

    public void resetNewAlertCount() {
        newAlertCount = 0;
    }

    /** Counts the unread raised alerts again. */
    public void refreshAlerts() {
        alertService.getRaisedAlerts(null, 0, -1, new AbstractCallback<PagingLoadResult<RaisedAlert>>(null) {
            @Override
            protected void onCallSuccess(PagingLoadResult<RaisedAlert> result) {
                int unread = 0;
                for (RaisedAlert alert : result.getData()) {
                    if (!Boolean.TRUE.equals(alert.isRead())) {
                        unread++;
                    }
                }
                newAlertCount = unread;
            }
        });
    }
}
