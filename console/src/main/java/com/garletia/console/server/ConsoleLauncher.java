package com.garletia.console.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.Wrapper;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.startup.Embedded;
import org.springframework.web.context.ContextLoaderListener;

import com.garletia.tcat.monitoring.MonitoringPages;

/**
 * Starts the console in an embedded Tomcat 6 on localhost: the compiled client and its host page, the RPC
 * handlers over the Spring beans, the licence upload and log-out.
 *
 * Settings (system properties): console.port (default 8085), console.data (the folder of the licence
 * repository, default console-data), console.web (the compiled client, default console-web beside the
 * launcher's jar), console.webapps (a folder deployed as a Tomcat's webapps folder: each sub-folder or .war is a
 * web application of that name; the monitoring pages under /monitor/ show their filters and generated servlets).
 * Tomcat 6 clears its web applications' thread locals by reflection when it stops: run with
 * --add-opens java.base/java.lang=ALL-UNNAMED (the jar's manifest says so for java -jar).
 */
public class ConsoleLauncher {

    /** The Spring contexts the console's web application loads. */
    static final String CONTEXTS = "classpath:org/mule/galaxy/ee/license/license-context.xml "
        + "classpath:org/mule/galaxy/web/console-server-context.xml";

    private final int port;
    private Embedded embedded;

    public ConsoleLauncher(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws Exception {
        final ConsoleLauncher launcher = new ConsoleLauncher(Integer.getInteger("console.port", 8085));
        launcher.start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                try {
                    launcher.stop();
                } catch (LifecycleException e) {
                    e.printStackTrace();
                }
            }
        });
        System.out.println("Console running at " + launcher.getUrl());
        // the container's threads are daemons: keep the program running until it is stopped
        Thread.currentThread().join();
    }

    public String getUrl() {
        return "http://localhost:" + port + "/";
    }

    public void start() throws IOException, LifecycleException {
        File work = Files.createTempDirectory("console-tomcat").toFile();
        embedded = new Embedded();
        embedded.setCatalinaHome(work.getAbsolutePath());
        embedded.setUseNaming(false);

        Engine engine = embedded.createEngine();
        engine.setDefaultHost("localhost");
        File webapps = new File(System.getProperty("console.webapps", new File(work, "webapps").getPath()));
        webapps.mkdirs();
        Host host = embedded.createHost("localhost", webapps.getAbsolutePath());
        engine.addChild(host);

        host.addChild(createConsoleContext());

        embedded.addEngine(engine);
        Connector connector = embedded.createConnector("localhost", port, false);
        embedded.addConnector(connector);
        embedded.start();
        MonitoringPages.deploy(embedded, host, webapps);
    }

    public void stop() throws LifecycleException {
        embedded.stop();
    }

    private Context createConsoleContext() {
        Context context = embedded.createContext("", getWebFolder().getAbsolutePath());
        context.setParentClassLoader(ConsoleLauncher.class.getClassLoader());
        context.addParameter("contextConfigLocation", CONTEXTS);
        context.addApplicationListener(ContextLoaderListener.class.getName());
        // static files, welcome files and content types come from the container's defaults (web-embed.xml)
        context.addMimeMapping("rpc", "text/plain");

        addServlet(context, "enterpriseService", RpcServlet.class.getName(), "/handler/enterprise.rpc")
            .addInitParameter(RpcServlet.BEAN, "enterpriseService");
        addServlet(context, "securityService", RpcServlet.class.getName(), "/handler/securityService.rpc")
            .addInitParameter(RpcServlet.BEAN, "securityService");
        addServlet(context, "serverService", RpcServlet.class.getName(), "/handler/serverService.rpc")
            .addInitParameter(RpcServlet.BEAN, "serverService");
        addServlet(context, "fileService", RpcServlet.class.getName(), "/handler/fileService.rpc")
            .addInitParameter(RpcServlet.BEAN, "fileService");
        addServlet(context, "serverFiles", "org.mule.galaxy.ee.server.ServerFilesServlet", "/api/servers/*");
        addServlet(context, "discoveryService", RpcServlet.class.getName(), "/handler/discoveryService.rpc")
            .addInitParameter(RpcServlet.BEAN, "discoveryService");
        addServlet(context, "registry", RpcServlet.class.getName(), "/handler/registry.rpc")
            .addInitParameter(RpcServlet.BEAN, "registry");
        addServlet(context, "dashboardService", RpcServlet.class.getName(), "/handler/dashboard.rpc")
            .addInitParameter(RpcServlet.BEAN, "dashboardService");
        addServlet(context, "charts", "org.mule.galaxy.ee.server.ChartImageServlet", "/charts.form");
        context.addServletMapping("/sparklines.form", "charts");
        addServlet(context, "alertService", RpcServlet.class.getName(), "/handler/alertService.rpc")
            .addInitParameter(RpcServlet.BEAN, "alertService");
        addServlet(context, "statisticsService", RpcServlet.class.getName(), "/handler/statisticsService.rpc")
            .addInitParameter(RpcServlet.BEAN, "statisticsService");
        addServlet(context, "licenseUpload", LicenseUploadServlet.class.getName(), "/licenseUpload.form");
        addServlet(context, "logout", LogoutServlet.class.getName(), "/j_logout");
        return context;
    }

    static Wrapper addServlet(Context context, String name, String servletClass, String pattern) {
        Wrapper wrapper = context.createWrapper();
        wrapper.setName(name);
        wrapper.setServletClass(servletClass);
        wrapper.setLoadOnStartup(1);
        context.addChild(wrapper);
        context.addServletMapping(pattern, name);
        return wrapper;
    }

    private static File getWebFolder() {
        String web = System.getProperty("console.web");
        if (web != null) {
            return new File(web);
        }
        File code = new File(ConsoleLauncher.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        return new File(code.getParentFile(), "console-web");
    }
}
