// Stand-in for the base framework's toolbar button (outside code): a labelled component firing selection events.
package org.mule.galaxy.web.client.ui.button;

import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.Event;

public class ToolbarButton extends Component {

    private String text;
    private Menu menu;

    public ToolbarButton() {
        this("");
    }

    public ToolbarButton(String text) {
        this.text = text;
        setStyleName("toolbar-btn");
    }

    public ToolbarButton(String text, SelectionListener<ToolbarButtonEvent> listener) {
        this(text);
        addSelectionListener(listener);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        if (rendered) {
            getElement().setInnerText(text);
        }
    }

    public Menu getMenu() {
        return menu;
    }

    /** A menu shown below the button when it is clicked. */
    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public void addSelectionListener(SelectionListener<ToolbarButtonEvent> listener) {
        addListener(Events.Select, listener);
    }

    @Override
    protected void onRender(Element target, int index) {
        setElement(DOM.createAnchor(), target, index);
        getElement().setInnerText(text);
        sinkEvents(Event.ONCLICK);
    }

    @Override
    public void onComponentEvent(com.extjs.gxt.ui.client.event.ComponentEvent ce) {
        super.onComponentEvent(ce);
        if (ce.getEventTypeInt() == Event.ONCLICK && isEnabled()) {
            ce.preventDefault();
            fireEvent(Events.Select, new ToolbarButtonEvent(this));
            if (menu != null) {
                menu.show(getElement(), "tl-bl?");
            }
        }
    }
}
