package org.mule.galaxy.ee.common.panel;

/**
 * A panel listing files, shown again after a file was added.
 */
public interface IFileListPanel {

    void refresh();
}
