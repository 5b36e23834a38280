/*
 * Checked exception with an optional message and no cause; callers must catch or declare it.
 */
package org.mule.galaxy.ee.common.dto;


public class BinaryFileException extends Exception {

    private static final long serialVersionUID = 1L;

    public BinaryFileException() {
    }

    public BinaryFileException(String message) {
        super(message);
    }
}
