/*
 * Orders chart definition types by name with String.compareTo, so case-sensitively; a null name
 * throws.
 */
package org.mule.galaxy.ee.common.charts;

import java.util.Comparator;

public class ChartDefinitionTypeNameComparator implements Comparator<ChartDefinitionType> {

    @Override
    public int compare(ChartDefinitionType o1, ChartDefinitionType o2) {
        return o1.getName().compareTo(o2.getName());
    }

}
