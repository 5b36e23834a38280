/*
 * Wraps another async callback so that the given toolbar buttons are disabled, and an optional
 * repeating timer is cancelled, while a call is outstanding. The constructor disables at once and
 * records only the buttons that were enabled. Success or failure then re-enables exactly those
 * buttons and restarts the timer at the stored interval before forwarding to the wrapped callback.
 */
package org.mule.galaxy.ee.web.rpc;

import com.extjs.gxt.ui.client.widget.menu.Menu;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.LinkedList;
import java.util.List;

import org.mule.galaxy.ee.web.client.util.UIUtil;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;

public class ToolbarButtonDisablingCallback<T> implements AsyncCallback<T> {

    private final AsyncCallback<T> delegate;

    private final ToolbarButton[] toolbarButtons;

    private final Timer timer;

    private final int interval;

    /**
     * Buttons this callback itself disabled; buttons that were already disabled are left out, so
     * they stay disabled after the call.
     */
    private List<ToolbarButton> toReenable = new LinkedList<ToolbarButton>();

    public ToolbarButtonDisablingCallback(AsyncCallback<T> delegate, Menu menu) {
        // The menu's parent toolbar button becomes the only button managed.
        this(delegate, new ToolbarButton[] { UIUtil.getToolbarButtonParent(menu) });
    }

    public ToolbarButtonDisablingCallback(AsyncCallback<T> delegate, ToolbarButton[] toolbarButtons) {
        // With no timer, the interval of 0 is never used.
        this(delegate, toolbarButtons, null, 0);
    }

    public ToolbarButtonDisablingCallback(AsyncCallback<T> delegate, ToolbarButton[] toolbarButtons, Timer timer, int interval) {
        this.delegate = delegate;
        this.toolbarButtons = toolbarButtons;
        this.timer = timer;
        this.interval = interval;
        disable();
    }

    protected final void enable() {
        if (toolbarButtons != null) {
            for (ToolbarButton toolbarButton : toReenable) {
                toolbarButton.enable();
            }
        }

        if (timer != null) {
            timer.scheduleRepeating(interval);
        }
    }

    protected final void disable() {
        toReenable.clear();

        if (toolbarButtons != null) {
            for (ToolbarButton toolbarButton : toolbarButtons) {
                if (toolbarButton.isEnabled()) {
                    toolbarButton.disable();
                    toReenable.add(toolbarButton);
                }
            }
        }

        if (timer != null) {
            timer.cancel();
        }
    }

    public void onSuccess(T result) {
        enable();
        delegate.onSuccess(result);
    }

    public void onFailure(Throwable caught) {
        enable();
        delegate.onFailure(caught);
    }
}
