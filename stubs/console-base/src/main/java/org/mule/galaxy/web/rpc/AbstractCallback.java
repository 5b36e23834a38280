// Stand-in for the base framework's RPC callback (outside code): failures are shown on the given message panel;
// a long-running call shows a notice there until it completes.
package org.mule.galaxy.web.rpc;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.InvocationException;
import com.google.gwt.user.client.ui.Widget;

import org.mule.galaxy.web.client.ui.panel.ErrorPanel;

public abstract class AbstractCallback<T> implements AsyncCallback<T> {

    private static final int LONG_RUNNING_CALL_TIMEOUT = 3000;

    private final ErrorPanel errorPanel;
    private Timer longRunning;
    private Widget notice;
    private boolean done;

    public AbstractCallback(ErrorPanel errorPanel) {
        this.errorPanel = errorPanel;
    }

    public AbstractCallback(ErrorPanel errorPanel, boolean enableLongRunningCallback) {
        this(errorPanel, LONG_RUNNING_CALL_TIMEOUT, enableLongRunningCallback);
    }

    public AbstractCallback(ErrorPanel errorPanel, int longRunningCallTimeout) {
        this(errorPanel, longRunningCallTimeout, true);
    }

    /** With the long-running notice enabled, a call not done after the timeout (ms) shows that it is still going. */
    public AbstractCallback(ErrorPanel errorPanel, int longRunningCallTimeout, boolean enableLongRunningCallback) {
        this(errorPanel);
        if (enableLongRunningCallback && errorPanel != null) {
            longRunning = new Timer() {
                public void run() {
                    if (!done) {
                        notice = AbstractCallback.this.errorPanel.setMessage("Still working, please wait...");
                        notice.setStyleName("info-message");
                    }
                }
            };
            longRunning.schedule(longRunningCallTimeout);
        }
    }

    public void onSuccess(T result) {
        finish();
        onCallSuccess(result);
    }

    /** An onCallFailure that calls this again gets the default display. */
    public void onFailure(Throwable caught) {
        if (finish()) {
            onCallFailure(caught);
        } else {
            showFailure(caught);
        }
    }

    private boolean finish() {
        if (longRunning != null) {
            longRunning.cancel();
        }
        if (notice != null) {
            errorPanel.removeMessage(notice);
            notice = null;
        }
        boolean first = !done;
        done = true;
        return first;
    }

    protected abstract void onCallSuccess(T result);

    /** Shows the failure on the message panel (with no panel, nothing is shown). */
    protected void onCallFailure(Throwable caught) {
        showFailure(caught);
    }

    private void showFailure(Throwable caught) {
        String message = caught.getMessage();
        if (caught instanceof InvocationException || message == null) {
            message = "Error communicating with the server: " + (message != null ? message : caught.getClass().getName());
        }
        setErrorMessage(message);
    }

    protected void setErrorMessage(String message) {
        if (errorPanel != null) {
            errorPanel.setMessage(message);
        }
    }
}
