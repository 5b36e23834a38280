/*
 * Adds no members; it reuses the inherited messages interface unchanged.
 */
package org.mule.galaxy.ee.web.client.ui;

public interface AdministrationMessages extends org.mule.galaxy.web.client.ui.help.AdministrationMessages {
}
