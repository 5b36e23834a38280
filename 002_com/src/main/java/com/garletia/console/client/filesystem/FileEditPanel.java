/*
 * Lets a user edit one server file as text in the browser and post it back. Construction builds
 * everything: a multipart POST form aimed at the file's API URL with ":edit" appended, a toolbar
 * with save, reset and cancel, and a text area named "data". It then fetches the current contents
 * over RPC into the area. Save submits the form, and the Submit listener decides what happens from
 * the response body. Reset reloads the contents from the server, and cancel moves to the file's
 * view token.
 */
package com.garletia.console.client.filesystem;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FormEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.WidgetComponent;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextArea;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Label;
import com.garletia.console.client.ConsoleConstants;

import org.mule.galaxy.ee.common.rpc.FileServiceAsync;
import org.mule.galaxy.web.client.Galaxy;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;
import org.mule.galaxy.web.client.ui.button.ToolbarButtonEvent;
import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.client.ui.panel.PaddedContentPanel;
import org.mule.galaxy.web.client.ui.panel.ToolbarButtonBar;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class FileEditPanel extends LayoutContainer {

    private final String path;
    private String serverId;
    private ToolbarButton saveButton;
    private TextArea area;
    private ToolbarButton revertButton;
    private FormPanel fpanel;
    private ToolbarButton cancelButton;
    private ErrorPanel errorPanel;

    private final FileServiceAsync fileService;
    private final Galaxy galaxy;
    private final ConsoleConstants consoleConstants;


    /**
     * The fields must be set before doShowFilePanel runs, since it reads serverId and path to
     * build URLs and starts the load.
     */
    public FileEditPanel(String serverId, String path, ErrorPanel errorPanel, ConsoleConstants consoleConstants, Galaxy galaxy, FileServiceAsync fileService) {
        this.serverId = serverId;
        this.path = path;
        this.consoleConstants = consoleConstants;
        this.galaxy = galaxy;
        this.fileService = fileService;
        this.errorPanel = errorPanel;

        doShowFilePanel();
    }

    /**
     * Builds a new form each time it runs and adds it to this container.
     */
    public void doShowFilePanel() {
        fpanel = new FormPanel();
        fpanel.setHeaderVisible(false);
        // A relative action URL: server s1 and path conf/a.xml post to
        // ./api/servers/s1/files/conf/a.xml:edit.
        fpanel.setAction(getFileUrl() + ":edit");
        fpanel.setEncoding(FormPanel.Encoding.MULTIPART);
        fpanel.setMethod(FormPanel.Method.POST);
        fpanel.setButtonAlign(Style.HorizontalAlignment.CENTER);


        fpanel.setAutoHeight(true);
        fpanel.setWidth("100%");
        fpanel.setLayout(new FitLayout());
        // Fires when the form post completes. The response is logged; "OK" opens the view page with
        // a saved message, any other reply is shown and the edits stay.
        fpanel.addListener(Events.Submit, new Listener<FormEvent>() {
            public void handleEvent(FormEvent be) {
                GWT.log(be.getResultHtml(), null);
                if ("OK".equals(be.getResultHtml())) {
                    galaxy.setMessageAndGoto(getFileViewUrl(), "File was saved.");
                } else {
                    errorPanel.setMessage(be.getResultHtml());
                }
            }
        });

        add(fpanel);

        ContentPanel contentPanel = new PaddedContentPanel();
        contentPanel.setAutoHeight(true);

        // One listener serves all three buttons and tells them apart by identity against the
        // fields, which are assigned just below, before any click can occur.
        SelectionListener<ToolbarButtonEvent> listener = new SelectionListener<ToolbarButtonEvent>() {
            public void componentSelected(ToolbarButtonEvent ce) {
                ToolbarButton btn = ce.getComponent();
                if (btn == saveButton) {
                    save();
                } else if (btn == revertButton) {
                    // Reset discards local edits by fetching the file again and overwriting the
                    // area.
                    loadContents();
                } else if (btn == cancelButton) {
                    // Cancel only changes the history token; no request is made and nothing is
                    // saved.
                    History.newItem(getFileViewUrl());
                }
            }
        };

        saveButton = new ToolbarButton("Save", listener);
        saveButton.setToolTip(consoleConstants.servers_Details_Files_Edit_SaveBtn());

        revertButton = new ToolbarButton("Reset", listener);
        revertButton.setToolTip(consoleConstants.servers_Details_Files_Edit_ResetBtn());

        cancelButton = new ToolbarButton("Cancel", listener);
        cancelButton.setToolTip(consoleConstants.servers_Details_Files_Edit_CancelBtn());


        // add a label with the file name
        String[] filename = path.split("/");
        // split drops trailing empty strings, so the last element is the name: "conf/a.xml" gives
        // "a.xml", and a path with no slash is shown whole.
        Label fileLabel = new Label("Editing " + filename[filename.length-1]);
        fileLabel.addStyleName("title");
        contentPanel.setTopComponent(new WidgetComponent(fileLabel));

        // toolbar with the save, reset and cancel buttons
        ToolbarButtonBar toolbar = new ToolbarButtonBar();
        toolbar.add(new FillToolItem());
        toolbar.add(saveButton);
        toolbar.add(revertButton);
        toolbar.add(cancelButton);
        contentPanel.add(toolbar);

        area = new TextArea();
        area.setHeight(400);
        area.setWidth("100%");
        // "data" is the form field name that carries the edited text in the post.
        area.setName("data");
        // These style attributes force black, fully opaque text whether the browser reads filter,
        // opacity or -moz-opacity.
        area.setStyleAttribute("color", "black");
        area.setStyleAttribute("filter", "alpha(opacity=100)");
        area.setStyleAttribute("opacity", "1");
        area.setStyleAttribute("-moz-opacity", "1");
        area.addInputStyleName("file-contents");

        contentPanel.add(area);

        fpanel.add(contentPanel);

        // Starts the RPC; the area stays empty until the reply arrives.
        loadContents();
    }

    private String getFileUrl() {
        // The path is appended as given, with no encoding.
        return "./api/servers/" + serverId + "/files/" + path;
    }

    protected void save() {
        // Posts the text area's current value; the outcome arrives through the Submit listener,
        // not here.
        fpanel.submit();
    }

    private void loadContents() {
        // On success the area's whole value is replaced. On failure the error panel shows the
        // exception message, and the area keeps what it had.
        fileService.getFileContents(serverId, path, true, new AbstractCallback<String>(null) {

            @Override
            public void onCallFailure(Throwable caught) {
                super.onFailure(caught);
                FileEditPanel.this.errorPanel.setMessage(caught.getMessage());
            }

            public void onCallSuccess(String file) {
                area.setValue(file);
            }
        });
    }

    /**
     * Same as reset: reloads the contents, dropping unsaved edits.
     */
    public void refresh() {
        loadContents();
    }

    private String getFileViewUrl() {
        // A history token in the form FileBrowsePanel parses, server/<id>/files/<path>:view, which
        // opens the view panel.
        return "server/" + serverId + "/files/" + path + ":view";
    }
}
