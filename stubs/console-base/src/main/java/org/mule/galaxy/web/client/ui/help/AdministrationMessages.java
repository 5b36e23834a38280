// Stand-in for the base framework's administration messages (outside code).
package org.mule.galaxy.web.client.ui.help;

import com.google.gwt.i18n.client.Messages;

public interface AdministrationMessages extends Messages {
}
