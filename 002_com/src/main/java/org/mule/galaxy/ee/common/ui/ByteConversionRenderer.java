/*
 * Grid cell renderer that reads a Long byte count from the row's property and shows it as a
 * display string built by CommonUIUtil, leaving the cell empty when the value is null.
 */
package org.mule.galaxy.ee.common.ui;

import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;

import org.mule.galaxy.ee.common.util.CommonUIUtil;

public class ByteConversionRenderer implements GridCellRenderer<BaseModel> {

    public static final long ONE_KB = 1024;

    public static final long ONE_MB = ONE_KB * ONE_KB;
    
    /**
     * 1024 times 1048576, which is 1073741824 bytes.
     */
    public static final long ONE_GB = ONE_KB * ONE_MB;
    
    public Object render(final BaseModel model, final String property, ColumnData config, final int rowIndex,
                         final int colIndex, final ListStore<BaseModel> store, final Grid<BaseModel> grid) {
        // The untyped model value is assigned to Long, so a property holding any other type fails
        // with a ClassCastException here.
        Long value = model.get(property);
        if (value == null) {
            // Return null so that the value in the cell is empty for rows that have no value
            return null;
        }
        return CommonUIUtil.byteCountToDisplaySize(value);
    }

}
