package com.garletia.console;

import org.mule.galaxy.ee.common.dto.AbstractServer;

/**
 * A server the console manages (or found on the network), as the managing server's server service hands it over:
 * where it runs and the versions of its runtime and agent.
 */
public class ConsoleServer extends AbstractServer {

    private static final long serialVersionUID = 1L;

    private String hostIp;

    private String version;

    private String agentVersion;

    public ConsoleServer() {
    }

    public ConsoleServer(String id, String name) {
        setId(id);
        setName(name);
    }

    public String getHostIp() {
        return hostIp;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAgentVersion() {
        return agentVersion;
    }

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }
}
