package org.mule.galaxy.ee.common.charts;

/**
 * A chart drawn by the managing server's chart servlet.
 */
public interface Chart {

    /** Draws the chart and returns the address of its image. */
    String render();

    String getToolTipText();
}
