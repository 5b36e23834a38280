/*
 * Shared setup for the browser tests. Before a class's tests it points the console at a data
 * folder inside that class's temporary folder, starts the console on a free port and opens
 * headless Chromium. After them it quits the browser, stops the console and clears the property.
 * The static fields are shared by every test of a class, and a subclass may replace launcher,
 * since stop ends whichever one it holds last.
 */
package com.garletia.console.server;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/** The console on a free port and headless Chromium, on a data folder of each test class's own. */
abstract class ConsoleInBrowser {

    @TempDir
    static Path dir;

    static ConsoleLauncher launcher;
    static WebDriver browser;
    static WebDriverWait wait;

    @BeforeAll
    static void start() throws Exception {
        // Set before startConsole, so the console started next uses this folder.
        System.setProperty("console.data", dir.resolve("data").toString());
        launcher = startConsole();

        ChromeOptions options = new ChromeOptions();
        // The browser and driver binaries are taken from fixed paths, which must exist on the
        // machine running the tests.
        options.setBinary("/usr/bin/chromium");
        options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-background-networking",
            "--disable-component-update", "--disable-sync", "--no-first-run",
            "--user-data-dir=" + dir.resolve("browser"), "--window-size=1200,1400");
        // the browser's console, where the tests look for uncaught errors
        options.setCapability("goog:loggingPrefs", Map.of("browser", "ALL"));
        ChromeDriverService service = new ChromeDriverService.Builder()
            .usingDriverExecutable(new File("/usr/bin/chromedriver")).build();
        browser = new ChromeDriver(service, options);
        wait = new WebDriverWait(browser, Duration.ofSeconds(30));
    }

    static ConsoleLauncher startConsole() throws Exception {
        int port;
        // Port 0 asks the system for a free port. The socket is closed again so the console can
        // bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ConsoleLauncher console = new ConsoleLauncher(port);
        console.start();
        return console;
    }

    @AfterAll
    static void stop() throws Exception {
        // null when start failed before the browser was created.
        if (browser != null) {
            browser.quit();
        }
        launcher.stop();
        // Cleared so the next test class's start sets its own folder.
        System.clearProperty("console.data");
    }

    static WebElement shown(By by) {
        // Waits up to 30 seconds for the element to be present and displayed, and returns it.
        return wait.until(ExpectedConditions.visibilityOfElementLocated(by));
    }
}
