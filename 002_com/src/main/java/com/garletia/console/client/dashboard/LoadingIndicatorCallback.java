/*
 * Wraps another AsyncCallback so that a loading indicator shows in a panel while a call is
 * pending. The constructor adds a started LoadingIndicatorPanel to the panel. Success or failure
 * first stops and removes the indicator, then passes the outcome on to the wrapped callback.
 */
package com.garletia.console.client.dashboard;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import org.mule.galaxy.ee.common.panel.LoadingIndicatorPanel;
import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.rpc.AbstractCallback;

/**
 * Shows a loading indicator in a panel until the call returns, then hands the result on.
 */
public class LoadingIndicatorCallback<T> extends AbstractCallback<T> {

    private final FlowPanel panel;

    private final LoadingIndicatorPanel indicator = new LoadingIndicatorPanel();

    private final AsyncCallback<T> callback;

    /**
     * The indicator appears here, not when the call starts, so build one instance per call just
     * before issuing it.
     */
    public LoadingIndicatorCallback(ErrorPanel errorPanel, FlowPanel panel, AsyncCallback<T> callback) {
        super(errorPanel);
        this.panel = panel;
        this.callback = callback;
        panel.add(indicator);
        indicator.start();
    }

    @Override
    protected void onCallSuccess(T result) {
        stop();
        callback.onSuccess(result);
    }

    @Override
    public void onCallFailure(Throwable caught) {
        stop();
        // The base class handles the failure first, and then the wrapped callback's onFailure runs
        // as well.
        super.onCallFailure(caught);
        callback.onFailure(caught);
    }

    private void stop() {
        indicator.stop();
        panel.remove(indicator);
    }
}
