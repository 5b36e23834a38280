/*
 * Handles a call whose result is a list of items that failed: an empty list means nothing to
 * report, otherwise the stored message and the list are combined into one error message. Each
 * constructor hands the error panel and any long-running-call options to the base callback and
 * keeps the message for that later use.
 */
package org.mule.galaxy.ee.web.rpc;

import java.util.List;

import org.mule.galaxy.ee.web.client.util.UIUtil;
import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class MultipleResourceCallback<T> extends AbstractCallback<List<T>> {
    
    private final String message;
    
    public MultipleResourceCallback(ErrorPanel panel, String message) {
        super(panel);
        this.message = message;
    }

    public MultipleResourceCallback(ErrorPanel panel, int longRunningCallTimeout, String message) {
        super(panel, longRunningCallTimeout);
        this.message = message;
    }

    public MultipleResourceCallback(ErrorPanel panel, boolean enableLongRunningCallback, String message) {
        super(panel, enableLongRunningCallback);
        this.message = message;
    }

    public MultipleResourceCallback(ErrorPanel panel, int longRunningCallTimeout,
                                    boolean enableLongRunningCallback, String message) {
        super(panel, longRunningCallTimeout, enableLongRunningCallback);
        this.message = message;
    }

    @Override
    protected void onCallSuccess(List<T> failed) {
        // An empty list leaves the error message untouched; a list of two failed items is passed
        // whole, with the message, to build one text.
        if (failed.isEmpty()) return;
        setErrorMessage(UIUtil.getFailureMessage(message, failed));
    }

}
