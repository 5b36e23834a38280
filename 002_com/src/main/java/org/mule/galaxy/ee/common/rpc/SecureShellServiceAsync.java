/*
 * Mirrors each SecureShellService method with a trailing AsyncCallback, so GWT client code gets
 * the result or the failure later. Calls that return nothing take AsyncCallback<Void>; their
 * onSuccess only signals completion and receives null.
 */
package org.mule.galaxy.ee.common.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import org.mule.galaxy.ee.common.dto.CommandProfile;
import org.mule.galaxy.ee.common.dto.SecureShellDetails;

/**
 * The client side of {@link SecureShellService}.
 */
public interface SecureShellServiceAsync {

    void getDetails(String serverId, AsyncCallback<SecureShellDetails> callback);

    void saveDetails(String serverId, SecureShellDetails details, AsyncCallback<Void> callback);

    void validate(SecureShellDetails details, AsyncCallback<Void> callback);

    void getProfile(String name, AsyncCallback<CommandProfile> callback);

    void saveProfile(CommandProfile profile, AsyncCallback<Void> callback);

    void deleteProfile(String name, AsyncCallback<Void> callback);

    void setAssignedProfile(String serverId, String profileName, AsyncCallback<Void> callback);
}
