package com.garletia.tcat.monitoring;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import jsp.WEB_002dINF.jsp.appfilters_jsp;
import jsp.WEB_002dINF.jsp.view_005fservlet_005fsource_jsp;

import org.apache.catalina.Context;
import org.apache.catalina.Host;
import org.apache.catalina.Lifecycle;
import org.apache.catalina.LifecycleEvent;
import org.apache.catalina.Wrapper;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Embedded;
import org.apache.catalina.startup.HostConfig;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Puts the monitoring pages on a started embedded container: it deploys the web applications of
 * a webapps folder the way a Tomcat does (each folder or .war is an application named after it,
 * ROOT the root one; later changes are picked up), then serves the pages under /monitor/ of the
 * root application (the existing one, or a new one), with the pages' script and style files.
 */
public class MonitoringPages {

    private static final String[] STATIC_FILES = { "js/prototype.js", "js/behaviour.js",
            "js/scriptaculous.js", "js/areascroller.js", "css/java_syntax.css", "css/scroller.css" };

    public static void deploy(Embedded embedded, Host host, File webapps) throws IOException {
        host.setAppBase(webapps.getAbsolutePath());
        HostConfig deployer = new HostConfig();
        ((Lifecycle) host).addLifecycleListener(deployer);
        deployer.lifecycleEvent(new LifecycleEvent((Lifecycle) host, Lifecycle.START_EVENT));

        Context root = (Context) host.findChild("");
        boolean created = root == null;
        if (created) {
            root = embedded.createContext("", Files.createTempDirectory("monitor").toString());
        }
        File docBase = new File(root.getDocBase());
        addStaticFiles(docBase.isAbsolute() ? docBase : new File(webapps, root.getDocBase()));
        Connector[] connectors = created ? new Connector[0] : embedded.findConnectors();
        addServlet(root, connectors, "monitor", DispatcherServlet.class, "/monitor/*").addInitParameter(
                "contextConfigLocation", "classpath:com/garletia/tcat/monitoring/monitor-servlet.xml");
        addServlet(root, connectors, "appfilters_jsp", appfilters_jsp.class, "/WEB-INF/jsp/appfilters.jsp");
        addServlet(root, connectors, "view_servlet_source_jsp", view_005fservlet_005fsource_jsp.class,
                "/WEB-INF/jsp/view_servlet_source.jsp");
        if (created) {
            host.addChild(root);
        }
        root.getServletContext().setAttribute(Host.class.getName(), host);
    }

    /** Adds a servlet; the connectors given are told of its mapping (those of a started context). */
    private static Wrapper addServlet(Context context, Connector[] connectors, String name,
            Class<?> servlet, String pattern) {
        Wrapper wrapper = context.createWrapper();
        wrapper.setName(name);
        wrapper.setServletClass(servlet.getName());
        context.addChild(wrapper);
        context.addServletMapping(pattern, name);
        for (Connector connector : connectors) {
            connector.getMapper().addWrapper(context.getParent().getName(), context.getPath(),
                    pattern, wrapper);
        }
        return wrapper;
    }

    /** Puts the placeholders of the script and style files the pages name into the root's folder. */
    private static void addStaticFiles(File folder) throws IOException {
        for (String path : STATIC_FILES) {
            File file = new File(folder, path);
            if (file.exists()) {
                continue;
            }
            file.getParentFile().mkdirs();
            try (InputStream in = MonitoringPages.class.getResourceAsStream("web/" + path)) {
                Files.copy(in, file.toPath());
            }
        }
    }
}
