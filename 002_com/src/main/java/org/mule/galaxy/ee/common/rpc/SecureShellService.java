package org.mule.galaxy.ee.common.rpc;

import com.google.gwt.user.client.rpc.RemoteService;
import org.mule.galaxy.ee.common.dto.CommandProfile;
import org.mule.galaxy.ee.common.dto.SecureShellDetails;
import org.mule.galaxy.web.client.RPCException;

/**
 * Secure shell access to the hosts of managed servers and the command profiles that start and stop them.
 */
public interface SecureShellService extends RemoteService {

    SecureShellDetails getDetails(String serverId) throws RPCException;

    void saveDetails(String serverId, SecureShellDetails details) throws RPCException;

    void validate(SecureShellDetails details) throws RPCException;

    CommandProfile getProfile(String name) throws RPCException;

    void saveProfile(CommandProfile profile) throws RPCException;

    void deleteProfile(String name) throws RPCException;

    void setAssignedProfile(String serverId, String profileName) throws RPCException;
}
