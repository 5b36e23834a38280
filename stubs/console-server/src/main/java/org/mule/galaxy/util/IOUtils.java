// Stand-in for the managing server's stream helper (outside code).
package org.mule.galaxy.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    public static long copyAndCloseInput(InputStream input, OutputStream output) throws IOException {
        try {
            long count = 0;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
        } finally {
            input.close();
        }
    }
}
