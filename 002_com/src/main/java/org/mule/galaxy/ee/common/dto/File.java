package org.mule.galaxy.ee.common.dto;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

/**
 * A file or folder on a managed server.
 */
public class File implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 1L;

    private String name;

    private String path;

    private boolean directory;

    private long size;

    /** Epoch milliseconds. */
    private long lastModified;

    private boolean userCanWrite;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isUserCanWrite() {
        return userCanWrite;
    }

    public void setUserCanWrite(boolean userCanWrite) {
        this.userCanWrite = userCanWrite;
    }


    /** The name without its last extension (a folder's whole name). */
    public String getNameNoExtension() {
        int dot = name.lastIndexOf('.');
        return directory || dot <= 0 ? name : name.substring(0, dot);
    }

    /** The extension after the name's last dot, "" for none or a folder. */
    public String getExtension() {
        int dot = name.lastIndexOf('.');
        return directory || dot <= 0 ? "" : name.substring(dot + 1);
    }

    /** The size in bytes, KB or MB; "" for a folder. */
    public String getFriendlySize() {
        if (directory) {
            return "";
        }
        if (size < 1024) {
            return size + " bytes";
        }
        return size < 1024 * 1024 ? (size / 1024) + " KB" : (size / (1024 * 1024)) + " MB";
    }
}
