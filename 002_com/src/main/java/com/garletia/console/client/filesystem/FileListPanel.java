/*
 * Shows the contents of one directory on a remote server as a checkbox grid and lets the user
 * open, filter, create, upload and delete entries. The constructor and refresh() ask the file
 * service for the listing, and its callback stores the result in files and builds the whole grid
 * and toolbar through createFileGrid(). Selection in the grid drives the Delete button, and
 * warnDelete() and delete() read the current path and selection. After a successful delete, the
 * panel clears itself and refetches.
 */
package com.garletia.console.client.filesystem;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Image;
import com.garletia.console.ConsoleGalaxy;
import com.garletia.console.client.ConsoleConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.dto.File;
import org.mule.galaxy.ee.common.panel.IFileListPanel;
import org.mule.galaxy.ee.common.panel.UploadForm;
import org.mule.galaxy.ee.common.rpc.FileServiceAsync;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;
import org.mule.galaxy.web.client.ui.button.ToolbarButtonEvent;
import org.mule.galaxy.web.client.ui.dialog.LightBox;
import org.mule.galaxy.web.client.ui.field.SearchStoreFilterField;
import org.mule.galaxy.web.client.ui.grid.BasicGrid;
import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.client.ui.panel.PaddedContentPanel;
import org.mule.galaxy.web.client.ui.panel.ToolbarButtonBar;
import org.mule.galaxy.web.client.ui.renderer.FauxLinkRenderer;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class FileListPanel extends LayoutContainer implements IFileListPanel {

    /**
     * Raw listing from the last successful listFiles call, turned into File bean models when the
     * grid is built; null leaves the grid empty.
     */
    protected Collection files;
    /**
     * Directory relative to the server's file root, with "" for the root itself; it builds list,
     * delete, upload and history paths.
     */
    private String path;
    private CheckBoxSelectionModel<BeanModel> selectionModel;
    private ErrorPanel errorPanel;
    /**
     * Set only when the user may delete on this server; it stays null otherwise, and the selection
     * listener checks for that.
     */
    private ToolbarButton deleteBtn;

    private final FileServiceAsync fileService;
    private final ConsoleConstants consoleConstants;

    private final ConsoleGalaxy galaxy;
    private final AbstractServer server;

    public FileListPanel(AbstractServer server, String path, ErrorPanel errorPanel, ConsoleGalaxy galaxy, 
        ConsoleConstants consoleConstants, FileServiceAsync fileService) {
        this.server = server;
        this.galaxy = galaxy;
        this.consoleConstants = consoleConstants;
        this.fileService = fileService;
        
        this.path = path;
        this.errorPanel = errorPanel;
        setAutoHeight(true);
        setAutoWidth(true);
        setMonitorWindowResize(true);

        // The grid is built asynchronously, so the container stays empty until the listing
        // callback runs.
        fetchAllItems();
    }

    public void refresh() {
        // Drops the old grid and toolbar before fetching again, so the callback adds the new grid
        // to an empty container instead of a second copy.
        removeAll();
        fetchAllItems();
    }

    @SuppressWarnings("rawtypes")
    private void fetchAllItems() {

        // The callback gets no error panel, unlike the one in delete(), so a listing failure is
        // not routed to this panel's errorPanel.
        AbstractCallback callback = new AbstractCallback<Collection>(null) {
            public void onCallSuccess(Collection result) {
                files = result;
                createFileGrid();
            }
        };

        // The path is sent with a "./" prefix, so the root becomes "./" and "conf" becomes
        // "./conf".
        fileService.listFiles(server.getId(), "./" + path, 0, -1, callback);
    }

    private void createFileGrid() {
        ContentPanel contentPanel = new PaddedContentPanel();

        ListStore<BeanModel> store = new ListStore<>();

        // Wraps each File DTO in a BeanModel so grid columns can read bean properties by name,
        // such as "nameNoExtension" or "directory".
        BeanModelFactory factory = BeanModelLookup.get().getFactory(File.class);

        if (files != null) {
            List<BeanModel> model = factory.createModel(files);
            store.add(model);
        }

        selectionModel = new CheckBoxSelectionModel<>();
        // Binding the selection model to the store keeps selection in step with the store's
        // records.
        selectionModel.bind(store);
        selectionModel.addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
            @Override
            public void selectionChanged(SelectionChangedEvent<BeanModel> se) {
                List<BeanModel> sel = se.getSelection();
                // the delete button only exists with delete permission
                if (deleteBtn != null) {
                    // Delete is enabled only while at least one row is checked, so warnDelete()
                    // normally sees a non-empty selection.
                    deleteBtn.setEnabled(sel.size() > 0);
                }
            }
        });

        ToolbarButtonBar toolbar = new ToolbarButtonBar();

        SearchStoreFilterField<BeanModel> filter = new SearchStoreFilterField<BeanModel>() {

            @Override
            protected boolean doSelect(Store<BeanModel> store, BeanModel parent, BeanModel record, String property,
                    String filter) {
                // A record matches when the typed text, ignoring case, occurs in either the base
                // name or the extension: "XML" matches a file "app" with extension "xml", and "ap"
                // matches it by name.
                String name = record.<String> get("nameNoExtension");
                name = name.toLowerCase();
                String type = record.<String> get("extension");
                type = type.toLowerCase();
                if (name.indexOf(filter.toLowerCase()) == -1 && type.indexOf((filter.toLowerCase())) == -1)
                    return false;
                else
                    return true;
            }
        };
        filter.bind(store);
        toolbar.add(filter);

        toolbar.add(new FillToolItem());

        List<ColumnConfig> columns = new ArrayList<>();

        // The checkbox column comes first, which makes the icon column index 1 and the name column
        // index 2; the cell-click handler relies on this order.
        columns.add(selectionModel.getColumn());

        ColumnConfig icon = new ColumnConfig("directory", " ", 23);
        icon.setRenderer(new GridCellRenderer() {

            @Override
            public Object render(ModelData modelData, String property, ColumnData columnData, int rowIndex,
                    int colIndex, ListStore listStore, Grid grid) {
                // The "directory" flag picks a folder icon for directories and a text icon for
                // everything else.
                Boolean b = modelData.get("directory");
                return b ? new Image("gxtresources/images/default/tree/folder.gif") : new Image("images/text.png");
            }
        });
        columns.add(icon);

        ColumnConfig name = new ColumnConfig("nameNoExtension", "Name", 300);
        name.setRenderer(new FauxLinkRenderer());
        columns.add(name);

        ColumnConfig extension = new ColumnConfig("extension", "Type", 100);
        columns.add(extension);

        ColumnConfig size = new ColumnConfig("size", "Size", 100);
        size.setRenderer(new GridCellRenderer() {

            @Override
            public Object render(ModelData modelData, String property, ColumnData columnData, int rowIndex,
                    int colIndex, ListStore listStore, Grid grid) {
                // Shows the bean's preformatted friendlySize text instead of the raw "size" value
                // the column is keyed on.
                return modelData.get("friendlySize");
            }
        });
        columns.add(size);

        ColumnConfig date = new ColumnConfig("lastModified", "Modified", 200);
        date.setRenderer(new GridCellRenderer() {

            @Override
            public Object render(ModelData modelData, String property, ColumnData columnData, int rowIndex,
                    int colIndex, ListStore listStore, Grid grid) {

                // lastModified is read as a Long and treated as epoch milliseconds by new
                // Date(long), then shown in the locale's medium date-time format.
                Long val = modelData.<Long> get(property);
                Date date = new Date(val);
                return DateTimeFormat.getMediumDateTimeFormat().format(date);
            }
        });
        columns.add(date);

        ColumnModel cm = new ColumnModel(columns);

        BasicGrid<BeanModel> grid = new BasicGrid<>(store, cm);
        grid.addPlugin(selectionModel);
        grid.setSelectionModel(selectionModel);

        // The Modified column takes up any leftover grid width.
        grid.setAutoExpandColumn("lastModified");

        grid.addListener(Events.CellClick, new Listener<BaseEvent>() {
            public void handleEvent(BaseEvent be) {
                GridEvent<?> ge = (GridEvent<?>) be;
                int col = ge.getColIndex();
                // Only clicks on the name column, index 2 after the checkbox and icon columns,
                // navigate; clicks elsewhere just toggle or select.
                if (col == 2) {
                    File f = store.getAt(ge.getRowIndex()).getBean();
                    // Builds a history token such as "server/s1/files/conf/app.xml:view" for a
                    // file under "conf", or "server/s1/files/logs" for a folder "logs" at the
                    // root. The ":view" suffix is added for files only, so folders open as another
                    // listing.
                    String history = "server/" + server.getId() + "/files/";
                    if (path.equals("")) {
                        history += f.getName();
                    } else {
                        history += path + "/" + f.getName();
                    }
                    if (!f.isDirectory()) {
                        history += ":" + "view";
                    }
                    History.newItem(history);
                }
            }
        });

        // Creating files and folders is checked with the general modify permission, while deletion
        // below is checked against this particular server.
        if (galaxy.hasPermission("SERVER_FILES_MODIFY")) {
            
            ToolbarButton newFileBtn = new ToolbarButton("New File");
            newFileBtn.setToolTip(consoleConstants.servers_Details_Files_NewFileBtn());
            newFileBtn.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {
                public void componentSelected(ToolbarButtonEvent ce) {
                    // The upload form gets this panel and a directory URL ending in "/".
                    LightBox popup = new LightBox(new UploadForm(FileListPanel.this, getFileUrl()));
                    popup.show();
                }
            });
            toolbar.add(newFileBtn);

            ToolbarButton newFolderBtn = new ToolbarButton("New Folder");
            newFolderBtn.setToolTip(consoleConstants.servers_Details_Files_NewFolderBtn());
            newFolderBtn.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {
                public void componentSelected(ToolbarButtonEvent ce) {
                    LightBox popup = new LightBox(new NewFolderForm(fileService, FileListPanel.this));
                    popup.show();
                }
            });
            toolbar.add(newFolderBtn);
        }
        
        if (galaxy.hasPermissionForServer(server, "SERVER_FILES_DELETE")) {
            deleteBtn = new ToolbarButton("Delete");
            // Starts disabled because nothing is selected yet; the selection listener enables it.
            deleteBtn.setEnabled(false);
            deleteBtn.setToolTip(consoleConstants.servers_Details_Files_DeleteBtn());
            deleteBtn.addSelectionListener(new SelectionListener<ToolbarButtonEvent>() {
                public void componentSelected(ToolbarButtonEvent ce) {
                    warnDelete();
                }
            });

            toolbar.add(deleteBtn);
        }

        if (toolbar.getItemCount() > 0) {
            contentPanel.add(toolbar);
        }

        contentPanel.add(grid);

        // Lays out the content panel before and after adding it, so the rebuilt grid shows at
        // once, including after refresh().
        contentPanel.layout(true);
        add(contentPanel);
        layout(true);
    }

    protected void warnDelete() {
        // Captures the selection before the dialog opens, so the files deleted are the ones
        // checked when Delete was pressed.
        final List<File> selectedFiles = getSelectedFiles();
        
        Listener<MessageBoxEvent> l = new Listener<MessageBoxEvent>() {
            public void handleEvent(MessageBoxEvent ce) {
                Button btn = ce.getButtonClicked();

                // Only the button with item id "yes" triggers deletion; any other choice leaves
                // the files alone.
                if ("yes".equals(btn.getItemId())) {
                    delete(selectedFiles);
                }
                
            }
        };

        String message;
        // One selected folder gets the folder warning and one file gets the file warning; any
        // other count gets the generic multi-element warning.
        if (selectedFiles.size() == 1) {
            File selectedFile = selectedFiles.iterator().next();
            if (selectedFile.isDirectory()) {
                message = consoleConstants.servers_Details_Files_DeleteFolderWarn();
            } else {
                message = consoleConstants.servers_Details_Files_DeleteFileWarn();
            }
        } else {
            message = consoleConstants.servers_Details_Files_DeleteElementsWarn();
        }
        
        MessageBox.confirm("Confirm", message, l);
        
    }

    /**
     * Unwraps the checked BeanModels into their File beans, in selection order.
     */
    protected final List<File> getSelectedFiles() {
        List<BeanModel> selectedItems = selectionModel.getSelectedItems();
        List<File> files = new LinkedList<File>();
        for (BeanModel model : selectedItems) {
            files.add((File) model.getBean());
        }
        return files;
    }
    
    protected final void delete(List<File> selectedFiles) {
        List<String> files = new ArrayList<String>();
        for (File file : selectedFiles) {
            // Builds paths relative to the file root: with path "" the result "/a.txt" loses its
            // leading slash and becomes "a.txt", and with path "conf" it becomes "conf/a.txt".
            String thePath = path + "/" + file.getName();
            if (thePath.charAt(0) == '/') {
                thePath = thePath.substring(1);
            }
            files.add(thePath);
        }
        // All paths go in one deleteFiles call; a failure is reported through errorPanel, and
        // success rebuilds the listing.
        fileService.deleteFiles(server.getId(), files, new AbstractCallback<Object>(errorPanel) {
            public void onCallSuccess(Object result) {
                refresh();
            }
        });
    }
    
    private String getFileUrl() {
        String thisPath = path;
        // Adds a trailing slash so the URL names a directory: "conf" gives ".../files/conf/",
        // while "" and "conf/" are left as they are.
        if (!path.isEmpty() && path.charAt(path.length() - 1) != '/') {
            thisPath = path + "/";
        }
        
        return "./api/servers/" + server.getId() + "/files/" + thisPath;
    }

    public String getServerId() {
        return server.getId();
    }

    public String getPath() {
        return path;
    }
}
