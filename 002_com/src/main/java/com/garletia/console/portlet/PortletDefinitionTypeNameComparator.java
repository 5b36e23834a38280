/*
 * Orders portlet definition types by name with String.compareTo, so case-sensitively; a null name
 * throws.
 */
package com.garletia.console.portlet;

import java.util.Comparator;

public class PortletDefinitionTypeNameComparator implements Comparator<PortletDefinitionType> {

    @Override
    public int compare(PortletDefinitionType o1, PortletDefinitionType o2) {
        return o1.getName().compareTo(o2.getName());
    }

}
