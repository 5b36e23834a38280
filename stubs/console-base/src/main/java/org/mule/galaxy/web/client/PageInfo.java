// Stand-in for the base framework's page entry (outside code): a history token, its tab and its widget.
package org.mule.galaxy.web.client;

import com.google.gwt.user.client.ui.Widget;

public abstract class PageInfo {

    private final String name;
    private final int tabIndex;
    private Widget instance;

    public PageInfo(String name, int tabIndex) {
        this.name = name;
        this.tabIndex = tabIndex;
    }

    public String getName() {
        return name;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public abstract Widget createInstance();

    public Widget getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }
}
