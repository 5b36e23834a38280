/*
 * Supplies display-template support for the interval facet portlet and is registered as a template
 * handler under that portlet's name. Templates are bound to the term display context class and
 * named from the localized portlet title. They are offered a narrowed variable list: the inherited
 * "fields" group is cleared and refilled with the facet display context, the per-entry label and
 * frequency, and the term list. A separate group of restricted services is added next to it.
 */
package ru.briledex.portal.search.web.internal.interval.facet.template;

import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.portletdisplaytemplate.BasePortletDisplayTemplateHandler;
import com.liferay.portal.kernel.template.TemplateHandler;
import com.liferay.portal.kernel.template.TemplateVariableGroup;
import com.liferay.portal.kernel.util.Portal;
import com.liferay.portal.kernel.util.ResourceBundleUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.ConfigurationPolicy;
import org.osgi.service.component.annotations.Reference;

import ru.briledex.portal.search.web.internal.interval.facet.constants.IntervalFacetPortletKeys;
import ru.briledex.portal.search.web.internal.interval.facet.display.context.IntervalFacetDisplayContext;
import ru.briledex.portal.search.web.internal.interval.facet.display.context.IntervalFacetTermDisplayContext;

/**
 * The configuration pid is optional, so the handler activates even when no such configuration
 * exists.
 */
@Component(
        configurationPid = "com.liferay.portal.search.web.internal.modified.facet.configuration.SearchFacetsWebTemplateConfiguration",
        configurationPolicy = ConfigurationPolicy.OPTIONAL, immediate = true,
        property = {"javax.portlet.name=" + IntervalFacetPortletKeys.INTERVAL_FACET},
        service = TemplateHandler.class)
public class IntervalFacetPortletDisplayTemplateHandler extends BasePortletDisplayTemplateHandler {

    @Reference
    private Portal _portal;

    @Override
    public String getClassName() {
        // Templates created through this handler are keyed to the term display context class, not
        // to the portlet class.
        return IntervalFacetTermDisplayContext.class.getName();
    }

    @Override
    public String getName(Locale locale) {
        // The bundle is looked up relative to this class, so the portlet title comes from this
        // module's content.Language keys.
        ResourceBundle resourceBundle = ResourceBundleUtil.getBundle(
                "content.Language", locale, getClass());

        String portletTitle = _portal.getPortletTitle(
                IntervalFacetPortletKeys.INTERVAL_FACET, resourceBundle);

        // The localized portlet title is substituted into the x-template pattern to form the
        // template name shown to users.
        return LanguageUtil.format(
                locale, "x-template", portletTitle, false);
    }

    @Override
    public String getResourceName() {
        return IntervalFacetPortletKeys.INTERVAL_FACET;
    }

    @Override
    public Map<String, TemplateVariableGroup> getTemplateVariableGroups(
            long classPK, String language, Locale locale) throws Exception {

        Map<String, TemplateVariableGroup> templateVariableGroups =
                super.getTemplateVariableGroups(classPK, language, locale);

        // The base class must supply a "fields" group, because the next line uses it without a
        // null check.
        TemplateVariableGroup templateVariableGroup =
                templateVariableGroups.get("fields");

        templateVariableGroup.empty();

        templateVariableGroup.addVariable(
                "interval-facet-display-context", IntervalFacetDisplayContext.class,
                "intervalFacetDisplayContext");

        // The term-frequency and term-name entries describe accessors on the per-term object named
        // entry, so the editor offers calls such as entry.getFrequency().
        templateVariableGroup.addVariable(
                "term-frequency", Integer.class, "entry",
                "getFrequency()");
        templateVariableGroup.addVariable(
                "term-name", String.class, "entry",
                "getLabel()");

        // Each element of entries is exposed as an IntervalFacetTermDisplayContext named entry,
        // with getLabel() as the accessor offered for it.
        templateVariableGroup.addCollectionVariable(
                "terms", List.class, "entries", "term",
                IntervalFacetTermDisplayContext.class, "entry", "getLabel()");

        TemplateVariableGroup categoriesServicesTemplateVariableGroup =
                new TemplateVariableGroup(
                        "category-services", getRestrictedVariables(language));
        // Autocomplete is turned off for the restricted service variables, and the group is stored
        // under its own label.
        categoriesServicesTemplateVariableGroup.setAutocompleteEnabled(false);
        templateVariableGroups.put(categoriesServicesTemplateVariableGroup.getLabel(),
                categoriesServicesTemplateVariableGroup);

        return templateVariableGroups;
    }

}
