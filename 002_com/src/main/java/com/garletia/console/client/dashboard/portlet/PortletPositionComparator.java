/*
 * Sorts portlet definitions by column ascending, then by index ascending within a column.
 */
package com.garletia.console.client.dashboard.portlet;

import java.util.Comparator;

import com.garletia.console.portlet.PortletDefinition;

/**
 * Orders portlet definitions by their place: column, then index.
 */
public class PortletPositionComparator implements Comparator<PortletDefinition> {

    public int compare(PortletDefinition a, PortletDefinition b) {
        if (a.getColumn() != b.getColumn()) {
            return a.getColumn() < b.getColumn() ? -1 : 1;
        }
        // Compares the long values directly instead of subtracting and casting, which could give
        // the wrong sign. Example: column 0 index 2 sorts before column 0 index 5, and both sort
        // before any portlet in column 1.
        return a.getIndex() < b.getIndex() ? -1 : (a.getIndex() == b.getIndex() ? 0 : 1);
    }
}
