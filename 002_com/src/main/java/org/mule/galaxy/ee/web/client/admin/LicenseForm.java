/*
 * Builds a license upload form. Choosing a file enables Submit, which posts the file as multipart
 * to the license upload endpoint. When the response arrives, HTML tags are stripped from it and it
 * is tested for an "OK" prefix. Success calls `Galaxy.activate` and navigates to the license page;
 * otherwise an error is shown, the form is reset and Submit is disabled again.
 */
package org.mule.galaxy.ee.web.client.admin;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.MarginData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Widget;

import org.mule.galaxy.ee.web.client.Galaxy;
import org.mule.galaxy.web.client.ui.panel.AbstractErrorShowingComposite;
import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.client.ui.panel.FullContentPanel;
import org.mule.galaxy.web.client.ui.panel.InlineHelpPanel;
import org.mule.galaxy.web.client.ui.panel.MenuPanel;

public class LicenseForm extends AbstractErrorShowingComposite {

    public LicenseForm(final Galaxy galaxy, MenuPanel applicationPanel, String text) {

        // The failure handler casts this to `ErrorPanel`, so whichever widget is chosen must
        // implement it.
        final Widget errorPanel = (applicationPanel != null) ? applicationPanel : this;


        FlowPanel main = getMainPanel();

        // `initWidget` is called on the main panel before anything is added to it.
        initWidget(main);

        ContentPanel contentPanel = new FullContentPanel();
        contentPanel.setHeading("License Install");
        contentPanel.setTopComponent(new InlineHelpPanel(text));

        final FormPanel form = new FormPanel();
        form.setAction(GWT.getModuleBaseURL() + "../licenseUpload.form");

        // A file upload is only sent when the form is multipart and POST.
        form.setEncoding(FormPanel.ENCODING_MULTIPART);
        form.setMethod(FormPanel.METHOD_POST);
        FlowPanel panel = new FlowPanel();
        form.add(panel);

        FlexTable table = new FlexTable();

        // The table sits in `contentPanel`, which goes into `panel` inside the form, so the file
        // input is part of the submitted form.
        contentPanel.add(table, new MarginData(0, 0, 0, 20));

        final FileUpload upload = new FileUpload();
        // The multipart part carries this field name.
        upload.setName("artifactFile");

        table.setText(0, 0, "License File:");
        table.setWidget(0, 1, upload);

        final Button submitBtn = new Button("Submit");
        // Stays disabled until a file has been chosen.
        submitBtn.setEnabled(false);
        submitBtn.addSelectionListener(new SelectionListener<ButtonEvent>() {
           public void componentSelected(ButtonEvent ce) {
               submitBtn.setText("Uploading...");
               // Disabled while the upload runs so it cannot be sent twice.
               submitBtn.setEnabled(false);
               form.submit();

            }
        });
        upload.addChangeHandler(new ChangeHandler() {
            public void onChange(ChangeEvent event) {
                // An empty filename, such as a cleared chooser, disables Submit again.
                submitBtn.setEnabled(!"".equals(upload.getFilename()));
            }
        });

        table.setWidget(1, 1, submitBtn);


        form.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {
            public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
                submitBtn.setText("Submit");
                submitBtn.setEnabled(true);
                String msg = event.getResults();
                // Strips tags non-greedily, so a response of `<pre>OK</pre>` becomes "OK".
                msg = msg.replaceAll("\\<.*?\\>", "");
                if (msg.startsWith("OK")) {
                    galaxy.activate();
                    galaxy.setMessageAndGoto("license", "License was installed and activated.");
                } else {
                    ((ErrorPanel)errorPanel).setMessage("Unable to install license. Please make sure you have a valid license file.");
                    // Reset clears the chosen file, which is why Submit is also disabled until a
                    // new choice is made.
                    form.reset();
                    submitBtn.setEnabled(false);
                }
            }
        });

        contentPanel.add(newSpacer(), new MarginData(0,0,20,0));


        panel.add(contentPanel);
        main.add(form);

    }
}
