/*
 * GWT `Constants` interface that adds three administration help strings to the inherited
 * constants. Each `Key` names the lookup key in localized property files, and `DefaultStringValue`
 * is used when no localization supplies one. `Galaxy.getAdministrationConstants` creates it with
 * `GWT.create` and returns that one instance from then on.
 */
package org.mule.galaxy.ee.web.client.ui;

import com.google.gwt.i18n.client.Constants;
import com.google.gwt.i18n.client.LocalizableResource;

public interface AdministrationConstants extends org.mule.galaxy.web.client.ui.help.AdministrationConstants {
    
    @LocalizableResource.Key("admin_Remote_Tip")
    @Constants.DefaultStringValue("Remote workspaces are workspaces that exist in another Tcat Server repository instance." +
            " You can attach these workspaces to your local Tcat Server repository so you can browse them and perform actions" +
            " such as replication. To attach a remote workspace, click <b>New</b>.")
    String admin_Remote_Tip();


    @LocalizableResource.Key("admin_Add_Remote_Tip")
    @Constants.DefaultStringValue("Enter the name that will appear locally for the remote workspace, and the local workspace to which you are attaching " +
            "the remote workspace (leave blank to create a top-level workspace). " +
            "Enter the URL of the remote workspace's Atom feed (http://HOST/api/registry/PATH, where HOST is the remote Tcat Server repository instance and " +
            "PATH is the workspace). Finally, enter the user name and password of the user that will be used to access the information in the remote workspace.")
    String admin_Add_Remote_Tip();

    @Constants.DefaultStringValue("Display related help topic on www.mulesoft.org")
    @LocalizableResource.Key("admin_HelpLink")
    String admin_HelpLink();


}
