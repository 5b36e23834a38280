// Stand-in for the base framework's check-box selection (outside code): a click on a row expander does not select.
package org.mule.galaxy.web.client.ui.grid;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.GridEvent;
import com.extjs.gxt.ui.client.widget.grid.CheckBoxSelectionModel;

public class RowExpanderAwareCheckBoxSelectionModel<M extends ModelData> extends CheckBoxSelectionModel<M> {

    @Override
    protected void handleMouseDown(GridEvent<M> e) {
        if (e.getTarget().getClassName() != null && e.getTarget().getClassName().contains("x-grid3-row-expander")) {
            return;
        }
        super.handleMouseDown(e);
    }
}
