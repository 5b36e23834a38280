// Stand-in for the base framework's administration form (outside code): shows a new item, or the item whose id the
// token names, with Save, Delete and Cancel; after a save or delete it goes back to the list token.
package org.mule.galaxy.web.client.admin;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.rpc.AbstractCallback;

public abstract class AbstractAdministrationForm extends AbstractAdministrationComposite {

    protected boolean newItem;

    private final String listToken;
    private final String savedMessage;
    private final String deletedMessage;
    private Widget helpPanel;
    private Button saveButton;
    private Button deleteButton;
    private Button cancelButton;

    public AbstractAdministrationForm(AdministrationPanel adminPanel, String listToken, String savedMessage,
                                      String deletedMessage, String existsMessage) {
        super(adminPanel);
        this.listToken = listToken;
        this.savedMessage = savedMessage;
        this.deletedMessage = deletedMessage;
    }

    public void setHelpPanel(Widget helpPanel) {
        this.helpPanel = helpPanel;
    }

    /** The token's first parameter is the item's id, or "new" (or nothing) for a new item. */
    @Override
    public void showPage(List<String> params) {
        super.showPage(params);
        newItem = params.isEmpty() || "new".equals(params.get(0));
        if (newItem) {
            initializeNewItem();
            render();
        } else {
            fetchItem(params.get(0));
        }
    }

    private void render() {
        panel.clear();
        Label title = new Label(getTitle());
        title.setStyleName("title");
        panel.add(title);
        if (helpPanel != null) {
            panel.add(helpPanel);
        }
        FlexTable table = new FlexTable();
        addFields(table);
        panel.add(table);

        FlowPanel buttons = new FlowPanel();
        saveButton = new Button("Save", new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent ce) {
                if (validate()) {
                    save();
                }
            }
        });
        buttons.add(saveButton);
        if (!newItem) {
            deleteButton = new Button("Delete", new SelectionListener<ButtonEvent>() {
                public void componentSelected(ButtonEvent ce) {
                    delete();
                }
            });
            buttons.add(deleteButton);
        }
        cancelButton = new Button("Cancel", new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent ce) {
                History.newItem(listToken);
            }
        });
        buttons.add(cancelButton);
        panel.add(buttons);
    }

    protected void styleHeaderColumn(FlexTable table) {
        for (int row = 0; row < table.getRowCount(); row++) {
            table.getCellFormatter().setStyleName(row, 0, "form-header-cell");
        }
    }

    public ErrorPanel getErrorPanel() {
        return adminPanel;
    }

    public void setEnabled(boolean enabled) {
        for (Button button : new Button[] {saveButton, deleteButton, cancelButton}) {
            if (button != null) {
                button.setEnabled(enabled);
            }
        }
    }

    protected boolean validate() {
        return true;
    }

    /** Disables the form while the save is under way; subclasses then call the service with getSaveCallback. */
    protected void save() {
        setEnabled(false);
    }

    protected void delete() {
        setEnabled(false);
    }

    protected AbstractCallback getFetchCallback() {
        return new AbstractCallback<Object>(getErrorPanel()) {
            protected void onCallSuccess(Object item) {
                initializeItem(item);
                render();
            }
        };
    }

    protected AbstractCallback getSaveCallback() {
        return doneCallback(savedMessage);
    }

    protected AbstractCallback getDeleteCallback() {
        return doneCallback(deletedMessage);
    }

    private AbstractCallback doneCallback(final String message) {
        return new AbstractCallback<Object>(getErrorPanel()) {
            protected void onCallSuccess(Object result) {
                adminPanel.getGalaxy().setMessageAndGoto(listToken, message);
            }

            @Override
            protected void onCallFailure(Throwable caught) {
                setEnabled(true);
                super.onCallFailure(caught);
            }
        };
    }

    public abstract String getTitle();

    protected abstract void addFields(FlexTable table);

    protected abstract void fetchItem(String id);

    protected abstract void initializeItem(Object item);

    protected abstract void initializeNewItem();
}
