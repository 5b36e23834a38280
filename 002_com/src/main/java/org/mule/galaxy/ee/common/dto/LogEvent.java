/*
 * Wraps a log record as an event for the GWT event service, and builds the event domain for a
 * given server id.
 */
package org.mule.galaxy.ee.common.dto;

import de.novanic.eventservice.client.event.Event;
import de.novanic.eventservice.client.event.domain.Domain;
import de.novanic.eventservice.client.event.domain.DomainFactory;

public class LogEvent implements Event {

    private static final long serialVersionUID = 1L;

    private LogRecord logRecord;

    public LogEvent() {
    }

    public LogEvent(LogRecord logRecord) {
        this.logRecord = logRecord;
    }

    public LogRecord getLogRecord() {
        return logRecord;
    }

    public static Domain createDomain(String serverId) {
        // The domain name is the fixed prefix plus the server id, so server id s1 gives
        // LogEvent#s1.
        return DomainFactory.getDomain("LogEvent#" + serverId);
    }
}
