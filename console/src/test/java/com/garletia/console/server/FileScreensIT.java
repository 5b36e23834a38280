/*
 * Drives the console's screens in a browser and checks each outcome on screen and, where it can,
 * on disk under the test's folder or through the console's HTTP API. Every test reaches a screen
 * through open, which sets the URL's fragment. It then waits on the grid with names, so a step
 * moves on only once the redrawn grid shows exactly the expected rows. The tests change the
 * server's files and groups as they go, and each check relies on the starting data it expects.
 */
package com.garletia.console.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

/** A server's files, user groups and their permissions, server discovery and remote workspaces, in headless Chromium. */
class FileScreensIT extends ConsoleInBrowser {

    /** Grids are drawn again after each change. */
    @BeforeAll
    static void ignoreRedrawnGrids() {
        // With this, a wait whose condition touches an element the grid has just replaced tries
        // again until its timeout instead of failing at once.
        wait.ignoring(StaleElementReferenceException.class);
    }

    private void open(String token) {
        // The screen is chosen by the URL's fragment: the token "server/orders-1/files/" opens the
        // server's files at their top folder.
        browser.get(launcher.getUrl() + "#" + token);
    }

    private WebElement shown(String xpath) {
        return shown(By.xpath(xpath));
    }

    /** The names in the grid once they are the expected ones. */
    private void names(String column, String... expected) {
        // Matches the cells of one column by CSS class, so the column "name" picks the cells with
        // the class x-grid3-col-name.
        By cells = By.xpath("//*[contains(@class,'x-grid3-col-" + column + "')]");
        // Compares the texts in page order with the expected list, so a missing, extra or
        // reordered row keeps the wait going until it times out.
        wait.until(d -> d.findElements(cells).stream().map(WebElement::getText).collect(Collectors.toList())
            .equals(List.of(expected)));
    }

    private void tick(String row) {
        // Finds the element whose whole text equals the row name, climbs to its nearest table row
        // and clicks that row's check box, so several rows can be ticked before one Delete.
        shown("//*[text()='" + row + "']/ancestor::tr[1]//*[contains(@class,'x-grid3-row-checker')]").click();
    }

    private void confirm() {
        shown("//button[text()='Yes']").click();
    }

    private Path files(String path) {
        // The orders-1 server's files as stored on disk, which lets a test read them after a save
        // or change them behind the screen.
        return dir.resolve("data/files/orders-1").resolve(path);
    }

    @Test
    void filesOfAServerAreListedViewedAndEdited() throws Exception {
        open("server/orders-1/files/");
        names("nameNoExtension", "conf", "lib", "logs", "README");
        shown("//*[text()='conf']").click();
        names("nameNoExtension", "server");
        shown("//*[text()='server']").click();
        assertTrue(shown(By.className("file-contents")).getText().contains("server.port=8081"));

        shown(By.linkText("Edit server.properties")).click();
        WebElement area = shown(By.name("data"));
        // The editor's text arrives after the field is shown, so clearing waits until the old
        // contents are in place.
        wait.until(d -> area.getAttribute("value").contains("server.port=8081"));
        area.clear();
        area.sendKeys("server.port=9090");
        // a save the server refuses keeps the edits on screen
        Files.delete(files("conf/server.properties"));
        Files.createDirectory(files("conf/server.properties"));
        shown("//a[text()='Save']").click();
        shown("//*[text()='conf/server.properties is a folder']");
        // With the folder gone, the second save writes the file anew from the edits still on
        // screen.
        Files.delete(files("conf/server.properties"));
        shown("//a[text()='Save']").click();

        shown("//*[text()='File was saved.']");
        wait.until(ExpectedConditions.textToBe(By.className("file-contents"), "server.port=9090"));
        assertTrue(browser.getCurrentUrl().endsWith("conf/server.properties:view"));
        assertEquals("server.port=9090", Files.readString(files("conf/server.properties")));
    }

    @Test
    void filesAreUploadedFoldersMadeAndBothDeleted() throws Exception {
        open("server/orders-1/files/logs");
        names("nameNoExtension", "server");

        shown("//a[text()='New Folder']").click();
        WebElement name = shown("//*[contains(@class,'gwt-PopupPanel')]//input[@type='text']");
        // An empty name and one with a slash are each refused by marking the field invalid, and
        // the check on logs/a shows "a/b" made no folder.
        for (String bad : new String[] {"", "a/b"}) {
            name.clear();
            name.sendKeys(bad);
            shown("//button[text()='Create']").click();
            wait.until(d -> name.getAttribute("class").contains("x-form-invalid"));
        }
        assertFalse(Files.exists(files("logs/a")));
        name.clear();
        name.sendKeys("archive");
        shown("//button[text()='Create']").click();
        names("nameNoExtension", "archive", "server");
        assertTrue(Files.isDirectory(files("logs/archive")));

        // The upload's source sits outside the server's files, so it can reach the grid only
        // through the upload.
        Path upload = Files.writeString(dir.resolve("notes.txt"), "hello");
        shown("//a[text()='New File']").click();
        shown("//*[contains(@class,'gwt-PopupPanel')]//input[@type='text']").sendKeys("notes.txt");
        browser.findElement(By.name("file")).sendKeys(upload.toString());
        shown("//button[text()='Upload']").click();
        names("nameNoExtension", "archive", "notes", "server");
        // Reads the uploaded file back through the console's HTTP API, checking what a client
        // would download.
        try (InputStream in = new URL(launcher.getUrl() + "api/servers/orders-1/files/logs/notes.txt").openStream()) {
            assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        tick("archive");
        tick("notes");
        shown("//a[text()='Delete']").click();
        confirm();
        names("nameNoExtension", "server");
        assertFalse(Files.exists(files("logs/archive")) || Files.exists(files("logs/notes.txt")));
    }

    @Test
    void aBinaryFileIsShownOnlyOnceConfirmed() {
        open("server/orders-1/files/lib/native.so:view");
        // The view asks first, and until the answer no file contents are rendered.
        shown("//*[contains(text(),'is not recognized as a text file')]");
        assertTrue(browser.findElements(By.className("file-contents")).isEmpty());
        confirm();
        assertTrue(shown(By.className("file-contents")).getText().contains("ELF"));
    }

    /** The permission's check box in the list on screen. */
    private WebElement permission(String name) {
        return shown("//*[text()='" + name + "']/ancestor::div[1]//input");
    }

    private void serverGroup(String name) {
        // Server-group permissions are chosen in this combo: its input opens the list and the
        // entry with the given text is clicked.
        shown(By.id("MANAGE_GROUP_GLOBAL_PERMISSIONS_COMBO_ID-input")).click();
        shown("//*[@id='MANAGE_GROUP_GLOBAL_PERMISSIONS_COMBO_LIST_ID']/*[text()='" + name + "']").click();
    }

    @Test
    void groupPermissionsAreSavedAndShownAgainAndGroupsAddedAndDeleted() {
        open("groups");
        shown("//*[text()='Operators']").click();
        permission("VIEW_ALERTS").click();
        serverGroup("Production");
        permission("SERVER_FILES_VIEW").click();
        shown("//button[text()='Save']").click();
        shown("//*[text()='Permissions saved.']");

        shown("//*[text()='Operators']").click();
        // Selecting the group again loads its saved permissions, so the boxes show what the server
        // kept.
        assertTrue(permission("VIEW_ALERTS").isSelected());
        serverGroup("Production");
        assertTrue(permission("SERVER_FILES_VIEW").isSelected());
        // SERVER_FILES_VIEW was granted under Production only, so under All it stays clear.
        serverGroup("All");
        assertFalse(permission("SERVER_FILES_VIEW").isSelected());

        open("groups/new");
        shown(By.id("MANAGE_GROUP_NAME_ID-input")).sendKeys("Auditors");
        shown("//button[text()='Save']").click();
        names("name", "Administrators", "Operators", "Developers", "Auditors");

        tick("Developers");
        shown("//a[text()='Delete']").click();
        confirm();
        names("name", "Administrators", "Operators", "Auditors");
        // After a reload the list comes from the server again, so the deletion is shown to have
        // been stored.
        browser.navigate().refresh();
        names("name", "Administrators", "Operators", "Auditors");
    }

    @Test
    void aDiscoveredServerIsRegisteredIntoAGroup() {
        open("servers/new");
        // The pager's text confirms the list holds exactly two servers.
        names("name", "inventory-1", "inventory-2");
        shown("//*[text()='Displaying 1 - 2 of 2']");
        tick("inventory-1");
        shown("//a[text()='Register & Add To Group']").click();
        shown("//*[contains(@class,'x-menu')]//*[text()='Production']").click();
        shown("//*[text()='Servers were registered.']");
        // the console lands on the dashboard, whose quick start counts the servers left
        shown("//*[text()='1 servers were discovered and wait to be registered.']");

        open("servers/new");
        names("name", "inventory-2");
    }

    private void workspace(String name, String parent) {
        open("remote-workspaces");
        shown("//a[text()='New']").click();
        // Entered in the order of the form's fields: name, parent path, URL, user and password;
        // the URL carries the name so each row's URL differs.
        String[] values = {name, parent, "http://localhost:9/api/registry/" + name, "reader", "secret"};
        for (int i = 0; i < values.length; i++) {
            // XPath positions start at 1, so value i goes into the (i + 1)th input of the table
            // holding the URL label.
            shown("(//td[text()='URL:']/ancestor::table[1]//input)[" + (i + 1) + "]").sendKeys(values[i]);
        }
        shown("//button[text()='Save']").click();
    }

    @Test
    void remoteWorkspacesAreSavedListedAndDeleted() {
        // An empty parent makes a top-level workspace, listed as /partners.
        workspace("partners", "");
        shown("//*[text()='Remote workspace was saved.']");
        workspace("eu", "/nowhere");
        shown("//*[text()='Could not find parent workspace with name: /nowhere']");
        // The refused save leaves the form open, and its fifth field hides the password as typed.
        assertEquals("password", shown("(//td[text()='URL:']/ancestor::table[1]//input)[5]").getAttribute("type"));
        workspace("eu", "/partners");
        // The child's path joins the parent's path with its own name.
        names("path", "/partners", "/partners/eu");
        names("url", "http://localhost:9/api/registry/partners", "http://localhost:9/api/registry/eu");

        shown("//*[text()='/partners/eu']").click();
        shown("//button[text()='Delete']").click();
        confirm();
        names("path", "/partners");
    }
}
