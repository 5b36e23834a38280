package org.mule.galaxy.ee.common.charts;

import java.util.Map;
import java.util.TreeMap;

/**
 * Chart helpers.
 */
public class ChartUtil {

    /** A chart's options as "name: value" pairs, sorted by name. */
    public static String viewableConfigOptions(Map<String, String> config) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> option : new TreeMap<String, String>(config).entrySet()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(option.getKey()).append(": ").append(option.getValue());
        }
        return sb.toString();
    }
}
