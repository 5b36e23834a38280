// Stand-in for the base framework's grid (outside code): a grid sized to its rows, stripes and all.
package org.mule.galaxy.web.client.ui.grid;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.tips.QuickTip;

public class BasicGrid<M extends ModelData> extends Grid<M> {

    public BasicGrid(ListStore<M> store, ColumnModel cm) {
        super(store, cm);
        setAutoHeight(true);
        setStripeRows(true);
        setLoadMask(true);
        getView().setForceFit(true);
    }

    /** Shows the cells' qtip attributes as tool tips. */
    public void enableQuickTip() {
        new QuickTip(this);
    }
}
