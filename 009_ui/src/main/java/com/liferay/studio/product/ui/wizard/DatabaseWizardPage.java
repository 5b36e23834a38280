/*
 * Builds a two-column form with three radio choices, a JNDI name field, a template combo with
 * driver, URL and credential fields, and a line naming where the driver jar goes. Each widget is
 * bound through synchHelper to a property of the shared data model, so the model holds every
 * value. The combo is bound only when the page is entered, not when it is built.
 */
package com.liferay.studio.product.ui.wizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

/**
 * Database of the bundled portal: a JNDI name, JDBC settings (filled from a template of the bundled portal's
 * portal.properties) or none.
 */
public class DatabaseWizardPage extends DataModelWizardPage implements IFirstLaunchDataModelProperties {

	public DatabaseWizardPage(IDataModel model, String pageName) {
		super(model, pageName);

		setTitle("Portal Database");
		setDescription("Configure the database of the bundled portal.");
	}

	@Override
	protected Composite createTopLevelComposite(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		// Two columns: a label beside each field, while the radios and the driver-jar line span
		// both columns.
		container.setLayout(new GridLayout(2, false));

		Button btnJndi = createRadio(container, "Use a JNDI data source");
		textJndiName = createText(container, "JNDI name:", SWT.BORDER);

		Button btnJdbc = createRadio(container, "Use JDBC settings");

		new Label(container, SWT.NONE).setText("Template:");
		comboTemplates = new Combo(container, SWT.READ_ONLY);
		comboTemplates.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		Text textClassname = createText(container, "Driver class name:", SWT.BORDER);
		Text textUrl = createText(container, "URL:", SWT.BORDER);
		Text textUsername = createText(container, "Username:", SWT.BORDER);
		Text textPassword = createText(container, "Password:", SWT.BORDER | SWT.PASSWORD);

		Label labelDriverDir = new Label(container, SWT.WRAP);
		labelDriverDir.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		// The directory is read once, when the controls are built; a later change to
		// DATABASE_DRIVER_JAR_INSTALL_DIR does not update this label.
		labelDriverDir.setText(
			"Copy the JDBC driver jar into " + getDataModel().getStringProperty(DATABASE_DRIVER_JAR_INSTALL_DIR));

		Button btnSkip = createRadio(container, "Skip database configuration");

		// Each radio has its own boolean property in the model.
		synchHelper.synchRadio(btnJndi, CONFIGURE_DATABASE_JNDI_ENABLED, null);
		synchHelper.synchText(textJndiName, DATABASE_JNDI_NAME, null);
		synchHelper.synchRadio(btnJdbc, CONFIGURE_DATABASE_JDBC_ENABLED, null);
		synchHelper.synchText(textClassname, DATABASE_JDBC_CLASSNAME, null);
		synchHelper.synchText(textUrl, DATABASE_JDBC_URL, null);
		synchHelper.synchText(textUsername, DATABASE_JDBC_USERNAME, null);
		synchHelper.synchText(textPassword, DATABASE_JDBC_PASSWORD, null);
		synchHelper.synchRadio(btnSkip, CONFIGURE_SKIP_DATABASE_ENABLED, null);

		return container;
	}

	/**
	 * The templates come from the bundled portal, which the first page unzips on leaving, so the combo is bound
	 * on the first visit.
	 */
	@Override
	protected void enter() {
		// enter runs on every visit, and the flag keeps synchCombo from binding the combo more
		// than once.
		if (!templatesBound) {
			synchHelper.synchCombo(comboTemplates, DATABASE_JDBC_TEMPLATES, null);
			templatesBound = true;
		}

		// The combo is bound before super.enter runs.
		super.enter();
	}

	@Override
	protected String[] getValidationPropertyNames() {
		// Only the JNDI name, driver class and URL are validated; username and password are not.
		return new String[] { DATABASE_JNDI_NAME, DATABASE_JDBC_CLASSNAME, DATABASE_JDBC_URL };
	}

	private Button createRadio(Composite container, String text) {
		Button button = new Button(container, SWT.RADIO);
		button.setText(text);
		button.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));

		return button;
	}

	/**
	 * Adds the label, then the field, so the two fill one grid row.
	 */
	private Text createText(Composite container, String label, int style) {
		new Label(container, SWT.NONE).setText(label);

		Text text = new Text(container, style);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		return text;
	}

	protected Combo comboTemplates;
	protected Text textJndiName;

	private boolean templatesBound;
}
