/*
 * Runs the first-launch wizard to its end with the bundled portal, then checks every result on
 * disk and in the IDE: unpacked portal and SDKs with executable scripts, both SDKs registered, a
 * runtime and server of the bundled types, the licence in the deploy folder, the database settings
 * and the completion flag. The second test opens the wizard again through its action and cancels
 * at the question asked first.
 */
package example.ide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.liferay.ide.sdk.core.SDK;
import com.liferay.ide.sdk.core.SDKManager;
import com.liferay.studio.product.ui.IProductPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Properties;

import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerCore;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FirstLaunchTest {

	@BeforeAll
	static void start() throws Exception {
		TestHost.start();
	}

	@Test
	void finishWithTheBundledPortalSetsUpSdksRuntimeServerLicenceAndDatabase() throws Exception {
		Main.firstLaunch(TestHost.display, new File(TestHost.home, "screenshots"), ProductFiles.licenseFile(TestHost.home), 1);

		File bundles = new File(TestHost.home, "install/bundles");
		File tomcat = new File(bundles, "portal/tomcat");

		assertTrue(new File(tomcat, "webapps/ROOT/WEB-INF/lib/portal-impl.jar").isFile());
		// The zips from ProductFiles carry no file modes, so the execute permission has to come
		// from the setup itself.
		assertTrue(new File(tomcat, "bin/catalina.sh").canExecute());
		assertTrue(new File(bundles, "plugins-sdk-examples/portlets/sample-portlet/build.xml").isFile());
		assertTrue(new File(bundles, "plugins-sdk/portlets/create.sh").canExecute());
		assertTrue(SDKManager.getInstance().containsSDK(new SDK(new Path(new File(bundles, "plugins-sdk").getPath()))));
		assertTrue(SDKManager.getInstance().containsSDK(
			new SDK(new Path(new File(bundles, "plugins-sdk-examples").getPath()))));

		// The runtime is found by its location; get() fails the test with NoSuchElementException
		// when none matches.
		IRuntime runtime = Arrays.stream(ServerCore.getRuntimes())
			.filter(r -> r.getLocation().toFile().equals(tomcat)).findFirst().get();
		assertEquals(IProductPreferences.BUNDLED_PORTAL_RUNTIME_TYPE, runtime.getRuntimeType().getId());

		IServer server = Arrays.stream(ServerCore.getServers())
			.filter(s -> s.getRuntime() == runtime).findFirst().get();
		assertEquals(IProductPreferences.BUNDLED_PORTAL_SERVER_TYPE, server.getServerType().getId());

		// The licence from license.xml under the home ends up in the portal's deploy folder.
		assertTrue(new File(bundles, "portal/deploy/license.xml").isFile());

		Properties portalExt = new Properties();

		try (FileInputStream in = new FileInputStream(new File(bundles, "portal/portal-ext.properties"))) {
			portalExt.load(in);
		}

		// The expected values are MySQL's, which portal.properties holds only in commented lines.
		assertEquals("com.mysql.jdbc.Driver", portalExt.getProperty("jdbc.default.driverClassName"));
		assertEquals("jdbc:mysql://localhost/portal", portalExt.getProperty("jdbc.default.url"));
		assertTrue(ConfigurationScope.INSTANCE.getNode("com.liferay.studio.product.ui").getBoolean(
			"FIRST_LAUNCH_COMPLETE", false));
	}

	/**
	 * In the running product with the bundled zips present, the action asks before running the wizard again;
	 * cancelling returns at once (a wizard would block run() until closed).
	 */
	@Test
	void runAgainActionAsksFirstAndCancelOpensNoWizard() throws Exception {
		IWorkbenchWindowActionDelegate action = (IWorkbenchWindowActionDelegate)IdeHost.createExtension(
			"org.eclipse.ui.actionSets", "id", "com.liferay.studio.product.ui.openFirstLaunchWizard");
		String[] question = new String[1];
		// A null title matches any visible shell, so the step acts on whichever question dialog
		// opens first.
		Robot robot = TestHost.robot().dialog(null, shell -> {
			for (int i = 0; Robot.find(shell, Label.class, i) != null; i++) {
				question[0] += Robot.find(shell, Label.class, i).getText();
			}
		}, "Cancel");

		robot.start();
		// run blocks while the question is open; the robot reads its labels and presses Cancel, so
		// no wizard opens.
		action.run(null);
		robot.check();

		assertTrue(question[0].contains("may overwrite existing SDK and Portal files"));
	}
}
