// Stand-in for the base framework's cell renderer listing the items of a collection value (outside code).
package org.mule.galaxy.web.client.ui.renderer;

import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;

public class IterableCellRenderer implements GridCellRenderer<ModelData> {

    public Object render(ModelData model, String property, ColumnData config, int rowIndex, int colIndex,
                         ListStore<ModelData> store, Grid<ModelData> grid) {
        Object value = model.get(property);
        if (!(value instanceof Iterable)) {
            return value == null ? "" : Format.htmlEncode(value.toString());
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : (Iterable<?>) value) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(Format.htmlEncode(String.valueOf(item)));
        }
        return sb.toString();
    }
}
