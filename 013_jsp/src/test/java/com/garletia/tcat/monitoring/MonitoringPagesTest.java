/*
 * Starts two embedded Tomcat containers on free ports, and on each one MonitoringPages deploys the
 * webapps folder from the test resources. On the first, the pages build their own root
 * application; on the second, a root application is already running when they join it. The tests
 * then request the filters page and the servlet source page over HTTP. Every container is
 * recorded, so the step after all tests stops each one.
 */
package com.garletia.tcat.monitoring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.startup.Embedded;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The two pages, served by an embedded container on a free port for the test's own applications. */
class MonitoringPagesTest {

    /**
     * Holds every started container in start order, so stop can end them all.
     */
    private static final List<Embedded> containers = new ArrayList<Embedded>();

    /** The pages in a root application of their own. */
    private static int port;

    /** The pages joined to a root application already started, as the console's may be. */
    private static int consolePort;

    @BeforeAll
    static void start() throws Exception {
        // Both containers are up before any test runs; most tests use port, and only the root-join
        // test uses consolePort.
        port = start(false);
        consolePort = start(true);
    }

    private static int start(boolean withRoot) throws Exception {
        Path base = Files.createTempDirectory("tomcat");
        int free;
        // Port 0 makes the system pick a free port; the socket is closed again and only the number
        // is kept for the connector.
        try (ServerSocket socket = new ServerSocket(0)) {
            free = socket.getLocalPort();
        }
        Embedded embedded = new Embedded();
        embedded.setUseNaming(false);
        embedded.setCatalinaBase(base.toString());
        embedded.setCatalinaHome(base.toString());
        Engine engine = embedded.createEngine();
        // The engine name comes back as serverId on the source page, which the source test expects
        // to be test-engine.
        engine.setName(withRoot ? "console-engine" : "test-engine");
        engine.setDefaultHost("localhost");
        Host host = embedded.createHost("localhost", base.toString());
        engine.addChild(host);
        embedded.addEngine(engine);
        embedded.addConnector(embedded.createConnector("127.0.0.1", free, false));
        // The container is started before the root is added and before deploy, so with withRoot
        // the root joins a running host, as the console's does.
        embedded.start();
        containers.add(embedded);
        if (withRoot) {
            // A context with an empty path over the base folder acts as the console's own root
            // application.
            host.addChild(embedded.createContext("", base.toString()));
        }
        // The webapps folder is a classpath resource; its shop and plain folders become the
        // applications /shop and /plain.
        MonitoringPages.deploy(embedded, host,
                new File(MonitoringPagesTest.class.getResource("/webapps").toURI()));
        return free;
    }

    @AfterAll
    static void stop() throws Exception {
        for (Embedded embedded : containers) {
            embedded.stop();
        }
    }

    @Test
    void filtersPageListsTheFiltersSortedByNameWithDescriptionsEscapedAndCut() throws Exception {
        String page = get("/monitor/appfilters.htm?webapp=/shop", 200);
        assertTrue(page.contains("<title>\n        Filters of application /shop</title>"), page);
        assertTrue(page.contains("id=\"filterTbl\""), page);
        // The filter names must appear in alphabetical order on the page.
        assertTrue(page.indexOf("arequest") < page.indexOf("zencoding"), page);
        assertTrue(page.contains("org.springframework.web.filter.CharacterEncodingFilter"), page);
        // The description is cut to 50 characters and then escaped, so the 7 characters of <UTF-8>
        // count as 7, not as the 13 of &lt;UTF-8&gt;, before "..." is added.
        assertTrue(page.contains("Sets the request encoding &lt;UTF-8&gt; before any servl...&nbsp;"), page);
        // Links carry the webapp parameter URL-encoded, with the slash written as %2f.
        assertTrue(page.contains("/monitor/appfiltermaps.htm?webapp=%2fshop"), page);
    }

    @Test
    void filtersPageOfAnApplicationWithoutFiltersShowsTheEmptyMessage() throws Exception {
        // The empty message must be shown, and the filter table's id must not appear.
        assertShows("/monitor/appfilters.htm?webapp=/plain", "This application has no filters.",
                "filterTbl");
    }

    /**
     * An unknown application and a missing webapp parameter both get 404; without the parameter,
     * findContext returns null.
     */
    @Test
    void filtersPageAnswersAMissingOrUnknownApplicationAsTheSourcePageDoes() throws Exception {
        get("/monitor/appfilters.htm?webapp=/nosuchapp", 404);
        get("/monitor/app/viewservlet.htm?webapp=/nosuchapp&source=/index.jsp", 404);
        get("/monitor/appfilters.htm", 404);
    }

    @Test
    void sourcePageShowsTheServletJasperGeneratedForTheJsp() throws Exception {
        // If the generated servlet source is not there yet, this first request makes Jasper
        // translate index.jsp into the application's work folder.
        String page = get("/monitor/app/viewservlet.htm?webapp=/plain&source=/index.jsp", 200);
        assertTrue(page.contains("index_jsp"), page);
        assertTrue(page.contains("_jspService"), page);
        assertTrue(page.contains("downloadserv.htm?webapp=%2fplain&source=%2findex.jsp&serverId=test-engine"), page);
        // The JSP also runs normally in its own application and prints its computed sum.
        assertTrue(get("/plain/index.jsp", 200).contains("Sum: 42"));
        get("/monitor/app/viewservlet.htm?webapp=/plain&source=/missing.jsp", 404);
    }

    @Test
    void pagesJoinARootApplicationAlreadyStarted() throws Exception {
        // The pages must work on a root that was already started, where deploy also adds each
        // servlet mapping to the running connector's mapper.
        assertTrue(get(consolePort, "/monitor/appfilters.htm?webapp=/shop", 200).contains("id=\"filterTbl\""));
    }

    private static void assertShows(String path, String shown, String hidden) throws Exception {
        String page = get(path, 200);
        assertTrue(page.contains(shown), page);
        assertFalse(page.contains(hidden), page);
    }

    private static String get(String path, int status) throws Exception {
        return get(port, path, status);
    }

    /**
     * A status other than 200 returns empty text without reading the body, since HttpURLConnection
     * throws on getInputStream for error codes.
     */
    private static String get(int port, String path, int status) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        assertEquals(status, connection.getResponseCode(), path);
        if (status != 200) {
            return "";
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
