// Stand-in for the base framework's search box over a store (outside code).
package org.mule.galaxy.web.client.ui.field;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.widget.form.StoreFilterField;

public abstract class SearchStoreFilterField<M extends ModelData> extends StoreFilterField<M> {

    public SearchStoreFilterField() {
        setEmptyText("Search...");
        addStyleName("x-form-search-field");
    }
}
