/*
 * Provides the optional page for a Javadoc URL and a source location. It builds the two fields
 * with helpers from the Tomcat runtime composite and binds them to JAVADOC_URL and
 * SOURCE_LOCATION. Those same two keys are the page's validation properties.
 */
package com.liferay.studio.product.ui.wizard;

import com.liferay.ide.server.tomcat.ui.wizard.LiferayTomcatRuntimeOptionalComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.common.frameworks.datamodel.IDataModel;
import org.eclipse.wst.common.frameworks.internal.datamodel.ui.DataModelWizardPage;

public class OptionalConfigWizardPage extends DataModelWizardPage implements IFirstLaunchDataModelProperties {

	private Text javadocField;
	private Text sourceField;

	public OptionalConfigWizardPage(IDataModel model, String pageName) {
		super(model, pageName);

		setTitle("Liferay Portal Optional Configuration");
		setDescription("Specify optional configuration for Javadoc and source locations for Liferay Portal runtime.");
	}

	@Override
	protected Composite createTopLevelComposite(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		// The helper-created controls are laid out in this two-column grid.
		container.setLayout(new GridLayout(2, false));

		javadocField = LiferayTomcatRuntimeOptionalComposite.createJavadocField( container );

		// Edits in the field are written into JAVADOC_URL, so the value lives in the model shared
		// with the other pages.
		synchHelper.synchText(javadocField, JAVADOC_URL, null);

		sourceField = LiferayTomcatRuntimeOptionalComposite.createSourceField( container );

		synchHelper.synchText(sourceField, SOURCE_LOCATION, null);

		return container;
	}

	@Override
	protected String[] getValidationPropertyNames() {
		// Only these two keys are validated, so their status alone decides whether the page is
		// complete.
		return new String[] { JAVADOC_URL, SOURCE_LOCATION };
	}

}
