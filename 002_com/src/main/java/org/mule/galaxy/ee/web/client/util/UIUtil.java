package org.mule.galaxy.ee.web.client.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.menu.Menu;
import org.mule.galaxy.web.client.ui.button.ToolbarButton;

/**
 * Messages for calls on several items, and the toolbar button a menu hangs from.
 */
public class UIUtil {

    /** "message: a, b" for the items a call failed on. */
    public static <T> String getFailureMessage(String message, List<T> failed) {
        StringBuilder sb = new StringBuilder(message);
        for (int i = 0; i < failed.size(); i++) {
            sb.append(i == 0 ? ": " : ", ").append(failed.get(i));
        }
        return sb.toString();
    }

    /**
     * One line per failed item: "Error {action} {item}: {exception message}", the item pattern's {0} being the
     * item's display name from names (or its key).
     */
    public static String getBulkItemExceptionMessage(String action, String itemPattern, HashMap<String, String> names,
                                                     Map<String, Exception> failures) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Exception> failure : failures.entrySet()) {
            String name = names.containsKey(failure.getKey()) ? names.get(failure.getKey()) : failure.getKey();
            if (sb.length() > 0) {
                sb.append("<br/>");
            }
            sb.append("Error ").append(action).append(" ")
                .append(Format.substitute(itemPattern, new Object[] {name})).append(": ")
                .append(failure.getValue().getMessage());
        }
        return sb.toString();
    }

    /** The toolbar button whose menu holds the given menu, or null. */
    public static ToolbarButton getToolbarButtonParent(Menu menu) {
        Object parent = menu.getParentItem();
        while (parent != null && !(parent instanceof ToolbarButton)) {
            parent = ((Component) parent).getParent();
        }
        return (ToolbarButton) parent;
    }
}
