/*
 * Exposes the child organizations facet portlet to display templates, so portal users can pick a
 * template to render the facet. The portal asks the handler for the class that templates bind to,
 * a localized label for template lists, and the resource name used to identify those templates.
 * The label is built from the portlet title, which is looked up in this module's language bundle
 * and inserted into the standard "x-template" pattern.
 */
package ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.template;

import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.portletdisplaytemplate.BasePortletDisplayTemplateHandler;
import com.liferay.portal.kernel.template.TemplateHandler;
import com.liferay.portal.kernel.util.Portal;
import com.liferay.portal.kernel.util.ResourceBundleUtil;

import java.util.Locale;
import java.util.ResourceBundle;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.ConfigurationPolicy;
import org.osgi.service.component.annotations.Reference;

import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.constants.ChildOrganizationsFacetPortletKeys;
import ru.briledex.portal.search.web.internal.organizations.childorganizations.facet.portlet.ChildOrganizationsFacetPortlet;

/**
 * класс Template Handler
 *
 */
@Component(
        configurationPid = ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET_CONFIGURATION,
        configurationPolicy = ConfigurationPolicy.OPTIONAL,
        immediate = true,
        property = "javax.portlet.name=" + ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET,
        service = TemplateHandler.class
)
public class ChildOrganizationsFacetPortletDisplayTemplateHandler extends BasePortletDisplayTemplateHandler {

    @Override
    public String getClassName() {
        // Templates are keyed by this class name, so renaming or moving the portlet class detaches
        // templates already created for it.
        return ChildOrganizationsFacetPortlet.class.getName();
    }

    @Override
    public String getName(Locale locale) {
        // The bundle is loaded through this class's class loader so the portlet title is read from
        // this module's own "content.Language" files.
        Class<?> clazz = getClass();

        ResourceBundle resourceBundle = ResourceBundleUtil.getBundle(
                "content.Language", locale, clazz);

        String portletTitle = portal.getPortletTitle(_FACET_PORTLET_NAME,
                resourceBundle);

        // The false flag keeps the portlet title exactly as given, since it is already localized
        // and must not be translated a second time.
        return LanguageUtil.format(
                locale, "x-template", portletTitle, false);
    }

    @Override
    public String getResourceName() {
        // Returns the portlet name rather than a class name, so template resources follow the
        // facet portlet's identity.
        return _FACET_PORTLET_NAME;
    }

    @Reference
    private Portal portal;

    private static final String _FACET_PORTLET_NAME =
            ChildOrganizationsFacetPortletKeys.CHILD_ORGANIZATIONS_FACET;
}
