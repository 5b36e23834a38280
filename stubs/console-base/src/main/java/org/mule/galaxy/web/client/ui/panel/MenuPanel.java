// Stand-in for the base framework's menu page (outside code): a menu column beside the main widget and its messages.
package org.mule.galaxy.web.client.ui.panel;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

public class MenuPanel extends LayoutContainer implements MessageAreaPanel {

    private final LayoutContainer menu = new LayoutContainer();
    private final LayoutContainer mainArea = new LayoutContainer();
    private final MessageArea messages = new MessageArea();
    private Widget main;
    private boolean firstShow = true;

    public MenuPanel() {
        setStyleName("menu-panel");
        menu.setStyleName("menu-column");
        mainArea.setStyleName("main-column");
        mainArea.add(messages);
        add(menu);
        add(mainArea);
    }

    public void addMenuItem(Widget item) {
        menu.add(item);
    }

    public Widget getMain() {
        return main;
    }

    public void setMain(Widget widget) {
        if (main != null) {
            if (main instanceof WidgetHelper) {
                ((WidgetHelper) main).hidePage();
            }
            mainArea.remove(main);
        }
        main = widget;
        mainArea.add(widget);
        mainArea.layout(true);
    }

    public boolean isFirstShow() {
        return firstShow;
    }

    /** Builds the menu on first show, then lets the main widget show the page. */
    public void showPage(List<String> params) {
        clearErrorMessage();
        if (firstShow) {
            firstShow = false;
            onFirstShow();
        }
        if (main instanceof WidgetHelper) {
            ((WidgetHelper) main).showPage(params);
        }
        layout(true);
    }

    protected void onFirstShow() {
    }

    /** Called when another page is shown in this one's place: the main widget is hidden too. */
    public void hidePage() {
        if (main instanceof WidgetHelper) {
            ((WidgetHelper) main).hidePage();
        }
    }

    public MessageArea getMessageArea() {
        return messages;
    }
}
