/*
 * Defines the seven alert definition kinds as shared constants, each an id plus a display name.
 * values() lists them in a fixed order, and AlertTypeRendererFactory uses that order for its type
 * list and its lookups.
 */
package com.garletia.console.client.alert.renderer;

import com.garletia.console.alert.AlertDefinitionType;

/**
 * The kinds of alerts the console defines, one per renderer.
 */
public class AlertDefinitionTypes {

    /**
     * createRenderer matches on these ids, so changing one changes which renderer a stored
     * definition of that kind gets.
     */
    public static final AlertDefinitionType SERVER_DOWN = new AlertDefinitionType("server.down", "Server Down");

    public static final AlertDefinitionType SERVER_UP = new AlertDefinitionType("server.up", "Server Up");

    public static final AlertDefinitionType LOG = new AlertDefinitionType("log", "Log Message");

    public static final AlertDefinitionType URL_HEALTH = new AlertDefinitionType("url.health", "URL Health");

    public static final AlertDefinitionType LOW_MEMORY = new AlertDefinitionType("low.memory", "Low Memory");

    public static final AlertDefinitionType JMX_ATTRIBUTE = new AlertDefinitionType("jmx.attribute", "JMX Attribute");

    public static final AlertDefinitionType STATS = new AlertDefinitionType("statistics", "Statistics");

    /**
     * Returns a new array on each call, so a caller that modifies it leaves the constants and
     * later calls unaffected.
     */
    public static AlertDefinitionType[] values() {
        return new AlertDefinitionType[] {SERVER_DOWN, SERVER_UP, LOG, URL_HEALTH, LOW_MEMORY, JMX_ATTRIBUTE, STATS};
    }
}
