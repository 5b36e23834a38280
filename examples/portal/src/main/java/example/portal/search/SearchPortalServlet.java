/*
 * Dispatches each /web/{page} request to one of four branches: a whole page, one portlet's view, a
 * resource command or the configuration screen. service finds the layout whose name matches the
 * path info and attaches a ThemeDisplay built from the portal data. It then picks the branch from
 * p_p_id, p_p_lifecycle and p_p_mode. Each branch builds its portlet request through
 * _portletRequest, so all of them share one in-memory PortletPreferences per portlet id for the
 * servlet's lifetime. init has to run before any request, because it creates the portlet context
 * that every config and request uses.
 */
package example.portal.search;

import com.liferay.portal.kernel.model.Layout;
import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.search.Document;
import com.liferay.portal.kernel.search.Field;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchRequest;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchResponse;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.ListResourceBundle;
import java.util.Map;
import java.util.ResourceBundle;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;
import javax.portlet.ResourceRequest;
import javax.portlet.ResourceResponse;
import javax.portlet.WindowState;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ru.briledex.portal.search.web.internal.interval.facet.constants.IntervalFacetPortletKeys;
import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.constants.ChildOrganizationsFacetPortletKeys;

import stub.portal.PortalData;
import stub.portal.model.LayoutImpl;
import stub.portal.model.PortletImpl;
import stub.portal.portlet.MemoryPortletPreferences;
import stub.portal.portlet.PortletObjects;
import stub.portal.security.GrantedPermissionChecker;

/**
 * The portal's pages: /web/{page} shows the page's search (keywords "q") with its facet portlets and results. A
 * portlet's own request names it in p_p_id: p_p_lifecycle=0 shows its view alone, p_p_lifecycle=2 with
 * p_p_resource_id runs its resource command, p_p_mode=config shows (GET) or saves (POST) its configuration.
 */
public class SearchPortalServlet extends HttpServlet {

	/**
	 * The host uses this name as the prefix of the search-hints resource key.
	 */
	public static final String SEARCH_BAR_PORTLET = "com_liferay_portal_search_web_search_bar_portlet_SearchBarPortlet";

	public SearchPortalServlet(
		PortalData portalData, Map<String, Object> portlets, Map<String, Object> resourceCommands,
		ConfigurationAction configurationAction) {

		_portalData = portalData;
		_portlets = portlets;
		_resourceCommands = resourceCommands;
		_configurationAction = configurationAction;
	}

	public PortletPreferences getPortletPreferences(String portletId) {
		// Preferences are created on first use from the data's values for that id, or empty when
		// it has none, and the same object is returned afterwards, so a saved configuration is
		// visible to later renders and to the shared search.
		return _portletPreferences.computeIfAbsent(
			portletId,
			key -> new MemoryPortletPreferences(_portalData.preferences.getOrDefault(key, Collections.emptyMap())));
	}

	@Override
	public void init() throws ServletException {
		// The context must exist before the portlets are initialised, since _portletConfig passes
		// it into each config.
		_portletContext = PortletObjects.context(getServletContext());

		try {
			// Portlets are initialised under their map keys, and a PortletException stops servlet
			// startup, wrapped in a ServletException.
			for (Map.Entry<String, Object> entry : _portlets.entrySet()) {
				((GenericPortlet)entry.getValue()).init(_portletConfig(entry.getKey()));
			}
		}
		catch (PortletException portletException) {
			throw new ServletException(portletException);
		}
	}

	@Override
	protected void service(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
		throws IOException, ServletException {

		// The encoding is set before any getParameter call; otherwise non-ASCII keywords would be
		// decoded with the container's default charset.
		httpServletRequest.setCharacterEncoding("UTF-8");

		// A layout named search matches only /web/search; /web/ gives "/" and /web gives a null
		// path info, and neither matches, so both get a 404.
		LayoutImpl layout = _portalData.layouts.stream().filter(
			candidate -> ("/" + candidate.name).equals(httpServletRequest.getPathInfo())
		).findFirst().orElse(null);

		if (layout == null) {
			httpServletResponse.sendError(HttpServletResponse.SC_NOT_FOUND);

			return;
		}

		httpServletRequest.setAttribute(WebKeys.THEME_DISPLAY, _themeDisplay(httpServletRequest, layout));

		// Branch precedence: no p_p_id renders the whole page, p_p_lifecycle=2 wins over
		// p_p_mode=config, and anything else renders that portlet alone.
		String portletId = httpServletRequest.getParameter("p_p_id");

		try {
			if (portletId == null) {
				_renderPage(httpServletRequest, httpServletResponse, layout);
			}
			else if ("2".equals(httpServletRequest.getParameter("p_p_lifecycle"))) {
				_serveResource(httpServletRequest, httpServletResponse, portletId);
			}
			else if ("config".equals(httpServletRequest.getParameter("p_p_mode"))) {
				_configure(httpServletRequest, httpServletResponse, portletId);
			}
			else {
				httpServletResponse.setContentType("text/html;charset=UTF-8");

				_renderPortlet(httpServletRequest, httpServletResponse, portletId);
			}
		}
		catch (IOException | ServletException exception) {
			// IOException and ServletException pass through unchanged, and every other exception
			// is wrapped because service may declare only those two.
			throw exception;
		}
		catch (Exception exception) {
			throw new ServletException(exception);
		}
	}

	private void _configure(
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String portletId)
		throws Exception {

		// Comparison uses the name PortletImpl derives from the id, so every id that maps to the
		// configured portlet's name is accepted and all others get a 404.
		String portletName = new PortletImpl(portletId).getPortletName();

		if (!portletName.equals(_configuredPortletName)) {
			httpServletResponse.sendError(HttpServletResponse.SC_NOT_FOUND);

			return;
		}

		if ("POST".equals(httpServletRequest.getMethod())) {
			ActionRequest actionRequest = _portletRequest(
				ActionRequest.class, httpServletRequest, httpServletResponse, portletId);

			_configurationAction.processAction(
				_portletConfig(portletName), actionRequest,
				PortletObjects.response(ActionResponse.class, actionRequest, httpServletResponse));

			// Redirecting to the request URI drops the query string, so the browser's follow-up
			// GET renders the full page rather than the form again.
			httpServletResponse.sendRedirect(httpServletRequest.getRequestURI());

			return;
		}

		RenderRequest renderRequest = _portletRequest(
			RenderRequest.class, httpServletRequest, httpServletResponse, portletId);

		// These attributes are put on the servlet request so the configuration view that include
		// dispatches to can reach the portlet request and response.
		httpServletRequest.setAttribute("javax.portlet.request", renderRequest);
		httpServletRequest.setAttribute(
			"javax.portlet.response", PortletObjects.response(RenderResponse.class, renderRequest, httpServletResponse));

		httpServletResponse.setContentType("text/html;charset=UTF-8");

		_configurationAction.include(_portletConfig(portletName), httpServletRequest, httpServletResponse);
	}

	private PortletConfig _portletConfig(String portletName) {
		// Only names in _VIEW_TEMPLATES get a view-template init parameter; for example
		// INTERVAL_FACET gets /interval/facet/view.jsp, while any other name gets an empty map.
		String viewTemplate = _VIEW_TEMPLATES.get(portletName);

		return PortletObjects.config(
			portletName, _portletContext,
			(viewTemplate == null) ? Collections.emptyMap() : Collections.singletonMap("view-template", viewTemplate),
			new ListResourceBundle() {

				@Override
				protected Object[][] getContents() {
					return new Object[][] {{"javax.portlet.title", portletName}};
				}

			});
	}

	private <T extends PortletRequest> T _portletRequest(
		Class<T> type, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse,
		String portletId) {

		// Every portlet request is created in NORMAL window state and VIEW mode, with preferences
		// taken from the shared per-id map.
		return PortletObjects.request(
			type, httpServletRequest, httpServletResponse, portletId, _portletContext, WindowState.NORMAL,
			PortletMode.VIEW, getPortletPreferences(portletId));
	}

	// The search bar and the search results are the portal's own portlets: drawn here as a form and a list.
	private void _renderPage(
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, LayoutImpl layout)
		throws Exception {

		httpServletResponse.setContentType("text/html;charset=UTF-8");

		PrintWriter printWriter = httpServletResponse.getWriter();

		String keywords = httpServletRequest.getParameter("q");

		printWriter.println("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>Search</title>");
		printWriter.println("<style>.selected { font-weight: bold; } td { vertical-align: top; padding: 8px; }</style>");
		printWriter.println("</head><body>");
		printWriter.println("<form class=\"search-bar\" method=\"get\" action=\"" + httpServletRequest.getRequestURI() + "\">");
		// The keywords are escaped before they are echoed into the value attribute, so quotes or
		// angle brackets typed by the user cannot end the attribute.
		printWriter.println(
			"<input name=\"q\" value=\"" + ((keywords == null) ? "" : _html(keywords)) +
				"\" /> <button type=\"submit\">Search</button></form>");
		printWriter.println("<table><tr><td class=\"facets\">");

		// Facets render in the layout's order, and ids whose portlet name is not registered are
		// skipped, because _renderPortlet would otherwise send a 404 in the middle of a page that
		// is already being written.
		for (String portletId : layout.portletIds) {
			if (_portlets.containsKey(new PortletImpl(portletId).getPortletName())) {
				_renderPortlet(httpServletRequest, httpServletResponse, portletId);
			}
		}

		printWriter.println("</td><td class=\"search-results\">");

		// Results are fetched under the pseudo portlet id "search-results", whose preferences come
		// from the data like any other id's or start out empty.
		RenderRequest renderRequest = _portletRequest(
			RenderRequest.class, httpServletRequest, httpServletResponse, "search-results");

		PortletSharedSearchResponse portletSharedSearchResponse = _portletSharedSearchRequest.search(renderRequest);

		printWriter.println("<p class=\"total\">" + portletSharedSearchResponse.getTotalHits() + " results</p><ol>");

		for (Document document : portletSharedSearchResponse.getDocuments()) {
			// Documents whose TITLE is empty, such as user entries, show USER_NAME instead, and
			// that display text is escaped before it is written.
			String title = document.get(Field.TITLE).isEmpty() ? document.get(Field.USER_NAME) : document.get(Field.TITLE);

			printWriter.println(
				"<li class=\"result\">" + _html(title) + " <small>" + document.get(Field.ENTRY_CLASS_NAME) + ", " +
					document.get(Field.MODIFIED_DATE) + ", organizations " +
						Arrays.toString(document.getValues(Field.ORGANIZATION_ID)) + "</small></li>");
		}

		printWriter.println("</ol></td></tr></table></body></html>");
	}

	private void _renderPortlet(
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String portletId)
		throws Exception {

		// The portlet is found by the name derived from the id, so ids with different suffixes
		// that share a name reach the same portlet instance.
		GenericPortlet portlet = (GenericPortlet)_portlets.get(new PortletImpl(portletId).getPortletName());

		if (portlet == null) {
			httpServletResponse.sendError(HttpServletResponse.SC_NOT_FOUND);

			return;
		}

		RenderRequest renderRequest = _portletRequest(
			RenderRequest.class, httpServletRequest, httpServletResponse, portletId);

		// The section id follows the pattern p_p_id_{id}_; for an id "x" it becomes p_p_id_x_.
		httpServletResponse.getWriter().println("<section class=\"portlet\" id=\"p_p_id_" + portletId + "_\">");

		portlet.render(renderRequest, PortletObjects.response(RenderResponse.class, renderRequest, httpServletResponse));

		httpServletResponse.getWriter().println("</section>");
	}

	private void _serveResource(
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse, String portletId)
		throws Exception {

		// A missing p_p_resource_id appends "null" to the name, which matches no key, so the
		// request gets a 404.
		MVCResourceCommand mvcResourceCommand = (MVCResourceCommand)_resourceCommands.get(
			new PortletImpl(portletId).getPortletName() + httpServletRequest.getParameter("p_p_resource_id"));

		if (mvcResourceCommand == null) {
			httpServletResponse.sendError(HttpServletResponse.SC_NOT_FOUND);

			return;
		}

		ResourceRequest resourceRequest = _portletRequest(
			ResourceRequest.class, httpServletRequest, httpServletResponse, portletId);

		mvcResourceCommand.serveResource(
			resourceRequest, PortletObjects.response(ResourceResponse.class, resourceRequest, httpServletResponse));
	}

	private ThemeDisplay _themeDisplay(HttpServletRequest httpServletRequest, Layout layout) {
		// A new ThemeDisplay is built for each request, carrying the data's company, the request's
		// Accept-Language locale and a permission checker for the data's user.
		ThemeDisplay themeDisplay = new ThemeDisplay();

		themeDisplay.setCompanyId(_portalData.companyId);
		themeDisplay.setLayout(layout);
		themeDisplay.setLocale(httpServletRequest.getLocale());
		themeDisplay.setPermissionChecker(
			new GrantedPermissionChecker(_portalData.userId, _portalData.getPermissions()));
		themeDisplay.setPlid(layout.getPlid());
		themeDisplay.setScopeGroupId(layout.getGroupId());

		return themeDisplay;
	}

	private static String _html(String s) {
		// The & is replaced first so the entities added by the later replacements are not escaped
		// again; for example a<b"c becomes a&lt;b&quot;c.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Maps each portlet name to its view JSP, a path inside the resources mounted from the
	 * portlets' jar.
	 */
	private static final Map<String, String> _VIEW_TEMPLATES = new HashMap<>();

	static {
		_VIEW_TEMPLATES.put(IntervalFacetPortletKeys.INTERVAL_FACET, "/interval/facet/view.jsp");
		_VIEW_TEMPLATES.put(
			ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET,
			"/organizations/child_organizations/facet/view.jsp");
	}

	private final ConfigurationAction _configurationAction;
	/**
	 * Only this portlet has a configuration screen; _configure sends a 404 for every other name.
	 */
	private final String _configuredPortletName = ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET;
	private final PortalData _portalData;
	private PortletContext _portletContext;
	/**
	 * Preferences live only in memory, so saved settings last until the servlet is discarded.
	 */
	private final Map<String, PortletPreferences> _portletPreferences = new HashMap<>();
	private final Map<String, Object> _portlets;
	private final Map<String, Object> _resourceCommands;

	// set by the host with the other references
	private PortletSharedSearchRequest _portletSharedSearchRequest;

}
