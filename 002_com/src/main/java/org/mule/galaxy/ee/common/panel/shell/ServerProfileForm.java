/*
 * Edits a command profile made of a name and start, stop and restart commands, and assigns it to a
 * server through the async shell service. showPage reads a server id and an optional profile name
 * from the page parameters. With a profile name it loads that profile and shows Delete; without
 * one it blanks the fields and hides Delete. Save stores the profile and then assigns it by name
 * to the server, and Delete removes the profile and then clears the server's assignment with null.
 * Each chain goes back in history only after both calls succeed, and validation events keep Save
 * enabled only while the input is valid.
 */
package org.mule.galaxy.ee.common.panel.shell;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

import org.mule.galaxy.ee.common.dto.CommandProfile;
import org.mule.galaxy.ee.common.panel.AbstractForm;
import org.mule.galaxy.ee.common.rpc.SecureShellServiceAsync;
import org.mule.galaxy.ee.common.ui.Forms;

public class ServerProfileForm extends AbstractForm
{
    /**
     * Null when fewer than two page parameters were given, which means a new profile is being
     * created.
     */
    private String profileName;
    private String serverId;
    private final SecureShellServiceAsync shellService;

    private final FieldDefinition<String> name = Forms.createStringWidget("Name");
    private final FieldDefinition<String> startCommand = Forms.createStringWidget("Start command");
    private final FieldDefinition<String> stopCommand = Forms.createStringWidget("Stop command");
    private final FieldDefinition<String> restartCommand = Forms.createStringWidget("Restart command");

    private final Button saveButton = new Button("Save");
    private final Button deleteButton = new Button("Delete");

    public ServerProfileForm(SecureShellServiceAsync shellService)
    {
        this.shellService = shellService;

        saveButton.addSelectionListener(new SelectionListener<ButtonEvent>()
        {
            public void componentSelected(ButtonEvent event)
            {
                // Captured as final so the nested callback assigns the same name that was just
                // saved.
                final CommandProfile profile = createCommandProfile();
                getShellService().saveProfile(profile, new AsyncCallback<Void>()
                {
                    public void onSuccess(Void result)
                    {
                        // The assignment starts only after the save succeeds, so a failed save
                        // leaves the server's assignment untouched; if the assignment fails, the
                        // profile remains saved.
                        getShellService().setAssignedProfile(getServerId(), profile.getName(), new AsyncCallback<Void>()
                        {
                            public void onSuccess(Void result)
                            {
                                History.back();
                            }
                            
                            public void onFailure(Throwable throwable)
                            {
                                onProfileAssignFailure(throwable);
                            }
                        });
                    }
                    
                    public void onFailure(Throwable throwable)
                    {
                        onProfileSaveFailure(throwable);
                    }
                });
            }
        });
        
        deleteButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            public void componentSelected(ButtonEvent event)
            {
                // Deletes by the name taken from the page parameters, not from the Name field, so
                // editing the name before Delete still targets the loaded profile.
                getShellService().deleteProfile(getProfileName(), new AsyncCallback<Void>() {
                    public void onSuccess(Void result)
                    {
                        // Passing null as the profile name clears the server's assignment once the
                        // delete has succeeded.
                        getShellService().setAssignedProfile(getServerId(), null, new AsyncCallback<Void>()
                        {
                            public void onSuccess(Void result)
                            {
                                // The fields are blanked before the page is left.
                                resetFields();
                                History.back();
                            }
                            
                            public void onFailure(Throwable throwable)
                            {
                                onProfileAssignFailure(throwable);
                            }
                        });
                    }
                    
                    public void onFailure(Throwable throwable)
                    {
                        onProfileDeleteFailure(throwable);
                    }
                });
            }
        });
        
        // Only Save follows validation; Delete's state depends solely on whether a profile name
        // was given.
        addValidationEventListener(new Listener<FieldEvent>() {
            public void handleEvent(FieldEvent be)
            {
                if (isInputValid())
                {
                    saveButton.enable();
                }
                else
                {
                    saveButton.disable();
                }               
            }
        });
    }
    
    protected final SecureShellServiceAsync getShellService()
    {
        return shellService;
    }

    @Override
    protected String getHeading()
    {
        return "Server profile Configuration Wizard";
    }

    @Override
    protected FieldDefinition< ? >[] getFormFields()
    {
        return new FieldDefinition< ? >[] {
                                           name,
                                           startCommand,
                                           stopCommand,
                                           restartCommand
        };
    }
    
    @Override
    protected Button[] getButtons()
    {
        return new Button[] { saveButton, deleteButton};
    }

    private CommandProfile createCommandProfile()
    {
        return new CommandProfile(
            name.getField().getValue(),
            startCommand.getField().getValue(),
            stopCommand.getField().getValue(),
            restartCommand.getField().getValue());
    }
    
    protected String extractServerId(List<String> params)
    {
        if (params.size() > 0)
        {
            return params.get(0);
        }
        return null;
    }
    
    protected String extractProfileName(List<String> params)
    {
        // The profile name is the second parameter, so a list with fewer than two elements gives
        // null.
        if (params.size() > 1)
        {
            return params.get(1);
        }
        return null;
    }
    
    protected final String getProfileName()
    {
        return profileName;
    }
    
    protected final String getServerId()
    {
        return serverId;
    }
    
    @Override
    public void showPage(List<String> params)
    {
        super.showPage(params);
        
        serverId = extractServerId(params);
        profileName = extractProfileName(params);
        
        // Save starts disabled, and only a later validation event can enable it.
        saveButton.disable();
        
        // Delete is shown only for an existing profile, since it deletes by the name from the
        // parameters.
        deleteButton.setVisible(profileName != null);
        
        if (profileName != null)
        {
            getShellService().getProfile(profileName, new AsyncCallback<CommandProfile>() {
                public void onSuccess(CommandProfile result)
                {
                    // The result is used without a null check, so the service must return a
                    // profile for every name passed here.
                    name.getField().setValue(result.getName());
                    startCommand.getField().setValue(result.getStartCommand());
                    stopCommand.getField().setValue(result.getStopCommand());
                    restartCommand.getField().setValue(result.getRestartCommand());
                }

                public void onFailure(Throwable throwable)
                {
                    onProfileRetrievalFailure(throwable);
                }});
        }
        else
        {
            resetFields();
        }
    }

    private void resetFields()
    {
        // Empty strings are used rather than null, so the fields read back as blank text.
        name.getField().setValue("");
        startCommand.getField().setValue("");
        stopCommand.getField().setValue("");
        restartCommand.getField().setValue("");
    }

    /**
     * Empty hooks that subclasses can override, one for each service call that can fail.
     */
    protected void onProfileRetrievalFailure(Throwable throwable) {}
    protected void onProfileSaveFailure(Throwable throwable) {}
    protected void onProfileAssignFailure(Throwable throwable) {}
    protected void onProfileDeleteFailure(Throwable throwable) {}
}
