/*
 * Starts the console in the browser. It first sets the shell's links, licence text and footer
 * logo, all relative to the host page's base URL. It then builds the alert and console modules and
 * wires them together, and only then hands both to initialize. The order matters: the console
 * module needs the alert module in its constructor, and the alert module takes the server service
 * from the console module.
 */
package com.garletia.console.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.garletia.console.ConsoleGalaxy;

import java.util.ArrayList;
import java.util.List;

import com.garletia.console.ConsoleServer;
import com.garletia.console.client.alert.AlertModule;
import com.garletia.console.client.alert.AlertTypeRendererFactory;
import org.mule.galaxy.ee.common.dto.ServerGroup;
import org.mule.galaxy.ee.common.dto.ServerTypeDestination;

import org.mule.galaxy.web.client.GalaxyModule;
import org.mule.galaxy.web.client.ui.ExternalHyperlink;

/**
 * Starts the console: sets the links, the licence form text and the footer logo the shell shows, then
 * initializes it with the console's modules.
 */
public class ConsoleEntryPoint extends ConsoleGalaxy implements EntryPoint {

    public void onModuleLoad() {
        // The links and logo are built on the host page's base URL, so they resolve wherever the
        // console is deployed.
        String base = GWT.getHostPageBaseURL();
        setHelpLink(link("Help", base + "help.html", "WEB_LINK_HELP"));
        setSupportLink(link("Support", base + "help.html#support", "WEB_LINK_SUPPORT"));
        setFeedbackLink(link("Feedback", base + "help.html#feedback", "WEB_LINK_FEEDBACK"));
        setLicenseFormText("Upload the license file you received to activate the console.");
        setFooterLogoHref(base + "images/footer-logo.gif");

        // The alert module is created first because ConsoleModule's constructor takes it.
        AlertModule alertModule = new AlertModule();
        ConsoleModule consoleModule = new ConsoleModule(alertModule);
        // The renderer factory is given the module it belongs to.
        alertModule.setAlertTypeRendererFactory(new AlertTypeRendererFactory(alertModule));
        // getServerService creates the RPC proxy on its first call, so both modules share one
        // proxy.
        alertModule.setServerService(consoleModule.getServerService());
        alertModule.setServerClass(ConsoleServer.class);
        // These placeholders, each with an empty id and the name "None", stand for no server, no
        // group and no destination.
        alertModule.setNullServer(new ConsoleServer("", "None"));
        alertModule.setNullServerGroup(new ServerGroup("", "None"));
        alertModule.setNullServerTypeDestination(new ServerTypeDestination("", "None"));

        // The modules are passed in this order, console module first.
        List<GalaxyModule> modules = new ArrayList<GalaxyModule>();
        modules.add(consoleModule);
        modules.add(alertModule);
        // Called last, after every setter above, so the modules are fully wired before the shell
        // uses them.
        initialize(modules);
    }

    /**
     * Builds a link that opens in a new window ("_blank") and carries an element id, e.g.
     * "WEB_LINK_HELP".
     */
    private static ExternalHyperlink link(String text, String url, String id) {
        // "_blank" makes the browser open the link in a new window or tab.
        ExternalHyperlink link = new ExternalHyperlink(text, url, "_blank");
        link.setId(id);
        return link;
    }
}
