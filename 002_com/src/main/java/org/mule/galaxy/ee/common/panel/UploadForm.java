/*
 * Builds a popup that uploads one file to a URL, in one of two modes fixed by the constructor:
 * replacing the file behind a view panel, or adding a new named file to a list panel. Upload
 * validates the form, rebuilds the action from the entered name in add mode, then disables both
 * buttons and submits. The Submit event reads the server reply: non-empty text other than OK is
 * shown as a message and re-enables the buttons, while anything else refreshes the owning panel
 * and hides the popup.
 */
package org.mule.galaxy.ee.common.panel;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FormEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FileUploadField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;

import org.mule.galaxy.ee.common.util.FileNameValidator;
import org.mule.galaxy.web.client.ui.AbstractErrorHandlingPopup;

public class UploadForm extends AbstractErrorHandlingPopup {

    private Button closeBtn;
    private Button submitBtn;
    /**
     * The chosen constructor sets only one of these two panels; the add flag makes the Submit
     * handler call the one that was set.
     */
    private IFileViewPanel viewPanel;
    private IFileListPanel listPanel;
    private TextField<String> nameField;

    public UploadForm(IFileViewPanel viewPanel, String url) {
        super();
        this.viewPanel = viewPanel;
        init(false, url);
    }

    public UploadForm(IFileListPanel listPanel, String url) {
        super();
        this.listPanel = listPanel;
        init(true, url);
    }

    public void init(boolean add, String url) {
        FormData formData = new FormData("-20");
        // Replace mode keeps this action; add mode overwrites it at submit time, once the name is
        // known.
        fpanel.setAction(url + ":upload");
        fpanel.setLayout(new FlowLayout());

        FieldSet fieldSet = new FieldSet();
        fieldSet.setHeading("Upload File");
        FormLayout layout = new FormLayout();
        layout.setLabelWidth(75);
        fieldSet.setLayout(layout);

        if(add) {
            nameField = new TextField<String>();
            nameField.setAllowBlank(false);
            nameField.setFieldLabel("Name");
            nameField.setValidator(new FileNameValidator());
            nameField.setValidateOnBlur(true);

            fieldSet.add(nameField, formData);
            fpanel.add(fieldSet);
        }

        FileUploadField file = new FileUploadField();
        file.setAllowBlank(false);
        file.setFieldLabel("File");
        file.setName("file");

        fieldSet.add(file, formData);
        fpanel.add(fieldSet);
        closeBtn = new Button("Close");
        closeBtn.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent ce) {
                hide();
            }
        });

        fpanel.addListener(Events.Submit, new Listener<FormEvent>() {
            public void handleEvent(FormEvent fe) {
                String result = fe.getResultHtml();
                // A null or empty reply counts as success, as does OK; any other text keeps the
                // popup open and shows that text.
                if (result != null && result.length() > 0 && !"OK".equals(result)) {
                    setEnabled(true);
                    setMessage(result);
                } else {
                    if(add) {
                        listPanel.refresh();
                    } else {
                        viewPanel.refresh();
                    }
                    hide();
                }
            }
        });

        submitBtn = new Button("Upload");
        submitBtn.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent ce) {
                if (!fpanel.isValid()) {
                    return;
                }

                if(add) {
                    // The name is appended directly after the URL, so URL u/ with name a.txt posts
                    // to u/a.txt:upload.
                    fpanel.setAction(url + nameField.getValue() + ":upload");
                }

                submitBtn.setText("Uploading...");
                // The buttons stay disabled until an error reply re-enables them; on success the
                // popup hides instead.
                setEnabled(false);
                fpanel.submit();
            }
        });

        fpanel.addButton(submitBtn);
        fpanel.addButton(closeBtn);
    }

    /**
     * Only enabling restores the Upload label; disabling leaves the current text, such as
     * Uploading...
     */
    private void setEnabled(boolean enabled) {
        submitBtn.setEnabled(enabled);
        closeBtn.setEnabled(enabled);
        if (enabled) {
            submitBtn.setText("Upload");
        }
    }

}
