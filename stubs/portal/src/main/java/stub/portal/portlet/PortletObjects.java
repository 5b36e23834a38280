/* Stand-in for the portal's portlet container objects (the portal host is not rebuilt): portlet requests, responses,
   URLs, sessions, contexts and configs over the servlet request and response they are made for. */
package stub.portal.portlet;

import com.liferay.portal.kernel.servlet.PortletServlet;

import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.portlet.PortletConfig;
import javax.portlet.PortletContext;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequest;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.PortletResponse;
import javax.portlet.PortletSession;
import javax.portlet.PortletURL;
import javax.portlet.RenderURL;
import javax.portlet.ResourceURL;
import javax.portlet.WindowState;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PortletObjects {

	public static PortletConfig config(
		String portletName, PortletContext portletContext,
		Map<String, String> initParameters, ResourceBundle resourceBundle) {

		return _proxy(
			PortletConfig.class, null,
			(method, args) -> {
				switch (method.getName()) {
					case "getInitParameter":
						return initParameters.get(args[0]);
					case "getInitParameterNames":
						return Collections.enumeration(initParameters.keySet());
					case "getPortletContext":
						return portletContext;
					case "getPortletName":
						return portletName;
					// One bundle whatever locale is asked for, where the Portlet API gives the
					// bundle for the locale passed.
					case "getResourceBundle":
						return resourceBundle;
					default:
						return _UNHANDLED;
				}
			});
	}

	public static PortletContext context(ServletContext servletContext) {
		return _proxy(
			PortletContext.class, servletContext,
			(method, args) -> {
				if (method.getName().equals("getRequestDispatcher")) {
					return _dispatcher(servletContext, (String)args[0]);
				}

				if (method.getName().equals("getPortletContextName")) {
					return servletContext.getServletContextName();
				}

				return _UNHANDLED;
			});
	}

	public static HttpServletRequest httpServletRequest(
		PortletRequest portletRequest) {

		return (HttpServletRequest)portletRequest.getAttribute(
			PortletServlet.PORTLET_SERVLET_REQUEST);
	}

	public static HttpServletResponse httpServletResponse(
		PortletResponse portletResponse) {

		return (HttpServletResponse)
			((Handler)Proxy.getInvocationHandler(portletResponse)).target;
	}

	/**
	 * A portlet request of the given type for the portlet; it shares the servlet request's attributes and parameters.
	 */
	public static <T extends PortletRequest> T request(
		Class<T> type, HttpServletRequest httpServletRequest,
		HttpServletResponse httpServletResponse, String portletId,
		PortletContext portletContext, WindowState windowState,
		PortletMode portletMode, PortletPreferences portletPreferences) {

		httpServletRequest.setAttribute(
			PortletServlet.PORTLET_SERVLET_REQUEST, httpServletRequest);

		if (httpServletResponse != null) {
			httpServletRequest.setAttribute(
				PortletServlet.PORTLET_SERVLET_RESPONSE, httpServletResponse);
		}

		return _proxy(
			type, httpServletRequest,
			(method, args) -> {
				switch (method.getName()) {
					case "getPortletContext":
						return portletContext;
					case "getPortletMode":
						return portletMode;
					// Makes a session even when called with false, where the Portlet API gives
					// null if none exists.
					case "getPortletSession":
						return _session(httpServletRequest);
					case "getPreferences":
						return portletPreferences;
					case "getResponseContentType":
						// Always text/html in this stub, where a portlet container gives the
						// content type it prefers for the portlet.
						return "text/html";
					case "getWindowID":
						return portletId;
					case "getWindowState":
						return windowState;
					default:
						return _UNHANDLED;
				}
			});
	}

	public static <T extends PortletResponse> T response(
		Class<T> type, PortletRequest portletRequest,
		HttpServletResponse httpServletResponse) {

		String portletId = portletRequest.getWindowID();
		HttpServletRequest httpServletRequest = httpServletRequest(
			portletRequest);

		return _proxy(
			type, httpServletResponse,
			(method, args) -> {
				switch (method.getName()) {
					case "createRenderURL":
						return _url(
							new Class<?>[] {PortletURL.class, RenderURL.class},
							httpServletRequest, portletId, "0");
					case "createResourceURL":
						return _url(
							new Class<?>[] {ResourceURL.class},
							httpServletRequest, portletId, "2");
					case "getNamespace":
						return "_" + portletId + "_";
					case "getPortletOutputStream":
						return httpServletResponse.getOutputStream();
					case "setTitle":
						// The title is dropped here, where a portal shows it as the portlet's
						// title.
						return null;
					default:
						return _UNHANDLED;
				}
			});
	}

	private static PortletRequestDispatcher _dispatcher(
		ServletContext servletContext, String path) {

		return _proxy(
			PortletRequestDispatcher.class, null,
			(method, args) -> {
				// Both include and forward run a servlet include here, where a Portlet API forward
				// replaces the response instead of adding to it.
				if (!method.getName().equals("include") &&
					!method.getName().equals("forward")) {

					return _UNHANDLED;
				}

				PortletRequest portletRequest = (PortletRequest)args[0];

				portletRequest.setAttribute(
					"javax.portlet.request", portletRequest);
				portletRequest.setAttribute(
					"javax.portlet.response", args[1]);

				servletContext.getRequestDispatcher(
					path
				).include(
					httpServletRequest(portletRequest),
					httpServletResponse((PortletResponse)args[1])
				);

				return null;
			});
	}

	@SuppressWarnings("unchecked")
	private static <T> T _proxy(
		Class<T> type, Object target, Answer answer) {

		return (T)_proxy(new Class<?>[] {type}, target, answer);
	}

	private static Object _proxy(
		Class<?>[] types, Object target, Answer answer) {

		return Proxy.newProxyInstance(
			PortletObjects.class.getClassLoader(), types,
			new Handler(target, answer));
	}

	private static PortletSession _session(
		HttpServletRequest httpServletRequest) {

		return _proxy(
			PortletSession.class, httpServletRequest.getSession(),
			(method, args) -> {

				// the scope argument is dropped: one scope per session here

				if (method.getName().equals("getAttribute")) {
					return httpServletRequest.getSession(
					).getAttribute(
						(String)args[0]
					);
				}

				if (method.getName().equals("setAttribute")) {
					httpServletRequest.getSession(
					).setAttribute(
						(String)args[0], args[1]
					);

					return null;
				}

				return _UNHANDLED;
			});
	}

	private static Object _url(
		Class<?>[] types, HttpServletRequest httpServletRequest,
		String portletId, String lifecycle) {

		Map<String, String[]> parameters = new LinkedHashMap<>();

		parameters.put("p_p_id", new String[] {portletId});
		parameters.put("p_p_lifecycle", new String[] {lifecycle});

		String path = httpServletRequest.getRequestURI();

		return _proxy(
			types, null,
			(method, args) -> {
				switch (method.getName()) {
					case "getParameterMap":
						return parameters;
					case "setParameter":
						parameters.put(
							(String)args[0],
							(args[1] instanceof String[]) ? (String[])args[1] :
								new String[] {(String)args[1]});

						return null;
					case "setResourceID":
						parameters.put(
							"p_p_resource_id", new String[] {(String)args[0]});

						return null;
					case "toString":
						return _toURL(path, parameters);
					case "write":
						((Writer)args[0]).write(_toURL(path, parameters));

						return null;
					default:
						return _UNHANDLED;
				}
			});
	}

	private static String _toURL(String path, Map<String, String[]> parameters) {
		StringBuilder sb = new StringBuilder(path);

		char separator = '?';

		for (Map.Entry<String, String[]> entry : parameters.entrySet()) {
			for (String value : entry.getValue()) {
				sb.append(
					separator
				).append(
					URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)
				).append(
					'='
				).append(
					URLEncoder.encode(value, StandardCharsets.UTF_8)
				);

				separator = '&';
			}
		}

		return sb.toString();
	}

	private static final Object _UNHANDLED = new Object();

	private interface Answer {

		public Object answer(Method method, Object[] args) throws Exception;

	}

	// Answers what the object's own part does, else calls the same method on the servlet object behind it.
	private static class Handler implements InvocationHandler {

		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {

			Object result = _answer.answer(method, args);

			if (result != _UNHANDLED) {
				return result;
			}

			switch (method.getName()) {
				case "equals":
					return proxy == args[0];
				case "hashCode":
					return System.identityHashCode(proxy);
				case "toString":
					return "portlet object over " + target;
			}

			if (target != null) {
				try {
					return target.getClass(
					).getMethod(
						method.getName(), method.getParameterTypes()
					).invoke(
						target, args
					);
				}
				catch (NoSuchMethodException noSuchMethodException) {
				}
				catch (InvocationTargetException invocationTargetException) {
					throw invocationTargetException.getCause();
				}
			}

			// Methods neither answered nor found on the servlet object throw here, where the
			// Portlet API objects implement all of their interface.
			throw new UnsupportedOperationException(
				method.getDeclaringClass().getSimpleName() + "." +
					method.getName());
		}

		private Handler(Object target, Answer answer) {
			this.target = target;
			_answer = answer;
		}

		private final Answer _answer;
		private final Object target;

	}

}
