/*
 * Checks the console's licence behaviour in the browser. The trial footer shows on first load, and
 * an invalid uploaded file is refused. Once the trial's expiry date is moved into the repository's
 * past, the page shows only the licence form. The last test stops the console and starts a new one
 * on the same data folder, so it must stay last.
 */
package com.garletia.console.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import javax.jcr.Session;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springmodules.jcr.JcrCallback;
import org.springmodules.jcr.JcrTemplate;

/** The console as a user opens it, in headless Chromium. The tests run in order: the last one ends the trial. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConsoleIT extends ConsoleInBrowser {

    @Test
    @Order(1)
    void consoleOpensWithTheTrialFooter() {
        browser.get(launcher.getUrl());

        // The day count comes from the trial stored in this class's data folder, which lies in a
        // new temporary folder on each run.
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

        // The file's text is not a licence, so the install behind the form must fail.
        Path file = Files.write(dir.resolve("mine.lic"), "not a license".getBytes("UTF-8"));
        // sendKeys with a path fills the file input without opening a chooser.
        browser.findElement(By.name("artifactFile")).sendKeys(file.toString());
        WebElement submit = browser.findElement(By.xpath("//button[text()='Submit']"));
        // Submit's enclosing table carries x-item-disabled until the form accepts the file.
        // Clicking before that would not submit.
        wait.until(d -> !submit.findElement(By.xpath("ancestor::table[1]")).getAttribute("class")
            .contains("x-item-disabled"));
        submit.click();

        assertEquals("Unable to install license. Please make sure you have a valid license file.",
            shown(By.className("error-message")).getText());
        // After the refusal the address stays on the license view.
        assertTrue(browser.getCurrentUrl().endsWith("#license"));
    }

    @Test
    @Order(3)
    void expiredTrialShowsOnlyTheLicenseForm() throws Exception {
        // The console is down while a separate Spring context changes the stored licence node.
        launcher.stop();
        ClassPathXmlApplicationContext context =
            new ClassPathXmlApplicationContext("org/mule/galaxy/ee/license/license-context.xml");
        try {
            ((JcrTemplate) context.getBean("jcrTemplate")).execute((JcrCallback) (Session session) -> {
                // One day back, so the trial has ended whatever the time of day.
                Calendar past = Calendar.getInstance();
                past.add(Calendar.DAY_OF_YEAR, -1);
                session.getRootNode().getNode("license").setProperty("freeTrialExpiration", past);
                // Without save, the property change would not be persisted to the repository.
                session.save();
                return null;
            });
        } finally {
            // Closed in finally so the context ends even if the change fails, before the console
            // is started again.
            context.close();
        }
        // A new console on a new free port. The base class's stop ends this one, since it stops
        // whatever launcher holds.
        launcher = startConsole();

        browser.get(launcher.getUrl());

        shown(By.xpath("//*[text()='License Install']"));
        // No element with the tab class is in the page once the trial has expired.
        assertTrue(browser.findElements(By.className("tab")).isEmpty());
        assertTrue(browser.findElement(By.name("artifactFile")).isDisplayed());
    }
}
