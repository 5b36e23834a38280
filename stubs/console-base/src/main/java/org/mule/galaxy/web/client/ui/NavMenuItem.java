// Stand-in for the base framework's menu entry (outside code): a title, the token it goes to, and its page widget.
package org.mule.galaxy.web.client.ui;

import com.extjs.gxt.ui.client.data.BaseModelData;
import com.google.gwt.user.client.ui.Widget;

public class NavMenuItem extends BaseModelData {

    private Widget widget;
    private Widget helpWidget;

    public NavMenuItem(String title, String token) {
        set("title", title);
        set("token", token);
    }

    public NavMenuItem(String title, String token, Widget widget, Widget helpWidget) {
        this(title, token);
        this.widget = widget;
        this.helpWidget = helpWidget;
    }

    public String getTitle() {
        return get("title");
    }

    public String getToken() {
        return get("token");
    }

    public Widget getWidget() {
        return widget;
    }

    public Widget getHelpWidget() {
        return helpWidget;
    }
}
