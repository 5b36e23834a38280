/*
 * Renders a sparkline chart image in each grid cell for the ChartDefinition bean behind the row.
 * The chart factory builds the image from the definition and a server id. That id is the
 * renderer's own when one was given, or otherwise the id of the row's own destination. The image
 * is sized to the column width less 10 pixels and to the configured height, which defaults to 30.
 * When building or sizing fails with an IllegalArgumentException, the cell shows the HTML-encoded
 * error message instead.
 */
package org.mule.galaxy.ee.common.ui;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;

import org.mule.galaxy.ee.common.charts.AbstractChartImage;
import org.mule.galaxy.ee.common.charts.ChartImageFactory;
import org.mule.galaxy.ee.common.dto.ChartDefinition;

/**
 * Display a sparkline in a cell in a grid
 */
public class ChartDefinitionImageCellRenderer implements GridCellRenderer<BeanModel> {

    protected ChartImageFactory chartFactory;
    protected static final int DEFAULT_HEIGHT = 30;
    protected int height;
    /**
     * Reassigned on every render call, so it holds only the most recently rendered row's chart and
     * is shared by all cells this renderer draws.
     */
    protected AbstractChartImage image;
    /**
     * When null at construction, each row's own destination is charted.
     */
    private String serverId;

    /**
     * Every constructor chains to the three-argument one, filling in a null server id and the
     * 30-pixel default height where omitted.
     */
    public ChartDefinitionImageCellRenderer(ChartImageFactory chartFactory, String serverId) {
        this(chartFactory, serverId, DEFAULT_HEIGHT);
    }

    public ChartDefinitionImageCellRenderer(ChartImageFactory chartFactory) {
        this(chartFactory, null, DEFAULT_HEIGHT);
    }

    public ChartDefinitionImageCellRenderer(ChartImageFactory chartFactory, int height) {
        this(chartFactory, null, height);
    }

    public ChartDefinitionImageCellRenderer(ChartImageFactory chartFactory, String serverId, int height) {
        this.chartFactory = chartFactory;
        this.height = height;
        this.serverId = serverId;
    }


    public Object render(final BeanModel model,
                         final String property,
                         final ColumnData config,
                         final int rowIndex,
                         final int colIndex,
                         final ListStore<BeanModel> store,
                         final Grid<BeanModel> grid) {
        // Assumes the row's BeanModel wraps a ChartDefinition; the per-row path below also needs
        // its destination to be non-null.
        ChartDefinition chartDef = model.getBean();
        try {
            // Without a server of its own, each row charts its own destination.
            image = getImageFromFactory(chartDef,
                serverId != null ? serverId : chartDef.getServerTypeDestination().getId());
            // For a 150-pixel column and the default height, the sparkline is drawn at 140 by 30;
            // the 10-pixel reduction leaves a margin inside the cell.
            image.sparkline(grid.getColumnModel().getColumnWidth(colIndex) - 10, height);
            return image;
        } catch (IllegalArgumentException e) {
            // The message is HTML-encoded because the returned string is placed into the cell as
            // markup.
            return Format.htmlEncode(e.getMessage());
        }
    }

    /**
     * Overridable hook so subclasses can change how the image is obtained without rewriting
     * render.
     */
    protected AbstractChartImage getImageFromFactory(ChartDefinition chartDef, String serverId) {
        return chartFactory.createChartImage(chartDef, serverId);
    }

}
