/*
 * Runs the plug-ins' features one after another against the host, printing what each leaves
 * behind. The product's files are laid out before the host starts, since the host takes
 * home/install as its install area, and one SWT Display, made afterwards, serves every step. Each
 * step that opens modal UI follows one pattern: a Robot is told beforehand which pages or dialogs
 * to expect and which button to press, started, then the blocking call is made, and check is
 * called once that call returns. SDKs, runtimes and servers are printed after the first launch so
 * the output reflects what it set up.
 */
package example.ide;

import com.liferay.ide.sdk.core.SDK;
import com.liferay.ide.sdk.core.SDKManager;
import com.liferay.ide.server.core.AbstractRuntimeDelegateValidator;
import com.liferay.studio.product.ui.EULADialog;
import com.liferay.studio.product.ui.StudioUpdateJob;
import com.liferay.studio.product.ui.wizard.FirstLaunchDataModelProvider;
import com.liferay.studio.product.ui.wizard.IFirstLaunchDataModelProperties;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.ILaunchConfigurationTabGroup;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.wst.common.frameworks.datamodel.DataModelFactory;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.server.core.IRuntime;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.ServerCore;
import org.eclipse.wst.server.core.model.RuntimeDelegate;
import org.eclipse.wst.server.ui.wizard.IWizardHandle;
import org.eclipse.wst.server.ui.wizard.WizardFragment;

/**
 * The IDE example: lays out the product's install folder in the given home, starts the host and runs each job of
 * the plug-ins as a user would, pressing the buttons through Robot and saving screenshots in home/screenshots.
 */
public class Main {

	/**
	 * Matched against the commandId attribute of org.eclipse.ui.handlers contributions to find the
	 * handler the IDE would run.
	 */
	public static final String FIRST_LAUNCH_COMMAND = "com.liferay.studio.product.ui.firstLaunch";
	public static final String UPDATE_COMMAND = "com.liferay.studio.product.ui.update";

	public static void main(String[] args) throws Exception {
		// Made absolute so the install, configuration and instance areas become absolute file
		// URIs; with no argument it is ide-home under the working directory.
		File home = new File(args.length > 0 ? args[0] : "ide-home").getAbsoluteFile();

		ProductFiles.create(home);
		// A second call in the same JVM returns the context already started.
		IdeHost.start(home);

		Display display = new Display();
		File shots = new File(home, "screenshots");

		System.out.println("Product: " + Platform.getProduct().getId() + ", screenshots in " + shots);

		System.out.println("\n== First launch wizard (handler), bundled portal, Finish");
		// Template index 0 takes the first JDBC template the database page offers.
		firstLaunch(display, shots, ProductFiles.licenseFile(home), 0);

		for (SDK sdk : SDKManager.getInstance().getSDKs()) {
			System.out.println("SDK: " + sdk);
		}

		for (IRuntime runtime : ServerCore.getRuntimes()) {
			System.out.println("Runtime: " + runtime);
		}

		for (IServer server : ServerCore.getServers()) {
			System.out.println("Server: " + server);
		}

		File portal = new File(home, "install/bundles/portal");

		System.out.println("Licence copied: " + new File(portal, "deploy/license.xml").isFile());
		System.out.println("portal-ext.properties:\n" + Files.readString(new File(portal, "portal-ext.properties").toPath()));
		System.out.println("Preferences: " + Files.readString(
			new File(home, "configuration/.settings/com.liferay.studio.product.ui.prefs").toPath()));

		System.out.println("== Runtime delegate validators");
		// Taken from the first runtime, so at least one must exist by now; every validator below
		// is run against this one delegate.
		RuntimeDelegate delegate = (RuntimeDelegate)ServerCore.getRuntimes()[0].loadAdapter(RuntimeDelegate.class, null);

		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(
				"com.liferay.ide.server.core.runtimeDelegateValidators")) {

			// Each contribution to the validators point is instantiated from its class attribute
			// and its result printed beside that class name.
			AbstractRuntimeDelegateValidator validator =
				(AbstractRuntimeDelegateValidator)element.createExecutableExtension("class");

			System.out.println(element.getAttribute("class") + ": " + validator.validateRuntimeDelegate(delegate));
		}

		System.out.println("\n== Alternate portal location (first launch data model)");
		// The data model is built on its own, without its wizard, so the property's validation can
		// be called directly.
		IDataModel model = DataModelFactory.createDataModel(new FirstLaunchDataModelProvider());
		model.setBooleanProperty(IFirstLaunchDataModelProperties.CONFIGURE_ALTERNATE_EE_ENABLED, true);

		// One folder is laid out with EE server info and a version and one with neither, so the
		// two printed results show how validation treats each.
		File eePortal = ProductFiles.portalFolder(new File(home, "ee-portal"), ProductFiles.eeServerInfo(), "6.1.30");
		File noPortal = ProductFiles.portalFolder(new File(home, "no-portal"), null, null);

		for (File location : new File[] {eePortal, noPortal}) {
			model.setStringProperty(IFirstLaunchDataModelProperties.ALTERNATE_EE_RUNTIME_LOCATION, location.getPath());
			System.out.println(location + ": " +
				model.validateProperty(IFirstLaunchDataModelProperties.ALTERNATE_EE_RUNTIME_LOCATION));
		}

		System.out.println("\n== Run First Launch Wizard Again (action): the confirmation, cancelled");
		IWorkbenchWindowActionDelegate action = (IWorkbenchWindowActionDelegate)IdeHost.createExtension(
			"org.eclipse.ui.actionSets", "id", "com.liferay.studio.product.ui.openFirstLaunchWizard");
		// The confirmation is answered with Cancel; the robot starts before action.run because
		// that call returns only once the dialog is closed.
		Robot robot = new Robot(display, shots).dialog(null, s -> {}, "Cancel");
		robot.start();
		action.run(null);
		robot.check();

		System.out.println("\n== Update wizard (handler), Finish");
		update(display, shots, ProductFiles.updateZip(home));

		System.out.println("\n== EULA dialog");
		robot = new Robot(display, shots).dialog(EULADialog.getWindowTitle(), s -> {
			// The button's state is read before the acceptance box is clicked, showing whether OK
			// waits for the terms to be accepted.
			System.out.println("OK enabled before accepting: " + Robot.button(s, "OK").isEnabled());
			Robot.click(Robot.button(s, "I accept the terms of the EULA."));
		}, "OK");
		robot.start();
		// JFace's Window.OK is 0, which is how the returned code is read.
		System.out.println("EULA dialog returned " + new EULADialog(null).open() + " (0 = OK)");
		robot.check();

		System.out.println("\n== Runtime wizard fragment; launch configuration tabs of the EE Tomcat server type");
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setText("New Server Runtime");
		WizardFragment fragment = (WizardFragment)IdeHost.createExtension(
			"org.eclipse.wst.server.ui.wizardFragments", "id", "com.liferay.studio.server.tomcat.ui.runtimeFragment");
		// The fragment builds its page straight into the shell, and ShellHandle receives the
		// title, description and image the fragment sets.
		fragment.createComposite(shell, new ShellHandle(shell));
		showAndShoot(shell, new Robot(display, shots));

		shell = new Shell(display);
		shell.setLayout(new FillLayout());
		shell.setText("Launch Configuration");
		ILaunchConfigurationTabGroup tabGroup = IdeHost.launchTabGroup("com.liferay.studio.eclipse.server.ee.tomcat");
		// Tabs are made for the run mode; no launch dialog exists here, hence null.
		tabGroup.createTabs(null, "run");

		for (ILaunchConfigurationTab tab : tabGroup.getTabs()) {
			// Every tab draws into the same shell, so the screenshot shows them laid out together
			// by the FillLayout.
			tab.createControl(shell);
			System.out.println("Tab: " + tab.getName());
		}

		showAndShoot(shell, new Robot(display, shots));

		display.dispose();
		// The framework was started with osgi.noShutdown and is never stopped here, so the JVM is
		// ended directly.
		System.exit(0);
	}

	/**
	 * Runs the first launch handler and goes through the wizard with the bundled portal, the given licence and the
	 * JDBC template at templateIndex, then Finish.
	 */
	public static void firstLaunch(Display display, File shots, File license, int templateIndex) throws Exception {
		IHandler handler = (IHandler)IdeHost.createExtension("org.eclipse.ui.handlers", "commandId", FIRST_LAUNCH_COMMAND);

		// Five pages in the order the wizard shows them, each with the action taken on it and the
		// button pressed to leave it; the licence path goes into the first text field of
		// eeLicensePage.
		Robot robot = new Robot(display, shots)
			.page("First Launch", "firstLaunchPage", s -> {}, "Next >")
			.page("First Launch", "eeLicensePage", s -> Robot.find(s, Text.class, 0).setText(license.getPath()), "Next >")
			.page("First Launch", "databasePage", s -> {
				Combo templates = Robot.find(s, Combo.class, 0);
				templates.select(templateIndex);
				// Selecting an item from code sends no Selection event in SWT, so one is sent here
				// to let the page react as it would to a user's choice.
				templates.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
			}, "Next >")
			.page("First Launch", "javadocPage", s -> {}, "Next >")
			.page("First Launch", "nextStepsPage", s -> {}, "Finish");

		robot.start();
		// Blocks while the wizard is open, so robot.check runs only after it has closed.
		handler.execute(new ExecutionEvent());
		robot.check();
	}

	/**
	 * Runs the update handler, picks the zip and presses Finish; returns the update job's result.
	 */
	public static IStatus update(Display display, File shots, File zip) throws Exception {
		// A one-element array, because the anonymous listener may capture only effectively final
		// locals yet has to hand the result back.
		IStatus[] result = new IStatus[1];

		JobChangeAdapter listener = new JobChangeAdapter() {

			@Override
			public void scheduled(IJobChangeEvent event) {
				// The listener sees every job of the job manager, so only StudioUpdateJob is
				// reported.
				if (event.getJob() instanceof StudioUpdateJob) {
					System.out.println("Scheduled: " + event.getJob().getName());
				}
			}

			@Override
			public void done(IJobChangeEvent event) {
				if (event.getJob() instanceof StudioUpdateJob) {
					result[0] = event.getResult();
					System.out.println("Done: " + event.getResult() +
						(event.getResult().getException() != null ? " " + event.getResult().getException() : ""));
				}
			}
		};

		// Added before the handler runs, so the job's scheduling is not missed.
		Job.getJobManager().addJobChangeListener(listener);

		try {
			IHandler handler = (IHandler)IdeHost.createExtension("org.eclipse.ui.handlers", "commandId", UPDATE_COMMAND);
			Robot robot = new Robot(display, shots).page(
				"Update", "studioUpdateWizardPage", s -> Robot.find(s, Text.class, 0).setText(zip.getPath()), "Finish");

			robot.start();
			handler.execute(new ExecutionEvent());
			robot.check();

			// Waits up to 30 s after the wizard closes for the job to finish, running pending UI
			// events meanwhile and sleeping 50 ms when there are none; if time runs out the method
			// returns null.
			long end = System.currentTimeMillis() + 30000;

			while (result[0] == null && System.currentTimeMillis() < end) {
				if (!display.readAndDispatch()) {
					Thread.sleep(50);
				}
			}
		}
		finally {
			// Removed even when the handler or the robot throws, so later jobs are not reported.
			Job.getJobManager().removeJobChangeListener(listener);
		}

		return result[0];
	}

	private static void showAndShoot(Shell shell, Robot robot) {
		shell.setSize(600, 300);
		shell.open();

		// Runs every pending event, painting included, so the screenshot shows the drawn shell.
		while (shell.getDisplay().readAndDispatch()) {
		}

		robot.shot(shell, shell.getText());
		shell.dispose();
	}

	/**
	 * The IDE's handle on the page that shows a wizard fragment: here the shell itself.
	 */
	static class ShellHandle implements IWizardHandle {

		private final Shell shell;

		ShellHandle(Shell shell) {
			this.shell = shell;
		}

		public void setTitle(String title) {
			shell.setText(title);
		}

		public void setDescription(String description) {
			// Printed, since the shell has nowhere to show a description.
			System.out.println("Fragment: " + description);
		}

		public void setImageDescriptor(ImageDescriptor image) {
			shell.setImage(image.createImage());
		}
	}
}
