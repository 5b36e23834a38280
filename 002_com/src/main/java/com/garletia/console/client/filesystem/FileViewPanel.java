/*
 * Shows a single remote file's contents with toolbar actions to edit, upload a new version,
 * download or delete it. The constructor fetches the file's metadata into theFile, and only then
 * loads the contents, so the write-permission check in doShowFilePanel can read theFile. A
 * BinaryFileException on load is shown as a Yes/Cancel prompt: Yes sets suppressBinaryExceptions
 * and reloads, and Cancel or a completed delete moves history up to the parent directory. Every
 * render clears the panel and builds the toolbar and body again.
 */
package com.garletia.console.client.filesystem;

import com.extjs.gxt.ui.client.GXT;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.WidgetComponent;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.garletia.console.client.ConsoleConstants;

import org.mule.galaxy.ee.common.dto.BinaryFileException;
import org.mule.galaxy.ee.common.dto.File;
import org.mule.galaxy.ee.common.panel.IFileViewPanel;
import org.mule.galaxy.ee.common.panel.UploadForm;
import org.mule.galaxy.ee.common.rpc.FileServiceAsync;
import org.mule.galaxy.web.client.Galaxy;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;
import org.mule.galaxy.web.client.ui.button.ToolbarButtonEvent;
import org.mule.galaxy.web.client.ui.dialog.LightBox;
import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.client.ui.panel.InlineFlowPanel;
import org.mule.galaxy.web.client.ui.panel.PaddedContentPanel;
import org.mule.galaxy.web.client.ui.panel.ToolbarButtonBar;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class FileViewPanel extends PaddedContentPanel implements IFileViewPanel {

    private String serverId;
    private final String path;
    private final ErrorPanel errorPanel;
    /**
     * Starts false; after the user accepts the binary-file prompt it stays true, so later
     * refresh() calls load the contents without asking again.
     */
    private boolean suppressBinaryExceptions;
    /**
     * Metadata from getFile, set before loadContents is first called; doShowFilePanel reads its
     * write flag when contents are editable.
     */
    private File theFile;

    private final ConsoleConstants consoleConstants;
    private final FileServiceAsync fileService;

    private final Galaxy galaxy;

    public FileViewPanel(String serverId, String path, ErrorPanel errorPanel, Galaxy galaxy, 
        ConsoleConstants consoleConstants, FileServiceAsync fileService) {

        this.serverId = serverId;
        this.path = path;
        this.errorPanel = errorPanel;
        this.galaxy = galaxy;
        this.consoleConstants = consoleConstants;
        this.fileService = fileService;

        getFileInfo();
    }

    private void getFileInfo() {
        fileService.getFile(serverId, path, new AbstractCallback<File>(null) {
            @Override
            public void onCallFailure(Throwable caught) {
                super.onFailure(caught);
            }

            public void onCallSuccess(File file) {
                theFile = file;
                loadContents();
            }
        });
    }

    private void loadContents() {
        // The flag tells the service whether to return binary content anyway or to fail with
        // BinaryFileException.
        fileService.getFileContents(serverId, path, suppressBinaryExceptions, new AbstractCallback<String>(null) {
            @Override
            public void onCallFailure(Throwable caught) {
                if (caught instanceof BinaryFileException) {
                    // The binary case reuses doShowFilePanel with editable false, so the prompt
                    // text goes through confirmOverridePanel and not through the text display.
                    doShowFilePanel("This file is not recognized as a text file and might be binary. "
                            + "Do you want to view/edit the file anyway?", false);
                } else {
                    super.onFailure(caught);
                }
            }

            public void onCallSuccess(String file) {
                doShowFilePanel(file, true);
            }
        });
    }

    /**
     * Rebuilds the panel from scratch on each call, which lets the binary prompt be replaced by
     * the real contents after the user confirms.
     */
    public void doShowFilePanel(String contents, boolean editable) {
        removeAll();

        ToolbarButtonBar toolbar = new ToolbarButtonBar();

        if (editable) {
            // The label is the last path segment, so "conf/app.xml" gives "app.xml".
            String[] filename = path.split("/");
            String fileLabel = filename[filename.length - 1];

            InlineFlowPanel inlinePanel = new InlineFlowPanel();
            inlinePanel.setStyleName("padded-panel");

            Image editImg = new Image("images/editor_area.gif");
            inlinePanel.add(editImg);

            inlinePanel.add(new Label(" "));

            // The edit link needs both the file's own write flag and the modify permission;
            // otherwise the name is shown with a read-only note.
            if (theFile.isUserCanWrite() && galaxy.hasPermission("SERVER_FILES_MODIFY")) {
                // The edit token has the form "server/s1/files/conf/app.xml:edit", which matches
                // the ":view" tokens the file list creates.
                Hyperlink editLink = new Hyperlink("Edit " + fileLabel, "server/" + serverId + "/files/"
                        + path + ":edit");
                editLink.setStyleName("a-link");
                inlinePanel.add(editLink);
            } else {
                Label readOnly = new Label(fileLabel + " (read only)");
                inlinePanel.add(readOnly);
            }

            toolbar.add(new WidgetComponent(inlinePanel));
        }

        toolbar.add(new FillToolItem());
        if (galaxy.hasPermission("SERVER_FILES_MODIFY")) {
            ToolbarButton uploadBtn = new ToolbarButton("Upload New Version");
            uploadBtn.setToolTip(consoleConstants.servers_Details_Files_UploadBtn());
            uploadBtn.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {
                public void componentSelected(ToolbarButtonEvent ce) {
                    LightBox popup = new LightBox(new UploadForm(FileViewPanel.this, getFileUrl()));
                    popup.show();
                }
            });
            toolbar.add(uploadBtn);
        }

        ToolbarButton downloadBtn = new ToolbarButton("Download");
        downloadBtn.setToolTip(consoleConstants.servers_Details_Files_DownloadBtn());
        downloadBtn.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {
            public void componentSelected(ToolbarButtonEvent ce) {
                // Download sends the browser straight to the file's API URL.
                Window.Location.assign(getFileUrl());
            }
        });
        toolbar.add(downloadBtn);

        // This delete check uses the general permission, not a per-server one.
        if (galaxy.hasPermission("SERVER_FILES_DELETE")) {
            ToolbarButton deleteBtn = new ToolbarButton("Delete");
            deleteBtn.setToolTip(consoleConstants.servers_Details_Files_DeleteFileWarn());
            deleteBtn.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {
                public void componentSelected(ToolbarButtonEvent ce) {
                    warnDelete();
                }
            });
            toolbar.add(deleteBtn);
        }

        ContentPanel contentPanel = new ContentPanel();
        contentPanel.setAutoHeight(true);
        contentPanel.setAutoWidth(true);
        contentPanel.setHeaderVisible(false);
        contentPanel.setTopComponent(toolbar);

        if (editable) {
            // HTML-encoding keeps markup in the file from being interpreted, so tags are shown as
            // text.
            String encoded = Format.htmlEncode(contents);

            if (GXT.isIE) {
                // Line breaks become <br/> only after encoding, so the inserted tags are not
                // escaped themselves.
                encoded = translateCarriageReturn(encoded);
            }

            Text t = new Text(encoded);
            // "pre" keeps the file's spaces and line breaks as they are.
            t.setStyleAttribute("white-space", "pre");
            t.setStyleName("padded-panel");
            t.addStyleName("file-contents");
            contentPanel.add(t);
        } else {
            contentPanel.add(confirmOverridePanel(contents));
        }

        add(contentPanel);
        layout();
    }

    private String translateCarriageReturn(String text) {
        return text.replaceAll("\r\n|\r|\n", "<br/>");
    }

    protected void warnDelete() {
        Listener<MessageBoxEvent> l = new Listener<MessageBoxEvent>() {
            public void handleEvent(MessageBoxEvent ce) {
                Button btn = ce.getButtonClicked();

                if ("yes".equals(btn.getItemId())) {
                    delete();
                }
            }
        };

        MessageBox.confirm("Confirm", consoleConstants.servers_Details_Files_DeleteFileWarn(), l);
    }

    private void delete() {
        // On success the view moves to the parent directory, because the file it showed no longer
        // exists.
        fileService.deleteFile(serverId, path, new AbstractCallback(errorPanel) {
            public void onCallSuccess(Object result) {
                backToParent();
            }
        });
    }

    private LayoutContainer confirmOverridePanel(String contents) {
        // Two-column table that puts the prompt message next to the Yes/Cancel buttons.
        TableLayout layout = new TableLayout(2);
        layout.setCellPadding(2);
        layout.setCellSpacing(2);

        LayoutContainer container = new LayoutContainer(layout);
        container.setStyleName("padded-panel");
        container.add(new Label(contents));

        ButtonBar buttonBar = new ButtonBar();
        Button confirmEditOverride = new Button("Yes");
        confirmEditOverride.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent ce) {
                suppressBinaryExceptions = true;
                loadContents();
            }
        });
        buttonBar.add(confirmEditOverride);

        Button denyEditOverride = new Button("Cancel");
        denyEditOverride.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent ce) {
                backToParent();
            }
        });
        buttonBar.add(denyEditOverride);

        container.add(buttonBar);

        return container;
    }

    private String getFileUrl() {
        return "./api/servers/" + serverId + "/files/" + path;
    }

    /**
     * Reloads only the contents; theFile keeps the metadata fetched when the panel was built.
     */
    public void refresh() {
        loadContents();
    }

    public void backToParent() {
        // Removes the last "/" segment of the current token: "server/s1/files/conf/app.xml:view"
        // becomes "server/s1/files/conf", the listing of the enclosing directory.
        String token = History.getToken();
        token = token.substring(0, token.lastIndexOf('/'));
        History.newItem(token);
    }

}
