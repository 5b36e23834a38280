package com.garletia.console.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Calendar;

import javax.jcr.Session;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springmodules.jcr.JcrCallback;
import org.springmodules.jcr.JcrTemplate;

/** The console as a user opens it, in headless Chromium. The tests run in order: the last one ends the trial. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConsoleIT {

    @TempDir
    static Path dir;

    static ConsoleLauncher launcher;
    static WebDriver browser;
    static WebDriverWait wait;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("console.data", dir.resolve("data").toString());
        launcher = startConsole();

        ChromeOptions options = new ChromeOptions();
        options.setBinary("/usr/bin/chromium");
        options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-background-networking",
            "--disable-component-update", "--disable-sync", "--no-first-run",
            "--user-data-dir=" + dir.resolve("browser"), "--window-size=1200,1400");
        ChromeDriverService service = new ChromeDriverService.Builder()
            .usingDriverExecutable(new File("/usr/bin/chromedriver")).build();
        browser = new ChromeDriver(service, options);
        wait = new WebDriverWait(browser, Duration.ofSeconds(30));
    }

    private static ConsoleLauncher startConsole() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ConsoleLauncher console = new ConsoleLauncher(port);
        console.start();
        return console;
    }

    @AfterAll
    static void stop() throws Exception {
        if (browser != null) {
            browser.quit();
        }
        launcher.stop();
        System.clearProperty("console.data");
    }

    private WebElement shown(By by) {
        return wait.until(ExpectedConditions.visibilityOfElementLocated(by));
    }

    @Test
    @Order(1)
    void consoleOpensWithTheTrialFooter() {
        browser.get(launcher.getUrl());

        assertEquals("Your trial license will expire in 29 days.", shown(By.id("WEB_LINK_LICENCE_INFO")).getText());
        assertTrue(shown(By.id("tab-admin")).isDisplayed());
    }

    @Test
    @Order(2)
    void licensePageRefusesAnUploadedFile() throws IOException {
        browser.get(launcher.getUrl());
        shown(By.id("tab-admin")).click();
        shown(By.xpath("//*[@id='ADMIN_PANEL_LIST_ID']//*[text()='License']")).click();
        shown(By.xpath("//*[text()='License Install']"));

        Path file = Files.write(dir.resolve("mine.lic"), "not a license".getBytes("UTF-8"));
        browser.findElement(By.name("artifactFile")).sendKeys(file.toString());
        WebElement submit = browser.findElement(By.xpath("//button[text()='Submit']"));
        wait.until(d -> !submit.findElement(By.xpath("ancestor::table[1]")).getAttribute("class")
            .contains("x-item-disabled"));
        submit.click();

        assertEquals("Unable to install license. Please make sure you have a valid license file.",
            shown(By.className("error-message")).getText());
        assertTrue(browser.getCurrentUrl().endsWith("#license"));
    }

    @Test
    @Order(3)
    void expiredTrialShowsOnlyTheLicenseForm() throws Exception {
        launcher.stop();
        ClassPathXmlApplicationContext context =
            new ClassPathXmlApplicationContext("org/mule/galaxy/ee/license/license-context.xml");
        try {
            ((JcrTemplate) context.getBean("jcrTemplate")).execute((JcrCallback) (Session session) -> {
                Calendar past = Calendar.getInstance();
                past.add(Calendar.DAY_OF_YEAR, -1);
                session.getRootNode().getNode("license").setProperty("freeTrialExpiration", past);
                session.save();
                return null;
            });
        } finally {
            context.close();
        }
        launcher = startConsole();

        browser.get(launcher.getUrl());

        shown(By.xpath("//*[text()='License Install']"));
        assertTrue(browser.findElements(By.className("tab")).isEmpty());
        assertTrue(browser.findElement(By.name("artifactFile")).isDisplayed());
    }
}
