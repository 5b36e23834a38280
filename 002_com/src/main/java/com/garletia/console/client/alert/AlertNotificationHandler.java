/*
 * Shows a link to the "alerts/all" history token in the Galaxy alert notification area, with the
 * number of unread raised alerts as its text, and hides it while that number is zero. The count
 * changes only through refreshAlerts, which recounts from the server, and resetNewAlertCount. Both
 * end by calling show, as the constructor does, so the link always matches newAlertCount.
 */
package com.garletia.console.client.alert;

import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.garletia.console.alert.RaisedAlert;
import com.google.gwt.user.client.ui.Hyperlink;
import org.mule.galaxy.web.client.Galaxy;
import org.mule.galaxy.web.rpc.AbstractCallback;

/**
 * Keeps the count of unread raised alerts the user has not seen yet and shows it in the header, as a link to the
 * raised alerts.
 */
public class AlertNotificationHandler {

    private final Galaxy galaxy;

    private final AlertServiceAsync alertService;

    /**
     * The second argument is the history token the link goes to. The text starts empty and is
     * always set by show.
     */
    private final Hyperlink notice = new Hyperlink("", "alerts/all");

    /**
     * Starts at 0, so the link is hidden as soon as the constructor's show runs.
     */
    private int newAlertCount;

    public AlertNotificationHandler(Galaxy galaxy, AlertServiceAsync alertService) {
        this.galaxy = galaxy;
        this.alertService = alertService;
        notice.getElement().setId("ALERT_NOTIFICATION_LINK_ID");
        notice.setStyleName("alert-notification");
        galaxy.getAlertNotificationArea().add(notice);
        show();
    }

    public int getNewAlertCount() {
        return newAlertCount;
    }

    public void resetNewAlertCount() {
        newAlertCount = 0;
        show();
    }

    /** Counts the unread raised alerts again. */
    public void refreshAlerts() {
        alertService.getRaisedAlerts(null, 0, -1, new AbstractCallback<PagingLoadResult<RaisedAlert>>(null) {
            @Override
            protected void onCallSuccess(PagingLoadResult<RaisedAlert> result) {
                int unread = 0;
                for (RaisedAlert alert : result.getData()) {
                    // Boolean.TRUE.equals counts an alert as unread when its read flag is false or
                    // null, and a null flag is never unboxed.
                    if (!Boolean.TRUE.equals(alert.isRead())) {
                        unread++;
                    }
                }
                newAlertCount = unread;
                show();
            }
        });
    }

    private void show() {
        // Example: 1 gives "1 new alert" and 3 gives "3 new alerts". 0 gives "0 new alerts", but
        // the next line then hides it.
        notice.setText(newAlertCount == 1 ? "1 new alert" : newAlertCount + " new alerts");
        notice.setVisible(newAlertCount > 0);
    }
}
