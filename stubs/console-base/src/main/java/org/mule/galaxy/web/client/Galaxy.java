// Stand-in for the base framework's application shell (outside code): header, tabs, body, footer and history.
package org.mule.galaxy.web.client;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.List;

import org.mule.galaxy.web.client.admin.AdministrationPanel;
import org.mule.galaxy.web.client.ui.help.AdministrationConstants;
import org.mule.galaxy.web.client.ui.panel.AboutPanel;
import org.mule.galaxy.web.client.ui.panel.InlineFlowPanel;
import org.mule.galaxy.web.client.ui.panel.WidgetHelper;
import org.mule.galaxy.web.rpc.ApplicationInfo;
import org.mule.galaxy.web.rpc.SecurityService;
import org.mule.galaxy.web.rpc.SecurityServiceAsync;
import org.mule.galaxy.web.rpc.WUser;

public class Galaxy {

    protected WUser user;
    protected LayoutContainer base;
    protected InlineFlowPanel footerPanel;

    private SecurityServiceAsync securityService;
    private ApplicationInfo applicationInfo;
    private PageManager pageManager;
    private AdministrationPanel administrationPanel;
    private InlineFlowPanel alertNotificationArea;
    private AdministrationConstants administrationConstants;

    /** Loads the current user and application info, builds the page, then lets each module add its tabs. */
    public void initialize(final List<GalaxyModule> modules) {
        securityService = (SecurityServiceAsync) GWT.create(SecurityService.class);
        ((ServiceDefTarget) securityService).setServiceEntryPoint(GWT.getModuleBaseURL() + "../handler/securityService.rpc");
        securityService.getUserInfo(new AsyncCallback<WUser>() {
            public void onSuccess(WUser result) {
                user = result;
                securityService.getApplicationInfo(new AsyncCallback<ApplicationInfo>() {
                    public void onSuccess(ApplicationInfo result) {
                        applicationInfo = result;
                        build(modules);
                    }

                    public void onFailure(Throwable caught) {
                        showFailure(caught);
                    }
                });
            }

            public void onFailure(Throwable caught) {
                showFailure(caught);
            }
        });
    }

    private void showFailure(Throwable caught) {
        Label label = new Label("The console could not start: " + caught.getMessage());
        label.setStyleName("error-message");
        RootPanel.get().add(label);
    }

    private void build(List<GalaxyModule> modules) {
        pageManager = new PageManager();

        FlowPanel header = new FlowPanel();
        header.setStyleName("header");
        Label title = new Label("Management Console");
        title.setStyleName("header-title");
        header.add(title);
        header.add(createHeaderOptions());
        RootPanel.get().add(header);

        base = new LayoutContainer();
        base.setStyleName("base");
        createBody();
        RootPanel.get().add(base);

        footerPanel = new InlineFlowPanel();
        footerPanel.addStyleName("footer");
        prependFooterConent();
        footerPanel.add(new HTML(getFooterText()));
        footerPanel.add(WidgetHelper.newSpacerPipe());
        Anchor about = new Anchor("About");
        about.getElement().setId("WEB_LINK_ABOUT");
        about.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                getAboutPanel().center();
            }
        });
        footerPanel.add(about);
        RootPanel.get().add(footerPanel);

        for (GalaxyModule module : modules) {
            module.initialize(this);
        }
        if (administrationPanel != null) {
            administrationPanel.setTabIndex(pageManager.createTab("Administration", AdministrationPanel.TOKEN,
                "Manage the console"));
        }
        String token = History.getToken();
        if ("".equals(token)) {
            History.newItem(getDefaultToken());
        } else {
            pageManager.show(token);
        }
    }

    /** The page shown first: the first tab's. */
    protected String getDefaultToken() {
        return pageManager.getFirstTabToken();
    }

    protected InlineFlowPanel createHeaderOptions() {
        InlineFlowPanel options = new InlineFlowPanel();
        options.add(createAlertNotificationArea());
        return options;
    }

    protected InlineFlowPanel createAlertNotificationArea() {
        if (alertNotificationArea == null) {
            alertNotificationArea = new InlineFlowPanel();
            alertNotificationArea.setStyleName("alert-notification-area");
        }
        return alertNotificationArea;
    }

    /** The header's area for the alert notices. */
    public InlineFlowPanel getAlertNotificationArea() {
        return createAlertNotificationArea();
    }

    /** Puts the tab bar and the page area into the body; the administration tab comes after the modules' tabs. */
    protected void createBody() {
        administrationPanel = createAdministrationPanel();
        base.add(pageManager.getTabBar());
        base.add(pageManager.getContent());
    }

    public AdministrationPanel getAdministrationPanel() {
        return administrationPanel;
    }

    protected AdministrationPanel createAdministrationPanel() {
        return new AdministrationPanel(this);
    }

    protected void prependFooterConent() {
    }

    protected String getFooterText() {
        return "";
    }

    protected AboutPanel getAboutPanel() {
        return new AboutPanel();
    }

    public AdministrationConstants getAdministrationConstants() {
        if (administrationConstants == null) {
            administrationConstants = (AdministrationConstants) GWT.create(AdministrationConstants.class);
        }
        return administrationConstants;
    }

    public SecurityServiceAsync getSecurityService() {
        return securityService;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public PageManager getPageManager() {
        return pageManager;
    }

    public WUser getUser() {
        return user;
    }

    public boolean hasPermission(String permission) {
        return user.getPermissions().contains(permission);
    }

    public boolean isUserManagementSupported() {
        return false;
    }

    public void setMessageAndGoto(String token, String message) {
        pageManager.setMessage(message, false);
        gotoToken(token);
    }

    public void setInfoMessageAndGoto(String token, String message) {
        pageManager.setMessage(message, true);
        gotoToken(token);
    }

    private void gotoToken(String token) {
        if (token.equals(History.getToken())) {
            pageManager.show(token);
        } else {
            History.newItem(token);
        }
    }
}
