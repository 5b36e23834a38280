// Stand-in for the base framework's administration tab (outside code): a menu of management pages.
package org.mule.galaxy.web.client.admin;

import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.ListView;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.mule.galaxy.web.client.Galaxy;
import org.mule.galaxy.web.client.PageInfo;
import org.mule.galaxy.web.client.ui.NavMenuItem;
import org.mule.galaxy.web.client.ui.panel.MenuPanel;
import org.mule.galaxy.web.client.ui.panel.WidgetHelper;
import org.mule.galaxy.web.rpc.SecurityServiceAsync;

public class AdministrationPanel extends MenuPanel {

    public static final String TOKEN = "admin";

    private final Galaxy galaxy;
    private final List<NavMenuItem> manageItems = new ArrayList<NavMenuItem>();
    private ListView<NavMenuItem> listView;
    private int tabIndex;

    public AdministrationPanel(Galaxy galaxy) {
        this.galaxy = galaxy;
        setId("adminTabBody");
        galaxy.getPageManager().addPage(new AdminPage(TOKEN, null));
    }

    public Galaxy getGalaxy() {
        return galaxy;
    }

    public SecurityServiceAsync getSecurityService() {
        return galaxy.getSecurityService();
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /** Adds a "Manage" menu entry whose widget is shown beside the menu for the entry's token. */
    public void addManageMenuItem(NavMenuItem item) {
        manageItems.add(item);
        galaxy.getPageManager().addPage(new AdminPage(item.getToken(), item));
    }

    /** Adds a page shown beside the menu for the token (a pattern "a/*" for its sub-pages), with no menu entry. */
    public void addPage(String token, Widget widget) {
        galaxy.getPageManager().addPage(new AdminPage(token, new NavMenuItem(token, token, widget, null)));
    }

    @Override
    protected void onFirstShow() {
        ContentPanel panel = WidgetHelper.createPanelWithListView("Manage", manageItems, "ADMIN_PANEL_LIST_ID");
        listView = (ListView<NavMenuItem>) panel.getWidget(0);
        addMenuItem(panel);
    }

    @Override
    public void showPage(List<String> params) {
        super.showPage(params);
        NavMenuItem shown = null;
        for (NavMenuItem item : manageItems) {
            if (item.getWidget() == getMain()) {
                shown = item;
            }
        }
        if (shown != null) {
            listView.getSelectionModel().select(shown, false);
        }
    }

    private class AdminPage extends PageInfo {
        private final NavMenuItem item;

        AdminPage(String token, NavMenuItem item) {
            super(token, 0);
            this.item = item;
        }

        public Widget createInstance() {
            return AdministrationPanel.this;
        }

        @Override
        public int getTabIndex() {
            return tabIndex;
        }

        @Override
        public Widget getInstance() {
            NavMenuItem target = item;
            if (target == null && getMain() == null && !manageItems.isEmpty()) {
                target = manageItems.get(0);
            }
            if (target != null && getMain() != target.getWidget()) {
                setMain(target.getWidget());
            }
            return AdministrationPanel.this;
        }
    }
}
