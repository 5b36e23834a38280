// Stand-in for the IDE's Tomcat portal runtime wizard fragment.
package com.liferay.ide.server.tomcat.ui.wizard;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.wst.server.ui.wizard.IWizardHandle;
import org.eclipse.wst.server.ui.wizard.WizardFragment;

public class LiferayTomcatRuntimeFragment extends WizardFragment {

	protected Composite comp;

	@Override
	public boolean hasComposite() {
		return true;
	}

	@Override
	public Composite createComposite(Composite parent, IWizardHandle handle) {
		comp = new LiferayTomcatRuntimeComposite(parent, handle);

		return comp;
	}
}
