// Stand-in for the base client framework's buffered grid view: GXT's BufferView under the name the console uses,
// with rows of the fixed height the callers set; the portlets' grids take their height from their rows, so every
// row is drawn (GXT's view would draw only those that fit the height the grid had before its rows came).
package com.extjs.gxt.ui.client.widget.grid;

public class XBufferView extends BufferView {

    @Override
    protected int getVisibleRowCount() {
        return Math.max(super.getVisibleRowCount(), grid.getStore().getCount());
    }
}
