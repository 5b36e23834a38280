/*
 * Reports a server's operating system and JVM details, its start time, its uptime and its heap
 * figures as a serializable bean. The two times are primitive and read 0 when unset, while the
 * memory figures are boxed so that null can mean not known.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * The operating system and JVM a server runs on.
 */
public class RuntimeInformation implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String osName;

    private String osVersion;

    private String vmVendor;

    private String vmVersion;

    private long startTime;

    /**
     * Kept as its own field rather than worked out from startTime, so the two agree only as far as
     * the values set.
     */
    private long uptime;

    /**
     * Boxed so a missing figure stays null instead of reading as 0 bytes.
     */
    private Long freeMemory;

    private Long totalMemory;

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getVmVendor() {
        return vmVendor;
    }

    public void setVmVendor(String vmVendor) {
        this.vmVendor = vmVendor;
    }

    public String getVmVersion() {
        return vmVersion;
    }

    public void setVmVersion(String vmVersion) {
        this.vmVersion = vmVersion;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getUptime() {
        return uptime;
    }

    public void setUptime(long uptime) {
        this.uptime = uptime;
    }

    /** The heap not in use, in bytes (none: not known). */
    public Long getFreeMemory() {
        return freeMemory;
    }

    public void setFreeMemory(Long freeMemory) {
        this.freeMemory = freeMemory;
    }

    /** The heap the JVM may use, in bytes (none: not known). */
    public Long getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(Long totalMemory) {
        this.totalMemory = totalMemory;
    }
}
