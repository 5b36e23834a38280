/*
 * Renders a DeploymentStatus grid cell as its toString text. An IN_PROGRESS status is wrapped in a
 * Label styled with the small-ajax-padded-msg class, and every other status is returned as a plain
 * string.
 */
package org.mule.galaxy.ee.common.ui;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;

import org.mule.galaxy.ee.common.dto.DeploymentStatus;

public class DeploymentStatusCellRenderer implements GridCellRenderer<BeanModel> {
    public Object render(final BeanModel model,
                         final String property,
                         final ColumnData columnData,
                         final int rowIndex,
                         final int colIndex,
                         final ListStore<BeanModel> store,
                         final Grid<BeanModel> grid) {

        // No null check is made, so a row without a status throws a NullPointerException on the
        // next line.
        DeploymentStatus value = model.get(property);
        String deploymentStatusString = value.toString();
        // Only IN_PROGRESS gets a widget; returning a Label instead of a string lets the grid show
        // the styled component.
        if (value.equals(DeploymentStatus.IN_PROGRESS)) {
            Label label = new Label(deploymentStatusString);
            label.setStyleName("small-ajax-padded-msg");
            return label;
        } else {
            return deploymentStatusString;
        }
    }
}
