/*
 * Bundles what a secure shell connection to a server's host needs as a serializable bean: the
 * server id, host, port and user name, plus a password, a key and a passphrase.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * How to reach a server's host over a secure shell.
 */
public class SecureShellDetails implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String serverId;

    private String host;

    /**
     * Primitive, so an unset port reads 0.
     */
    private int port;

    private String userName;

    private String password;

    private String key;

    private String passphrase;

    /**
     * Leaves every string null and the port 0.
     */
    public SecureShellDetails() {
    }

    /**
     * Sets only the target and the user; password, key and passphrase stay null until their
     * setters run.
     */
    public SecureShellDetails(String serverId, String host, int port, String userName) {
        this.serverId = serverId;
        this.host = host;
        this.port = port;
        this.userName = userName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public void setPassphrase(String passphrase) {
        this.passphrase = passphrase;
    }


}
