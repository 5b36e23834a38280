/*
 * Lays out a label, a path field and a Browse button in one three-column row. A file picked in the
 * dialog is written into the field, and synchHelper carries it into EE_LICENSE_FILE_LOCATION, the
 * one property validated on this page.
 */
package com.liferay.studio.product.ui.wizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

/**
 * Licence file to copy into the bundled portal's deploy folder, bound to EE_LICENSE_FILE_LOCATION.
 */
public class EELicenseWizardPage extends DataModelWizardPage implements IFirstLaunchDataModelProperties {

	public EELicenseWizardPage(IDataModel model, String pageName) {
		super(model, pageName);

		setTitle("Portal EE License");
		setDescription("Select the license file to install into the bundled portal.");
	}

	@Override
	protected Composite createTopLevelComposite(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		// Three columns: label, text field and button.
		container.setLayout(new GridLayout(3, false));

		new Label(container, SWT.NONE).setText("License file:");

		textLicense = new Text(container, SWT.BORDER);
		textLicense.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		Button btnBrowse = new Button(container, SWT.NONE);
		btnBrowse.setText("Browse...");
		btnBrowse.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				FileDialog fd = new FileDialog(getShell(), SWT.OPEN);
				// XML files are offered first, with all files as a fallback filter.
				fd.setFilterExtensions(new String[] { "*.xml", "*.*" });

				String file = fd.open();

				// open returns null when the dialog is cancelled, which leaves the field and the
				// model unchanged.
				if (file != null) {
					// Setting the text goes through the synchHelper binding, so the model is
					// updated as well.
					textLicense.setText(file);
				}
			}
		});

		synchHelper.synchText(textLicense, EE_LICENSE_FILE_LOCATION, null);

		return container;
	}

	@Override
	protected String[] getValidationPropertyNames() {
		return new String[] { EE_LICENSE_FILE_LOCATION };
	}

	protected Text textLicense;
}
