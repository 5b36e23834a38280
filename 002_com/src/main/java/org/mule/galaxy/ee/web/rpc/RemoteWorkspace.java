/*
 * Serializable, GXT-taggable bean for a workspace of another repository: id, name, local parent
 * path, remote URL and login. Only getPath is derived; every other member is a plain getter or
 * setter.
 */
package org.mule.galaxy.ee.web.rpc;

import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;

/**
 * A workspace of another repository attached under a local parent workspace.
 */
public class RemoteWorkspace implements BeanModelTag, Serializable {

    private String id;
    private String name;
    private String parentPath;
    private String url;
    private String username;
    /**
     * Kept as a plain string and serialized along with the rest of the bean.
     */
    private String password;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    /** The local path of the workspace: its parent's path (the root for none) and its name. */
    public String getPath() {
        // A null parent counts as the root, so a null parentPath with the name "docs" gives
        // "/docs".
        String parent = parentPath == null ? "/" : parentPath;
        // A slash is added only when the parent lacks one, so "/a" and "/a/" both give "/a/docs".
        // The id plays no part in the path.
        return (parent.endsWith("/") ? parent : parent + "/") + name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
