/*
 * Reports one JVM memory pool's name, type, used size and maximum size as a serializable bean.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * A memory pool of a server's JVM.
 */
public class MemoryPool implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String name;

    private String type;

    /**
     * Primitive longs, so unset sizes read 0; nothing checks used against max.
     */
    private long used;

    private long max;

    public MemoryPool() {
    }

    /**
     * Sets only the name; type stays null and both sizes stay 0.
     */
    public MemoryPool(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUsed() {
        return used;
    }

    public void setUsed(long used) {
        this.used = used;
    }

    public long getMax() {
        return max;
    }

    public void setMax(long max) {
        this.max = max;
    }


}
