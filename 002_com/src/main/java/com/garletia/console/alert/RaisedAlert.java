/*
 * Holds one raised alert as plain mutable fields, serializable and tagged for GXT bean models. The
 * common part is the id, name, description, severity, server, time and read flag. Four independent
 * flags mark the alert's kind, and each kind has its own detail fields: threshold and actual
 * value, exception message and root cause, log line and file, and URL status and message. Nothing
 * here ties a flag to its fields or keeps the flags exclusive, so readers should test the flag
 * before trusting the fields.
 */
package com.garletia.console.alert;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * An alert raised on a server: its definition's name, severity and description, when it was raised, whether it was read, and the details of its kind (threshold, exception, log line or URL health).
 */
public class RaisedAlert implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String id;

    private String name;

    private String description;

    private AlertSeverity severity;

    private String serverId;

    private String serverName;

    /**
     * Null until set; the unit of the value is not fixed here.
     */
    private Long timestamp;

    /**
     * A new alert starts unread.
     */
    private Boolean read = Boolean.FALSE;

    /**
     * The four kind flags default to false and are set separately, so more than one, or none, can
     * be true.
     */
    private boolean thresholdAlert;

    private boolean exceptionAlert;

    private boolean logAlert;

    private boolean urlHealthAlert;

    /**
     * Kept apart from source: setting one does not change the other.
     */
    private boolean sourcePresent;

    private String source;

    private String threshold;

    private String actualValue;

    private String exceptionFullMessage;

    private String exceptionRootCause;

    private String logLine;

    private String logFile;

    /**
     * Starts at -1 rather than 0, so an alert whose status was never set can be told apart from
     * one set to 0.
     */
    private int urlStatus = -1;

    private String urlMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public AlertSeverity getSeverity() {
        return severity;
    }

    public void setSeverity(AlertSeverity severity) {
        this.severity = severity;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the Boolean as stored, which is null after setRead(null).
     */
    public Boolean isRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public boolean isThresholdAlert() {
        return thresholdAlert;
    }

    public void setThresholdAlert(boolean thresholdAlert) {
        this.thresholdAlert = thresholdAlert;
    }

    public boolean isExceptionAlert() {
        return exceptionAlert;
    }

    public void setExceptionAlert(boolean exceptionAlert) {
        this.exceptionAlert = exceptionAlert;
    }

    public boolean isLogAlert() {
        return logAlert;
    }

    public void setLogAlert(boolean logAlert) {
        this.logAlert = logAlert;
    }

    public boolean isUrlHealthAlert() {
        return urlHealthAlert;
    }

    public void setUrlHealthAlert(boolean urlHealthAlert) {
        this.urlHealthAlert = urlHealthAlert;
    }

    public boolean isSourcePresent() {
        return sourcePresent;
    }

    public void setSourcePresent(boolean sourcePresent) {
        this.sourcePresent = sourcePresent;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getActualValue() {
        return actualValue;
    }

    public void setActualValue(String actualValue) {
        this.actualValue = actualValue;
    }

    public String getExceptionFullMessage() {
        return exceptionFullMessage;
    }

    public void setExceptionFullMessage(String exceptionFullMessage) {
        this.exceptionFullMessage = exceptionFullMessage;
    }

    public String getExceptionRootCause() {
        return exceptionRootCause;
    }

    public void setExceptionRootCause(String exceptionRootCause) {
        this.exceptionRootCause = exceptionRootCause;
    }

    public String getLogLine() {
        return logLine;
    }

    public void setLogLine(String logLine) {
        this.logLine = logLine;
    }

    public String getLogFile() {
        return logFile;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }

    /**
     * Returns -1 unless setUrlStatus was called.
     */
    public int getUrlStatus() {
        return urlStatus;
    }

    public void setUrlStatus(int urlStatus) {
        this.urlStatus = urlStatus;
    }

    public String getUrlMessage() {
        return urlMessage;
    }

    public void setUrlMessage(String urlMessage) {
        this.urlMessage = urlMessage;
    }


}
