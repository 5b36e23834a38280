// Stand-in for the base framework's grid that keeps its selection across reloads (outside code).
package org.mule.galaxy.web.client.ui.grid;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.store.StoreEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;

import java.util.ArrayList;
import java.util.List;

public class SelectionAwareGrid<M extends ModelData> extends BasicGrid<M> {

    private final List<M> kept = new ArrayList<M>();

    public SelectionAwareGrid(ListStore<M> store, ColumnModel cm) {
        super(store, cm);
        store.addListener(Store.BeforeDataChanged, new Listener<StoreEvent<M>>() {
            public void handleEvent(StoreEvent<M> be) {
                kept.clear();
                kept.addAll(getSelectionModel().getSelectedItems());
            }
        });
        store.addListener(Store.DataChanged, new Listener<StoreEvent<M>>() {
            public void handleEvent(StoreEvent<M> be) {
                List<M> again = new ArrayList<M>();
                for (M m : getStore().getModels()) {
                    if (kept.contains(m)) {
                        again.add(m);
                    }
                }
                getSelectionModel().select(again, false);
            }
        });
    }
}
