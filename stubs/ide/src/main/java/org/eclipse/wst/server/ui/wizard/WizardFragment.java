// Stand-in for the server tools' wizard fragment: one page of the new runtime/server wizard.
package org.eclipse.wst.server.ui.wizard;

import org.eclipse.swt.widgets.Composite;

public abstract class WizardFragment {

	public boolean hasComposite() {
		return false;
	}

	public Composite createComposite(Composite parent, IWizardHandle handle) {
		return null;
	}
}
