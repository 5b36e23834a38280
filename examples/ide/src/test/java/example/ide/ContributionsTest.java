/*
 * Creates two UI contributions through their extension points and drives them without a workbench.
 * The runtime wizard fragment must build its page on a bare shell and hand its handle a banner
 * that can be turned into an image. The launch tab group for the EE server type must give its
 * first tab that one server type.
 */
package example.ide;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.eclipse.debug.ui.ILaunchConfigurationTabGroup;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.server.ui.ServerLaunchConfigurationTab;
import org.eclipse.wst.server.ui.wizard.IWizardHandle;
import org.eclipse.wst.server.ui.wizard.WizardFragment;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContributionsTest {

	@BeforeAll
	static void start() throws Exception {
		TestHost.start();
	}

	@Test
	void runtimeFragmentShowsTheTomcatPageWithTheEEBanner() throws Exception {
		WizardFragment fragment = (WizardFragment)IdeHost.createExtension(
			"org.eclipse.wst.server.ui.wizardFragments", "id", "com.liferay.studio.server.tomcat.ui.runtimeFragment");
		// A one-slot array, so the anonymous handle can store the descriptor it receives.
		ImageDescriptor[] banner = new ImageDescriptor[1];
		Shell shell = new Shell(TestHost.display);

		try {
			Composite page = fragment.createComposite(shell, new IWizardHandle() {

				public void setTitle(String title) {
				}

				public void setDescription(String description) {
				}

				public void setImageDescriptor(ImageDescriptor image) {
					banner[0] = image;
				}
			});

			assertNotNull(page);
			// Fails with a NullPointerException if the fragment never set an image, and throws if
			// the descriptor cannot be loaded.
			banner[0].createImage().dispose();
		}
		finally {
			shell.dispose();
		}
	}

	@Test
	void launchTabGroupShowsServersOfTheEEServerType() throws Exception {
		ILaunchConfigurationTabGroup tabGroup = IdeHost.launchTabGroup("com.liferay.studio.eclipse.server.ee.tomcat");

		// Created with no dialog, in "run" mode, since only the tabs are checked.
		tabGroup.createTabs(null, "run");

		assertArrayEquals(new String[] {"com.liferay.studio.eclipse.server.ee.tomcat"},
			((ServerLaunchConfigurationTab)tabGroup.getTabs()[0]).getServerTypeIds());
	}
}
