/*
 * Holds one log entry's time, level, logger name and message as a serializable bean that GXT can
 * wrap as a BeanModel.
 */
package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * One record of a server's log.
 */
public class LogRecord implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive long, so a record with no time set reads 0 rather than null.
     */
    private long timestamp;

    /**
     * Kept as free text; no set of levels is enforced.
     */
    private String level;

    private String loggerName;

    private String message;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLoggerName() {
        return loggerName;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


}
