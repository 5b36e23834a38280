package com.garletia.tcat.monitoring.controllers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.Host;
import org.apache.catalina.deploy.FilterDef;
import org.apache.jasper.EmbeddedServletOptions;
import org.apache.jasper.JspCompilationContext;
import org.apache.jasper.Options;
import org.apache.jasper.compiler.JspRuntimeContext;
import org.codelibs.jhighlight.renderer.XhtmlRendererFactory;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.context.ServletContextAware;

/**
 * Fills the monitoring pages of one web application of the container: the filters it defines
 * (appfilters.jsp) and the servlet source Jasper generated for one of its JSPs
 * (view_servlet_source.jsp). The application is named by its context path in the webapp
 * parameter; the container's host is the servlet context attribute named by Host's class.
 */
@Controller
public class ApplicationController implements ServletContextAware {

    private ServletContext servletContext;

    public void setServletContext(ServletContext servletContext) {
        this.servletContext = servletContext;
    }

    /**
     * Puts the application's filter definitions (filterName, filterClass, filterDesc) into
     * appFilters. A missing or unknown application is answered 404, as on the servlet source page.
     */
    @RequestMapping("/monitor/appfilters.htm")
    public String appFilters(@RequestParam(value = "webapp", required = false) String webapp,
            ModelMap model, HttpServletResponse response) throws Exception {
        Context context = findContext(webapp);
        if (context != null) {
            List<Map<String, String>> filters = new ArrayList<Map<String, String>>();
            for (FilterDef def : context.findFilterDefs()) {
                Map<String, String> filter = new HashMap<String, String>();
                filter.put("filterName", def.getFilterName());
                filter.put("filterClass", def.getFilterClass());
                filter.put("filterDesc", def.getDescription());
                filters.add(filter);
            }
            model.addAttribute("appFilters", filters);
        } else {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
        return "appfilters";
    }

    /**
     * Puts the servlet source that the application's Jasper generated for the JSP named by source
     * into content, as highlighted HTML, and the container's engine name into serverId. A JSP not
     * translated yet is translated first, into the application's own work folder.
     */
    @RequestMapping("/monitor/app/viewservlet.htm")
    public String servletSource(@RequestParam("webapp") String webapp,
            @RequestParam("source") String source, ModelMap model,
            HttpServletResponse response) throws Exception {
        Context context = findContext(webapp);
        if (context == null || context.getServletContext().getResource(source) == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
        ServletContext appContext = context.getServletContext();
        Options options = new EmbeddedServletOptions((ServletConfig) context.findChild("jsp"), appContext);
        // Jasper takes the application's class loader from the current thread.
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        thread.setContextClassLoader(context.getLoader().getClassLoader());
        File java;
        try {
            JspCompilationContext jsp = new JspCompilationContext(source, false, options,
                    appContext, null, new JspRuntimeContext(appContext, options));
            java = new File(jsp.getServletJavaFileName());
            if (!java.exists()) {
                jsp.createCompiler().compile(false);
            }
        } finally {
            thread.setContextClassLoader(loader);
        }
        String code = new String(Files.readAllBytes(java.toPath()), options.getJavaEncoding());
        model.addAttribute("content", XhtmlRendererFactory.getRenderer(XhtmlRendererFactory.JAVA)
                .highlight(java.getName(), code, "UTF-8", true));
        model.addAttribute("serverId", context.getParent().getParent().getName());
        return "view_servlet_source";
    }

    private Context findContext(String webapp) {
        Host host = (Host) servletContext.getAttribute(Host.class.getName());
        return webapp == null ? null : (Context) host.findChild(webapp);
    }
}
