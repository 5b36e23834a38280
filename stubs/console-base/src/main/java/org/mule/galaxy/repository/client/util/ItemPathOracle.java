// Stand-in for the base framework's suggestions of item paths (outside code), asked of the registry service.
package org.mule.galaxy.repository.client.util;

import com.google.gwt.user.client.ui.MultiWordSuggestOracle.MultiWordSuggestion;
import com.google.gwt.user.client.ui.SuggestOracle;

import java.util.ArrayList;
import java.util.List;

import org.mule.galaxy.repository.rpc.RegistryServiceAsync;
import org.mule.galaxy.web.client.ui.panel.ErrorPanel;
import org.mule.galaxy.web.rpc.AbstractCallback;

public class ItemPathOracle extends SuggestOracle {

    private final RegistryServiceAsync registryService;
    private final ErrorPanel errorPanel;

    public ItemPathOracle(RegistryServiceAsync registryService, ErrorPanel errorPanel) {
        this.registryService = registryService;
        this.errorPanel = errorPanel;
    }

    @Override
    public void requestSuggestions(final Request request, final Callback callback) {
        registryService.suggestItemPaths(request.getQuery(), request.getLimit(),
            new AbstractCallback<List<String>>(errorPanel) {
                protected void onCallSuccess(List<String> paths) {
                    List<Suggestion> suggestions = new ArrayList<Suggestion>();
                    for (String path : paths) {
                        suggestions.add(new MultiWordSuggestion(path, path));
                    }
                    callback.onSuggestionsReady(request, new Response(suggestions));
                }
            });
    }
}
