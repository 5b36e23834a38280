/*
 * Builds the Tomcat runtime wizard page from the inherited composite, changing only the banner
 * image, which is loaded from this plug-in's bundle.
 */
package com.liferay.studio.server.tomcat.ui;

import com.liferay.ide.server.tomcat.ui.wizard.LiferayTomcatRuntimeComposite;
import com.liferay.ide.server.tomcat.ui.wizard.LiferayTomcatRuntimeFragment;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wst.server.ui.wizard.IWizardHandle;

public class LiferayEETomcatRuntimeFragment extends LiferayTomcatRuntimeFragment {

	@SuppressWarnings("restriction")
	public Composite createComposite(Composite parent, IWizardHandle wizard) {
		// Kept in the inherited comp field, the same object returned below.
		comp = new LiferayTomcatRuntimeComposite(parent, wizard);

		// The icon path is looked up within this plug-in's bundle.
		wizard.setImageDescriptor(ImageDescriptor.createFromURL(
				LiferayEETomcatUI.getDefault().getBundle().getEntry("/icons/wizban/server_wiz.png")));

		return comp;
	}

}
