package org.mule.galaxy.ee.common.dto;

/**
 * An object with an id.
 */
public interface Identifiable {

    String getId();
}
