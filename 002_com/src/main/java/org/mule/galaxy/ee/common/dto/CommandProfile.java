/*
 * Groups a named set of start, stop and restart command strings as a serializable bean that GXT
 * can wrap as a BeanModel.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * The shell commands that start, stop and restart a server.
 */
public class CommandProfile implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String name;

    private String startCommand;

    private String stopCommand;

    private String restartCommand;

    /**
     * Leaves the name and all three commands null.
     */
    public CommandProfile() {
    }

    /**
     * Sets all four fields at once without checks, so nulls and empty strings are stored as given.
     */
    public CommandProfile(String name, String startCommand, String stopCommand, String restartCommand) {
        this.name = name;
        this.startCommand = startCommand;
        this.stopCommand = stopCommand;
        this.restartCommand = restartCommand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartCommand() {
        return startCommand;
    }

    public void setStartCommand(String startCommand) {
        this.startCommand = startCommand;
    }

    public String getStopCommand() {
        return stopCommand;
    }

    public void setStopCommand(String stopCommand) {
        this.stopCommand = stopCommand;
    }

    public String getRestartCommand() {
        return restartCommand;
    }

    public void setRestartCommand(String restartCommand) {
        this.restartCommand = restartCommand;
    }


}
