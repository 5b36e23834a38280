/*
 * Extends the base web client so that the whole UI depends on the server's license state.
 * `initialize` points an RPC proxy at the enterprise handler and asks for the license info. It
 * stores the result and only then runs the superclass initialization. `createBody`,
 * `prependFooterConent` and `isEvaluationLicense` read `licenseInfo`, so they depend on being
 * called after that point. The header and footer add the help, support and feedback links and the
 * logo that the setters supplied, so those setters must be called before the UI is built.
 */
package org.mule.galaxy.ee.web.client;

import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import java.util.List;

import org.mule.galaxy.ee.common.panel.AboutProductPanel;
import org.mule.galaxy.ee.web.client.admin.LicenseForm;
import org.mule.galaxy.ee.web.client.ui.AdministrationConstants;
import org.mule.galaxy.ee.web.client.ui.AdministrationMessages;
import org.mule.galaxy.ee.web.rpc.EnterpriseService;
import org.mule.galaxy.ee.web.rpc.EnterpriseServiceAsync;
import org.mule.galaxy.ee.web.rpc.LicenseInfo;
import org.mule.galaxy.web.client.GalaxyModule;
import org.mule.galaxy.web.client.admin.AdministrationPanel;
import org.mule.galaxy.web.client.ui.ExternalHyperlink;
import org.mule.galaxy.web.client.ui.NavMenuItem;
import org.mule.galaxy.web.client.ui.panel.AboutPanel;
import org.mule.galaxy.web.client.ui.panel.InlineFlowPanel;
import org.mule.galaxy.web.client.ui.panel.WidgetHelper;

@SuppressWarnings("deprecation")
public class Galaxy extends org.mule.galaxy.web.client.Galaxy {
    /**
     * Key into the user's property map; the same key is used locally and when the value is saved
     * on the server.
     */
    private static final String SHOW_DASHBOARD_PROPERTY = "showDashboard";
    private EnterpriseServiceAsync enterpriseService;
    private LicenseInfo licenseInfo;
    private LicenseForm licenseForm;

    private AdministrationConstants administrationConstants;
    private AdministrationMessages administrationMessages;

    private String footerLogoHref;
    private ExternalHyperlink helpLink;
    private ExternalHyperlink supportLink;
    private ExternalHyperlink feedbackLink;
    private String licenseFormText;

    @Override
    public void initialize(final List<GalaxyModule> modules) {
        // `GWT.create` makes the async proxy through deferred binding; the next two lines set the
        // URL it posts to.
        this.enterpriseService = (EnterpriseServiceAsync) GWT.create(EnterpriseService.class);
        ServiceDefTarget target = (ServiceDefTarget) this.enterpriseService;
        // The `../` step resolves the handler one level above the module's base URL.
        target.setServiceEntryPoint(GWT.getModuleBaseURL() + "../handler/enterprise.rpc");

        enterpriseService.getLicenseInfo(new AsyncCallback<LicenseInfo>() {
            public void onSuccess(LicenseInfo licenseInfo) {
                // The license info is stored before `super.initialize` runs, so overridden hooks
                // see a non-null `licenseInfo`.
                Galaxy.this.licenseInfo = licenseInfo;
                Galaxy.super.initialize(modules);
            }

            public void onFailure(Throwable caught) {
            }
        });

    }

    public EnterpriseServiceAsync getEnterpriseService() {
        return enterpriseService;
    }

    protected void initializeLicenseInfo(LicenseInfo licenseInfo) {
        
    }

    /**
     * Builds the right-hand header: the alert area, the help link, a pipe separator, then the
     * logout link.
     */
    protected InlineFlowPanel createHeaderOptions() {
        // The logout target is `j_logout`, relative to the host page's base URL rather than the
        // module's.
        ExternalHyperlink logout = new ExternalHyperlink("Log&nbsp;Out", GWT.getHostPageBaseURL() + "j_logout");
        logout.setId("WEB_LINK_LOG_OUT");
        
        InlineFlowPanel options = new InlineFlowPanel();
        options.setStyleName("header-right-options");

        InlineFlowPanel noticePanel = createAlertNotificationArea();
        // Emptied so the header starts with no notices in it.
        noticePanel.clear();
        options.add(noticePanel);
        options.add(helpLink);
        options.add(WidgetHelper.newSpacerPipe());
        options.add(logout);
        return options;
    }
    
    @Override
    protected void createBody() {
        // An unactivated license replaces the entire body with the upload form. The null menu
        // panel makes the form show its own upload errors.
        if (!licenseInfo.isActivated()) {
            LayoutContainer container = new LayoutContainer();
            container.setStyleName("padded-panel");
            container.setStyleAttribute("marginTop", "50px");

            licenseForm = new LicenseForm(Galaxy.this, null, licenseFormText);
            container.add(licenseForm);

            // `base` is the inherited body container; the white, padded style frames the
            // standalone form.
            base.setStyleName("padded-panel");
            base.setStyleAttribute("backgroundColor", "white");
            base.add(container);

        } else {
            super.createBody();
        }
    }

    /**
     * Returns null here, so the footer adds no extra label unless a subclass overrides this.
     */
    protected String getLicenseLabel() {
        return null;
    }

    protected String getLicenseLink() {
        return "http://www.garletia.com/";
    }

    /**
     * Footer order is: trial notice (optional label, link, pipe), logo if set, feedback, pipe,
     * support, pipe, then the superclass content. For example, a trial with 12 days left shows
     * "Your trial license will expire in 12 days.".
     */
    @Override
    protected void prependFooterConent() {
        if (licenseInfo.isTrial()) {
            ExternalHyperlink link = new ExternalHyperlink("Your trial license will expire in "
                    + licenseInfo.getDaysLeft() + " days.", getLicenseLink(), "_blank");
            link.setId("WEB_LINK_LICENCE_INFO");
            link.setStyleName("footer-license-link");

            if (getLicenseLabel() != null) {
                Label licenseLabel = new Label(getLicenseLabel());
                licenseLabel.setStyleName("footer-text");
                footerPanel.add(licenseLabel);
            }
            footerPanel.add(link);

            footerPanel.add(WidgetHelper.newSpacerPipe());
        }

        if (footerLogoHref != null) {
            Image tcat = new Image(footerLogoHref);
            tcat.setStyleName("footer-logo");
            footerPanel.add(tcat);
        }

        footerPanel.add(feedbackLink);
        footerPanel.add(WidgetHelper.newSpacerPipe());
        footerPanel.add(supportLink);
        footerPanel.add(WidgetHelper.newSpacerPipe());

        super.prependFooterConent();
    }

    protected String getFooterText() {
        return "&copy; MuleSoft, Inc. All rights reserved";
    }

    protected AboutPanel getAboutPanel() {
        return new AboutProductPanel();
    }

    /**
     * JSNI call into the host window's `onGalaxyActivate` function, which the host page must
     * define. `LicenseForm` calls it after a successful upload.
     */
    public native void activate()/*-{
	    $wnd.onGalaxyActivate();
	}-*/;

    @Override
    protected AdministrationPanel createAdministrationPanel() {
        AdministrationPanel admin = super.createAdministrationPanel();
        // This form receives the admin panel, so upload errors are shown through that panel
        // instead of the form itself.
        admin.addManageMenuItem(new NavMenuItem("License", "license", new LicenseForm(Galaxy.this, admin, licenseFormText), null));
        return admin;
    }

    public boolean isEvaluationLicense() {
        return licenseInfo.isTrial();
    }

    @Override
    public AdministrationConstants getAdministrationConstants() {
        // Created lazily on first call and then reused.
        if (administrationConstants == null) {
            administrationConstants = GWT.create(AdministrationConstants.class);
        }
        return administrationConstants;
    }

    public AdministrationMessages getAdministrationMessages() {
        return administrationMessages;
    }
    
    public void setFooterLogoHref(String footerLogoHref) {
        this.footerLogoHref = footerLogoHref;
    }

    public ExternalHyperlink getHelpLink() {
        return helpLink;
    }

    public void setHelpLink(ExternalHyperlink helpLink) {
        this.helpLink = helpLink;
    }

    public ExternalHyperlink getSupportLink() {
        return supportLink;
    }

    public void setSupportLink(ExternalHyperlink supportLink) {
        this.supportLink = supportLink;
    }
    public ExternalHyperlink getFeedbackLink() {
        return feedbackLink;
    }

    public void setFeedbackLink(ExternalHyperlink feedbackLink) {
        this.feedbackLink = feedbackLink;
    }

    public void setLicenseFormText(String licenseFormText) {
        this.licenseFormText = licenseFormText;
    }

    /**
     * A missing property counts as shown. Only the exact string "true" counts as shown otherwise,
     * so "TRUE" gives false.
     */
    public boolean isShowDashboard() {
        String prop = user.getProperties().get(SHOW_DASHBOARD_PROPERTY);
        return prop == null || Boolean.TRUE.toString().equals(prop);
    }

    public void setShowDashboard(boolean show) {
        // The local map is updated first and then saved on the server. Both callbacks are empty,
        // so the local value stands whatever the server replies.
        String showString = new Boolean(show).toString();
        user.getProperties().put(SHOW_DASHBOARD_PROPERTY, showString);
        getSecurityService().setUserProperty(SHOW_DASHBOARD_PROPERTY, showString, new AsyncCallback<Object>() {

            public void onSuccess(Object result) {
            }

            public void onFailure(Throwable throwable) {
            }
        });
    }
}
