/*
 * Provides the welcome page, where the user picks one of three radio options: configure the
 * bundled portal EE, use an already configured runtime location, or skip. Each radio button and
 * the location text is bound to a model property through synchHelper. The page also listens to the
 * model so that the location row is enabled only while the alternate option is set. Next is
 * refused for the skip and alternate choices, so the later pages are reached only through the
 * bundled choice. exit() runs the bundled portal configuration with progress, and only when that
 * choice is set.
 */
package com.liferay.studio.product.ui.wizard;

import com.liferay.ide.core.util.CoreUtil;
import com.liferay.ide.server.tomcat.core.util.LiferayTomcatUtil;
import com.liferay.studio.product.ui.StudioPlugin;
import com.liferay.studio.product.ui.util.StudioUtil;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.wst.common.frameworks.datamodel.DataModelEvent;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

public class FirstLaunchWizardPage
	extends DataModelWizardPage implements IFirstLaunchDataModelProperties {

	protected FirstLaunchWizardPage(IDataModel model, String pageName) {
		super(model, pageName);
		
		setTitle("Welcome to Liferay Developer Studio");
		setDescription(
			"The first launch of Liferay Developer Studio requires some initial configuration.");
	}

	@Override
	public boolean canFlipToNextPage() {
		// With skip or alternate selected the user can only finish here; the bundled choice falls
		// through to the base check, which also considers validation.
		if (getDataModel().getBooleanProperty(
			CONFIGURE_SKIP_EE_SETUP_ENABLED)) {

			return false;
		}

		if (getDataModel().getBooleanProperty(CONFIGURE_ALTERNATE_EE_ENABLED)) {
			return false;
		}

		return super.canFlipToNextPage();
	}

	@Override
	public void propertyChanged(DataModelEvent event) {
		// The base handling runs first so validation and the other bound widgets update before the
		// location row is toggled.
		super.propertyChanged(event);

		// The runtime location row follows the alternate flag. It is created disabled because the
		// bundled option is the one selected at first.
		if (CONFIGURE_ALTERNATE_EE_ENABLED.equals(event.getPropertyName())) {
			boolean enabled = event.getDataModel().getBooleanProperty(
				CONFIGURE_ALTERNATE_EE_ENABLED);

			labelRuntime.setEnabled(enabled);
			textRuntime.setEnabled(enabled);
			btnBrowse.setEnabled(enabled);
		}
	}

	@Override
	protected Composite createTopLevelComposite(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);

		container.setLayout(new GridLayout(1, false));

		// A toolkit is made per page; the dispose listener on the form text releases it when the
		// page's controls go away.
		final FormToolkit toolkit = new FormToolkit(parent.getDisplay());

		FormText formText = toolkit.createFormText(container, false);

		formText.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				toolkit.dispose();
			}
		});

		// The two true flags ask FormText to parse the string as form markup and to turn URLs into
		// links; without tag parsing the markup would show as literal text.
		formText.setText(
			"<form>"
				+ "<p>"
				+ "Liferay Developer Studio comes bundled with a copy of the latest Liferay Portal EE that can be used for "
				+ "development.  But in order to do that the following steps need to be taken:</p>"
				+ "<li>Install license key</li>"
				+ "<li>Configure external database (optional)</li>"
				+ "<p>Choose the first option below if you want to configure the "
				+ "bundled copy of Liferay Portal EE for development.  However, if "
				+ "you already have an instance of Liferay Portal EE that has been "
				+ "pre-configured with the above steps it can be used instead "
				+ "and you will need to choose the second option.</p>"
				+ "</form>", true, true);

		formText.marginHeight = 5;
		formText.marginWidth = 5;

		GridData gd =
			new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);

		// A width hint keeps the wrapping text from asking for the width of its longest unbroken
		// line, which would widen the whole dialog.
		gd.widthHint = 250;
		formText.setLayoutData(gd);

		Group configGroup = new Group(container, SWT.NONE);
		configGroup.setText("Configuration options");
		configGroup.setLayout(new GridLayout(1, false));

		configGroup.setLayoutData(
			new GridData(SWT.FILL, SWT.CENTER, true, false));

		btnBundled = new Button(configGroup, SWT.RADIO);
		btnBundled.setText("Configure Liferay Portal EE bundled with the Studio installation");

		btnAlternate = new Button(configGroup, SWT.RADIO);
		btnAlternate.setText("Use another Liferay Portal EE location that has already been configured.");

		labelRuntime = new Label(configGroup, SWT.NONE);
		labelRuntime.setText("Liferay Portal EE runtime location");
		labelRuntime.setEnabled(false);

		Composite runtimeComposite = new Composite(configGroup, SWT.NONE);
		runtimeComposite.setLayoutData(
			new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));

		// Two columns with zero margins place the text and the Browse button on one row aligned
		// with the other group content; only the text grabs the extra width.
		GridLayout gl_runtimeComposite = new GridLayout(2, false);
		gl_runtimeComposite.verticalSpacing = 0;
		gl_runtimeComposite.marginWidth = 0;
		gl_runtimeComposite.marginHeight = 0;

		runtimeComposite.setLayout(gl_runtimeComposite);

		textRuntime = new Text(runtimeComposite, SWT.BORDER);
		textRuntime.setLayoutData(
			new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		textRuntime.setEnabled(false);

		btnBrowse = new Button(runtimeComposite, SWT.NONE);
		btnBrowse.setLayoutData(
			new GridData(SWT.LEFT, SWT.FILL, false, true, 1, 1));

		btnBrowse.setText("Browse...");

		btnBrowse.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				handleBrowseButtonSelected(e);
			}
		});
		btnBrowse.setEnabled(false);

		btnSkip = new Button(configGroup, SWT.RADIO);
		btnSkip.setText("Skip first launch wizard.");

		// Typing in the text writes ALTERNATE_EE_RUNTIME_LOCATION into the model, and model
		// changes are written back to the text.
		synchHelper.synchText(
			textRuntime, ALTERNATE_EE_RUNTIME_LOCATION, null);

		// The three radio buttons in one group map to three boolean properties, so a click sets
		// one flag and clears the others through the model.
		synchHelper.synchRadio(
			btnBundled, CONFIGURE_BUNDLED_EE_ENABLED, null);

		synchHelper.synchRadio(
			btnAlternate, CONFIGURE_ALTERNATE_EE_ENABLED, null);

		synchHelper.synchRadio(
			btnSkip, CONFIGURE_SKIP_EE_SETUP_ENABLED, null);


		// Registered after all widgets exist, because propertyChanged touches labelRuntime,
		// textRuntime and btnBrowse.
		synchHelper.getDataModel().addListener(this);
		
		return container;
	}

	protected void exit() {
		// Only the bundled choice triggers configuration; the alternate and skip choices return
		// without doing any work.
		if (!getDataModel().getBooleanProperty(CONFIGURE_BUNDLED_EE_ENABLED)) {
			return;
		}

		try {
			// fork=true runs the configuration off the UI thread while the container shows
			// progress; cancelable=false means the user cannot stop it midway.
			getWizard().getContainer().run(true, false, new IRunnableWithProgress() {

				@Override
				public void run(IProgressMonitor monitor)
					throws InvocationTargetException, InterruptedException {
					
					StudioUtil.configureBundledPortals(monitor);
				}
			});
		}
		catch (Exception e) {
			// Failures are logged and swallowed, so the wizard continues even if the bundled
			// portal was not configured.
			StudioPlugin.logError("Unable to process bundled portal.", e);
		}

	}

	@Override
	protected String[] getValidationPropertyNames() {
		// The validation status of these four properties decides the page's error message and
		// whether it is complete.
		return new String[] {
			CONFIGURE_BUNDLED_EE_ENABLED, CONFIGURE_ALTERNATE_EE_ENABLED,
			ALTERNATE_EE_RUNTIME_LOCATION, CONFIGURE_SKIP_EE_SETUP_ENABLED
		};
	}

	protected void handleBrowseButtonSelected(SelectionEvent e) {
		DirectoryDialog dd = new DirectoryDialog(getShell(), SWT.OPEN);
		dd.setText("Select Liferay Portal EE runtime location.");

		// An existing entry seeds the dialog's starting folder; an empty field leaves the dialog
		// at its default location.
		if (!CoreUtil.isNullOrEmpty(textRuntime.getText())) {
			dd.setFilterPath(textRuntime.getText());
		}

		String dir = dd.open();

		// A cancelled dialog returns null, which isNullOrEmpty treats the same as an empty result,
		// so nothing changes.
		if (!CoreUtil.isNullOrEmpty(dir)) {
			IPath selectedPath = new Path(dir);
			
			// The chosen folder may be adjusted to a bundle location; when the helper returns
			// null, the folder as picked is used instead.
			IPath modifiedPath = LiferayTomcatUtil.modifyLocationForBundle( new Path( dir ) );
			
			textRuntime.setText(modifiedPath != null ? modifiedPath.toOSString() : selectedPath.toOSString());

			// Setting the text already feeds the model through the binding; resynchronizing and
			// validating make the error message and buttons reflect the new path at once.
			synchHelper.synchAllUIWithModel();

			validatePage();
		}
	}

	/**
	 * These widgets are assigned in createTopLevelComposite and stay null until then.
	 */
	protected Button btnAlternate;
	protected Button btnBrowse;
	protected Button btnBundled;
	protected Button btnSkip;
	protected Label labelRuntime;
	protected Text textRuntime;
}
