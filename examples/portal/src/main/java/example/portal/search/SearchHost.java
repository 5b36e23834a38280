package example.portal.search;

import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.search.web.internal.search.bar.portlet.action.SearchBarHintsResource;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.EntryClassNameHintsGroupsProviderImpl;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.converter.MaterialsHintsConverter;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.converter.UserHintsConverter;
import com.liferay.portal.search.web.internal.search.bar.portlet.hints.request.PortletSharedSearchHintsRequest;
import com.liferay.portal.search.web.portlet.shared.search.PortletSharedSearchContributor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.catalina.Context;
import org.apache.catalina.WebResourceRoot;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

import ru.briledex.portal.search.facet.interval.IntervalFacetFactoryImpl;
import ru.briledex.portal.search.facet.organization.OrganizationFacetSearchContributorImpl;
import ru.briledex.portal.search.web.internal.interval.facet.constants.IntervalFacetPortletKeys;
import ru.briledex.portal.search.web.internal.interval.facet.display.context.available.years.IntervalFacetAvailableYears;
import ru.briledex.portal.search.web.internal.interval.facet.portlet.IntervalFacetPortlet;
import ru.briledex.portal.search.web.internal.interval.facet.portlet.shared.search.IntervalFacetPortletSharedSearchContributor;
import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.constants.ChildOrganizationsFacetPortletKeys;
import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.portlet.ChildOrganizationsFacetPortlet;
import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.portlet.OrganizationsTreeMVCResourceCommand;
import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.portlet.action.ChildOrganizationsFacetConfigurationAction;
import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.portlet.shared.search.ChildOrganizationsFacetPortletSharedSearchContributor;
import ru.briledex.portal.search.web.internal.organizations.helper.OrganizationsHelper;
import ru.briledex.portal.search.web.internal.organizations.helper.ValueIdsStoreHelper;

import stub.portal.PortalData;
import stub.portal.References;
import stub.portal.search.InMemorySearcher;
import stub.portal.search.SharedSearch;

/**
 * Plays the portal for the search portlets of 001_ru: creates their components, hands them their references and
 * serves their pages on localhost. Settings: -Dportal.port (default 8080) and -Dportal.data (a data file; default the
 * bundled portal-data.json).
 */
public class SearchHost {

	public static void main(String[] args) throws Exception {
		// Integer.getInteger returns 8080 when portal.port is unset or not a number, and a null
		// portal.data makes start read the bundled resource instead of a file.
		Tomcat tomcat = start(Integer.getInteger("portal.port", 8080), System.getProperty("portal.data"));

		// getLocalPort reports the port actually bound, so a requested port of 0 prints the one
		// the system chose.
		System.out.println("Search page: http://localhost:" + tomcat.getConnector().getLocalPort() + "/web/search");

		tomcat.getServer().await();
	}

	/**
	 * Returns a Tomcat that has already started; stopping it is up to the caller.
	 */
	public static Tomcat start(int port, String dataFileName) throws Exception {
		PortalData portalData;

		// The try-with-resources closes whichever stream was opened once the data is loaded, and
		// the data is parsed before any servlet or component exists.
		try (InputStream inputStream = (dataFileName == null) ?
				SearchHost.class.getResourceAsStream("/portal-data.json") : new FileInputStream(dataFileName)) {

			portalData = PortalData.load(inputStream);
		}

		SearchPortalServlet servlet = createServlet(portalData);

		// Each call gets its own temporary base directory, so two servers started in one process
		// do not share work files.
		File baseDir = Files.createTempDirectory("portal-example").toFile();

		Tomcat tomcat = new Tomcat();

		tomcat.setBaseDir(baseDir.getPath());
		tomcat.setPort(port);
		tomcat.getConnector().setProperty("address", "127.0.0.1");

		File docBase = new File(baseDir, "webapp");

		// addWebapp needs an existing document base, but it stays empty because every view is
		// mounted from the jar below.
		docBase.mkdirs();

		Context context = tomcat.addWebapp("", docBase.getAbsolutePath());

		((StandardJarScanner)context.getJarScanner()).setScanClassPath(false);

		// The views are the JSPs under META-INF/resources of the portlets' module.

		context.setResources(new org.apache.catalina.webresources.StandardRoot(context));
		// Mounting the jar's META-INF/resources at "/" lets view paths such as
		// /interval/facet/view.jsp resolve inside the webapp.
		context.getResources().createWebResourceSet(
			WebResourceRoot.ResourceSetType.RESOURCE_JAR, "/",
			IntervalFacetPortlet.class.getProtectionDomain().getCodeSource().getLocation(), "/META-INF/resources");

		Tomcat.addServlet(context, "portal", servlet);
		context.addServletMappingDecoded("/web/*", "portal");

		tomcat.start();

		return tomcat;
	}

	/**
	 * The portlet and contributor maps are keyed by portlet name, which the servlet uses to look
	 * them up, and LinkedHashMap keeps this insertion order for init and injection.
	 */
	static SearchPortalServlet createServlet(PortalData portalData) throws Exception {
		Map<String, Object> portlets = new LinkedHashMap<>();

		portlets.put(IntervalFacetPortletKeys.INTERVAL_FACET, new IntervalFacetPortlet());
		portlets.put(ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET, new ChildOrganizationsFacetPortlet());

		Map<String, PortletSharedSearchContributor> contributors = new LinkedHashMap<>();

		contributors.put(IntervalFacetPortletKeys.INTERVAL_FACET, new IntervalFacetPortletSharedSearchContributor());
		contributors.put(
			ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET,
			new ChildOrganizationsFacetPortletSharedSearchContributor());

		Map<String, Object> resourceCommands = new LinkedHashMap<>();

		// The search-hints command is keyed under the search bar's name even though no search bar
		// portlet is registered, because resource lookup only consults this map.
		resourceCommands.put(
			SearchPortalServlet.SEARCH_BAR_PORTLET + "/search_hints", new SearchBarHintsResource());
		// Each key is the portlet name followed by the resource id, the same concatenation the
		// servlet builds from p_p_id and p_p_resource_id.
		resourceCommands.put(
			ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET +
				ChildOrganizationsFacetPortletKeys.ORGANIZATIONS_TREE_RESOURCE_URL,
			new OrganizationsTreeMVCResourceCommand());

		SearchPortalServlet servlet = new SearchPortalServlet(
			portalData, portlets, resourceCommands, new ChildOrganizationsFacetConfigurationAction());

		InMemorySearcher searcher = new InMemorySearcher(portalData.getDocuments());

		// Passing servlet::getPortletPreferences makes the contributors read the very preference
		// objects that the configuration screen saves into.
		SharedSearch sharedSearch = new SharedSearch(searcher, contributors, servlet::getPortletPreferences);

		List<Object> components = new ArrayList<>(
			Arrays.asList(
				portalData.getLayoutLocalService(), portalData.getOrganizationLocalService(),
				portalData.getPortletLocalService(), portalData.getPortletPreferencesLocalService(),
				PortalUtil.getPortal(), JSONFactoryUtil.getJSONFactory(), searcher, sharedSearch,
				new OrganizationsHelper(), new ValueIdsStoreHelper(), new OrganizationFacetSearchContributorImpl(),
				new IntervalFacetFactoryImpl(), new IntervalFacetAvailableYears(), new UserHintsConverter(),
				new MaterialsHintsConverter(), new EntryClassNameHintsGroupsProviderImpl(),
				new PortletSharedSearchHintsRequest()));

		components.addAll(portlets.values());
		components.addAll(contributors.values());
		components.addAll(resourceCommands.values());
		// The servlet joins the list so that its shared-search request field is filled by the same
		// injection.
		components.add(servlet);

		// Injection runs before tomcat.start, so the portlets already hold their references when
		// the servlet's init calls their init.
		References.inject(components);

		return servlet;
	}

}
