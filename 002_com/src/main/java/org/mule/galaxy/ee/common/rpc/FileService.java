package org.mule.galaxy.ee.common.rpc;

import java.util.Collection;
import java.util.List;

import com.google.gwt.user.client.rpc.RemoteService;
import org.mule.galaxy.ee.common.dto.BinaryFileException;
import org.mule.galaxy.ee.common.dto.File;
import org.mule.galaxy.web.client.RPCException;

/**
 * The files of a managed server, by paths relative to the server's home folder.
 */
public interface FileService extends RemoteService {

    /** The files of a folder; a limit below 0 lists all from the offset. */
    Collection<File> listFiles(String serverId, String path, int offset, int limit) throws RPCException;

    File getFile(String serverId, String path) throws RPCException;

    /** The text of a file; a binary file throws unless forced. */
    String getFileContents(String serverId, String path, boolean force) throws RPCException, BinaryFileException;

    void deleteFile(String serverId, String path) throws RPCException;

    void deleteFiles(String serverId, List<String> paths) throws RPCException;

    void mkdir(String serverId, String path) throws RPCException;
}
