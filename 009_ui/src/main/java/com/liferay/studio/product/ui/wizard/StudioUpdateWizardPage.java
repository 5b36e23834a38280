/*
 * Shows one wizard page where the user types or browses for an update zip. The text field is the
 * only state: its modify listener decides page completion, and getUpdateFile reads the same text
 * back as a File.
 */
package com.liferay.studio.product.ui.wizard;

import java.io.File;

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
import org.eclipse.jface.wizard.WizardPage;

/**
 * Asks for the update zip. The page is complete once a file name is given.
 */
public class StudioUpdateWizardPage extends WizardPage {

	public StudioUpdateWizardPage(String pageName) {
		super(pageName);

		setTitle("Update from a zip");
		setDescription("Select the update zip file.");
		// Starts incomplete so the wizard's Next or Finish stays disabled until the field holds a
		// non-blank name.
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(3, false));

		new Label(container, SWT.NONE).setText("Update file:");

		textFile = new Text(container, SWT.BORDER);
		textFile.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Text made only of spaces counts as empty, so the page stays incomplete; a Browse pick
		// also reaches this listener, because SWT fires a modify event on setText.
		textFile.addModifyListener(e -> setPageComplete(textFile.getText().trim().length() > 0));

		Button btnBrowse = new Button(container, SWT.NONE);
		btnBrowse.setText("Browse...");
		btnBrowse.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				FileDialog fd = new FileDialog(getShell(), SWT.OPEN);
				fd.setFilterExtensions(new String[] { "*.zip" });

				String file = fd.open();

				// A cancelled dialog returns null, and the typed text is left as it was.
				if (file != null) {
					textFile.setText(file);
				}
			}
		});

		setControl(container);
	}

	/**
	 * Works only after createControl has built textFile. The path is trimmed the same way the
	 * completion check trims it, and whether the file exists is not checked here.
	 */
	public File getUpdateFile() {
		return new File(textFile.getText().trim());
	}

	protected Text textFile;
}
