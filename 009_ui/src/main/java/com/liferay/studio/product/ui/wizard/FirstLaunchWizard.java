/*
 * Builds the first-launch wizard around a single data model that all of its pages share. The
 * no-argument constructor passes null, so the base class builds the model from getDefaultProvider.
 * The constructor then forces that model to exist before doAddPages runs. The pages are added in a
 * fixed order, and that order is the order Next walks through them. After a successful finish, an
 * information dialog is queued only when the bundled portal zip constant names the 6.0 EE SP2
 * release.
 */
package com.liferay.studio.product.ui.wizard;

import com.liferay.studio.product.ui.IProductPreferences;
import com.liferay.studio.product.ui.StudioPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.datamodel.IDataModelProvider;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizard;

public class FirstLaunchWizard extends DataModelWizard {

	public FirstLaunchWizard() {
		this(null);
	}

	public FirstLaunchWizard(IDataModel dataModel) {
		super(dataModel);
		
		setNeedsProgressMonitor(true);
		setWindowTitle("First Launch");

		setDefaultPageImageDescriptor(ImageDescriptor.createFromURL(
			StudioPlugin.getDefault().getBundle().getEntry(
				"icons/wizban/first_launch_wiz.png")));

		// The return value is discarded; the call creates the model from the default provider when
		// the constructor received null.
		getDataModel();
	}

	@Override
	public void doAddPages() {
		// Every page gets the same model instance, so a value set on one page is visible to the
		// later pages and to the provider.
		addPage(new FirstLaunchWizardPage(getDataModel(), "firstLaunchPage"));
		addPage(new EELicenseWizardPage(getDataModel(), "eeLicensePage"));
		addPage(new DatabaseWizardPage(getDataModel(), "databasePage"));
		addPage(new OptionalConfigWizardPage(getDataModel(), "javadocPage"));
		addPage(new NextStepsWizardPage(getDataModel(), "nextStepsPage"));
	}

	@Override
	protected IDataModelProvider getDefaultProvider() {
		return new FirstLaunchDataModelProvider();
	}

	@Override	
	protected void postPerformFinish() throws InvocationTargetException {
		// The check depends only on a constant, never on choices made in the wizard, so for a
		// given build it either always or never shows the notice.
		if( is60EESP2() ) {
			displayInformation60EESP2();
		}
	}
	
	private boolean is60EESP2() {
		return IProductPreferences.BUNDLED_PORTAL_PATH_ZIP.contains( "6.0-ee-sp2" );
	}
	
	private void displayInformation60EESP2() {
		final Shell shell = getContainer().getShell();

		// asyncExec queues the dialog on the display thread instead of opening it inside the
		// finish call, so finishing is not blocked by the modal notice.
		shell.getDisplay().asyncExec(new Runnable() {

			public void run() {

				MessageDialog
					.openInformation(
						shell,
						"Fix Pack Notice",
						"Liferay Developer Studio comes with a bundled version of Liferay Portal 6.0 EE SP2 that already has several fix packs applied.  " +
						"Refer to the patching-tool/patches sub-directory in the bundled portal for the collection of fix packs.  Be sure to apply these " +
						"same fix packs to production 6.0 EE SP2 environments for consistency.\n\n" +
						"For information on applying fix packs see:\n" +
						"http://fixpacks.example/support/fix-packs/");
			}
		});
	}
}
