// Stand-in for the base framework's image paths (outside code); the console's own paths extend it.
package org.mule.galaxy.web.client.ui.util;

public class Images {
}
