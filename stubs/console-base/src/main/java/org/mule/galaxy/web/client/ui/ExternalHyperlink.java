// Stand-in for the base framework's link to a page outside the console (outside code).
package org.mule.galaxy.web.client.ui;

import com.google.gwt.user.client.ui.Anchor;

public class ExternalHyperlink extends Anchor {

    public ExternalHyperlink(String html, String url) {
        super(html, true, url);
    }

    public ExternalHyperlink(String html, String url, String target) {
        super(html, true, url, target);
    }

    public void setId(String id) {
        getElement().setId(id);
    }
}
