/*
 * Describes one chart on a dashboard portlet: the chart type and metric it draws, its unit, the
 * server or group it targets, and free-form string options. Configuration renderers read and write
 * the options map in place, for example under "max.memory". The nested Unit formats values for
 * display, and toChartDefinition unwraps a list of GXT BeanModels back into their beans.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chart on a dashboard portlet: its type, the statistic (metric) it draws, of which server or group, and its options.
 */
public class ChartDefinition implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String type;

    private String metric;

    private Unit unit;

    private String portletId;

    /**
     * Starts as an empty destination, so a new definition has one without a setter call.
     */
    private ServerTypeDestination serverTypeDestination = new ServerTypeDestination();

    /**
     * Starts empty and is changed in place by the configuration renderers through
     * getConfiguration.
     */
    private Map<String, String> configuration = new HashMap<String, String>();

    private Long lastData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    public Unit getUnit() {
        return unit;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public String getPortletId() {
        return portletId;
    }

    public void setPortletId(String portletId) {
        this.portletId = portletId;
    }

    public ServerTypeDestination getServerTypeDestination() {
        return serverTypeDestination;
    }

    public void setServerTypeDestination(ServerTypeDestination serverTypeDestination) {
        this.serverTypeDestination = serverTypeDestination;
    }

    public Map<String, String> getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Map<String, String> configuration) {
        this.configuration = configuration;
    }

    public Long getLastData() {
        return lastData;
    }

    public void setLastData(Long lastData) {
        this.lastData = lastData;
    }

    /** The unit of a chart's values. */
    public enum Unit {
        NOUNIT, PERCENT, BYTES, MILLISECONDS;

        /** A value with its unit, for display; "N/A" for none. */
        public String format(Long value) {
            // A null value shows as "N/A" whatever the unit.
            if (value == null) {
                return "N/A";
            }
            switch (this) {
                case PERCENT:
                    return value + "%";
                case BYTES:
                    // Integer division rounds down: 1,572,864 bytes gives "1 MB", 1,048,575 gives
                    // "1023 KB", and values under 1024 give "0 KB".
                    return value >= 1024 * 1024 ? (value / (1024 * 1024)) + " MB" : (value / 1024) + " KB";
                case MILLISECONDS:
                    return value + " ms";
                default:
                    // NOUNIT prints the bare number.
                    return String.valueOf(value);
            }
        }
    }

    /**
     * Each model must wrap a ChartDefinition; the result keeps the input order.
     */
    public static List<ChartDefinition> toChartDefinition(List<BeanModel> models) {
        List<ChartDefinition> defs = new ArrayList<ChartDefinition>();
        for (BeanModel model : models) {
            defs.add(model.<ChartDefinition>getBean());
        }
        return defs;
    }

}
