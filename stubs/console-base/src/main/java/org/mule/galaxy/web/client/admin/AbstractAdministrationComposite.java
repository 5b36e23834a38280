// Stand-in for the base framework's administration page (outside code): a page shown beside the administration menu.
package org.mule.galaxy.web.client.admin;

import org.mule.galaxy.web.client.ui.panel.AbstractFlowComposite;

public abstract class AbstractAdministrationComposite extends AbstractFlowComposite {

    protected AdministrationPanel adminPanel;

    public AbstractAdministrationComposite(AdministrationPanel adminPanel) {
        this.adminPanel = adminPanel;
    }
}
