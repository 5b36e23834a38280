/*
 * Popup form that creates a folder in the directory the list panel is showing. The constructor
 * builds one name field with a validator, plus Create and Close buttons. Create checks the form,
 * disables both buttons and calls createFolder. The RPC callback then re-enables the buttons on
 * failure, or hides the popup and refreshes the list on success. The directory and server id are
 * read from the list panel at submit time, not when the form is built.
 */
package com.garletia.console.client.filesystem;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.extjs.gxt.ui.client.widget.layout.FormData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;

import org.mule.galaxy.ee.common.rpc.FileServiceAsync;
import org.mule.galaxy.ee.common.util.FileNameValidator;
import org.mule.galaxy.web.client.ui.AbstractErrorHandlingPopup;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class NewFolderForm extends AbstractErrorHandlingPopup {

    private final FileServiceAsync fileService;
    private final FileListPanel listPanel;
    private Button closeBtn;
    private Button submitBtn;

    public NewFolderForm(FileServiceAsync fileService, final FileListPanel listPanel) {
        this.fileService = fileService;
        this.listPanel = listPanel;
        // Anchor spec used for the name field: it stretches the field to the fieldset width less
        // 20 pixels.
        final FormData formData = new FormData("-20");

        fpanel.setLayout(new FlowLayout());

        FieldSet fieldSet = new FieldSet();
        fieldSet.setHeading("Add New Folder");
        FormLayout layout = new FormLayout();
        layout.setLabelWidth(75);
        fieldSet.setLayout(layout);

        final TextField<String> file = new TextField<String>();
        file.setAllowBlank(false);
        file.setFieldLabel("Name");
        file.setValidator(new FileNameValidator());

        fieldSet.add(file, formData);
        fpanel.add(fieldSet);

        closeBtn = new Button("Close");
        closeBtn.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent ce) {
                hide();
            }
        });

        submitBtn = new Button("Create");
        submitBtn.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent ce) {
                // A blank name or one the validator rejects stops here, and both buttons stay
                // enabled.
                if (!fpanel.isValid()) {
                    return;
                }
                // Both buttons stay disabled while the request is pending, so the folder cannot be
                // submitted twice. Only the failure path turns them back on.
                setEnabled(false);
                createFolder(file.getValue());
            }
        });

        fpanel.addButton(submitBtn);
        fpanel.addButton(closeBtn);

    }

    protected void createFolder(String name) {
        AbstractCallback callback = new AbstractCallback(this) {

            @Override
            public void onCallFailure(Throwable caught) {
                // Re-enabling first lets the user change the name and try again after the default
                // failure handling runs.
                setEnabled(true);
                super.onFailure(caught);
            }

            public void onCallSuccess(Object result) {
                hide();
                listPanel.refresh();
            }
        };
        String path = listPanel.getPath();
        // The separator is added only below the root. For example, path "" gives "docs" and path
        // "a/b" gives "a/b/docs".
        if (!"".equals(path)) {
            path += "/";
        }
        fileService.mkdir(listPanel.getServerId(), path + name, callback);
    }

    private void setEnabled(boolean enabled) {
        submitBtn.setEnabled(enabled);
        closeBtn.setEnabled(enabled);
        // Disabling never changes the label, so only the enabling path resets it to "Create".
        if (enabled) {
            submitBtn.setText("Create");
        }
    }

}
