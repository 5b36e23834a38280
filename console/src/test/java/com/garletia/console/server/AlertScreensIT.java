/*
 * Drives the alert screens through the browser and checks what they show, each test building on
 * the state the earlier ones left. Raised alerts are read and deleted, definitions are toggled,
 * deleted and created, then destinations and a notification are saved. The helpers turn element
 * ids and visible texts into XPath lookups and wait for a displayed match before acting. Order
 * matters: test 3 expects Old Gen low, which test 2 leaves Active, to still exist. Test 6 picks
 * Operations mail, which test 5 finds already taken.
 */
package com.garletia.console.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

/** The alert screens as a user reaches them from the Alerts tab, in headless Chromium, over the data file's alerts. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AlertScreensIT extends ConsoleInBrowser {

    /** The first shown element of those found (lists of combo boxes and forms no longer shown stay in the page). */
    private WebElement shownOne(String xpath) {
        // The lambda returns null until a displayed match exists, which makes the wait poll again.
        // With no match it times out after the 30 seconds set in the base class.
        return wait.until(d -> d.findElements(By.xpath(xpath)).stream().filter(WebElement::isDisplayed).findFirst()
            .orElse(null));
    }

    private void open(String menuItem) {
        // Loading the start page first puts each call on the Alerts tab of a fresh page, whatever
        // screen was left before.
        browser.get(launcher.getUrl());
        shown(By.id("tab-alerts-all")).click();
        shown(By.xpath("//*[@id='ALERT_PANEL_LIST_ID']//*[text()='" + menuItem + "']")).click();
    }

    private static By row(String text) {
        // The trailing space in 'x-grid3-row ' rules out class names that only start with
        // x-grid3-row, such as x-grid3-row-checker. The row taken is one holding an element whose
        // whole text equals the given text.
        return By.xpath("//*[contains(@class,'x-grid3-row ')][.//*[text()='" + text + "']]");
    }

    private void tick(String rowText) {
        // The click goes to the row's checker cell. The toolbar buttons used after it act on the
        // ticked rows.
        shown(row(rowText)).findElement(By.className("x-grid3-row-checker")).click();
    }

    private void click(String id) {
        // The id may sit on a wrapper or on the control itself, so descendant-or-self finds the
        // first link or button at or under it. shownOne then skips copies left in forms no longer
        // shown.
        shownOne("//*[@id='" + id + "']/descendant-or-self::*[self::a or self::button][1]").click();
    }

    private void pick(String comboId, String item) {
        // Opens the combo's list with its trigger. The item is then matched by exact text anywhere
        // in the page, and shownOne takes the displayed one, since earlier lists stay in the page.
        shownOne("//*[@id='" + comboId + "']//*[contains(@class,'x-form-trigger')]").click();
        shownOne("//*[contains(@class,'x-combo-list-item')][text()='" + item + "']").click();
    }

    private void type(String id, String text) {
        // The click gives the field focus first. sendKeys then adds to any text already in it.
        WebElement field = shownOne("//*[@id='" + id + "']/descendant-or-self::*[self::input or self::textarea]");
        field.click();
        field.sendKeys(text);
    }

    private void typeLabelled(String label, String text) {
        // For a field without an id: the form item whose label reads the text plus a colon, e.g.
        // 'Threshold' finds the label 'Threshold:'.
        shownOne("//*[contains(@class,'x-form-item')][.//label[text()='" + label + ":']]//input").sendKeys(text);
    }

    /** Scrolls the shown grid down until the row is drawn: the grid draws the rows in its view only. */
    private WebElement scrolledTo(String rowText) {
        // Only a grid inside a window is taken, here the MBean browser of test 3.
        WebElement scroller = shownOne("//*[contains(@class,'x-window')]//*[contains(@class,'x-grid3-scroller')]");
        return wait.until(d -> {
            ((JavascriptExecutor) d).executeScript("arguments[0].scrollTop += 60", scroller);
            return d.findElements(row(rowText)).stream().filter(WebElement::isDisplayed).findFirst().orElse(null);
        });
    }

    /** Opens a node of the tree by its joint, the image after its indent. */
    private void expand(String node) {
        // The search stays inside the row, so no other node's joint is clicked.
        shown(row(node)).findElement(By.xpath(".//*[contains(@class,'x-tree3-el')]/*[2]")).click();
    }

    private void confirm(String controlItem) {
        // null is for actions that bring up the Yes dialog themselves, like Delete in test 2. A
        // menu item id first opens the Control menu and picks that item.
        if (controlItem != null) {
            click("ALERT_DEFINITION_PANEL_BUTTON_CONTROL_ID");
            shown(By.id(controlItem)).click();
        }
        // Every path ends on the confirmation dialog's Yes.
        shownOne("//button[text()='Yes']").click();
    }

    @Test
    @Order(1)
    void raisedAlertsAreMarkedReadAndDeleted() {
        browser.get(launcher.getUrl());
        shown(By.id("tab-alerts-all"));
        WebElement notice = shown(By.id("ALERT_NOTIFICATION_LINK_ID"));
        // The data file gives 4 unread alerts among the 6 listed once the link is clicked.
        assertEquals("4 new alerts", notice.getText());
        notice.click();
        shown(By.xpath("//*[text()='Displaying 1 - 6 of 6']"));
        // The expander opens the row's detail text, which is then checked line by line.
        shown(row("Shop page health")).findElement(By.className("x-grid3-row-expander")).click();
        assertEquals("URL: http://localhost:8081/shop\nStatus: 503\nMessage: Service Unavailable",
            shown(By.className("alert-expanded-text")).getText());

        tick("Shop page health");
        click("RAISED_ALERTS_PANEL_BUTTON_MARK_AS_READ_ID");
        // Marking one row read drops the count from 4 to 3. That row loses its unread style while
        // another unread row keeps it.
        wait.until(ExpectedConditions.textToBe(By.id("ALERT_NOTIFICATION_LINK_ID"), "3 new alerts"));
        wait.until(d -> !d.findElement(row("Shop page health")).getAttribute("class").contains("alert-row-unread"));
        assertTrue(browser.findElement(row("Orders server down")).getAttribute("class").contains("alert-row-unread"));

        tick("Staging server up");
        // Deleting one of the 6 rows leaves 'Displaying 1 - 5 of 5'.
        click("RAISED_ALERTS_PANEL_BUTTON_DELETE_ID");
        shown(By.xpath("//*[text()='Displaying 1 - 5 of 5']"));
        assertTrue(browser.findElements(row("Staging server up")).isEmpty());
    }

    @Test
    @Order(2)
    void definitionsAreDisabledActivatedAndDeleted() {
        // Disable followed by Activate leaves Old Gen low Active and in place, where test 3 needs
        // it for its duplicate-name check.
        open("Alert Definitions");
        tick("Old Gen low");
        confirm("ALERT_DEFINITION_PANEL_BUTTON_CONTROL_MENU_DISABLE_ID");
        shown(By.xpath("//*[contains(@class,'x-grid3-row ')][.//*[text()='Old Gen low']][.//*[text()='Disabled']]"));
        tick("Old Gen low");
        confirm("ALERT_DEFINITION_PANEL_BUTTON_CONTROL_MENU_ACTIVATE_ID");
        shown(By.xpath("//*[contains(@class,'x-grid3-row ')][.//*[text()='Old Gen low']][.//*[text()='Active']]"));

        // Delete brings up its confirmation directly, hence confirm(null) below.
        tick("Orders server down");
        click("ALERT_DEFINITION_PANEL_BUTTON_DELETE_ID");
        confirm(null);
        wait.until(ExpectedConditions.invisibilityOfElementLocated(row("Orders server down")));
        // The other definition must still be listed after the delete.
        assertTrue(browser.findElement(row("Old Gen low")).isDisplayed());
    }

    private void newDefinition(String type, String name) {
        // Leaves the form open for the fields of the chosen type. A save or a check of the refusal
        // must follow.
        click("ALERT_DEFINITION_PANEL_BUTTON_NEW_ALERT_ID");
        pick("ALERT_DEFINITION_FORM_COMBO_TYPE_ID", type);
        type("ALERT_DEFINITION_FORM_NAME_ID", name);
    }

    private void save(String name) {
        // Waits for both the saved message and the new row, so the next New is not clicked while
        // the save is still pending.
        click("ALERT_DEFINITION_FORM_BUTTON_SAVE_ID");
        shown(By.xpath("//*[text()='Alert Saved.']"));
        shown(row(name));
    }

    @Test
    @Order(3)
    void definitionOfEachTypeIsSavedAndADuplicateNameRefused() {
        open("Alert Definitions");
        // One definition for each of the seven types, then a duplicate name. Each save must
        // succeed before the next New.
        newDefinition("Server Down", "orders-2 down");
        pick("ALERT_DEFINITION_FORM_COMBO_SERVER_OR_GROUP_ID", "orders-2");
        save("orders-2 down");

        newDefinition("Server Up", "Staging up");
        pick("ALERT_DEFINITION_FORM_COMBO_SERVER_OR_GROUP_ID", "Staging");
        save("Staging up");

        newDefinition("Log Message", "Errors in log");
        pick("ALERT_DEFINITION_FORM_COMBO_SERVER_OR_GROUP_ID", "orders-1");
        type("ALERT_DEFINITION_FORM_LOG_FILES_ID", "logs/*.log");
        type("ALERT_DEFINITION_FORM_REGULAR_EXPRESSION_ID", "ERROR.*");
        save("Errors in log");

        newDefinition("URL Health", "Shop answers");
        type("ALERT_DEFINITION_FORM_URL_ID", "http://localhost:8081/shop");
        type("ALERT_DEFINITION_FORM_CODE_STATUS_ID", "200");
        type("ALERT_DEFINITION_FORM_MS_PERIOD_ID", "60000");
        save("Shop answers");

        newDefinition("Low Memory", "Eden Space low");
        pick("ALERT_DEFINITION_FORM_COMBO_SERVER_OR_GROUP_ID", "orders-1");
        pick("ALERT_DEFINITION_FORM_COMBO_MEMORY_POOL_ID", "Eden Space");
        pick("ALERT_DEFINITION_FORM_COMBO_THRESHOLD_PERCENTAGE_ID", "90");
        save("Eden Space low");

        newDefinition("JMX Attribute", "Many threads");
        pick("ALERT_DEFINITION_FORM_COMBO_SERVER_OR_GROUP_ID", "orders-1");
        click("ALERT_DEFINITION_FORM_BUTTON_MBEAN_BROWSE_ID");
        // a domain picked is no attribute: Ok closes the browser all the same
        shown(row("java.lang")).findElement(By.className("x-tree3-node-text")).click();
        shownOne("//*[contains(@class,'x-window')]//button[text()='Ok']").click();
        // The first window must be gone before Browse is clicked again, so the lookups that follow
        // meet only the new window.
        wait.until(ExpectedConditions.invisibilityOfElementLocated(By.xpath("//*[contains(@class,'x-window')]")));
        click("ALERT_DEFINITION_FORM_BUTTON_MBEAN_BROWSE_ID");
        // Each expand opens one level of the tree. ThreadCount can lie below the grid's view,
        // hence scrolledTo.
        expand("java.lang");
        expand("Threading");
        scrolledTo("ThreadCount").findElement(By.className("x-tree3-node-text")).click();
        shownOne("//*[contains(@class,'x-window')]//button[text()='Ok']").click();
        // Picking the attribute fills the object name field with its MBean's name, not with the
        // attribute's name.
        wait.until(ExpectedConditions.attributeToBe(
            By.xpath("//*[@id='ALERT_DEFINITION_FORM_MBEAN_OBJECT_ID']/descendant-or-self::input"), "value",
            "java.lang:type=Threading"));
        pick("ALERT_DEFINITION_FORM_COMBO_COMPARISSON_ID", ">");
        type("ALERT_DEFINITION_FORM_VALUE_ID", "500");
        type("ALERT_DEFINITION_FORM_MS_PERIOD_ID", "60000");
        save("Many threads");

        newDefinition("Statistics", "Failed orders");
        pick("ALERT_DEFINITION_FORM_COMBO_SERVER_OR_GROUP_ID", "orders-1");
        pick("ALERT_DEFINITION_FORM_STAT_NAME", "Orders failed");
        typeLabelled("Threshold", "5");
        type("ALERT_DEFINITION_FORM_MS_PERIOD_ID", "60000");
        save("Failed orders");

        // Old Gen low comes from the data file and survives test 2. The save is refused, so save()
        // is not used, since it waits for 'Alert Saved.'.
        newDefinition("Server Down", "Old Gen low");
        click("ALERT_DEFINITION_FORM_BUTTON_SAVE_ID");
        shown(By.xpath("//*[text()='An alert with that name already exists.']"));

        // Reopening the list and clicking the name loads the saved definition into the form. Its
        // statistic combo must show the value picked when it was created.
        open("Alert Definitions");
        shown(row("Failed orders")).findElement(By.xpath(".//*[text()='Failed orders']")).click();
        wait.until(ExpectedConditions.attributeToBe(
            By.xpath("//*[@id='ALERT_DEFINITION_FORM_STAT_NAME']//input"), "value", "Orders failed"));
    }

    @Test
    @Order(4)
    void definitionFormRefusesAnEmptyNameAndAMissingThreshold() {
        // A Low Memory definition with an empty name and no threshold picked.
        open("Alert Definitions");
        newDefinition("Low Memory", "");
        pick("ALERT_DEFINITION_FORM_COMBO_SERVER_OR_GROUP_ID", "orders-1");
        pick("ALERT_DEFINITION_FORM_COMBO_MEMORY_POOL_ID", "Old Gen");
        click("ALERT_DEFINITION_FORM_BUTTON_SAVE_ID");

        // Both missing fields carry the invalid style, and the address stays on the new-definition
        // page, so nothing was saved.
        shownOne("//*[@id='ALERT_DEFINITION_FORM_NAME_ID']/descendant-or-self::input[contains(@class,'x-form-invalid')]");
        shownOne("//*[@id='ALERT_DEFINITION_FORM_COMBO_THRESHOLD_PERCENTAGE_ID']//input[contains(@class,'x-form-invalid')]");
        assertTrue(browser.getCurrentUrl().endsWith("#alerts-manage/new"));
    }

    private void saveSnmpDestination(String name) {
        // Fills an SNMP destination with fixed values and clicks Save without waiting. The caller
        // checks the outcome: a new row, or the duplicate-name message.
        click("ALERT_DESTINATION_PANEL_BUTTON_NEW_ID");
        type("FORM_BEAN_NAME_ID", name);
        pick("ALERT_DESTINATION_PANEL_COMBO_TYPE_ID", "SNMP");
        type("ALERT_DESTINATION_SNMP_FORM_OID_ID", "1.3.6.1.4.1.1");
        type("ALERT_DESTINATION_SNMP_FORM_ADDRESS_LOCAL_ID", "udp:localhost/0");
        type("ALERT_DESTINATION_SNMP_FORM_ADDRESS_TARGET_ID", "udp:localhost/162");
        pick("ALERT_DESTINATION_SNMP_FORM_COMBO_VERSION_ID", "2c");
        click("FORM_BEAN_BUTTON_SAVE_ID");
    }

    @Test
    @Order(5)
    void destinationsAreSavedAndDeleted() {
        open("Alert Destinations");
        click("ALERT_DESTINATION_PANEL_BUTTON_NEW_ID");
        type("FORM_BEAN_NAME_ID", "Night mail");
        pick("ALERT_DESTINATION_PANEL_COMBO_TYPE_ID", "Email");
        type("ALERT_DESTINATION_EMAIL_SMTP_SERVER_ID", "localhost");
        // Enter saves nothing while Save is disabled (secured, and no user name yet)
        type("ALERT_DESTINATION_EMAIL_SMTP_PORT_ID", "2525" + Keys.ENTER);
        // The click unticks secured, after which the user name field hides and Save can be used.
        shownOne("//*[@id='ALERT_DESTINATION_EMAIL_CHECKBOX_SECURED_ID']/descendant-or-self::input").click();
        wait.until(ExpectedConditions.invisibilityOfElementLocated(By.id("ALERT_DESTINATION_EMAIL_USERNAME_ID")));
        click("FORM_BEAN_BUTTON_SAVE_ID");
        shown(row("Night mail"));

        saveSnmpDestination("Pager");
        shown(row("Pager"));

        // Operations mail already exists in the data file, so this save is refused with the
        // duplicate message.
        saveSnmpDestination("Operations mail");
        shown(By.xpath("//*[text()='An alert destination with that name already exists']"));

        // Cancel leaves the refused form before the list is used again.
        click("FORM_BUTTON_CANCEL_ID");
        shown(row("Night mail")).findElement(By.xpath(".//*[text()='Night mail']")).click();
        wait.until(ExpectedConditions.attributeToBe(
            By.xpath("//*[@id='FORM_BEAN_NAME_ID']/descendant-or-self::input"), "value", "Night mail"));
        // Deleting Night mail must leave Pager, saved above, in the list.
        click("FORM_BEAN_BUTTON_DELETE_ID");
        shown(row("Pager"));
        assertTrue(browser.findElements(row("Night mail")).isEmpty());
    }

    @Test
    @Order(6)
    void notificationIsSavedThroughADestination() {
        // Operations mail, found as a duplicate in test 5, is the destination picked here. The
        // email fields filled below belong to it.
        open("Alert Notifications");
        click("ALERT_NOTIFICATION_PANEL_BUTTON_NEW_ID");
        type("FORM_BEAN_NAME_ID", "On call");
        pick("ALERT_NOTIFICATION_PANEL_COMBO_DESTINATION_ID", "Operations mail");
        type("ALERT_DESTINATION_EMAIL_FORM_TO_ID", "oncall@example.com");
        type("ALERT_DESTINATION_EMAIL_FORM_FROM_ID", "console@example.com");
        type("ALERT_DESTINATION_EMAIL_FORM_SUBJECT_ID", "Alert raised");
        type("ALERT_DESTINATION_EMAIL_FORM_BODY_ID", "See the console.");
        click("FORM_BEAN_BUTTON_SAVE_ID");

        // The row must show both the notification's name and its destination.
        shown(By.xpath("//*[contains(@class,'x-grid3-row ')][.//*[text()='On call']][.//*[text()='Operations mail']]"));
    }
}
