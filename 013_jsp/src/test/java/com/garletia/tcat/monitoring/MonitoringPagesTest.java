package com.garletia.tcat.monitoring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.startup.Embedded;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The two pages, served by an embedded container on a free port for the test's own applications. */
class MonitoringPagesTest {

    private static Embedded embedded;

    private static int port;

    @BeforeAll
    static void start() throws Exception {
        Path base = Files.createTempDirectory("tomcat");
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        embedded = new Embedded();
        embedded.setUseNaming(false);
        embedded.setCatalinaBase(base.toString());
        embedded.setCatalinaHome(base.toString());
        Engine engine = embedded.createEngine();
        engine.setName("test-engine");
        engine.setDefaultHost("localhost");
        Host host = embedded.createHost("localhost", base.toString());
        engine.addChild(host);
        embedded.addEngine(engine);
        embedded.addConnector(embedded.createConnector("127.0.0.1", port, false));
        embedded.start();
        MonitoringPages.deploy(embedded, host,
                new File(MonitoringPagesTest.class.getResource("/webapps").toURI()));
    }

    @AfterAll
    static void stop() throws Exception {
        embedded.stop();
    }

    @Test
    void filtersPageListsTheFiltersSortedByNameWithDescriptionsEscapedAndCut() throws Exception {
        String page = get("/monitor/appfilters.htm?webapp=/shop", 200);
        assertTrue(page.contains("<title>\n        Filters of application /shop</title>"), page);
        assertTrue(page.contains("id=\"filterTbl\""), page);
        assertTrue(page.indexOf("arequest") < page.indexOf("zencoding"), page);
        assertTrue(page.contains("org.springframework.web.filter.CharacterEncodingFilter"), page);
        assertTrue(page.contains("Sets the request encoding &lt;UTF-8&gt; before any servl...&nbsp;"), page);
        assertTrue(page.contains("/monitor/appfiltermaps.htm?webapp=%2fshop"), page);
    }

    @Test
    void filtersPageOfAnApplicationWithoutFiltersShowsTheEmptyMessage() throws Exception {
        assertShows("/monitor/appfilters.htm?webapp=/plain", "This application has no filters.",
                "filterTbl");
    }

    @Test
    void markupInTheWebappParameterIsShownEscaped() throws Exception {
        assertShows("/monitor/appfilters.htm?webapp=" + URLEncoder.encode("<b>x</b>", "UTF-8"),
                "Filters of application &lt;b&gt;x&lt;/b&gt;</title>", "<b>x</b>");
    }

    @Test
    void sourcePageShowsTheServletJasperGeneratedForTheJsp() throws Exception {
        String page = get("/monitor/app/viewservlet.htm?webapp=/plain&source=/index.jsp", 200);
        assertTrue(page.contains("index_jsp"), page);
        assertTrue(page.contains("_jspService"), page);
        assertTrue(page.contains("downloadserv.htm?webapp=%2fplain&source=%2findex.jsp&serverId=test-engine"), page);
        assertTrue(get("/plain/index.jsp", 200).contains("Sum: 42"));
        get("/monitor/app/viewservlet.htm?webapp=/plain&source=/missing.jsp", 404);
    }

    private static void assertShows(String path, String shown, String hidden) throws Exception {
        String page = get(path, 200);
        assertTrue(page.contains(shown), page);
        assertFalse(page.contains(hidden), page);
    }

    private static String get(String path, int status) throws Exception {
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
