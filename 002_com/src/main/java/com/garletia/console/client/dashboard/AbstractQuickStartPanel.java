/*
 * Builds the dashboard quick-start panel as a two-column table of icon and text pairs, with a
 * spanning title on top, a help entry and an opt-out checkbox at the end. The constructor adds a
 * close tool and the lazily created wrapper panel, then calls initializeItems, which fills the
 * wrapper through addElement and shows each action pair only when the user holds its permission.
 * Subclasses supply the title, help text and server message. getDiscoveredCount loads discovered
 * servers over RPC and passes their count to registerServerText. Closing the panel or ticking the
 * checkbox writes state back to the dashboard menu panel or its galaxy object.
 */
package com.garletia.console.client.dashboard;

import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.extjs.gxt.ui.client.data.BasePagingLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.PagingLoadConfig;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.extjs.gxt.ui.client.data.PagingLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.IconButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.button.ToolButton;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.garletia.console.client.DashboardMessages;

import java.util.List;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.rpc.ServerServiceAsync;
import org.mule.galaxy.ee.common.ui.ClickableContainer;
import org.mule.galaxy.web.client.ui.ClickableImage;
import org.mule.galaxy.web.client.ui.panel.PaddedContentPanel;
import org.mule.galaxy.web.client.ui.panel.WidgetHelper;
import org.mule.galaxy.web.rpc.DefaultLoadListener;

public abstract class AbstractQuickStartPanel extends ContentPanel {

   /**
    * Created on first call to getWrapperPanel; addOptOutCheckbox reads this field directly, so it
    * must already exist when that runs.
    */
   private ContentPanel wrapperPanel;
   private ServerServiceAsync serverService;
   protected AbstractDashboardMenuPanel dashboardMenuPanel;
   private DashboardMessages messages;

   /**
    * Optional widget that registerServerText updates in place; while null, each call builds a
    * fresh Html instead.
    */
   protected Html serverStringValue;

   public AbstractQuickStartPanel(AbstractDashboardMenuPanel dashboardMenuPanel, ServerServiceAsync serverService,
                                  DashboardMessages messages) {
      baseStyle = "quickstart-panel";
      this.serverService = serverService;
      this.dashboardMenuPanel = dashboardMenuPanel;
      this.messages = messages;

      setDeferHeight(false);
      setStyleName(baseStyle);
      setId("QUICK_START_PANEL_ID");

      ToolButton closeButton = new ToolButton("x-tool-close");
      closeButton.setId("QUICK_START_PANEL_BUTTON_CLOSE_ID");
      getHeader().addTool(closeButton);
      closeButton.addSelectionListener(new SelectionListener<IconButtonEvent>() {
         @Override
         public void componentSelected(IconButtonEvent event) {
            onQuickStartClose();
         }
      });

      // Creating the wrapper here calls the abstract getQuickStartTitle during superclass
      // construction, so implementations run before any subclass field is assigned.
      add(getWrapperPanel());

      initializeItems();

   }

   /**
    * Every entry adds exactly two widgets, one image and one text, so each entry fills one row of
    * the two-column layout.
    */
   protected void initializeItems() {
      Image image;
      Widget text;
      if (dashboardMenuPanel.getGalaxy().hasPermission("MANAGE_ALERT_DEFINITIONS")) {
         String token = "alerts-manage/new";
         image = new ClickableImage("galaxy-plugins/images/dashboard/alert-icon.png", token);
         image.getElement().setId("QUICK_START_PANEL_IMAGE_REGISTER_SERVERS_ID");
         text =
               new ClickableContainer(new Html("<b>Create Alerts</b> -- " + messages.quickstart_Alerts()), token);
         text.getElement().setId("QUICK_START_PANEL_TEXT_REGISTER_SERVERS_ID");
         addElement(image, text);
      }

      // Needs both the permission and user-management support; either one missing hides the entry.
      if (dashboardMenuPanel.getGalaxy().hasPermission("MANAGE_USERS") &&
            dashboardMenuPanel.getGalaxy().isUserManagementSupported()) {
         String token = "admin/users";
         image = new ClickableImage("galaxy-plugins/images/dashboard/users-icon.png", token);
         image.getElement().setId("QUICK_START_PANEL_IMAGE_CREATE_DEPLOYMENTS_ID");
         text =
               new ClickableContainer(new Html("<b>Manage Users and Permissions</b> -- " +
                     messages.quickstart_Users()), token);
         text.getElement().setId("QUICK_START_PANEL_TEXT_CREATE_DEPLOYMENTS_ID");
         addElement(image, text);
      }

      image = new Image("galaxy-plugins/images/dashboard/help-icon.png");
      image.getElement().setId("QUICK_START_PANEL_ICON_HELP_ID");
      text = new Html(genericUserGuidText());
      text.getElement().setId("QUICK_START_PANEL_HTML_HELP_ID");
      addElement(image, text);


      // Runs last so the spacer and checkbox follow every icon row.
      addOptOutCheckbox();
   }

   protected abstract String genericUserGuidText();

   /**
    * The title is added first with a colspan of 2, so it sits at child index 0 and takes the whole
    * first row.
    */
   protected ContentPanel getWrapperPanel() {
      if (wrapperPanel == null) {
         TableLayout layout = new TableLayout(2);
         layout.setCellSpacing(8);
         layout.setCellPadding(8);
         wrapperPanel = new PaddedContentPanel(layout);

         Label title = new Label(getQuickStartTitle());
         title.setStyleName("quickstart-title");
         wrapperPanel.add(title, WidgetHelper.colspan(2));
      }
      return wrapperPanel;
   }

   protected abstract String getQuickStartTitle();

   /**
    * The count shown is the size of the single page returned, requested from the loader's offset
    * with a fixed limit of 200, so at most that page's item count.
    */
   protected void getDiscoveredCount() {
      RpcProxy<PagingLoadResult<AbstractServer>> proxy = new RpcProxy<PagingLoadResult<AbstractServer>>() {
         @Override
         protected void load(Object loadConfig, AsyncCallback<PagingLoadResult<AbstractServer>> callback) {
            PagingLoadConfig config = (PagingLoadConfig) loadConfig;
            serverService.getDiscoveredServers(config.getOffset(), 200, callback);
         }
      };

      BeanModelReader reader = new BeanModelReader();
      PagingLoader loader = new BasePagingLoader<PagingLoadResult<BeanModel>>(proxy, reader);
      loader.setRemoteSort(false);
      loader.addLoadListener(new DefaultLoadListener(dashboardMenuPanel) {
         @Override
         public void loaderLoad(LoadEvent le) {
            @SuppressWarnings("unchecked")
            List<BeanModel> data = ((BasePagingLoadResult<BeanModel>) le.getData()).getData();
            // The returned Html is discarded here, so the new count is visible only if
            // serverStringValue was set before the load finished.
            registerServerText(Integer.toString(data.size()));
         }

         @Override
         public void loaderLoadException(LoadEvent le) {
            super.loaderLoadException(le);
         }
      });
      loader.load();
   }

   protected void addOptOutCheckbox() {
      CheckBox hideCB = new CheckBox();
      hideCB.setBoxLabel("don't show this panel again");
      hideCB.setId("QUICK_START_PANEL_OPTION_OUT_ID");
      hideCB.addListener(Events.Change, new Listener<FieldEvent>() {

         @Override
         public void handleEvent(FieldEvent event) {
            // The box value is negated: ticking it (true) stores false for showing the dashboard,
            // and unticking it stores true.
            dashboardMenuPanel.getGalaxy().setShowDashboard(!(Boolean) event.getValue());
         }
      });

      wrapperPanel.add(WidgetHelper.newSpacer());
      wrapperPanel.add(hideCB);
      // Forces a re-layout because these widgets are added after the wrapper is already attached
      // to this panel.
      wrapperPanel.layout(true);
   }

   /**
    * The flag is cleared before showPage runs; DashboardPanel.showPage reads isShowQuickstart to
    * choose between the quick start and the portlets.
    */
   protected void onQuickStartClose() {
      dashboardMenuPanel.setShowQuickstart(false);
      dashboardMenuPanel.showPage(null);
      hide();
   }

   protected abstract String getServerMessage(String val);

   /**
    * For example, registerServerText("3") formats the subclass message for "3", then either
    * rewrites serverStringValue or returns a new, unattached Html.
    */
   protected Html registerServerText(String num) {
      String s = getServerMessage(num);

      if (serverStringValue == null) {
         return new Html(s);
      } else {
         serverStringValue.setHtml(s);
         return serverStringValue;
      }
   }

   /**
    * Gives the initial count text, formatted for "0".
    */
   protected Html serverStringValue() {
      return registerServerText("0");
   }

   protected final void addElement(Image image, Widget widget) {
      getWrapperPanel().add(image);
      getWrapperPanel().add(widget);
   }

   /**
    * Positions count the title at index 0, so pos 1 puts the pair right after the title, and an
    * odd pos keeps image and text in the same row.
    */
   protected final void insertElement(Image image, Widget widget, int pos) {
      getWrapperPanel().insert(image, pos);
      getWrapperPanel().insert(widget, pos+1);
   }
}
