/*
 * Shows a given chart image in a modal 800 by 450 window. Its fit layout stretches a headerless
 * content panel holding the image, and a Close button hides the window.
 */
package org.mule.galaxy.ee.common.charts;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.user.client.ui.Image;

public class ChartZoomPanel extends Window {

	public ChartZoomPanel(Image chart) {
        setSize(800, 450);
        setPlain(true);
        setModal(true);
        setBlinkModal(true);
        setLayout(new FitLayout());

        // Inside the anonymous listener, this would mean the listener, so the window is captured
        // in a final local for the hide call.
        final ChartZoomPanel parentPanel = this;
        Button btn = new Button("Close", new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
			    parentPanel.hide();
			}
        	
        });
        ContentPanel contentPanel = new ContentPanel();
        contentPanel.setHeaderVisible(false);
        contentPanel.add(chart);
        add(contentPanel);
        addButton(btn);
	}
	
}
