// Stand-in for the base framework's module contract (outside code): a module adds its tabs and pages.
package org.mule.galaxy.web.client;

public interface GalaxyModule {

    void initialize(Galaxy galaxy);
}
