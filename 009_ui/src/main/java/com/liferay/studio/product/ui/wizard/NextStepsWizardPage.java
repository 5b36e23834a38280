/*
 * Provides the last page, which takes no input and offers links that each end the first-launch
 * wizard before doing something else. Three links call openWizard, which first finishes and closes
 * this wizard. It then finds the requested wizard by id in an extension point and opens it from a
 * UIJob in a new dialog. The help link shows a help page and then finishes the same way. Each link
 * gets a 12-point font that is disposed together with the link.
 */
package com.liferay.studio.product.ui.wizard;

import com.liferay.studio.product.ui.StudioPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.help.WorkbenchHelpSystem;
import org.eclipse.ui.progress.UIJob;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

public class NextStepsWizardPage extends DataModelWizardPage {

	public NextStepsWizardPage(IDataModel model, String pageName) {
		super(model, pageName);
		
		setTitle("Setup Complete");
		setDescription("Liferay Developer Studio is ready for use.  Here are some next steps.");
	}

	@Override
	protected Composite createTopLevelComposite(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);

		container.setLayout(new GridLayout(1, false));

		// SWT.WRAP together with widthHint 450 makes the long sentence wrap at that width instead
		// of stretching the page.
		Label lblNowThatConfiguration = new Label(container, SWT.WRAP);
		GridData gd_lblNowThatConfiguration =
			new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1);
		gd_lblNowThatConfiguration.widthHint = 450;
		lblNowThatConfiguration.setLayoutData(gd_lblNowThatConfiguration);
		lblNowThatConfiguration.setText("Now that configuration is complete, below are some next steps "
			+ "that may be useful if this is the first time using Liferay Developer Studio.");

		// empty spacer row
		new Label(container, SWT.NONE);

		Link newProjectLink = new Link(container, SWT.NONE);
		// The create and example links look in the new-wizards extension point, while the import
		// link looks in the import-wizards one.
		newProjectLink.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				openWizard(
					e,
					"org.eclipse.ui.newWizards",
					"com.liferay.ide.project.ui.newPluginProjectWizard");
			}
		});
		newProjectLink.setText("<a>Create a new Liferay plugin project...</a>");

		Link exampleProjectLink = new Link(container, SWT.NONE);
		exampleProjectLink.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				openWizard(
					e,
					"org.eclipse.ui.newWizards",
					"com.liferay.studio.exampleSDKProjectWizard");
			}
		});
		exampleProjectLink.setText("<a>Open an example plugin project...</a>");

		Link importProjectLink = new Link(container, SWT.NONE);
		importProjectLink.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				openWizard(
					e,
					"org.eclipse.ui.importWizards",
					"com.liferay.ide.project.ui.importExistingProjectWizard");
			}
		});
		importProjectLink.setText("<a>Import an existing plugin project...</a>");

		Link helpLink = new Link(container, SWT.NONE);
		helpLink.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				// The help page is opened before finishWizard, so it is shown even though the
				// dialog closes right after.
				WorkbenchHelpSystem
					.getInstance()
					.displayHelpResource(
						"/com.liferay.studio.doc/help/gettingstarted/gettingstarted.html");

				finishWizard();
			}
		});
		helpLink.setText("<a>View Getting Started Help Documentation...</a>");

		updateFont(newProjectLink);
		updateFont(exampleProjectLink);
		updateFont(importProjectLink);
		updateFont(helpLink);
		
		return container;
	}

	protected void finishWizard() {
		// The result of performFinish is not checked; the dialog below is closed either way.
		getWizard().performFinish();

		IWizardContainer container = getContainer();

		// Only a WizardDialog container is closed here; any other container is left open.
		if (container instanceof WizardDialog) {
			((WizardDialog)container).close();
		}
	}

	@Override
	protected String[] getValidationPropertyNames() {
		// This page binds no properties, so it has nothing to validate.
		return null;
	}

	protected void openWizard(
		final SelectionEvent event, String extensionPointId, String id) {

		// The first-launch dialog is finished and closed before the lookup, so the new wizard
		// never opens on top of it.
		finishWizard();

		try {
			// An unknown extension point id yields null here; the exception that follows is caught
			// below and logged.
			IExtensionPoint extensionPoint = Platform.getExtensionRegistry().getExtensionPoint(extensionPointId);

			IConfigurationElement[] wizards = extensionPoint.getConfigurationElements();

			// The first element whose id attribute matches is used. When nothing matches, the
			// method returns without opening or logging anything.
			for (final IConfigurationElement wizard : wizards) {
				String wizardId = wizard.getAttribute("id");

				if (id.equals(wizardId)) {
					// The UIJob runs later on the UI thread, after this handler returns, so the
					// new dialog opens once the current one has closed.
					new UIJob("Open Wizard") {

						public IStatus runInUIThread(IProgressMonitor monitor) {
							try {
								IWizard newWizard = (IWizard)wizard.createExecutableExtension("class");

								// Workbench wizards are initialized with the workbench and a null
								// selection before their pages are created.
								if (newWizard instanceof IWorkbenchWizard) {
									((IWorkbenchWizard)newWizard).init(PlatformUI.getWorkbench(), null);
								}

								// The parent is the shell that is active when the job runs, not
								// the closed first-launch dialog.
								WizardDialog dialog = new WizardDialog(event.display.getActiveShell(), newWizard);

								dialog.open();
							}
							catch (CoreException e) {
								StudioPlugin.logError("Could not open wizard " + id, e);
							}

							// OK is returned even when creation failed; the failure is only
							// logged.
							return Status.OK_STATUS;
						}
					}.schedule();

					return;
				}
			}
		}
		catch (Exception e) {
			StudioPlugin.logError("Could not open wizard " + id, e);
		}
	}

	/**
	 * Sets every FontData entry to a height of 12 points and keeps the face and style, then
	 * installs the new font on the control, which disposes it with itself.
	 */
	protected void updateFont(Control control) {
		Font initialFont = control.getFont();

		FontData[] fontData = initialFont.getFontData();

		for (int i = 0; i < fontData.length; i++) {
			fontData[i].setHeight(12);
		}

		final Font newFont = new Font(control.getDisplay(), fontData);

		control.setFont(newFont);

		control.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				newFont.dispose();
			}
		});
	}

}
