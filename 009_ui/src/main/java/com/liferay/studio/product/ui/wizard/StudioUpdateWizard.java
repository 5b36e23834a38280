/*
 * Provides a single-page wizard that, on finish, takes the file chosen on its page and schedules a
 * StudioUpdateJob for it when that file exists.
 */
package com.liferay.studio.product.ui.wizard;

import com.liferay.studio.product.ui.StudioUpdateJob;

import java.io.File;

import org.eclipse.jface.wizard.Wizard;

public class StudioUpdateWizard extends Wizard {

	public StudioUpdateWizard() {
		setWindowTitle("Update");
	}

	@Override
	public void addPages() {
		addPage(new StudioUpdateWizardPage("studioUpdateWizardPage"));
	}

	@Override
	public boolean performFinish() {
		StudioUpdateWizardPage page = (StudioUpdateWizardPage)getPage("studioUpdateWizardPage");
		
		File updateFile = page.getUpdateFile();

		// Returning false refuses the finish, so the dialog stays open and no job is scheduled.
		if (!updateFile.exists()) {
			return false;
		}

		new StudioUpdateJob(updateFile).schedule();

		return true;
	}

}
