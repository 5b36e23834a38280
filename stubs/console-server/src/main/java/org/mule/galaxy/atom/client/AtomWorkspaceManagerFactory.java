// Stand-in for the managing server's remote (Atom) workspace factory (outside code): its id.
package org.mule.galaxy.atom.client;

public class AtomWorkspaceManagerFactory {

    public static final String ID = "atomWorkspaceManagerFactory";
}
