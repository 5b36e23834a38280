package example.ide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.apache.felix.scr.info.ScrInfo;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.debug.ui.ILaunchConfigurationTabGroup;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.wst.common.core.util.RegistryReader;
import org.eclipse.wst.common.environment.EnvironmentService;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizard;
import org.eclipse.wst.server.core.ServerCore;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.wiring.FrameworkWiring;
import org.osgi.service.component.ComponentContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.prefs.Preferences;
import org.osgi.util.function.Function;
import org.osgi.util.promise.Promise;

import com.liferay.studio.product.ui.StudioPlugin;
import com.liferay.studio.server.tomcat.core.LiferayEETomcatCore;
import com.liferay.studio.server.tomcat.ui.LiferayEETomcatUI;

/**
 * Plays the IDE's part for the plug-ins: starts Equinox in this JVM with the runtime bundles (core.runtime and what
 * it needs), the stand-in bundle and the three plug-ins, with the product id set. All classes come from this JVM's
 * class path (boot delegation), so the bundles give the plug-ins their activators, entries, registry and preferences.
 */
public class IdeHost {

	public static final String PRODUCT_ID = "com.liferay.studio.product.ui.product";

	/**
	 * The IDE's bundles that the Debian WST jars require, or whose extension points the plug-ins contribute to, and
	 * that are not installed here.
	 */
	private static final String[][] IDE_BUNDLES = {
		{"org.eclipse.ui", "3.205.0"}, {"org.eclipse.ui.ide", "3.22.0"}, {"org.eclipse.debug.core", "3.21.300"},
		{"org.eclipse.debug.ui", "3.18.300"},
		{"org.eclipse.equinox.bidi", "1.4.300"}, {"org.eclipse.emf.ecore", "2.35.0"},
		{"org.eclipse.osgi.util", "3.7.300"}
	};

	private static BundleContext context;

	/**
	 * Starts the host once per JVM: home/install is the product's install folder (platform:/base/), home/configuration
	 * and home/workspace its configuration and instance areas.
	 */
	public static synchronized BundleContext start(File home) throws Exception {
		if (context != null) {
			return context;
		}

		Class<?>[] jarBundles = {
			ScrInfo.class, ComponentContext.class, IProgressMonitor.class, Platform.class, IExtensionRegistry.class,
			ConfigurationScope.class, Job.class, IContentTypeManager.class, IApplication.class, Preferences.class,
			EventAdmin.class, Function.class, Promise.class, ResourcesPlugin.class, EFS.class, EvaluationContext.class,
			ExecutionEvent.class, RegistryReader.class, EnvironmentService.class, IDataModel.class,
			DataModelWizard.class, ServerCore.class, StudioPlugin.class, LiferayEETomcatCore.class,
			LiferayEETomcatUI.class
		};

		Set<String> packages = new LinkedHashSet<String>();

		for (Class<?> c : new Class<?>[] {ServerCore.class, StudioPlugin.class, LiferayEETomcatCore.class,
				LiferayEETomcatUI.class}) {

			packages.addAll(importedPackages(location(c)));
		}

		Map<String, String> props = new HashMap<String, String>();

		props.put("osgi.install.area", new File(home, "install").toURI().toString());
		props.put("osgi.configuration.area", new File(home, "configuration").toURI().toString());
		props.put("osgi.instance.area", new File(home, "workspace").toURI().toString());
		props.put("osgi.clean", "true");
		props.put("eclipse.product", PRODUCT_ID);
		props.put("eclipse.ignoreApp", "true");
		props.put("osgi.noShutdown", "true");
		props.put("osgi.parentClassloader", "app");
		props.put("org.osgi.framework.bootdelegation", "*");
		props.put("org.osgi.framework.system.packages.extra", String.join(",", packages));

		EclipseStarter.setInitialProperties(props);
		BundleContext ctx = EclipseStarter.startup(new String[0], null);

		List<Bundle> bundles = new ArrayList<Bundle>();

		for (String[] ideBundle : IDE_BUNDLES) {
			bundles.add(ideBundle(ctx, ideBundle[0], ideBundle[1]));
		}

		for (Class<?> c : jarBundles) {
			URL location = location(c);
			Bundle bundle = ctx.installBundle("reference:" + location);

			ClassPathBundles.installed(location, bundle);
			bundles.add(bundle);
		}

		ctx.getBundle(0).adapt(FrameworkWiring.class).resolveBundles(bundles);

		for (Bundle bundle : bundles) {
			bundle.start();
		}

		context = ctx;

		return ctx;
	}

	/**
	 * Creates the class of the first element (at any depth) of the extension point whose attribute has the given
	 * value, as the IDE does for a handler, action, tab group or wizard fragment.
	 */
	public static Object createExtension(String pointId, String attribute, String value) throws Exception {
		return element(pointId, attribute, value).createExecutableExtension("class");
	}

	/**
	 * The launch configuration tabs the IDE offers for a server type: the type named by the server type's
	 * launchConfigId, then the tab group contributed for that launch configuration type.
	 */
	public static ILaunchConfigurationTabGroup launchTabGroup(String serverTypeId) throws Exception {
		IConfigurationElement launchType = element("org.eclipse.debug.core.launchConfigurationTypes", "id",
			element("org.eclipse.wst.server.core.serverTypes", "id", serverTypeId).getAttribute("launchConfigId"));

		return (ILaunchConfigurationTabGroup)createExtension(
			"org.eclipse.debug.ui.launchConfigurationTabGroups", "type", launchType.getAttribute("id"));
	}

	private static IConfigurationElement element(String pointId, String attribute, String value) {
		IConfigurationElement element =
			find(Platform.getExtensionRegistry().getConfigurationElementsFor(pointId), attribute, value);

		if (element == null) {
			throw new IllegalStateException("No " + pointId + " contribution with " + attribute + "=" + value);
		}

		return element;
	}

	private static IConfigurationElement find(IConfigurationElement[] elements, String attribute, String value) {
		for (IConfigurationElement element : elements) {
			IConfigurationElement found =
				value.equals(element.getAttribute(attribute)) ? element : find(element.getChildren(), attribute, value);

			if (found != null) {
				return found;
			}
		}

		return null;
	}

	/**
	 * A bundle of the IDE that the host stands in for: its name and version, and the extension points the host runs
	 * (ide/<name>.xml) where it has any. Its classes, where the plug-ins use any, come from the class path.
	 */
	private static Bundle ideBundle(BundleContext ctx, String name, String version) throws Exception {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
		manifest.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
		manifest.getMainAttributes().putValue("Bundle-SymbolicName", name + ";singleton:=true");
		manifest.getMainAttributes().putValue("Bundle-Version", version);

		ByteArrayOutputStream out = new ByteArrayOutputStream();

		try (JarOutputStream jar = new JarOutputStream(out, manifest);
			InputStream pluginXml = IdeHost.class.getResourceAsStream("/ide/" + name + ".xml")) {

			if (pluginXml != null) {
				jar.putNextEntry(new ZipEntry("plugin.xml"));
				pluginXml.transferTo(jar);
			}
		}

		return ctx.installBundle("ide:" + name, new ByteArrayInputStream(out.toByteArray()));
	}

	private static Set<String> importedPackages(URL location) throws IOException {
		File file = new File(location.getPath());
		Manifest manifest;

		if (file.isDirectory()) {
			try (InputStream in = new File(file, "META-INF/MANIFEST.MF").toURI().toURL().openStream()) {
				manifest = new Manifest(in);
			}
		}
		else {
			try (JarFile jar = new JarFile(file)) {
				manifest = jar.getManifest();
			}
		}

		Set<String> packages = new LinkedHashSet<String>();
		String imports = manifest.getMainAttributes().getValue("Import-Package");

		if (imports != null) {
			for (String name : imports.split(",")) {
				packages.add(name.split(";")[0].trim());
			}
		}

		return packages;
	}

	private static URL location(Class<?> c) {
		return c.getProtectionDomain().getCodeSource().getLocation();
	}
}
