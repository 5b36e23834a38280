/*
 * Drives a running search host over HTTP, as a browser would, and checks the HTML pages and JSON
 * resources it returns. One embedded Tomcat is started before all tests and shared by them. Every
 * request goes through _request, which targets /web/search on the connector's bound port and sets
 * Accept-Language, so the language of names in responses follows that header. _get insists on
 * status 200 and hands back the body, _total reads the count from the page's total paragraph, and
 * _json parses resource answers. The configuration test changes stored state, so it restores it in
 * a finally block for the tests that share the server.
 */
package example.portal.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The search portlets of 001_ru as a user reaches them: through the example host's pages, on the bundled data.
 */
class SearchHostTest {

	@BeforeAll
	static void start() throws Exception {
		// No port is fixed here; _request asks the connector for the port it actually bound, so
		// the tests never hard-code one.
		_tomcat = SearchHost.start(0, null);
	}

	@AfterAll
	static void stop() throws Exception {
		// Tomcat's lifecycle needs stop before destroy: stop closes the connectors, and destroy
		// then releases what start set up.
		_tomcat.stop();
		_tomcat.destroy();
	}

	@Test
	void searchPageShowsBothFacetsAndTheirCounts() throws Exception {
		// An empty query is the plain search page, with no keywords and no facet chosen.
		String page = _get("", "en");

		// Nine is the unfiltered count that the tests below fall back to whenever a filter is
		// dropped.
		assertEquals(9, _total(page));
		// The (2) beside the 2025 link is the same number the 2025 filter yields in
		// intervalFacetNarrowsToTheChosenRange.
		assertTrue(page.contains("<a href=\"/web/search?modified=2025\">2025</a>\n\t\t\t\t\t<span class=\"frequency\">(2)</span>"), page);
		assertTrue(page.contains("<option value=\"2010\">2010</option>"), page);
		// The default roots are 1 and 5, joined by a comma that is URL-encoded as %2C.
		assertTrue(page.contains("rootOrgIds=1%2C5"), page);
	}

	@Test
	void intervalFacetNarrowsToTheChosenRange() throws Exception {
		assertEquals(2, _total(_get("?modified=2025", "en")));

		// the custom range runs to the end of its last day; "all" means no custom range
		assertEquals(1, _total(_get("?modifiedFrom=2024-01-01&modifiedTo=2024-03-01", "en")));
		assertEquals(9, _total(_get("?modifiedFrom=all&modifiedTo=2024-03-01", "en")));

		// keywords and the chosen range together; the range links keep the keywords
		String page = _get("?q=anna&modified=2025", "en");

		assertEquals(0, _total(page));
		// The &amp; is the HTML-escaped separator inside the link's attribute; the link keeps
		// q=anna even though this page has no results.
		assertTrue(page.contains("?q=anna&amp;modified=past-year\">Past Year</a>"), page);
	}

	@Test
	void organizationsFacetNarrowsToTheChosenOrganizationsAndTheirChildren() throws Exception {
		String page = _get("?childOrganizationIds=2&organizationIds=1&organizationIds=5", "en");

		// Of the nine results, four remain under child organization 2 within roots 1 and 5; the
		// frequencies map gives the count for each organization in the tree.
		assertEquals(4, _total(page));
		assertTrue(page.contains("var selectedOrgIds = [2];"), page);
		assertTrue(page.contains("var frequencies = {\"2\": 2, \"3\": 2, \"4\": 2, \"6\": 2, \"1\": 1, \"5\": 1};"), page);

		// a child outside the given roots is dropped, and with it the filter and the stored selection
		page = _get("?childOrganizationIds=2&organizationIds=5", "en");

		assertEquals(9, _total(page));
		assertTrue(page.contains("var selectedOrgIds = [];"), page);
		// With the selection dropped, no frequencies are written for the tree.
		assertTrue(page.contains("var frequencies = {};"), page);

		// both facets at once
		assertEquals(1, _total(_get("?childOrganizationIds=4&modified=2025", "en")));
	}

	@Test
	void organizationsTreeResource() throws Exception {
		// p_p_lifecycle=2 asks the portlet for a resource rather than a page; each call appends
		// its own root list after rootOrgIds=.
		String tree = "?p_p_id=" + _COF + "&p_p_lifecycle=2&p_p_resource_id=/organizations/tree&rootOrgIds=";

		// The whole JSON string is compared, so field order and the absence of whitespace both
		// matter.
		assertEquals(
			"[{\"id\":5,\"parentOrgId\":0,\"name\":\"Partners\",\"subOrgs\":[" +
				"{\"id\":6,\"parentOrgId\":5,\"name\":\"Partner Alpha\",\"subOrgs\":[]}]}]",
			_get(tree + "5", "en"));

		// Under ru, root 1 comes back with its Russian name, and the path /subOrgs/0/subOrgs/0
		// reaches its grandchild.
		JsonNode headOffice = _json(_get(tree + "1", "ru")).get(0);

		assertEquals("Головной офис", headOffice.get("name").asText());
		assertEquals("North Lab", headOffice.at("/subOrgs/0/subOrgs/0/name").asText());
		// An empty root list still answers 200, with an empty body.
		assertEquals("", _get(tree, "en"));
	}

	@Test
	void searchHintsResource() throws Exception {
		JsonNode hints = _json(_get(_HINTS + "&searchPlid=1&q=an", "en"));

		assertEquals(3, hints.at("/searchResultGroups/users").size());
		assertEquals("Anna Petrova", hints.at("/searchResultGroups/users/0/fullName").asText());
		assertTrue(hints.at("/searchResultGroups/users/0/link").asText().contains("classPK=101"));
		assertEquals(3, hints.at("/searchResultGroups/materials").size());
		// The exact order is asserted: the completions for "an" come back sorted.
		assertEquals("[\"andrey\",\"anna\",\"anton\"]", hints.get("completionSuggestions").toString());

		hints = _json(_get(_HINTS + "&searchPlid=1&q=annual", "ru"));

		assertEquals("Годовой отчёт 2026", hints.at("/searchResultGroups/materials/0/fullName").asText());
	}

	@Test
	void searchHintsKeepEachRequestsLanguageWhenRequestsOverlap() throws Exception {
		// A hundred hint requests are sent without waiting, alternating en and ru by index, so
		// many are in flight at once on the server. Each answer must carry its own request's
		// language.
		HttpClient httpClient = HttpClient.newHttpClient();
		List<CompletableFuture<HttpResponse<String>>> responses = new ArrayList<>();

		for (int i = 0; i < 100; i++) {
			responses.add(
				httpClient.sendAsync(
					_request(_HINTS + "&searchPlid=1&q=annual", (i % 2 == 0) ? "en" : "ru").build(),
					HttpResponse.BodyHandlers.ofString()));
		}

		// Each get() blocks until that response is in, and the index decides the expected
		// language: an even index means en.
		for (int i = 0; i < 100; i++) {
			assertEquals(
				(i % 2 == 0) ? "Annual report 2026" : "Годовой отчёт 2026",
				_json(responses.get(i).get().body()).at("/searchResultGroups/materials/0/fullName").asText());
		}
	}

	@Test
	void searchHintsNeedViewPermissionOnThePageAndItsResults() throws Exception {
		HttpResponse<String> response = _send(_request(_HINTS + "&searchPlid=2&q=an", "en").build());

		// A page the user may not view still answers 200, but with an empty body; plid 99 gets the
		// same empty answer.
		assertEquals(200, response.statusCode());
		assertEquals("", response.body());
		assertEquals("", _get(_HINTS + "&searchPlid=99&q=an", "en"));
	}

	@Test
	void configurationPageSavesTheRootOrganizations() throws Exception {
		// p_p_mode=config renders the configuration page of the child organizations facet portlet.
		String configuration = "?p_p_id=" + _COF + "&p_p_mode=config";

		assertTrue(_get(configuration, "en").contains("name=\"preferences--childOrganizationIds--\" value=\"\""));

		try {
			// Saving redirects with 302; afterwards the search page's root list is just 5.
			assertEquals(302, _post(configuration, "5").statusCode());
			assertTrue(_get("", "en").contains("rootOrgIds=5\""));
		}
		finally {
			// Posting an empty value restores the bundled state, even if an assertion above
			// failed; the check after the block shows that an empty value brings back the default
			// roots 1 and 5.
			_post(configuration, "");
		}

		assertTrue(_get("", "en").contains("rootOrgIds=1%2C5\""));
	}

	private static String _get(String query, String language) throws Exception {
		HttpResponse<String> response = _send(_request(query, language).build());

		// The body is passed as the assertion message, so a failing status prints the page.
		assertEquals(200, response.statusCode(), response.body());

		return response.body();
	}

	private static JsonNode _json(String body) throws Exception {
		return new ObjectMapper().readTree(body);
	}

	private static HttpResponse<String> _post(String query, String rootOrgIds) throws Exception {
		// The form body carries a single field; an empty rootOrgIds sends that field with no
		// value.
		return _send(
			_request(
				query, "en"
			).header(
				"Content-Type", "application/x-www-form-urlencoded"
			).POST(
				HttpRequest.BodyPublishers.ofString("preferences--childOrganizationIds--=" + rootOrgIds)
			).build());
	}

	private static HttpRequest.Builder _request(String query, String language) {
		// The query is appended to the path as given, so callers pass "" or a string that starts
		// with "?".
		return HttpRequest.newBuilder(
			URI.create("http://localhost:" + _tomcat.getConnector().getLocalPort() + "/web/search" + query)
		).header(
			"Accept-Language", language
		);
	}

	private static HttpResponse<String> _send(HttpRequest httpRequest) throws Exception {
		// A new client is built for each call, and the send is synchronous.
		return HttpClient.newHttpClient().send(httpRequest, HttpResponse.BodyHandlers.ofString());
	}

	private static int _total(String page) {
		// find fails the assertion, printing the page, when the total paragraph is missing;
		// otherwise group 1 is the number before " results".
		Matcher matcher = Pattern.compile("<p class=\"total\">(\\d+) results</p>").matcher(page);

		assertTrue(matcher.find(), page);

		return Integer.parseInt(matcher.group(1));
	}

	private static final String _COF =
		"ru_briledex_portal_search_web_internal_organizations_childorganizations_facet_ChildOrganizationsFacetPortlet";

	/**
	 * Callers append further parameters to this with "&".
	 */
	private static final String _HINTS =
		"?p_p_id=com_liferay_portal_search_web_search_bar_portlet_SearchBarPortlet&p_p_lifecycle=2" +
			"&p_p_resource_id=/search_hints";

	private static Tomcat _tomcat;

}
