/*
 * Turns server health and deployment state into small status icons for the console. Each render
 * method picks an image path and a tooltip, wraps a GWT Image in a GXT WidgetComponent, and sets
 * the tooltip on the wrapper. The two boolean helpers repeat the server check without building a
 * widget. All health checks compare against the same "ok" constant, with the constant on the left,
 * so a null last status counts as not ok.
 */
package com.garletia.console.client.server;

import com.extjs.gxt.ui.client.widget.WidgetComponent;
import com.google.gwt.user.client.ui.Image;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.Deployment;
import org.mule.galaxy.ee.common.dto.DeploymentStatus;
import org.mule.galaxy.ee.common.dto.ServerHealth;

public class ServerUIUtil {
    private static final String STATUS_OK = "ok";

    /**
     * A server with no health record keeps the black icon and "Status Unknown". With a record,
     * "ok" gives green, "fail" gives red, and any other status stays black. The tooltip then lists
     * the last seen and last checked times, each pretty form followed by the raw form in brackets,
     * split by a br tag.
     */
    public static WidgetComponent renderServerStatus(AbstractServer server) {
        ServerHealth h = server.getHealth();

        String statusImg = "galaxy-plugins/images/etc/icon-status-black.gif";
        String toolTip = "Status Unknown";
        if (h != null) {
            String serverStatus = h.getLastStatus();
            if (STATUS_OK.equals(serverStatus)) {
                statusImg = "galaxy-plugins/images/etc/icon-status-green.gif";
            } else if ("fail".equals(serverStatus)) {
                statusImg = "galaxy-plugins/images/etc/icon-status-red.gif";
            }

            toolTip = new StringBuilder()
                .append("Last seen : ").append(h.getLastSeenPrettyString()).append(" (").append(h.getLastSeenString()).append(")")
                .append("<br/>Last check: ").append(h.getLastCheckedPrettyString()).append(" (").append(h.getLastCheckedString()).append(")")
                .toString();
        }

        Image img = new Image(statusImg);
        WidgetComponent imageWrapper = new WidgetComponent(img);
        imageWrapper.setToolTip(toolTip);
        return imageWrapper;
    }

    /**
     * SUCCESSFUL and DEPLOYED both show green. IN_PROGRESS shows the loading spinner plus a padded
     * style. Every other status, null included, falls through to red "Undeployed".
     */
    public static WidgetComponent renderDeploymentStatus(Deployment deployment) {
        String statusImg = "galaxy-plugins/images/etc/icon-status-red.gif";
        String toolTip = "Undeployed";
        if (deployment.getStatus() == DeploymentStatus.SUCCESSFUL || 
            deployment.getStatus() == DeploymentStatus.DEPLOYED) {
            statusImg = "galaxy-plugins/images/etc/icon-status-green.gif";
            toolTip = "Deployed";
        } else if (deployment.getStatus() == DeploymentStatus.IN_PROGRESS) {
            statusImg = "galaxy-plugins/images/loading-14x14.gif";
            toolTip = "In Progress";
        }
        Image img = new Image(statusImg);
        WidgetComponent imageWrapper = new WidgetComponent(img);

        if (deployment.getStatus() == DeploymentStatus.IN_PROGRESS) {
            imageWrapper.setStyleName("small-ajax-padded-msg");
        }
        imageWrapper.setToolTip(toolTip);
        return imageWrapper;
    }

    public static WidgetComponent renderReconciliationStatus(Deployment deployment) {
        String statusImg = "galaxy-plugins/images/etc/deployment-green.gif";
        String toolTip = "There are no unreconciled changes";
        if (!deployment.isReconciled()) {
            statusImg = "galaxy-plugins/images/etc/deployment-yellow.gif";
            toolTip = "This deployment is unreconciled";
        }

        Image img = new Image(statusImg);
        WidgetComponent imageWrapper = new WidgetComponent(img);
        imageWrapper.setToolTip(toolTip);
        return imageWrapper;
    }

    /**
     * Unlike serverStatusOk, this needs a non-null health and throws NullPointerException
     * otherwise.
     */
    public static boolean isLastStatusOk(ServerHealth health) {
        return STATUS_OK.equals(health.getLastStatus());
    }

    public static boolean serverStatusOk(AbstractServer server) {
        ServerHealth h = server.getHealth();

        if (h != null) {
            String serverStatus = h.getLastStatus();
            return STATUS_OK.equals(serverStatus);
        }

        return false;
    }
}
