/*
 * Opens the search page in headless Chromium through Selenium against an embedded host, then ticks
 * organizations in the tree, submits, follows a range link and reads the shown total after each
 * step. One Tomcat and one browser are shared by the class; the browser is quit before the server
 * stops. The implicit wait makes every findElement retry for up to ten seconds, which covers the
 * tree that the page's script inserts after load.
 */
package example.portal.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.time.Duration;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;

/**
 * The search page in a browser: the organizations tree its script draws from the tree resource, and the facets'
 * choices narrowing the results.
 */
class SearchPageBrowserTest {

	@BeforeAll
	static void start() throws Exception {
		_tomcat = SearchHost.start(0, null);

		// The driver and browser paths are fixed, so this test needs chromedriver and chromium
		// installed at exactly these paths.
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");

		ChromeOptions chromeOptions = new ChromeOptions();

		chromeOptions.setBinary("/usr/bin/chromium");
		// A fresh temporary profile directory is used for each run, and --lang=en asks for English
		// so the asserted texts match.
		chromeOptions.addArguments(
			"--headless", "--no-sandbox", "--disable-gpu", "--disable-background-networking",
			"--disable-component-update", "--disable-sync", "--no-first-run", "--lang=en",
			"--user-data-dir=" + Files.createTempDirectory("chromium"));

		_webDriver = new ChromeDriver(chromeOptions);

		// the tree comes after the page, from the script's request
		_webDriver.manage().timeouts().implicitlyWait(Duration.ofSeconds(10));
	}

	@AfterAll
	static void stop() throws Exception {
		// The browser is quit first, while the server it talks to is still up.
		_webDriver.quit();
		_tomcat.stop();
		_tomcat.destroy();
	}

	@Test
	void choosingOrganizationsInTheTreeAndARangeNarrowsTheResults() {
		_webDriver.get(
			"http://localhost:" + _tomcat.getConnector().getLocalPort() +
				"/web/search?childOrganizationIds=2&organizationIds=1&organizationIds=5");

		// The North Lab checkbox is kept so that it can submit the tree's form later.
		WebElement northLab = _checkbox("3");

		assertTrue(_checkbox("2").isSelected());
		// The label text is read from the checkbox's parent element and includes the
		// organization's count.
		assertEquals("North Lab (2)", northLab.findElement(By.xpath("..")).getText());
		assertEquals("4 results", _total());

		_checkbox("2").click();
		_checkbox("4").click();
		// submit on an element submits its enclosing form; with 2 unticked and 4 ticked, the total
		// drops from four to two.
		northLab.submit();

		assertEquals("2 results", _total());
		assertTrue(_checkbox("4").isSelected());

		// Following the 2025 link keeps organization 4 and adds the range, leaving one result.
		_webDriver.findElement(By.linkText("2025")).click();

		assertEquals("1 results", _total());
		assertTrue(_webDriver.findElement(By.cssSelector(".result")).getText().startsWith("Boris Ivanov"));
	}

	private WebElement _checkbox(String organizationId) {
		// Each checkbox in the tree is found by its value, which is the organization's id.
		return _webDriver.findElement(By.cssSelector(".organizations-tree input[value='" + organizationId + "']"));
	}

	private String _total() {
		return _webDriver.findElement(By.cssSelector(".total")).getText();
	}

	private static Tomcat _tomcat;
	private static WebDriver _webDriver;

}
