// Stand-in for the base framework's application description sent to the client (outside code).
package org.mule.galaxy.web.rpc;

import java.io.Serializable;

public class ApplicationInfo implements Serializable {
}
