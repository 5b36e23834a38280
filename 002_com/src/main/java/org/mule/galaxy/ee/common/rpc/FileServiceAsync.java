package org.mule.galaxy.ee.common.rpc;

import java.util.List;

import com.google.gwt.user.client.rpc.AsyncCallback;
import org.mule.galaxy.ee.common.dto.File;

/**
 * The client side of {@link FileService}. The callers of the listing, delete and mkdir calls pass raw or Object
 * callbacks, so those take a raw callback.
 */
public interface FileServiceAsync {

    void listFiles(String serverId, String path, int offset, int limit, AsyncCallback callback);

    void getFile(String serverId, String path, AsyncCallback<File> callback);

    void getFileContents(String serverId, String path, boolean force, AsyncCallback<String> callback);

    void deleteFile(String serverId, String path, AsyncCallback callback);

    void deleteFiles(String serverId, List<String> paths, AsyncCallback callback);

    void mkdir(String serverId, String path, AsyncCallback callback);
}
