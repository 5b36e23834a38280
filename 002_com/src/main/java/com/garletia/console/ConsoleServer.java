package com.garletia.console;

import org.mule.galaxy.ee.common.dto.AbstractServer;

/**
 * A server the console manages, as the managing server's server service hands it over.
 */
public class ConsoleServer extends AbstractServer {

    private static final long serialVersionUID = 1L;

    public ConsoleServer() {
    }

    public ConsoleServer(String id, String name) {
        setId(id);
        setName(name);
    }
}
