// Stand-in for the server tools' handle a wizard fragment gets on the wizard page that shows it.
package org.eclipse.wst.server.ui.wizard;

import org.eclipse.jface.resource.ImageDescriptor;

public interface IWizardHandle {

	void setTitle(String title);

	void setDescription(String description);

	void setImageDescriptor(ImageDescriptor image);
}
