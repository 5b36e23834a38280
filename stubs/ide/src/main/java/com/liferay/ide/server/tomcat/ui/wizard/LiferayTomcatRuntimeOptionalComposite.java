// Stand-in for the IDE's optional runtime settings: the Javadoc URL and source location fields.
package com.liferay.ide.server.tomcat.ui.wizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class LiferayTomcatRuntimeOptionalComposite {

	public static Text createJavadocField(Composite parent) {
		return createField(parent, "Javadoc URL:");
	}

	public static Text createSourceField(Composite parent) {
		return createField(parent, "Source location:");
	}

	private static Text createField(Composite parent, String label) {
		new Label(parent, SWT.NONE).setText(label);

		Text text = new Text(parent, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		return text;
	}
}
