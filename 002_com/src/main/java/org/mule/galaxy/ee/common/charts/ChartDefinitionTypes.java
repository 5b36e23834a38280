/*
 * Keeps a registry of chart kinds keyed by id, which the constructor seeds with the five built-in
 * kinds and to which add can append more. The map keeps insertion order, so getTypes lists the
 * built-ins first, in the order they are declared, and any added kinds after them; getType returns
 * null for an unknown id.
 */
package org.mule.galaxy.ee.common.charts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.mule.galaxy.ee.common.dto.ChartDefinition.Unit;

/**
 * The kinds of charts the console draws: the five built-in ones, and any a console adds.
 */
public class ChartDefinitionTypes {

    public static final ChartDefinitionType JVM_MEMORY_USAGE_CHART =
        new ChartDefinitionType("jvm.memory.usage", "JVM Memory Usage", "jvm.memory.used", Unit.BYTES);

    public static final ChartDefinitionType OS_MEMORY_USAGE_CHART =
        new ChartDefinitionType("os.memory.usage", "OS Memory Usage", "os.memory.used", Unit.BYTES);

    public static final ChartDefinitionType OS_CPU_USAGE_CHART =
        new ChartDefinitionType("os.cpu.usage", "OS CPU Usage", "os.cpu.usage", Unit.PERCENT);

    public static final ChartDefinitionType OS_SWAP_USAGE_CHART =
        new ChartDefinitionType("os.swap.usage", "OS Swap Usage", "os.swap.used", Unit.BYTES);

    /**
     * Charts a JMX attribute, so its values are given no unit.
     */
    public static final ChartDefinitionType JMX_ATTRIBUTE_CHART =
        new ChartDefinitionType("jmx.attribute", "JMX Attribute", "jmx.attribute", Unit.NOUNIT);

    private final Map<String, ChartDefinitionType> types = new LinkedHashMap<String, ChartDefinitionType>();

    public ChartDefinitionTypes() {
        add(JVM_MEMORY_USAGE_CHART);
        add(OS_MEMORY_USAGE_CHART);
        add(OS_CPU_USAGE_CHART);
        add(OS_SWAP_USAGE_CHART);
        add(JMX_ATTRIBUTE_CHART);
    }

    /**
     * Re-adding an id replaces the stored type but keeps that id's original place in the order.
     */
    public void add(ChartDefinitionType type) {
        types.put(type.getId(), type);
    }

    public ChartDefinitionType getType(String id) {
        return types.get(id);
    }

    /**
     * Returns a copy, so callers can change the list without touching the registry.
     */
    public Collection<ChartDefinitionType> getTypes() {
        return new ArrayList<ChartDefinitionType>(types.values());
    }
}
