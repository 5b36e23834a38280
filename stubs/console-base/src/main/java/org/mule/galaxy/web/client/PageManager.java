// Stand-in for the base framework's page manager (outside code): tabs, and the page shown for each history token.
package org.mule.galaxy.web.client;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.client.ui.panel.MenuPanel;
import org.mule.galaxy.web.client.ui.panel.WidgetHelper;

public class PageManager implements ValueChangeHandler<String> {

    private final FlowPanel tabBar = new FlowPanel();
    private final LayoutContainer content = new LayoutContainer();
    private final List<Hyperlink> tabs = new ArrayList<Hyperlink>();
    private final Map<String, PageInfo> pages = new LinkedHashMap<String, PageInfo>();
    private String message;
    private boolean infoMessage;
    private Widget current;

    public PageManager() {
        tabBar.setStyleName("tab-bar");
        content.setStyleName("page-content");
        History.addValueChangeHandler(this);
    }

    public FlowPanel getTabBar() {
        return tabBar;
    }

    public LayoutContainer getContent() {
        return content;
    }

    /** Adds a tab that goes to the token; returns its index. */
    public int createTab(String name, String token, String toolTip) {
        Hyperlink tab = new Hyperlink(name, token);
        tab.setStyleName("tab");
        tab.setTitle(toolTip);
        tab.getElement().setId("tab-" + token.replace('/', '-'));
        tabs.add(tab);
        tabBar.add(tab);
        return tabs.size() - 1;
    }

    /** The token of the first tab, or null while there is none. */
    public String getFirstTabToken() {
        return tabs.isEmpty() ? null : tabs.get(0).getTargetHistoryToken();
    }

    public PageInfo createPageInfo(String token, final Widget widget, int tabIndex) {
        PageInfo page = new PageInfo(token, tabIndex) {
            public Widget createInstance() {
                return widget;
            }
        };
        addPage(page);
        return page;
    }

    public void addPage(PageInfo page) {
        pages.put(page.getName(), page);
    }

    public void setMessage(String message, boolean info) {
        this.message = message;
        this.infoMessage = info;
    }

    public void onValueChange(ValueChangeEvent<String> event) {
        show(event.getValue());
    }

    /**
     * Shows the page registered for the token: the token itself, or the longest registered token ("a/b", or a
     * pattern "a/*", which wins over "a") that starts it; the rest of the token, split at '/', are the page's
     * parameters.
     */
    public void show(String token) {
        PageInfo page = null;
        String prefix = null;
        for (PageInfo p : pages.values()) {
            String name = p.getName();
            String start = name.endsWith("/*") ? name.substring(0, name.length() - 1) : name + "/";
            boolean matches = name.equals(token) || token.startsWith(start);
            // on a tie the pattern "a/*" wins over "a" for the tokens below "a"
            boolean longer = prefix == null || start.length() > prefix.length()
                || start.length() == prefix.length() && name.endsWith("/*") && !name.equals(token);
            if (matches && longer) {
                page = p;
                prefix = name.equals(token) ? token + "/" : start;
            }
        }
        if (page == null) {
            return;
        }
        List<String> params = new ArrayList<String>();
        if (token.length() > prefix.length()) {
            params.addAll(Arrays.asList(token.substring(prefix.length()).split("/")));
        } else if (token.indexOf('/') > 0) {
            // a page of its own for "a/new" is handed "new" as the page for "a/*" would be
            params.addAll(Arrays.asList(token.substring(token.indexOf('/') + 1).split("/")));
        }

        Widget widget = page.getInstance();
        if (current != widget) {
            if (current instanceof MenuPanel) {
                ((MenuPanel) current).hidePage();
            } else if (current instanceof WidgetHelper) {
                ((WidgetHelper) current).hidePage();
            }
            current = widget;
        }
        content.removeAll();
        content.add(widget);
        // in the page before it is shown: a form shown again moves its rendered fields onto its new form panel
        content.layout(true);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setStyleName(i == page.getTabIndex() ? "tab tab-selected" : "tab");
        }
        if (widget instanceof MenuPanel) {
            ((MenuPanel) widget).showPage(params);
        } else if (widget instanceof WidgetHelper) {
            ((WidgetHelper) widget).showPage(params);
        }
        content.layout(true);

        if (message != null && widget instanceof ErrorPanel) {
            Widget shown = ((ErrorPanel) widget).setMessage(message);
            if (infoMessage) {
                shown.setStyleName("info-message");
            }
        }
        message = null;
    }
}
