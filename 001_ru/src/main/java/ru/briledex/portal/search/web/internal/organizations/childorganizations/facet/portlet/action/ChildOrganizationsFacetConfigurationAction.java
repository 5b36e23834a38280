/*
 * Registers the configuration screen of the child organizations facet portlet and points the
 * portal to the JSP that renders it, while the inherited default action processes the submitted
 * form.
 */
package ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.portlet.action;

import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.DefaultConfigurationAction;

import javax.servlet.http.HttpServletRequest;

import org.osgi.service.component.annotations.Component;

import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.constants.ChildOrganizationsFacetPortletKeys;

@Component(
        immediate = true,
        property = "javax.portlet.name=" + ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET,
        service = ConfigurationAction.class
)
public class ChildOrganizationsFacetConfigurationAction extends DefaultConfigurationAction {
    @Override
    public String getJspPath(HttpServletRequest httpServletRequest) {
        // The path is resolved inside this module's web resources, so moving the JSP requires
        // changing this string too.
        return "/organizations/child_organizations/facet/configuration.jsp" ;
    }
}
