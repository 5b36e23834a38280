/*
 * Keeps a facet's selected ids in the HTTP session so they persist between requests. Each
 * attribute key is the given name with the current page's plid appended, so each page keeps its
 * own selection within one session. Ids are stored as a List of Long and read back with an empty
 * list as the default. Every method expects the theme display attribute on the render request,
 * because it supplies the plid.
 */
package ru.briledex.portal.search.web.internal.organizations.helper;

import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.GetterUtil;
import com.liferay.portal.kernel.util.PortalUtil;
import com.liferay.portal.kernel.util.WebKeys;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.portlet.RenderRequest;
import javax.servlet.http.HttpSession;

import org.osgi.service.component.annotations.Component;

@Component(
        immediate = true,
        service = ValueIdsStoreHelper.class
)
public class ValueIdsStoreHelper {

    public void storeIdsAsLong(RenderRequest request, String attributeName, String[] ids) {
        // getSession() creates a session when none exists yet, so storing always succeeds. Empty
        // ids store an empty list, and non-numeric ids throw NumberFormatException.
        HttpSession session = PortalUtil.getHttpServletRequest(request).getSession();
        List<Long> longIds =
                Arrays.stream(ids).map(Long::parseLong).collect(Collectors.toList());
        session.setAttribute(getValuesAttributeName(request, attributeName), longIds);
    }

    public void clearValueIdsAttribute(RenderRequest request, String attributeName) {
        HttpSession session = PortalUtil.getHttpServletRequest(request).getSession();
        session.removeAttribute(getValuesAttributeName(request, attributeName));
    }

    private String getValuesAttributeName(RenderRequest renderRequest, String attributeName) {
        // For example, name "X" on page plid 42 gives the key "X42".
        return attributeName +
                ((ThemeDisplay) renderRequest.getAttribute(WebKeys.THEME_DISPLAY)).getPlid();
    }

    @SuppressWarnings("unchecked")
    public List<Long> getValueIds(RenderRequest renderRequest, String attributeName) {
        // When the attribute is missing, GetterUtil returns the empty list, so callers never
        // receive null.
        return (List<Long>) GetterUtil.getObject(PortalUtil.getHttpServletRequest(renderRequest)
                .getSession().getAttribute(getValuesAttributeName(renderRequest, attributeName)),
                Collections.emptyList());
    }

}
