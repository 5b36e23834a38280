// Stand-in for the base framework's list store (outside code): also hands out every model, filtered or not.
package org.mule.galaxy.web.client.ui.store;

import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.ListStore;

import java.util.ArrayList;
import java.util.List;

public class ExtendedListStore<M extends ModelData> extends ListStore<M> {

    public ExtendedListStore(ListLoader loader) {
        super(loader);
    }

    public List<M> getAllModels() {
        return new ArrayList<M>(all);
    }
}
