// Stand-in for the base framework's administration help texts (outside code).
package org.mule.galaxy.web.client.ui.help;

import com.google.gwt.i18n.client.Constants;

public interface AdministrationConstants extends Constants {

    @DefaultStringValue("A group holds permissions; each user in it has them.")
    String admin_Roles_Tip();
}
