// Stand-in for the base framework's cell renderer that shows a value as a link (outside code).
package org.mule.galaxy.web.client.ui.renderer;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;

public class FauxLinkRenderer implements GridCellRenderer<ModelData> {

    private final String property;

    public FauxLinkRenderer() {
        this(null);
    }

    /** Shows the given property of the row instead of the column's. */
    public FauxLinkRenderer(String property) {
        this.property = property;
    }

    public Object render(ModelData model, String columnProperty, ColumnData config, int rowIndex, int colIndex,
                         ListStore<ModelData> store, Grid<ModelData> grid) {
        Object value = model.get(property != null ? property : columnProperty);
        return "<span class=\"a-link\">" + (value == null ? "" : Format.htmlEncode(value.toString())) + "</span>";
    }
}
