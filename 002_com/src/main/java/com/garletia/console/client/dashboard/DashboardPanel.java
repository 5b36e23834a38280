/*
 * Builds the main dashboard page. showPage shows either the quick-start panel or global portlet
 * definitions fetched over RPC and laid out in a two-column Portal. renderPortlets sorts the
 * definitions by position and keeps only global portlets the user may see. It places them at their
 * stored index and column, or spreads them round-robin when no position is stored, and then starts
 * the repeating refresh timer. The toolbar's "Add Portlet" menu lists permitted portlet types and
 * calls addToDashboard. saveToDashboard persists a definition and writes the returned id back. The
 * panel, portal, allPortlets and portletRefreshTimer fields come from the base class and are
 * shared with it.
 */
package com.garletia.console.client.dashboard;

import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.LoadEvent;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.IconButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MenuEvent;
import com.extjs.gxt.ui.client.event.PortalEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.extjs.gxt.ui.client.widget.menu.MenuItem;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.garletia.console.ConsoleGalaxy;
import com.garletia.console.client.dashboard.portlet.AbstractDashboardPortlet;
import com.garletia.console.client.dashboard.portlet.DashboardPortletFactory;
import com.garletia.console.client.dashboard.portlet.GlobalDashboardPortlet;
import com.garletia.console.client.dashboard.portlet.PortletPositionComparator;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;
import com.garletia.console.portlet.PortletDefinitionTypeNameComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.mule.galaxy.ee.common.panel.AbstractDashboardPanel;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;
import org.mule.galaxy.web.rpc.AbstractCallback;
import org.mule.galaxy.web.rpc.DefaultLoadListener;

public class DashboardPanel extends AbstractDashboardPanel {

   private AbstractDashboardMenuPanel dashboardMenuPanel;
   private DashboardServiceAsync dashboardService;
   private DashboardPortletFactory portletFactory;
   /**
    * Portlet types offered in the "Add Portlet" menu; the menu sorts a copy, so this collection
    * keeps its order.
    */
   private Collection<PortletDefinitionType> menuItems;

   public DashboardPanel(AbstractDashboardMenuPanel dashboardMenuPanel, DashboardServiceAsync dashboardService,
                         DashboardPortletFactory portletFactory, Collection<PortletDefinitionType> menuItems) {

      this.dashboardMenuPanel = dashboardMenuPanel;
      this.dashboardService = dashboardService;
      this.portletFactory = portletFactory;
      this.menuItems = menuItems;
   }

   /**
    * Params are ignored. Clearing first keeps repeated calls from stacking the quick start or
    * portal on top of earlier content.
    */
   public void showPage(List<String> params) {
      panel.clear();

      if (dashboardMenuPanel.getGalaxy().isShowDashboard() && dashboardMenuPanel.isShowQuickstart()) {
         panel.add(dashboardMenuPanel.getQuickstartPanel());
      } else {
         fetchPortlets();
      }
   }

   private void fetchPortlets() {
      RpcProxy<List<PortletDefinition>> proxy = new RpcProxy<List<PortletDefinition>>() {
         @Override
         protected void load(Object loadConfig, AsyncCallback<List<PortletDefinition>> callback) {
            // The loader's callback is wrapped together with the menu panel and page panel before
            // it is passed to the service.
            dashboardService.getGlobalPortlets(new LoadingIndicatorCallback<List<PortletDefinition>>(
                  dashboardMenuPanel, panel, callback));
         }
      };

      BeanModelReader reader = new BeanModelReader();
      ListLoader<ListLoadResult<BeanModel>> loader = new BaseListLoader(proxy, reader);
      loader.addLoadListener(new DefaultLoadListener(dashboardMenuPanel) {
         @Override
         public void loaderLoad(LoadEvent le) {
            List<BeanModel> portlets = ((ListLoadResult<BeanModel>) le.getData()).getData();
            // The reader turns the definitions into BeanModels; toPortletDef converts them back
            // before rendering.
            renderPortlets(PortletDefinition.toPortletDef(portlets));
         }

         @Override
         public void loaderLoadException(LoadEvent le) {
            super.loaderLoadException(le);
         }
      });
      loader.load();
   }

   @Override
   protected void renderPortlets(List<PortletDefinition> portletDefs) {

      // The base class runs first, then a new Portal is built and added on every render.
      super.renderPortlets(portletDefs);

      portal = new Portal(getDefaultNumColumn());
      portal.setBorders(false);
      portal.setSpacing(5);
      portal.setColumnWidth(0,0.5);
      portal.setColumnWidth(1,0.5);
      // Dragging a portlet to a new place saves the recomputed positions of all portlets.
      portal.addListener(Events.Drop, new Listener<PortalEvent>() {
         @Override
         public void handleEvent(PortalEvent pe) {
            recalculateAndSavePosition();
         }
      });
      panel.add(portal);

      AbstractDashboardPortlet renderPortlet;
      //Set column to 0 as a starting point.
      int pos = 0;
      // Sticky: once any definition has index -1, it and every later one in sorted order are
      // placed round-robin, ignoring any stored index.
      boolean isDefaultConfig = false;
      Collections.sort(portletDefs, new PortletPositionComparator());
      //Check for null to ensure the portlet has a valid role to access  the portlet.
      ConsoleGalaxy galaxy = dashboardMenuPanel.getGalaxy();
      for (PortletDefinition defbean : portletDefs) {
         //An index of -1 means no stored position is set;
         if (defbean.getIndex() == -1) {
            isDefaultConfig = true;
         }
         renderPortlet = getRenderedPortlet(defbean);
         // A null renderer means getRenderedPortlet rejected the definition as non-global. A
         // portlet with no required permission is shown to everyone; otherwise the permission must
         // be held in any group.
         if ((null != renderPortlet) &&
               ((null == renderPortlet.getRequiredPermission()) || galaxy.hasPermissionForAnyGroup(
                     renderPortlet.getRequiredPermission()))) {

            renderPortlet.render();

            if (isDefaultConfig) {// if we need to place according to default config.
               // Here pos is the column: it alternates 0, 1, 0, 1, so a third portlet goes back
               // under the first in column 0.
               portal.add(renderPortlet, pos);
               //Since, two column layout, distribute portlets to two columns.
               if (++pos > 1) {
                  pos = 0;
               }
            } else {
               // Uses the stored row index and column, truncated to int.
               portal.insert(renderPortlet, (int) defbean.getIndex(), (int) defbean.getColumn());
            }
            // Only portlets actually placed are tracked, so rejected definitions are never
            // refreshed.
            allPortlets.add(renderPortlet);
         }
      }

      GWT.log("Start Main Dashboard Refresh timer from global");
      // Starts only after every portlet has been placed, repeating every getRefreshInterval
      // milliseconds.
      portletRefreshTimer.scheduleRepeating(getRefreshInterval());
   }

   @Override
   protected AbstractDashboardPortlet getRenderedPortlet(PortletDefinition portletDef) {
      final AbstractDashboardPortlet renderedPortlet = portletFactory.createRenderer(portletDef);
      if (!(renderedPortlet instanceof GlobalDashboardPortlet)) {
         return null; // hide non global portlets from main dashboard
      }
      // The close tool removes this portlet from the dashboard rather than just hiding it.
      renderedPortlet.getCloseButton().addSelectionListener(new SelectionListener<IconButtonEvent>() {
         @Override
         public void componentSelected(IconButtonEvent ce) {
            deleteFromDashboard(renderedPortlet);
         }
      });
      return renderedPortlet;
   }

   /**
    * Builds a bare renderer with no global-type filter and no close listener; the menu uses it
    * only to read the required permission.
    */
   protected AbstractDashboardPortlet getPortletReference(PortletDefinition portletDef) {
      return portletFactory.createRenderer(portletDef);
   }

   @Override
   protected ToolbarButton createPortletToolbarItem() {
      ToolbarButton scrollerButton = new ToolbarButton("Add Portlet");
      scrollerButton.setId("DASHBOARD_PANEL_TOOLBAR_MENU_ID");
      Menu scrollMenu = new Menu();
      scrollMenu.setId("DASHBOARD_PANEL_TOOLBAR_BUTTON_ID");
      scrollMenu.setMaxHeight(200);
      // sort menu items:
      final List<PortletDefinitionType> typeList = new ArrayList<PortletDefinitionType>(menuItems);
      Collections.sort(typeList, new PortletDefinitionTypeNameComparator());
      for (final PortletDefinitionType type : typeList) {
         PortletDefinition pd = new PortletDefinition();
         pd.setType(type.getId());
         AbstractDashboardPortlet renderedPortlet = getPortletReference(pd);

         // check permission (a portlet that requires none is offered to everyone)
         if (null == renderedPortlet.getRequiredPermission()
               || dashboardMenuPanel.getGalaxy().hasPermission(renderedPortlet.getRequiredPermission())) {
            MenuItem mitem = new MenuItem(type.getName());
            mitem.setId(type.getId());
            mitem.addSelectionListener(new SelectionListener<MenuEvent>() {
               @Override
               public void componentSelected(MenuEvent menuEvent) {
                  // The type is captured per iteration because it is declared final in the loop
                  // header.
                  addToDashboard(type);
               }
            });
            scrollMenu.add(mitem);
         }
      }
      scrollerButton.setMenu(scrollMenu);
      return scrollerButton;
   }

   @Override
   protected ToolbarButton createOperationsToolbarItem() {
      ToolbarButton scrollerButton = new ToolbarButton("Operations");
      scrollerButton.setId("DASHBOARD_PANEL_OPERATIONS_TOOLBAR_MENU_ID");
      Menu scrollMenu = new Menu();
      scrollMenu.setId("DASHBOARD_PANEL_OPERATIONS_TOOLBAR_BUTTON_ID");
      scrollMenu.setMaxHeight(200);

      // The menu is created empty here, so the button opens an empty list.
      scrollerButton.setMenu(scrollMenu);
      return scrollerButton;
   }

   @Override
   protected void saveToDashboard(final PortletDefinition portlet) {
      dashboardService.save(portlet, new AbstractCallback<String>(dashboardMenuPanel) {
         @Override
         public void onCallFailure(Throwable caught) {
            super.onCallFailure(caught);
         }

         @Override
         protected void onCallSuccess(String id) {
            // On success the same definition object receives the id the service assigned.
            portlet.setId(id);
         }
      });
   }

   @Override
   protected int getRefreshInterval() {
      // 10 * 1000 milliseconds, so the timer fires every 10 seconds.
      return 10 * 1000;
   }

   @Override
   public void hidePage() {
      super.hidePage();
   }
}
