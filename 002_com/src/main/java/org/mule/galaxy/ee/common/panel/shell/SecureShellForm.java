/*
 * Provides an abstract GXT form for editing a server's SSH connection: host, port and username,
 * plus either a password or a passphrase and key, chosen in an authentication combo. showPage
 * reads the server id from the first page parameter and loads saved details through the async
 * shell service, filling the fields or falling back to defaults. Field validation events enable
 * Save and Test connection together and reset the status to NEW. Test connection sends the current
 * values to validate, and its outcome enables or disables Save and sets the status icon. Save
 * sends the same values to saveDetails and goes back in browser history on success, while
 * subclasses supply the icon URLs and may override the failure hooks.
 */
package org.mule.galaxy.ee.common.panel.shell;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Image;

import java.util.List;

import org.mule.galaxy.ee.common.dto.SecureShellDetails;
import org.mule.galaxy.ee.common.panel.AbstractForm;
import org.mule.galaxy.ee.common.rpc.SecureShellServiceAsync;
import org.mule.galaxy.ee.common.ui.Forms;

public abstract class SecureShellForm extends AbstractForm
{
    /**
     * Set by showPage from the first page parameter and passed unchanged to getDetails,
     * saveDetails and each details object; null before showPage or when no parameter was given.
     */
    private String serverId;
    private final SecureShellServiceAsync shellService;
    
    /**
     * Runs validation each time a key is released in the field.
     */
    class ValidatingTextField<T> extends TextField<T>
    {
        public ValidatingTextField()
        {
            addKeyListener(new KeyListener()
            {
                public void componentKeyUp(ComponentEvent event)
                {
                    validate();
                }
            });
        }
        
    }
    
    private final FieldDefinition<String> host = Forms.createStringWidget("Host");
    /**
     * Reached only through getDefaultHost, which subclasses may override, and used only when the
     * service has no saved details.
     */
    private static final String DEFAULT_HOST = "localhost";
    private final FieldDefinition<Number> port = Forms.createNumberWidget("Port");
    /**
     * Filled into the port field when nothing is saved for the server.
     */
    private static final int DEFAULT_PORT = 22;
    private final FieldDefinition<String> userName = Forms.createStringWidget("Username");
    
    /* Authentication type */
    private final BaseModel passwordBasedAuthentication = new BaseModel();
    /**
     * Both models are compared by reference in the selection listener and in
     * createSecureShellDetails, and set directly in showPage, so the store must hold these exact
     * instances.
     */
    private final BaseModel keyBasedAuthentication = new BaseModel();
    private final ComboBox<ModelData> authenticationTypeCombo = new ComboBox<ModelData>();
    
    private final FieldDefinition<String> password = Forms.createStringPasswordWidget("Password");
    private final FieldDefinition<String> passphrase = Forms.createStringPasswordWidget("Passphrase");
    private final FieldDefinition<String> key = Forms.createStringWidget("Key");
    /**
     * Prefilled into the key field when nothing is saved; the text is not expanded anywhere here,
     * so it is sent literally unless the user edits it.
     */
    private static final String DEFAULT_KEY = "YOUR_HOME/.ssh/id_rsa.pub";
    
    private final Button saveButton = new Button("Save");
    private final Button testConnectionButton = new Button("Test connection");
    
    private final Label validationStatus = new Label();
    private final Image validationIcon = new Image();
    
    /**
     * Each constant's label is the status text, which setValidateState shows through toString
     * before it chooses the icon.
     */
    private enum ValidationState
    {
        NEW("Connection has not been validated"),
        VALIDATING("Validating connection..."),
        VALIDATED("Connection is valid"),
        NOT_VALIDATED("Connection is not valid");

        final String label;
        ValidationState(String label)
        {
            this.label = label;
        }
        
        @Override
        public String toString()
        {
            return label;
        }
    }
    
    @Override
    protected FormPanel createForm()
    {
        // The status label and icon are added after whatever the base form builds, so they appear
        // below its content.
        FormPanel form = super.createForm();
        form.add(validationStatus);
        form.add(validationIcon);
        return form;
    }
    
    public SecureShellForm(SecureShellServiceAsync shellService)
    {
        this.shellService = shellService;
        ListStore<ModelData> store = new ListStore<ModelData>();
        
        passwordBasedAuthentication.set("name", "Username/Password");
        keyBasedAuthentication.set("name", "Public Key");
        store.add(passwordBasedAuthentication);
        store.add(keyBasedAuthentication);
        // Sorting by name puts "Public Key" before "Username/Password" in the drop-down.
        store.sort("name", Style.SortDir.ASC);
        
        authenticationTypeCombo.setStore(store);          
        authenticationTypeCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
        // Forced, non-blank and non-editable, so the user can only pick one of the two stored
        // models.
        authenticationTypeCombo.setForceSelection(true);
        authenticationTypeCombo.setAllowBlank(false);
        authenticationTypeCombo.setDisplayField("name");
        authenticationTypeCombo.setFieldLabel("Authentication");
        authenticationTypeCombo.setEditable(false);
        
        // All credential fields start disabled until an authentication type is selected.
        disableField(password.getField());
        disableField(passphrase.getField());
        disableField(key.getField());
        
        authenticationTypeCombo.addSelectionChangedListener(new SelectionChangedListener<ModelData>() {
            public void selectionChanged(SelectionChangedEvent<ModelData> event)
            {
                // The selection is matched by identity against the two models; any other selection
                // leaves the field states as they are.
                if (event.getSelectedItem() == passwordBasedAuthentication)
                {
                    enableField(password.getField());
                    disableField(passphrase.getField());
                    disableField(key.getField());
                    password.getField().setValue(password.getField().getValue());
                }
                else if (event.getSelectedItem() == keyBasedAuthentication)
                {
                    disableField(password.getField());
                    enableField(passphrase.getField());
                    enableField(key.getField());
                    passphrase.getField().setValue(passphrase.getField().getValue());
                }
            }
        });
        
        saveButton.addSelectionListener(new SelectionListener<ButtonEvent>()
        {
            public void componentSelected(ButtonEvent event)
            {
                // Details come from the current field values, which may differ from the values
                // last tested.
                SecureShellDetails details = createSecureShellDetails(getServerId());
                getShellService().saveDetails(getServerId(), details, new AsyncCallback<Void>()
                {
                    public void onSuccess(Void result)
                    {
                        // Goes back only after the save succeeds; a failure is passed to
                        // onSaveFailure, which does nothing unless a subclass overrides it.
                        History.back();
                    }
                    
                    public void onFailure(Throwable throwable)
                    {
                        onSaveFailure(throwable);
                    }
                    
                });
            }
        });
        
        testConnectionButton.addSelectionListener(new SelectionListener<ButtonEvent>()
        {
            public void componentSelected(ButtonEvent event)
            {
                final SecureShellDetails details = createSecureShellDetails(getServerId());
                // The status changes to VALIDATING, and the icon is hidden before the service
                // answers.
                setValidateState(ValidationState.VALIDATING);
                getShellService().validate(details, new AsyncCallback<Void>()
                {
                    public void onSuccess(Void result)
                    {
                        // A passed test enables Save and a failed one disables it, whatever the
                        // field validation decided before.
                        saveButton.enable();
                        setValidateState(ValidationState.VALIDATED);
                    }
                    
                    public void onFailure(Throwable throwable)
                    {
                        saveButton.disable();
                        setValidateState(ValidationState.NOT_VALIDATED);
                    }
                    
                });
            }
        });
        
        // Any field validation event sets both buttons from the form's validity and resets the
        // status to NEW, so an edit after a test clears its shown result.
        addValidationEventListener(new Listener<FieldEvent>()
        {
            public void handleEvent(FieldEvent be)
            {
                if (isInputValid())
                {
                    saveButton.enable();
                    testConnectionButton.enable();
                }
                else
                {
                    saveButton.disable();
                    testConnectionButton.disable();
                }
                setValidateState(ValidationState.NEW);
            }            
        });
    }
    
    /**
     * The label text is updated in every state, but the icon is shown only for VALIDATED and
     * NOT_VALIDATED, with its URL supplied by the subclass.
     */
    private void setValidateState(ValidationState state)
    {
        validationStatus.setText(state.toString());
        switch(state)
        {
            case NEW:
                validationIcon.setVisible(false);
                break;
            case VALIDATING:
                validationIcon.setVisible(false);
                break;
            case VALIDATED:
                validationIcon.setVisible(true);
                validationIcon.setUrl(getValidIcon());
                break;
            case NOT_VALIDATED:
                validationIcon.setVisible(true);
                validationIcon.setUrl(getInvalidIcon());
                break;
        }
    }

    protected final SecureShellServiceAsync getShellService()
    {
        return shellService;
    }

    protected String extractServerId(List<String> params)
    {
        // An empty list gives null, and the first element is the server id.
        if (params.size() > 0)
        {
            return params.get(0);
        }
        return null;
    }
    
    protected final String getServerId()
    {
        return serverId;
    }

    /**
     * The combo is wrapped in a new FieldDefinition on each call and sits between the username and
     * the credential fields.
     */
    @Override
    protected FieldDefinition< ? >[] getFormFields()
    {
        return new FieldDefinition< ? >[] {
            host,
            port,
            userName,
            new FieldDefinition<>(authenticationTypeCombo),
            password,
            passphrase,
            key
        };
    }
    
    @Override
    protected Button[] getButtons()
    {
        return new Button[] {saveButton, testConnectionButton};
    }
    
    @Override
    protected String getHeading()
    {
        return "SSH Configuration";
    }
    
    /**
     * Any combo value other than the password model, including no selection, is treated as
     * key-based, so passphrase and key are set and the password stays unset. The port field must
     * hold a value, because it is unboxed with intValue.
     */
    private SecureShellDetails createSecureShellDetails(String serverId)
    {
        SecureShellDetails details = new SecureShellDetails(
            serverId,
            host.getField().getValue(),
            port.getField().getValue().intValue(),
            userName.getField().getValue());
        
        if (authenticationTypeCombo.getValue() == passwordBasedAuthentication)
        {
            details.setPassword(password.getField().getValue());
        }
        else
        {
            details.setPassphrase(passphrase.getField().getValue());
            details.setKey(key.getField().getValue());
        }
        
        return details;
    }

    @Override
    public void showPage(List<String> params)
    {
        // After the base class runs, the server id is read, and the credential fields and both
        // buttons are disabled until the loaded data or a later validation event changes them.
        super.showPage(params);
        
        serverId = extractServerId(params);
        
        disableField(password.getField());
        disableField(passphrase.getField());
        disableField(key.getField());
        
        saveButton.disable();
        testConnectionButton.disable();
        
        // The server id can be null here, and it is handed to the service as it is.
        getShellService().getDetails(serverId, new AsyncCallback<SecureShellDetails>()
        {
            public void onSuccess(SecureShellDetails result)
            {
                // A null result means nothing is saved yet. Defaults are filled in, what a previous
                // server left is cleared, and no authentication type is chosen, so the credential
                // fields stay disabled until the user picks one.
                if (result == null)
                {
                    host.getField().setValue(getDefaultHost());
                    port.getField().setValue(DEFAULT_PORT);
                    key.getField().setValue(DEFAULT_KEY);
                    userName.getField().setValue(null);
                    password.getField().setValue(null);
                    passphrase.getField().setValue(null);
                    authenticationTypeCombo.clearSelections();
                    return;
                }
                
                host.getField().setValue(result.getHost());
                port.getField().setValue(result.getPort());
                userName.getField().setValue(result.getUserName());
                
                // A non-null password selects password authentication; otherwise the details are
                // shown as key-based, even if the passphrase and key are null.
                if (result.getPassword() != null)
                {
                    enableField(password.getField());
                    password.getField().setValue(result.getPassword());
                    authenticationTypeCombo.setValue(passwordBasedAuthentication);
                }
                else
                {
                    enableField(passphrase.getField());
                    enableField(key.getField());
                    passphrase.getField().setValue(result.getPassphrase());
                    key.getField().setValue(result.getKey());
                    authenticationTypeCombo.setValue(keyBasedAuthentication);
                }
            }

            public void onFailure(Throwable throwable)
            {
                onGetDetailsFailure(throwable);
            }                
        });
    }
    
    /**
     * Subclasses can override this to prefill a different host when nothing is saved.
     */
    protected String getDefaultHost()
    {
        return DEFAULT_HOST;
    }
    
    /**
     * Image URLs used for the VALIDATED and NOT_VALIDATED states.
     */
    protected abstract String getValidIcon();
    protected abstract String getInvalidIcon();
    /**
     * Empty hooks that subclasses can override to report failed save or load calls.
     */
    public void onSaveFailure(Throwable throwable) {}
    public void onGetDetailsFailure(Throwable throwable) {}
}
