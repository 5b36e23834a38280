// Stand-in for the IDE's Tomcat portal runtime page: the portal's Tomcat folder.
package com.liferay.ide.server.tomcat.ui.wizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wst.server.ui.wizard.IWizardHandle;

public class LiferayTomcatRuntimeComposite extends Composite {

	protected Text dirField;

	public LiferayTomcatRuntimeComposite(Composite parent, IWizardHandle wizard) {
		super(parent, SWT.NONE);

		wizard.setTitle("Portal Tomcat Runtime");
		wizard.setDescription("Specify the installation directory of the portal's Tomcat.");

		setLayout(new GridLayout(2, false));

		new Label(this, SWT.NONE).setText("Portal Tomcat directory:");

		dirField = new Text(this, SWT.BORDER);
		dirField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}
}
