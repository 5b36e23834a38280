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

    /** Shows the column's value with the given property of the row as its tool tip. */
    public FauxLinkRenderer(String property) {
        this.property = property;
    }

    public Object render(ModelData model, String columnProperty, ColumnData config, int rowIndex, int colIndex,
                         ListStore<ModelData> store, Grid<ModelData> grid) {
        Object value = model.get(columnProperty);
        Object tip = property != null ? model.get(property) : null;
        return "<span class=\"a-link\"" + (tip == null ? "" : " title=\"" + Format.htmlEncode(tip.toString()) + "\"")
            + ">" + (value == null ? "" : Format.htmlEncode(value.toString())) + "</span>";
    }
}
