// Stand-in for the base framework's popup form (outside code): a form panel (posted as multipart, as the upload
// popups post files) below its own message area.
package org.mule.galaxy.web.client.ui;

import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.PopupPanel;

import org.mule.galaxy.web.client.ui.panel.MessageAreaPanel;
import org.mule.galaxy.web.client.ui.panel.MessageArea;

public abstract class AbstractErrorHandlingPopup extends PopupPanel implements MessageAreaPanel {

    private final MessageArea messages = new MessageArea();
    protected FormPanel fpanel = new FormPanel();

    public AbstractErrorHandlingPopup() {
        fpanel.setHeaderVisible(false);
        fpanel.setWidth(400);
        fpanel.setMethod(FormPanel.Method.POST);
        fpanel.setEncoding(FormPanel.Encoding.MULTIPART);
        FlowPanel panel = new FlowPanel();
        panel.setStyleName("popup-form");
        panel.add(messages);
        panel.add(fpanel);
        setWidget(panel);
    }

    public MessageArea getMessageArea() {
        return messages;
    }
}
