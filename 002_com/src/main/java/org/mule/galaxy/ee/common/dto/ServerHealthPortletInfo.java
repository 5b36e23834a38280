/*
 * Wraps one page of servers for the server health portlet together with an offset and a total
 * count, as a serializable bean.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;
import com.extjs.gxt.ui.client.data.PagingLoadResult;

/**
 * A page of servers with their health, for the server health portlet.
 */
public class ServerHealthPortletInfo implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private PagingLoadResult<AbstractServer> servers;

    /**
     * Primitives, so unset values read 0; they are stored apart from the page result and are not
     * checked against it.
     */
    private int offset;

    private int totalLength;

    public PagingLoadResult<AbstractServer> getServers() {
        return servers;
    }

    public void setServers(PagingLoadResult<AbstractServer> servers) {
        this.servers = servers;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }


}
