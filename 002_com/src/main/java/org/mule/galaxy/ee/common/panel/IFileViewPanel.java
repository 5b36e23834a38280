package org.mule.galaxy.ee.common.panel;

/**
 * A panel showing one file, shown again after the file was replaced.
 */
public interface IFileViewPanel {

    void refresh();
}
