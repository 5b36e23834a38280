/*
 * Exercises the dashboard through the browser. The first test checks the portlets and their data
 * on first load. The second adds charts through the Metric Charts dialog. The third adds, moves,
 * removes and reconfigures portlets, then checks them again after a reload. Portlets are found by
 * their header title, and their text is flattened to one line so assertions can match it with
 * regular expressions. The column layout is read as one string through JavaScript. Each test
 * reloads the dashboard but relies on the saved layout and charts the earlier tests left.
 */
package com.garletia.console.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;
import org.junit.jupiter.api.TestMethodOrder;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.logging.LogType;

/** The dashboard, its portlets and charts as a user works them, in headless Chromium; in order, on one console. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DashboardIT extends ConsoleInBrowser {

    /** What the browser showed at the end of each test, in target/screenshots. */
    @AfterEach
    void screenshot(TestInfo test) throws Exception {
        // Runs after every test, pass or fail. The screenshot is named after the test method, and
        // a file of the same name is overwritten.
        Path shots = Files.createDirectories(Paths.get("target", "screenshots"));
        Files.write(shots.resolve(test.getTestMethod().get().getName() + ".png"),
            ((TakesScreenshot) browser).getScreenshotAs(OutputType.BYTES));
    }

    private static By portlet(String title) {
        // Finds the header whose text is the title, then its nearest dashboard-portlet ancestor,
        // so the whole portlet, body included, is returned.
        return By.xpath("//*[contains(@class,'dashboard-portlet-header') and .//text()='" + title
            + "']/ancestor::*[contains(@class,'dashboard-portlet')][1]");
    }

    /** A portlet's text, its white space made single spaces. */
    private String text(String title) {
        // For example, 'Total Servers:' and '3' on two lines become 'Total Servers: 3'.
        return shown(portlet(title)).getText().replaceAll("\\s+", " ").trim();
    }

    /** Opens the dashboard afresh, as a reload does. */
    private void openDashboard() {
        browser.get(launcher.getUrl() + "#dashboard");
        // get alone only changes the hash when the console is already open. The refresh makes the
        // page load in full.
        browser.navigate().refresh();
    }

    /** The titles of the portlets in each column of the dashboard, top to bottom. */
    private String columns() {
        // Columns are joined by ' | ' and the titles within a column by commas, e.g. 'Metric
        // Charts,Deployment Status | Server Health,Alerts,Announcements'.
        return (String) ((JavascriptExecutor) browser).executeScript("return Array.from("
            + "document.querySelectorAll('.x-column')).map(c => Array.from(c.querySelectorAll("
            + "'.dashboard-portlet-header .x-panel-header-text')).map(h => h.innerText).join(',')).join(' | ')");
    }

    /** Waits for the chart images of a portlet to load; returns their addresses. */
    private List<String> chartImages(String title) {
        // Reuses the portlet's XPath by cutting the 'By.xpath: ' prefix from the locator's
        // toString, then adds the chart images under it.
        By images = By.xpath(portlet(title).toString().substring("By.xpath: ".length()) + "//img[contains(@src,'.form')]");
        // Waits until there is at least one chart image and each has a natural width above zero,
        // that is, its image data has loaded.
        wait.until(d -> !d.findElements(images).isEmpty() && d.findElements(images).stream()
            .allMatch(i -> ((Number) ((JavascriptExecutor) d).executeScript("return arguments[0].naturalWidth", i))
                .intValue() > 0));
        return browser.findElements(images).stream().map(i -> i.getAttribute("src")).toList();
    }

    @Test
    @Order(1)
    void dashboardShowsEachPortletWithItsData() {
        openDashboard();
        // The quick start panel opens with the dashboard and is closed before the portlets are
        // read.
        shown(By.xpath("//*[text()='2 servers were discovered and wait to be registered.']"));
        shown(By.id("QUICK_START_PANEL_BUTTON_CLOSE_ID")).click();

        // The portlets fill in after they are shown, so the test waits for the data first.
        wait.until(d -> text("Metric Charts").contains("192 MB"));
        assertTrue(text("Metric Charts").contains("Old Gen orders-1 192 MB CPU stage-1 8%"), text("Metric Charts"));
        List<String> images = chartImages("Metric Charts");
        // Images come in portlet order: the first for orders-1's Old Gen pool, the second for
        // stage-1's CPU.
        assertTrue(images.get(0).contains("sparklines.form?serverId=orders-1&p=memory_usage&sp=Old%20Gen"), images.get(0));
        assertTrue(images.get(1).contains("serverId=stage-1&p=cpu_usage"), images.get(1));

        wait.until(d -> text("Server Health").contains("stage-1"));
        // The '.*' skips whatever lies between the counts and the server rows.
        assertTrue(text("Server Health").matches("Server Health Total Servers: 3 Servers Up: 2 Servers Down: 1 .*"
            + "orders-1 1 day 408 MB/640 MB orders-2 640 MB/640 MB stage-1 2 hours 240 MB/320 MB"), text("Server Health"));
        assertTrue(chartImages("Server Health").get(0).contains("sparklines.form?serverId=orders-1&p=memory_usage&sp=Total"));
        wait.until(d -> text("Deployment Status").contains("Billing"));
        assertTrue(text("Deployment Status").matches("Deployment Status Deployments: 2 Failed: 1 Undeployed: 0 .*"
            + "Billing FAILED billing .*Orders DEPLOYED orders, orders-admin .*"), text("Deployment Status"));
        shown(portlet("Announcements"));
        shown(portlet("Alerts"));
        // Two columns, left then right, each listed top to bottom.
        assertEquals("Metric Charts,Deployment Status | Server Health,Alerts,Announcements", columns());
    }

    /** The shown element of those found. */
    private WebElement visible(By by) {
        // Unlike shown, which waits on the first match, this takes the first displayed one of
        // several, since hidden copies can stay in the page.
        return wait.until(d -> d.findElements(by).stream().filter(WebElement::isDisplayed).findFirst().orElse(null));
    }

    /** Picks an item of the chart dialog's combo box at the index given (among its trigger fields). */
    private void pick(int combo, String item) {
        // The index counts the non-editable trigger fields in the shown window. In test 2, 0 is
        // the chart type, 1 the server and 2 the memory pool.
        visible(By.className("x-window")).findElements(By.className("x-triggerfield-noedit")).get(combo).click();
        // The item is matched by its text anywhere in the page and must be displayed.
        visible(By.xpath("//*[contains(@class,'x-combo-list-item') and text()='" + item + "']")).click();
    }

    @Test
    @Order(2)
    void chartsConfiguredInTheirPortletShowTheirImages() {
        openDashboard();
        shown(By.id("QUICK_START_PANEL_BUTTON_CLOSE_ID")).click();
        WebElement charts = shown(portlet("Metric Charts"));
        charts.findElement(By.className("x-tool-gear")).click();

        // the memory chart of a server's pool (the pools of the server chosen), after an Ok with no type chosen yet
        visible(By.xpath("//button[text()='Add New Chart Type']")).click();
        visible(By.className("x-window")).findElement(By.xpath(".//button[text()='Ok']")).click();
        pick(0, "JVM Memory Usage");
        pick(1, "stage-1");
        pick(2, "Eden Space");
        visible(By.className("x-window")).findElement(By.xpath(".//button[text()='Ok']")).click();
        // the chart of a JMX attribute, picked in the server's MBeans
        visible(By.xpath("//button[text()='Add New Chart Type']")).click();
        pick(0, "JMX Attribute");
        pick(1, "orders-1");
        visible(By.xpath("//button[text()='Browse']")).click();
        // The MBean tree. A node's expander is the second image before its text.
        String tree = "//*[@id='statefullasynctreegrid']";
        visible(By.xpath(tree + "//span[text()='java.lang']/preceding-sibling::img[2]")).click();
        visible(By.xpath(tree + "//span[text()='ClassLoading']/preceding-sibling::img[2]")).click();
        // LoadedClassCount belongs to the ClassLoading MBean, whose name then fills the field
        // checked below.
        visible(By.xpath(tree + "//*[text()='LoadedClassCount']")).click();
        visible(By.xpath(tree + "/ancestor::*[contains(@class,'x-window')]//button[text()='Ok']")).click();
        // Text fields of the chart dialog by position: index 3 holds the MBean name, and index 5
        // receives 10.
        List<WebElement> fields = visible(By.className("x-window")).findElements(By.className("x-form-text"));
        assertEquals("java.lang:type=ClassLoading", fields.get(3).getAttribute("value"));
        fields.get(5).sendKeys("10");
        visible(By.className("x-window")).findElement(By.xpath(".//button[text()='Ok']")).click();
        // Save applies both new charts to the portlet.
        visible(By.xpath("//button[text()='Save']")).click();

        wait.until(d -> text("Metric Charts").contains("LoadedClassCount"));
        // The two new charts follow the two from test 1. The class count may be any number.
        assertTrue(text("Metric Charts").matches(".* JVM Memory Usage stage-1 10 MB LoadedClassCount orders-1 \\d+"),
            text("Metric Charts"));
        List<String> images = chartImages("Metric Charts");
        // Their images are the third and fourth. The JMX chart is addressed by generated chart ids
        // rather than by a metric name.
        assertTrue(images.get(2).contains("sparklines.form?serverId=stage-1&p=memory_usage&sp=Eden%20Space"));
        assertTrue(images.get(3).matches(".*sparklines.form\\?serverId=orders-1&p=chart-\\d+&sp=chart-\\d+&.*"));
        // No uncaught script error may appear in the browser log that the base class asks the
        // driver to record.
        assertTrue(browser.manage().logs().get(LogType.BROWSER).getAll().stream()
            .noneMatch(e -> e.getMessage().contains("Uncaught")));
    }

    @Test
    @Order(3)
    void portletsAddedMovedAndRemovedStayAfterAReload() {
        openDashboard();
        // Opting out keeps the quick start hidden, as the check after the refresh shows.
        shown(By.cssSelector("#QUICK_START_PANEL_OPTION_OUT_ID input")).click();
        browser.navigate().refresh();
        shown(portlet("Announcements"));
        assertTrue(browser.findElements(By.id("QUICK_START_PANEL_ID")).stream().noneMatch(WebElement::isDisplayed));

        shown(By.id("DASHBOARD_PANEL_TOOLBAR_MENU_ID")).click();
        // Adding Server Health from the menu puts a second copy at the top of the first column.
        shown(By.xpath("//*[contains(@class,'x-menu-list-item') and .//text()='Server Health']")).click();
        wait.until(d -> columns().startsWith("Server Health,Metric Charts"));

        WebElement header = shown(portlet("Announcements")).findElement(By.className("x-panel-header-text"));
        WebElement target = shown(portlet("Deployment Status"));
        // Holds the header and moves a little to begin the drag. It then moves to the target at
        // offset 40 and 5 more pixels down and drops, so Announcements lands under Deployment
        // Status.
        new Actions(browser).clickAndHold(header).moveByOffset(-30, 10).moveToElement(target, 0, 40)
            .moveByOffset(0, 5).release().perform();
        // Announcements must now end the first column.
        wait.until(d -> columns().contains("Deployment Status,Announcements |"));

        shown(By.xpath(portlet("Alerts").toString().substring("By.xpath: ".length())
            + "//*[contains(@class,'x-tool-close')]")).click();
        // Closing Alerts removes it from every column.
        wait.until(d -> !columns().contains("Alerts"));

        // the deployments of one server group
        String deployments = portlet("Deployment Status").toString().substring("By.xpath: ".length());
        visible(By.xpath(deployments + "//*[contains(@class,'x-tool-gear')]")).click();
        // The field still marked empty in the settings form is the one Staging is picked into
        // before Add.
        visible(By.xpath(deployments + "//input[contains(@class,'x-form-empty-field')]")).click();
        visible(By.xpath("//*[contains(@class,'x-combo-list-item') and text()='Staging']")).click();
        visible(By.xpath(deployments + "//button[text()='Add']")).click();
        visible(By.xpath(deployments + "//button[text()='Save']")).click();
        // With only Staging, one deployment is counted, where test 1 saw 2.
        wait.until(d -> text("Deployment Status").contains("Deployments: 1 "));

        // After a reload the new layout, the removed Alerts and the Staging filter must all have
        // been kept.
        browser.navigate().refresh();
        wait.until(d -> columns().contains("Announcements"));
        // Server Health appears twice: the copy added at the top of the left column and the one
        // already on the right.
        assertEquals("Server Health,Metric Charts,Deployment Status,Announcements | Server Health", columns());
        wait.until(d -> text("Deployment Status").contains("Orders"));
        // The Staging filter leaves one deployment, Orders, and no failures.
        assertTrue(text("Deployment Status").startsWith("Deployment Status Deployments: 1 Failed: 0"));
    }
}
