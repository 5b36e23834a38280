/*
 * Base for a dashboard portlet widget that shows either a rendered view or a configuration form in
 * the same fit layout, swapping one for the other. The gear tool calls configure(), which replaces
 * the render panel with a form holding a required name field and Save/Cancel buttons. Save
 * validates the name and copies it into the definition. It then lets subclasses write their own
 * settings through saveConfiguration() and sends the definition to the dashboard service; after
 * the server confirms, the form is removed and render() builds a fresh view. The close tool
 * deletes the definition on the server and then removes the widget, and messages go to an error
 * panel that is added hidden at construction.
 */
package com.garletia.console.client.dashboard.portlet;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.IconButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Util;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.button.ToolButton;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.garletia.console.client.AbstractConsoleModule;
import com.garletia.console.client.dashboard.DashboardServiceAsync;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;

import org.mule.galaxy.ee.common.panel.LoadingIndicatorPanel;
import org.mule.galaxy.ee.common.panel.PortletContentPanel;
import org.mule.galaxy.web.client.ui.grid.BasicGrid;
import org.mule.galaxy.web.client.ui.panel.ErrorContentPanel;
import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.client.ui.panel.PaddedContentPanel;
import org.mule.galaxy.web.client.ui.validator.FieldNotEmptyValidator;
import org.mule.galaxy.web.rpc.AbstractCallback;

@SuppressWarnings("deprecation")
public abstract class AbstractDashboardPortlet extends Portlet implements DashboardPortlet, ErrorPanel {

    /**
     * Returned by getHeight(); a subclass that overrides getHeight() to return -1 gets auto height
     * from the constructor instead.
     */
    private static final int DEFAULT_PORTLET_HEIGHT  = 250;
    
    /**
     * Null for dashboard-wide portlets, which is what isServerPortlet() tests; set by the
     * four-argument constructor or setServerId.
     */
    protected String serverId;

    private final AbstractConsoleModule consoleModule;
    private final PortletDefinition portletDefinition;
    private final PortletDefinitionType portletDefinitionType;
    private final DashboardServiceAsync dashboardService;

    private boolean isConfigurable;
    private boolean isCloseable;

    private ContentPanel renderContainer;
    private ContentPanel configureContainer;
    /**
     * Added to the portlet on each render(), so a replacement given to setLoadingPanel only shows
     * if it is set before the next render.
     */
    private LoadingIndicatorPanel loadingPanel = new LoadingIndicatorPanel();

    private ToolButton closeButton;
    private ToolButton configButton;
    private Button saveButton;
    private Button cancelButton;
    /**
     * Built only in baseConfigure, so it stays null, and validate() cannot be used, until
     * configure() has run once.
     */
    private TextField<String> name;

    public static final String NOT_AVAILABLE = "N/A";
    
    protected BasicGrid<BeanModel> grid;
    
    /**
     * Read when the name field is built, so a change only takes effect the next time configure()
     * builds the form.
     */
    private boolean enableNameField = true;

    /**
     * Stops configure() from stacking a second form while one is shown; render() clears it again.
     */
    private boolean isInConfigMode;

    protected final ErrorContentPanel errorPanel = new ErrorContentPanel();

    /**
     * Reentry guard for refresh().
     */
    private boolean loading;

    public AbstractDashboardPortlet(AbstractConsoleModule consoleModule, PortletDefinition portletDefinition,
            PortletDefinitionType portletDefinitionType) {
        this.consoleModule = consoleModule;
        this.portletDefinition = portletDefinition;
        this.portletDefinitionType = portletDefinitionType;

        // Fetched once here; every save and delete call goes through this instance.
        dashboardService = consoleModule.getDashboardService();

        setLayout(new FitLayout());
        setBodyBorder(false);
        setBorders(false);
        setFrame(false);
        setCollapsible(false);
        setAnimCollapse(true);
        setScrollMode(Style.Scroll.AUTO);

        setStyleName("dashboard-portlet");
        getHeader().addStyleName("dashboard-portlet-header");

        setId("GENERIC_PORTLET");

        // Both tools are added regardless of the isConfigurable and isCloseable flags, which start
        // false; only the setters remove a tool.
        addConfigTool();
        addCloseTool();

        // Stamps the definition with this portlet's type id, so a later save stores the type this
        // widget was built for.
        portletDefinition.setType(getPortletType().getId());

        // getHeight() is overridable and runs here during construction, so an override that reads
        // a subclass field sees that field's default value.
        if (getHeight() == -1) {
            setAutoHeight(true);
        }
        else {
            setHeight(getHeight());
        }

        // The error panel is the first child, added before any loading or render panel, and stays
        // hidden until shown elsewhere.
        add(errorPanel);
        errorPanel.hide();

    }

    public AbstractDashboardPortlet(AbstractConsoleModule consoleModule, PortletDefinition portletDefinition,
            PortletDefinitionType portletDefinitionType, String serverId) {
        this(consoleModule, portletDefinition, portletDefinitionType);
        this.serverId = serverId;
    }

    protected final AbstractConsoleModule getConsoleModule() {
        return consoleModule;
    }

    @SuppressWarnings("unchecked")
    protected boolean validate() {
        // Only the name field is checked; subclasses that add fields override this.
        return name.validate();
    }

    /**
     * Called after construction and again by afterSave() and cancel(), which remove the form
     * first; it resets config mode and builds a new render panel each time.
     */
    public void render() {
        isInConfigMode = false;
        add(loadingPanel);
        setHeading(getPortletTitle());

        // Render the configured portlet
        renderContainer = getRenderPanel();
        add(renderContainer);
        renderContainer.layout();

        layout();
    }

    protected ContentPanel getRenderPanel() {
        return new PortletContentPanel();
    }

    public ContentPanel getConfigurationPanel() {
        return new PaddedContentPanel(new FormLayout());
    }

    protected void save() {
        if (validate()) {
            portletDefinition.setName(name.getValue());
            saveConfiguration();
            // The portlet itself is handed to the callback as its ErrorPanel.
            dashboardService.save(portletDefinition, new AbstractCallback<String>(this) {

                @Override
                public void onCallFailure(Throwable caught) {
                    GWT.log("Portlet Save Failure");
                    super.onCallFailure(caught);
                }

                // The view only returns to render mode after the server confirms; on failure the
                // form stays open with the name already copied into the definition.
                protected void onCallSuccess(String id) {
                    GWT.log("Portlet Save Success");
                    afterSave();
                }

            });
        }
    }

    protected void afterSave() {
        remove(configureContainer);
        render();
    }
    
    /**
     * Empty hook run just before the definition is sent; subclasses write their form values into
     * the definition here.
     */
    protected void saveConfiguration(){
    }

    /**
     * Reached from the close tool; the widget is only removed in afterDelete, after a successful
     * call.
     */
    protected void delete() {
        GWT.log("Call delete method...." + portletDefinition.getId());
        dashboardService.delete(portletDefinition.getId(), new AbstractCallback<Object>(this) {
            @Override
            public void onCallFailure(Throwable caught) {
                GWT.log("Portlet Delete Failure");
                super.onCallFailure(caught);
            }

            @Override
            protected void onCallSuccess(Object result) {
                GWT.log("Portlet Delete Success.");
                AbstractDashboardPortlet.this.afterDelete();
            }

        });
    }

    protected void afterDelete() {
        removeFromParent();
    }

    /**
     * Leaves the definition unchanged, because the name is copied into it only by save().
     */
    protected void cancel() {
        remove(configureContainer);
        render();
    }

    /**
     * Example: a definition named "CPU" gives "CPU"; a null or empty name falls back to the type's
     * name.
     */
    protected String getPortletTitle() {
        if (portletDefinition.getName() != null && !Util.isEmptyString(portletDefinition.getName())) {
            return portletDefinition.getName();
        }
        else {
            return getDefaultPortletTitle();
        }
    }

    /**
     * Repeated gear clicks while the form is open do nothing.
     */
    protected void configure() {
        if (!isInConfigMode) {
            // A new form is built on every entry, so subclass widgets added in
            // getConfigurationPanel are fresh each time.
            configureContainer = getConfigurationPanel();
            remove(renderContainer);
            configureContainer = baseConfigure(configureContainer);
            add(configureContainer);
            layout();
        }
        isInConfigMode = true;
    }

    @SuppressWarnings("unchecked")
    private ContentPanel baseConfigure(ContentPanel configurationPanel) {
        name = new TextField();
        name.setFieldLabel("Portlet Name");
        name.setValue(getPortletTitle());
        name.setAllowBlank(false);
        name.setEnabled(isEnableNameField());
        name.setValidator(new FieldNotEmptyValidator());

        // Index 0 puts the name above any fields a subclass added in getConfigurationPanel().
        configurationPanel.insert(name, 0);

        ButtonBar bb = new ButtonBar();
        saveButton = new Button("Save");
        saveButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                save();
            }
        });
        cancelButton = new Button("Cancel");
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                cancel();
            }
        });
        bb.add(saveButton);
        bb.add(cancelButton);
        configurationPanel.setBottomComponent(bb);

        configurationPanel.layout();
        return configurationPanel;
    }

    private void addCloseTool() {
        closeButton = new ToolButton("x-tool-close", new SelectionListener<IconButtonEvent>() {
            @Override
            public void componentSelected(IconButtonEvent ce) {
                delete();
            }
        });
        closeButton.setToolTip("Remove this portlet from the dashboard");

        getHeader().addTool(closeButton);
    }

    /**
     * Each call creates a new gear tool and overwrites configButton, which is the tool
     * setConfigurable(false) later removes.
     */
    protected void addConfigTool() {
        configButton = new ToolButton("x-tool-gear", new SelectionListener<IconButtonEvent>() {
            @Override
            public void componentSelected(IconButtonEvent ce) {
                configure();
            }
        });
        configButton.setToolTip("Configure this portlet");

        getHeader().addTool(configButton);
    }

    public String getDefaultPortletTitle() {
        return portletDefinitionType.getName();
    }

    public PortletDefinitionType getPortletType() {
        return portletDefinitionType;
    }

    /**
     * A return value of -1 makes the constructor use auto height instead of a fixed one.
     */
    public int getHeight() {
        return DEFAULT_PORTLET_HEIGHT;
    }

    public PortletDefinition getPortletDefinition() {
        return portletDefinition;
    }

    public boolean isConfigurable() {
        return isConfigurable;
    }

    /**
     * True adds a new gear tool through addConfigTool(); false removes the tool currently held in
     * configButton.
     */
    public void setConfigurable(boolean configurable) {
        isConfigurable = configurable;
        if (!isConfigurable) {
            getHeader().removeTool(configButton);
        }
        else {
            addConfigTool();
        }
    }

    public boolean isCloseable() {
        return isCloseable;
    }

    /**
     * True adds a new close tool through addCloseTool(); false removes the one held in
     * closeButton.
     */
    public void setCloseable(boolean closeable) {
        isCloseable = closeable;
        if (!isCloseable) {
            getHeader().removeTool(closeButton);
        }
        else {
            addCloseTool();
        }
    }

    /**
     * Sizes the portlet to fit the grid rows exactly; grid must have been set by a subclass or
     * setGrid. The height is 19 when a horizontal scrollbar is present, plus the grid's top and
     * bottom frame, the header height, the portlet frame and the height of the first body child.
     * Example: no scrollbar, frame 2, header 25, portlet frame 30, rows 100 gives 157.
     */
    protected void doAutoHeight() {

        if (grid.isViewReady()) {
            // The vertical scrollbar is hidden because the height set below already fits the rows.
            grid.getView().getScroller().setStyleAttribute("overflowY", "hidden");
            // fit the size
            setHeight(
                    (grid.getView().getBody().isScrollableX() ? 19 : 0) + grid.el().getFrameWidth("tb")
                            + grid.getView().getHeader().getHeight() + getFrameHeight()
                            + grid.getView().getBody().firstChild().getHeight());
        }
    }

    /**
     * Builds a full-width, auto-height table container with col columns and top-left aligned
     * cells.
     */
    public static LayoutContainer getTableDataContainer(int col) {
        TableLayout layout = new TableLayout(col);
        layout.setCellVerticalAlign(Style.VerticalAlignment.TOP);
        layout.setCellHorizontalAlign(Style.HorizontalAlignment.LEFT);
        layout.setCellPadding(4);
        layout.setCellSpacing(2);
        LayoutContainer c = new LayoutContainer(layout);
        c.setWidth("100%");
        c.setAutoHeight(true);
        c.setStyleName("dashboard-portlet-table");

        return c;
    }
    
    /**
     * Only guards against a nested call made while doRefresh runs; loading is cleared as soon as
     * doRefresh returns. If doRefresh throws, loading stays true and later calls return at once.
     */
    public final void refresh() {
        if(loading) {
            return;
        }
        loading = true;
        doRefresh();
        loading = false;
    }

    protected abstract void doRefresh();

    public boolean isServerPortlet() {
        return serverId != null;
    }

    public void clearErrorMessage() {
        errorPanel.close();
    }
    
    protected Widget createStringWidget(String message) {
        return new HTML(message);
    }

    /**
     * Clears all current messages, then adds this one.
     */
    public void setMessage(Widget label) {
        errorPanel.removeAll();
        addMessage(label);
    }

    /**
     * The text is wrapped in a GWT HTML widget, so any markup in it is rendered rather than shown
     * as text.
     */
    public Widget setMessage(String message) {
        Widget w = createStringWidget(message);
        setMessage(w);
        return w;
    }

    public Widget addMessage(String message) {
        Widget w = createStringWidget(message);
        addMessage(w);
        return w;
    }
    
    public void addMessage(Widget message) {
        errorPanel.addMessage(message);
    }
    
    public void removeMessage(Widget message) {
        errorPanel.removeMessage(message);

    }

    protected ErrorContentPanel getErrorPanel() {
        return errorPanel;
    }

    public LoadingIndicatorPanel getLoadingPanel() {
        return loadingPanel;
    }

    public void setLoadingPanel(LoadingIndicatorPanel loadingPanel) {
        this.loadingPanel = loadingPanel;
    }

    public ToolButton getCloseButton() {
        return closeButton;
    }

    public ToolButton getConfigButton() {
        return configButton;
    }

    public TextField<String> getName() {
        return name;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public Button getSaveButton() {
        return saveButton;
    }

    public void setSaveButton(Button saveButton) {
        this.saveButton = saveButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(Button cancelButton) {
        this.cancelButton = cancelButton;
    }

    public BasicGrid<BeanModel> getGrid() {
        return grid;
    }

    public void setGrid(BasicGrid<BeanModel> grid) {
        this.grid = grid;
    }

	public boolean isEnableNameField() {
		return enableNameField;
	}

	public void setEnableNameField(boolean enableNameField) {
		this.enableNameField = enableNameField;
	}
    
	
}
