// Stand-in for the base framework's widget helpers (outside code): spacers, labels, menu panels, and the page hook.
package org.mule.galaxy.web.client.ui.panel;

import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.ListView;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

import java.util.List;

import org.mule.galaxy.web.client.ui.NavMenuItem;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;
import org.mule.galaxy.web.client.ui.button.ToolbarButtonEvent;

public class WidgetHelper extends Composite {

    public static Label newSpacer() {
        Label spacer = new Label(" ");
        spacer.setStyleName("spacer");
        return spacer;
    }

    public static HTML newSpacerPipe() {
        HTML pipe = new HTML(" | ");
        pipe.setStyleName("pipe-with-space");
        return pipe;
    }

    /** Table layout data spanning the given number of columns. */
    public static TableData colspan(int columns) {
        TableData data = new TableData();
        data.setColspan(columns);
        return data;
    }

    /** A label for a table's left column, with the element id given. */
    public static Label leftColumnLabel(String text, String id) {
        Label label = new Label(text);
        label.setStyleName("left-column-label");
        label.getElement().setId(id);
        return label;
    }

    /** The label as a table cell value, with the element id given. */
    public static Label cellLabel(Label label, String id) {
        label.addStyleName("cell-label");
        label.getElement().setId(id);
        return label;
    }

    public static ContentPanel createAccodionWrapperPanel() {
        ContentPanel panel = new ContentPanel();
        panel.setStyleName("accordion-panel");
        return panel;
    }

    /** A panel whose first widget lists the items; choosing one goes to its token. */
    public static ContentPanel createPanelWithListView(String title, List<NavMenuItem> items, String id) {
        ContentPanel panel = new ContentPanel();
        panel.setHeading(title);
        ListStore<NavMenuItem> store = new ListStore<NavMenuItem>();
        store.add(items);
        ListView<NavMenuItem> list = new ListView<NavMenuItem>(store);
        list.setId(id);
        list.setDisplayProperty("title");
        list.setStyleName("nav-menu");
        list.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<NavMenuItem>() {
            public void selectionChanged(SelectionChangedEvent<NavMenuItem> se) {
                NavMenuItem item = se.getSelectedItem();
                if (item != null && !item.getToken().equals(History.getToken())) {
                    History.newItem(item.getToken());
                }
            }
        });
        panel.add(list);
        return panel;
    }

    /** A toolbar button that goes to the token. */
    public ToolbarButton createToolbarHistoryButton(String text, final String token) {
        ToolbarButton button = new ToolbarButton(text);
        button.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {
            public void componentSelected(ToolbarButtonEvent ce) {
                History.newItem(token);
            }
        });
        return button;
    }

    public ToolbarButton createToolbarHistoryButton(String text, String token, String style, String toolTip) {
        ToolbarButton button = createToolbarHistoryButton(text, token);
        if (style != null && style.length() > 0) {
            button.addStyleName(style);
        }
        button.setToolTip(toolTip);
        return button;
    }

    /** Called when the page manager shows this widget for a token; params are the token's parts after the page's. */
    public void showPage(List<String> params) {
    }

    /** Called when the page manager shows another page in this one's place. */
    public void hidePage() {
    }
}
