/*
 * Routes the file section of a server page to one of three sub-panels, based on the history-token
 * parameters. showPage rebuilds the panel on each call. It joins the parameters after "files" into
 * a slash-separated path and reads an optional ":view" or ":edit" suffix from the last one. It
 * then adds a breadcrumb trail and a view, edit or list panel. The breadcrumb links use the same
 * "server/<id>/files/" token form, so clicking one comes back through showPage.
 */
package com.garletia.console.client.filesystem;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Label;
import com.garletia.console.ConsoleGalaxy;
import com.garletia.console.client.ConsoleConstants;

import java.util.List;

import org.mule.galaxy.ee.common.dto.AbstractServer;
import org.mule.galaxy.ee.common.rpc.FileServiceAsync;
import org.mule.galaxy.web.client.ui.panel.AbstractFlowComposite;
import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.client.ui.panel.InlineFlowPanel;

public class FileBrowsePanel extends AbstractFlowComposite {

    private final ErrorPanel errorPanel;
    private final FileServiceAsync fileService;
    /**
     * Created once through GWT deferred binding and passed on to every sub-panel.
     */
    public final static ConsoleConstants consoleConstants = GWT.create(ConsoleConstants.class);
    private final ConsoleGalaxy galaxy;
    private final AbstractServer server;

    public FileBrowsePanel(AbstractServer server, ErrorPanel errorPanel, ConsoleGalaxy galaxy, FileServiceAsync fileService) {
        this.server = server;
        this.errorPanel = errorPanel;
        this.galaxy = galaxy;
        this.fileService = fileService;
    }

    @Override
    public void showPage(List<String> params) {
        if (params.size() > 0) {
        }
        // Cleared on each call, so only the trail and panel for the current token remain.
        panel.clear();

        String path = "";
        String filePanel = null;
        // A path is built only when the second part is "files" and at least one part follows it;
        // otherwise path stays empty and the list panel shows the root. Example: [s1, files, conf,
        // app.xml:edit] gives path "conf/app.xml" and filePanel "edit".
        if (params.size() >= 3 && params.get(1).equalsIgnoreCase("files")) {
            for (int i = 2; i < params.size(); i++) {
                String param = params.get(i);

                if (i == params.size() - 1) {
                    // Only the last part is checked for a colon, and the first colon splits it:
                    // text after it picks the panel, and text before it ends the path.
                    int idx = param.indexOf(':');
                    if (idx != -1) {
                        filePanel = param.substring(idx + 1);

                        param = param.substring(0, idx);
                    }

                    path += param;
                } else {
                    // Middle parts get a trailing slash and the last part does not, so [s1, files,
                    // a, b] becomes "a/b".
                    path += param + "/";
                }
            }
        }

        // Any suffix other than view or edit, or no suffix, falls through to the list panel. For
        // view and edit, the trail leaves out the last item, the file name; the list trail
        // includes it.
        if ("view".equals(filePanel)) {
            panel.add(createBreadcrumbTrail(path, false));
            panel.add(new FileViewPanel(server.getId(), path, errorPanel, galaxy, consoleConstants, fileService));
        } else if ("edit".equals(filePanel)) {
            panel.add(createBreadcrumbTrail(path, false));
            panel.add(new FileEditPanel(server.getId(), path, errorPanel, consoleConstants, galaxy, fileService));
        } else {
            panel.add(createBreadcrumbTrail(path, true));
            panel.add(new FileListPanel(server, path, errorPanel, galaxy, consoleConstants, fileService));
        }
    }

    /**
     * Adds a home link, then one link per path item, each pointing at the path up to and including
     * that item. For "a/b" with includeLast true: home, " / a" to files/a/, then " / b" to
     * files/a/b/.
     */
    private InlineFlowPanel createBreadcrumbTrail(String path, boolean includeLast) {
        InlineFlowPanel lc = new InlineFlowPanel();
        lc.addStyleName("lt-padded-panel");

        // home link
        Hyperlink root = new Hyperlink("< home >", "server/" + server.getId() + "/files/");
        lc.add(root);

        String[] pathItems = path.split("/");
        String s = "";

        for (int i = 0; i < pathItems.length; i++) {
            String item = pathItems[i];
            // With includeLast false, the loop stops before the last item even if that item is
            // empty.
            if (!includeLast && i == (pathItems.length - 1)) {
                break;
            }
            // Empty items from leading, doubled or trailing slashes, or from an empty path, are
            // skipped so no blank links appear.
            if (item.isEmpty()) {
                continue;
            }
            s += item + "/";
            Hyperlink h = new Hyperlink(item, "server/" + server.getId() + "/files/" + s) {
                @Override
                public void onBrowserEvent(Event event) {
                    // hack: special handling so that if we click on the history item for the current page,
                    // we'll get a refresh
                    if (DOM.eventGetType(event) == Event.ONCLICK && History.getToken().equals(getTargetHistoryToken())) {
                        History.fireCurrentHistoryState();
                    }
                    super.onBrowserEvent(event);
                }
            };
            lc.add(new Label(" / "));
            lc.add(h);
        }

        return lc;
    }
}
