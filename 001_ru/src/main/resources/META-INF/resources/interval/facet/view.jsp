<%@ include file="/init.jsp" %>

<%@ page import="com.liferay.portal.kernel.util.WebKeys" %>

<%@ page import="java.util.Arrays" %>

<%@ page import="ru.briledex.portal.search.web.internal.interval.facet.constants.IntervalFacetPortletKeys" %>
<%@ page import="ru.briledex.portal.search.web.internal.interval.facet.constants.IntervalFacetWebKeys" %>
<%@ page import="ru.briledex.portal.search.web.internal.interval.facet.display.context.IntervalFacetCalendarDisplayContext" %>
<%@ page import="ru.briledex.portal.search.web.internal.interval.facet.display.context.IntervalFacetDisplayContext" %>
<%@ page import="ru.briledex.portal.search.web.internal.interval.facet.display.context.IntervalFacetTermDisplayContext" %>

<%
IntervalFacetDisplayContext intervalFacetDisplayContext = (IntervalFacetDisplayContext)request.getAttribute(WebKeys.PORTLET_DISPLAY_CONTEXT);

@SuppressWarnings("unchecked")
List<Integer> availableYears = (List<Integer>)request.getAttribute(IntervalFacetWebKeys.AVAILABLE_YEARS);

String parameterName = intervalFacetDisplayContext.getParameterName();
String fromParameterName = parameterName + "From";
String toParameterName = parameterName + "To";
%>

<div class="interval-facet">
	<h3><%= LanguageUtil.get(locale, "javax.portlet.title." + IntervalFacetPortletKeys.INTERVAL_FACET) %></h3>

	<%
	if (!intervalFacetDisplayContext.isRenderNothing()) {
		IntervalFacetTermDisplayContext defaultTermDisplayContext = intervalFacetDisplayContext.getDefaultIntervalFacetTermDisplayContext();
		IntervalFacetTermDisplayContext customRangeTermDisplayContext = intervalFacetDisplayContext.getCustomRangeIntervalFacetTermDisplayContext();
	%>

		<ul class="terms">
			<li class="term<%= defaultTermDisplayContext.isSelected() ? " selected" : "" %>">
				<a href="<%= url(request, parameterName, null, fromParameterName, null, toParameterName, null, intervalFacetDisplayContext.getPaginationStartParameterName(), null) %>"><%= LanguageUtil.get(locale, defaultTermDisplayContext.getLabel()) %></a>

				<%
				if (defaultTermDisplayContext.isSelected()) {
				%>

					<span class="frequency">(<%= defaultTermDisplayContext.getFrequency() %>)</span>

				<%
				}
				%>

			</li>

			<%
			for (IntervalFacetTermDisplayContext termDisplayContext : intervalFacetDisplayContext.getIntervalFacetTermDisplayContexts()) {
			%>

				<li class="term<%= termDisplayContext.isSelected() ? " selected" : "" %>">
					<a href="<%= url(request, parameterName, termDisplayContext.getLabel(), fromParameterName, null, toParameterName, null, intervalFacetDisplayContext.getPaginationStartParameterName(), null) %>"><%= LanguageUtil.get(locale, termDisplayContext.getLabel()) %></a>
					<span class="frequency">(<%= termDisplayContext.getFrequency() %>)</span>
				</li>

			<%
			}

			if (customRangeTermDisplayContext != null) {
			%>

				<li class="term<%= customRangeTermDisplayContext.isSelected() ? " selected" : "" %>">
					<%= LanguageUtil.get(locale, customRangeTermDisplayContext.getLabel()) %>
					<span class="frequency">(<%= customRangeTermDisplayContext.getFrequency() %>)</span>
				</li>

			<%
			}
			%>

		</ul>

		<%
		IntervalFacetCalendarDisplayContext calendarDisplayContext = intervalFacetDisplayContext.getIntervalFacetCalendarDisplayContext();
		%>

		<form class="custom-range" method="get" action="<%= request.getRequestURI() %>">
			<%= hiddenInputs(request, Arrays.asList(parameterName, fromParameterName, toParameterName, intervalFacetDisplayContext.getPaginationStartParameterName())) %>

			<label><%= LanguageUtil.get(locale, "from") %> <input name="<%= fromParameterName %>" type="date" value="<%= html(calendarDisplayContext.getFrom()) %>" /></label>
			<label><%= LanguageUtil.get(locale, "to") %> <input name="<%= toParameterName %>" type="date" value="<%= html(calendarDisplayContext.getTo()) %>" /></label>

			<select class="year" onchange="if (this.value) { this.form.elements['<%= fromParameterName %>'].value = this.value + '-01-01'; this.form.elements['<%= toParameterName %>'].value = this.value + '-12-31'; }">
				<option value=""><%= LanguageUtil.get(locale, "year") %></option>

				<%
				for (Integer availableYear : availableYears) {
				%>

					<option value="<%= availableYear %>"><%= availableYear %></option>

				<%
				}
				%>

			</select>

			<button type="submit"><%= LanguageUtil.get(locale, "apply") %></button>
		</form>

	<%
	}
	%>

</div>
