package org.mule.galaxy.ee.common.panel;

import java.util.ArrayList;
import java.util.List;

import com.extjs.gxt.ui.client.widget.custom.Portal;
import com.extjs.gxt.ui.client.widget.custom.Portlet;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.garletia.console.client.dashboard.portlet.AbstractDashboardPortlet;
import com.garletia.console.portlet.PortletDefinition;
import com.garletia.console.portlet.PortletDefinitionType;
import com.google.gwt.user.client.Timer;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;
import org.mule.galaxy.web.client.ui.panel.AbstractFlowComposite;

/**
 * A dashboard page: a toolbar to add portlets and a portal of portlets in columns, refreshed on a timer while
 * shown. Moving a portlet saves the place of every portlet.
 */
public abstract class AbstractDashboardPanel extends AbstractFlowComposite {

    protected Portal portal;

    protected final List<AbstractDashboardPortlet> allPortlets = new ArrayList<AbstractDashboardPortlet>();

    protected final Timer portletRefreshTimer = new Timer() {
        @Override
        public void run() {
            for (AbstractDashboardPortlet portlet : new ArrayList<AbstractDashboardPortlet>(allPortlets)) {
                if (portlet.isAttached()) {
                    portlet.refresh();
                }
            }
        }
    };

    /** Starts a fresh page: stops the refresh, forgets the portlets and adds the toolbar. */
    protected void renderPortlets(List<PortletDefinition> portletDefs) {
        portletRefreshTimer.cancel();
        allPortlets.clear();
        panel.clear();
        ToolBar toolbar = new ToolBar();
        toolbar.add(createPortletToolbarItem());
        toolbar.add(createOperationsToolbarItem());
        panel.add(toolbar);
    }

    protected abstract AbstractDashboardPortlet getRenderedPortlet(PortletDefinition portletDef);

    protected abstract ToolbarButton createPortletToolbarItem();

    protected abstract ToolbarButton createOperationsToolbarItem();

    protected abstract void saveToDashboard(PortletDefinition portlet);

    protected abstract int getRefreshInterval();

    protected int getDefaultNumColumn() {
        return 2;
    }

    /** Adds a new portlet of the type to the first column and saves it. */
    protected void addToDashboard(PortletDefinitionType type) {
        PortletDefinition def = new PortletDefinition();
        def.setType(type.getId());
        def.setName(type.getName());
        def.setColumn(0);
        def.setIndex(0);
        AbstractDashboardPortlet portlet = getRenderedPortlet(def);
        if (portlet == null) {
            return;
        }
        portlet.render();
        portal.insert(portlet, 0, 0);
        allPortlets.add(portlet);
        recalculateAndSavePosition();
    }

    /** The portlet removes itself once its deletion is saved; here it only leaves the refresh. */
    protected void deleteFromDashboard(AbstractDashboardPortlet portlet) {
        allPortlets.remove(portlet);
    }

    /** Stores each portlet's column and index and saves those that moved. */
    protected void recalculateAndSavePosition() {
        for (int column = 0; column < portal.getItemCount(); column++) {
            List<Portlet> portlets = new ArrayList<Portlet>();
            for (int i = 0; i < portal.getItem(column).getItemCount(); i++) {
                portlets.add((Portlet) portal.getItem(column).getItem(i));
            }
            for (int index = 0; index < portlets.size(); index++) {
                PortletDefinition def = ((AbstractDashboardPortlet) portlets.get(index)).getPortletDefinition();
                if (def.getColumn() != column || def.getIndex() != index || def.getId() == null) {
                    def.setColumn(column);
                    def.setIndex(index);
                    saveToDashboard(def);
                }
            }
        }
    }

    @Override
    public void hidePage() {
        portletRefreshTimer.cancel();
        super.hidePage();
    }
}
