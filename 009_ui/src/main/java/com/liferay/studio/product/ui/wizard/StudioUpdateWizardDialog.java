/*
 * Wraps the update wizard in a plain JFace wizard dialog on the given parent shell, adding no
 * behaviour of its own.
 */
package com.liferay.studio.product.ui.wizard;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog of the update wizard.
 */
public class StudioUpdateWizardDialog extends WizardDialog {

	public StudioUpdateWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}
}
