/*
 * Renders an HTML page that shows a servlet's source, with links back to the JSP list, to a JSP
 * view and to a download, and a scrollable block holding the request's `content` value. Fixed
 * markup goes straight to the page writer, and JSTL and Spring tag handlers fill in the dynamic
 * pieces: localized text, theme stylesheet paths, context-relative URLs with query parameters, two
 * request-scope flags and the content itself. `_jspInit` creates the handler pools, `_jspService`
 * calls the private helpers in page order, and `_jspDestroy` releases the pools, so the pools must
 * exist before any request is served. A helper that returns true signals that the rest of the page
 * must be skipped, and `_jspService` then returns at once.
 */
package jsp.WEB_002dINF.jsp;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.AnnotationProcessor;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.ParamTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.UrlTag;
import org.springframework.web.servlet.tags.MessageTag;
import org.springframework.web.servlet.tags.ThemeTag;

/**
 * Servlet for this single page. Implementing JspSourceDependent lets the container ask, through
 * getDependants, for the list of files the page depends on.
 */
public final class view_005fservlet_005fsource_jsp extends HttpJspBase implements
        JspSourceDependent {

    /**
     * Shared by every request. It hands out and takes back page contexts, and gives access to the
     * application's JSP context for the EL expression factory.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    private static List dependants;

    public Object getDependants() {
        return dependants;
    }

    /**
     * Pool of MessageTag handlers that are configured with only a message code. The tag writes the
     * localized text for that code at the tag's position.
     */
    private TagHandlerPool springMessageCodePool;

    /**
     * Pool of ThemeTag handlers configured with only a code. The theme text for that code is
     * written as the tail of a stylesheet href.
     */
    private TagHandlerPool springThemeCodePool;

    /**
     * Pool of SetTag handlers that are configured with var, value and scope.
     */
    private TagHandlerPool setVarValueScopePool;

    /**
     * Pool of UrlTag handlers used for URLs without nested parameters. They go through only
     * doStartTag and doEndTag.
     */
    private TagHandlerPool urlValueNobodyPool;

    /**
     * Pool of UrlTag handlers used for URLs with nested param tags. These run the full body
     * lifecycle so that the children can add query parameters.
     */
    private TagHandlerPool urlValuePool;

    /**
     * Pool of ParamTag handlers, shared by all six parameter helpers regardless of which URL they
     * feed.
     */
    private TagHandlerPool paramValueNameNobodyPool;

    /**
     * Pool of OutTag handlers configured with value and escapeXml. It serves the single content
     * block.
     */
    private TagHandlerPool outValueEscapeXmlNobodyPool;

    /**
     * Used only by the c:set helpers to turn their literal attribute values into value
     * expressions.
     */
    private ExpressionFactory elExpressionFactory;

    /**
     * Looked up in the servlet context under the AnnotationProcessor class name. It is null when
     * no such attribute was stored.
     */
    private AnnotationProcessor annotationProcessor;

    /**
     * Runs once before any request. Every pool is built from this servlet's config, so the pools
     * must be assigned here before `_jspService` uses them.
     */
    public void _jspInit() {
        springMessageCodePool = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        springThemeCodePool = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        setVarValueScopePool = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        urlValueNobodyPool = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        urlValuePool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        paramValueNameNobodyPool = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        outValueEscapeXmlNobodyPool = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        // Taken from the JSP application context of this servlet's context, so that expressions
        // are built with the same factory the container uses for EL.
        elExpressionFactory = _jspxFactory.getJspApplicationContext(
                getServletConfig().getServletContext()).getExpressionFactory();
        annotationProcessor = (AnnotationProcessor) getServletConfig()
                .getServletContext()
                .getAttribute(AnnotationProcessor.class.getName());
    }

    /**
     * Releases the handlers held by the seven pools created in `_jspInit`. Requests served after
     * this would take handlers from released pools.
     */
    public void _jspDestroy() {
        springMessageCodePool.release();
        springThemeCodePool.release();
        setVarValueScopePool.release();
        urlValueNobodyPool.release();
        urlValuePool.release();
        paramValueNameNobodyPool.release();
        outValueEscapeXmlNobodyPool.release();
    }

    /**
     * Writes the page top to bottom. Output order equals call order, so moving a helper call moves
     * its text in the HTML.
     */
    public void _jspService(HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            ServletException {

        // These are declared outside the try so that catch and finally can reach them. If
        // getPageContext fails, `_jspx_page_context` stays null and the null checks below cover
        // that case.
        PageContext pageContext = null;
        JspWriter out = null;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try {
            // Set before the page context creates its writer, so the writer encodes as UTF-8.
            response.setContentType("text/html;charset=UTF-8");
            // The arguments mean: no error page URL, no session needed, an 8192-byte output
            // buffer, and auto-flush when the buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, false, 8192, true);
            _jspx_page_context = pageContext;
            pageContext.getServletContext();
            pageContext.getServletConfig();
            // `_jspx_out` keeps the top-level writer so that the error path clears the right
            // buffer even if `out` was reassigned.
            out = pageContext.getOut();
            _jspx_out = out;

            out
                    .write("<html>\n<head>\n    <title>");
            // The helper returns true when the tag ended the page with SKIP_PAGE. Returning here
            // leaves the remaining markup unwritten, while finally still releases the page
            // context.
            if (_jspx_meth_spring_005fmessage_005f0(_jspx_page_context))
                return;
            out.write("</title>\n    <link rel=\"stylesheet\" href=\"");
            // The context path is written first and the theme tag's text follows it directly
            // inside the same href. For example, with context path /app and theme text /css/a.css,
            // the result is href="/app/css/a.css".
            out.write((java.lang.String) PageContextImpl.proprietaryEvaluate(
                    "${pageContext.request.contextPath}", java.lang.String.class,
                    _jspx_page_context, null, false));
            if (_jspx_meth_spring_005ftheme_005f0(_jspx_page_context))
                return;
            out.write("\" type=\"text/css\"/>\n    <link rel=\"stylesheet\" href=\"");
            out.write((java.lang.String) PageContextImpl.proprietaryEvaluate(
                    "${pageContext.request.contextPath}", java.lang.String.class,
                    _jspx_page_context, null, false));
            if (_jspx_meth_spring_005ftheme_005f1(_jspx_page_context))
                return;
            out.write("\" type=\"text/css\"/>\n</head>\n\n");
            // Both c:set calls store the string "active" in request scope, under navTabApps and
            // then appTabJSPs. They write no output, so nothing separates the head from the body
            // tag.
            if (_jspx_meth_c_005fset_005f0(_jspx_page_context))
                return;
            if (_jspx_meth_c_005fset_005f1(_jspx_page_context))
                return;
            out.write("<body>\n\n<script type=\"text/javascript\" language=\"javascript\" src=\"");
            // Because the value starts with "/", c:url prefixes the context path and writes the
            // result in place. For example, with context /app this gives
            // src="/app/js/prototype.js".
            if (_jspx_meth_c_005furl_005f0(_jspx_page_context))
                return;
            out.write("\"></script>\n<script type=\"text/javascript\" language=\"javascript\" src=\"");
            if (_jspx_meth_c_005furl_005f1(_jspx_page_context))
                return;
            out.write("\"></script>\n<script type=\"text/javascript\" language=\"javascript\" src=\"");
            if (_jspx_meth_c_005furl_005f2(_jspx_page_context))
                return;
            out.write("\"></script>\n<script type=\"text/javascript\" language=\"javascript\" src=\"");
            if (_jspx_meth_c_005furl_005f3(_jspx_page_context))
                return;
            out.write("\"></script>\n\n<ul class=\"options\">\n    <li id=\"back\"><a href=\"");
            // This link carries a webapp query parameter copied from the current request, so the
            // target page reopens the same application.
            if (_jspx_meth_c_005furl_005f4(_jspx_page_context))
                return;
            out.write("\">\n        ");
            if (_jspx_meth_spring_005fmessage_005f1(_jspx_page_context))
                return;
            out.write("</a></li>\n    <li id=\"viewJSP\">\n        <a href=\"");
            if (_jspx_meth_c_005furl_005f5(_jspx_page_context))
                return;
            // The two single characters close the href attribute and the opening anchor tag before
            // the link text is written.
            out.write('"');
            out.write('>');
            if (_jspx_meth_spring_005fmessage_005f2(_jspx_page_context))
                return;
            out.write("</a>\n    </li>\n    <li id=\"download\">\n        <a href=\"");
            if (_jspx_meth_c_005furl_005f6(_jspx_page_context))
                return;
            out.write('"');
            out.write('>');
            if (_jspx_meth_spring_005fmessage_005f3(_jspx_page_context))
                return;
            out.write("</a>\n    </li>\n\n</ul>\n<div class=\"embeddedBlockContainer\">\n    <h3>");
            if (_jspx_meth_spring_005fmessage_005f4(_jspx_page_context))
                return;
            out.write("</h3>\n\n    <table id=\"resultsTable\" cellspacing=\"0\">\n        <tr>\n            <td id=\"left_scroller\" class=\"scroller\">&nbsp;</td>\n            <td id=\"separator\" width=\"1%\" style=\"display: none;\">&nbsp;</td>\n            <td>\n                <div class=\"scrollable_content\" id=\"srccontent\">\n                    <code>\n                        ");
            // The content value is written inside the code element and sits in the div whose id
            // srccontent is passed to setupScrollers further down. The id and that argument must
            // stay the same.
            if (_jspx_meth_c_005fout_005f0(_jspx_page_context))
                return;
            out.write("</code>\n                </div>\n            </td>\n            <td id=\"right_scroller\" class=\"scroller\">&nbsp;</td>\n        </tr>\n    </table>\n</div>\n\n<script type=\"text/javascript\">\n    setupScrollers('srccontent');\n</script>\n\n</body>\n</html>");
        } catch (Throwable t) {
            // SkipPageException means a tag ended the page on purpose, so it receives no error
            // handling and only the finally block runs.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                // Buffered but unflushed output is discarded before error handling. A zero buffer
                // size means nothing is held. A failure to clear is ignored so that
                // handlePageException still runs.
                if (out != null && out.getBufferSize() != 0)
                    try {
                        out.clearBuffer();
                    } catch (IOException e) {
                    }
                // Because getPageContext received no error page URL, the page context rethrows the
                // exception to the container instead of forwarding.
                if (_jspx_page_context != null)
                    _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Pairs with getPageContext. It runs after normal completion, after an early return
            // and after exceptions, and it is given null when no context was obtained.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Writes the page title text for code probe.jsp.title.servlet_source. The handler gets the
     * page context and no parent because it is not nested. doEndTag does the output, and a
     * SKIP_PAGE result becomes true.
     */
    private boolean _jspx_meth_spring_005fmessage_005f0(
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        MessageTag _jspx_th_spring_005fmessage_005f0 = (MessageTag) springMessageCodePool
                .get(MessageTag.class);
        _jspx_th_spring_005fmessage_005f0.setPageContext(_jspx_page_context);
        _jspx_th_spring_005fmessage_005f0.setParent(null);

        _jspx_th_spring_005fmessage_005f0.setCode("probe.jsp.title.servlet_source");
        // The one-element array counts bodies pushed inside this tag. The tag has no body, so the
        // count stays 0 and the pop loop in catch runs zero times: 0 > 0 is false.
        int[] _jspx_push_body_count_spring_005fmessage_005f0 = new int[] { 0 };
        try {
            _jspx_th_spring_005fmessage_005f0.doStartTag();
            if (_jspx_th_spring_005fmessage_005f0.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
        } catch (Throwable _jspx_exception) {
            // Pops any pushed body writers so that the page writer is restored. doCatch then hands
            // the exception to the tag, which decides whether it propagates.
            while (_jspx_push_body_count_spring_005fmessage_005f0[0]-- > 0)
                pageContext.popBody();
            _jspx_th_spring_005fmessage_005f0.doCatch(_jspx_exception);
        } finally {
            _jspx_th_spring_005fmessage_005f0.doFinally();
            // Because the handler goes back to the pool in finally, it is returned on the normal
            // path, on the SKIP_PAGE return and after a caught exception.
            springMessageCodePool.reuse(_jspx_th_spring_005fmessage_005f0);
        }
        return false;
    }

    /**
     * Writes the theme text for java_syntax.css right after the context path in the first
     * stylesheet href. It uses the same try, catch and finally lifecycle as the message helpers.
     */
    private boolean _jspx_meth_spring_005ftheme_005f0(
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        ThemeTag _jspx_th_spring_005ftheme_005f0 = (ThemeTag) springThemeCodePool
                .get(ThemeTag.class);
        _jspx_th_spring_005ftheme_005f0.setPageContext(_jspx_page_context);
        _jspx_th_spring_005ftheme_005f0.setParent(null);

        _jspx_th_spring_005ftheme_005f0.setCode("java_syntax.css");
        int[] _jspx_push_body_count_spring_005ftheme_005f0 = new int[] { 0 };
        try {
            _jspx_th_spring_005ftheme_005f0.doStartTag();
            if (_jspx_th_spring_005ftheme_005f0.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
        } catch (Throwable _jspx_exception) {
            while (_jspx_push_body_count_spring_005ftheme_005f0[0]-- > 0)
                pageContext.popBody();
            _jspx_th_spring_005ftheme_005f0.doCatch(_jspx_exception);
        } finally {
            _jspx_th_spring_005ftheme_005f0.doFinally();
            springThemeCodePool.reuse(_jspx_th_spring_005ftheme_005f0);
        }
        return false;
    }

    /**
     * Writes the theme text for scroller.css into the second stylesheet href, using a handler
     * borrowed from the same theme pool.
     */
    private boolean _jspx_meth_spring_005ftheme_005f1(
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        ThemeTag _jspx_th_spring_005ftheme_005f1 = (ThemeTag) springThemeCodePool
                .get(ThemeTag.class);
        _jspx_th_spring_005ftheme_005f1.setPageContext(_jspx_page_context);
        _jspx_th_spring_005ftheme_005f1.setParent(null);

        _jspx_th_spring_005ftheme_005f1.setCode("scroller.css");
        int[] _jspx_push_body_count_spring_005ftheme_005f1 = new int[] { 0 };
        try {
            _jspx_th_spring_005ftheme_005f1.doStartTag();
            if (_jspx_th_spring_005ftheme_005f1.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
        } catch (Throwable _jspx_exception) {
            while (_jspx_push_body_count_spring_005ftheme_005f1[0]-- > 0)
                pageContext.popBody();
            _jspx_th_spring_005ftheme_005f1.doCatch(_jspx_exception);
        } finally {
            _jspx_th_spring_005ftheme_005f1.doFinally();
            springThemeCodePool.reuse(_jspx_th_spring_005ftheme_005f1);
        }
        return false;
    }

    /**
     * Sets request attribute navTabApps. Because "active" contains no ${ } expression, the value
     * expression evaluates to the literal string "active". The first constructor argument is only
     * a label naming the source position for error messages.
     */
    private boolean _jspx_meth_c_005fset_005f0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        SetTag _jspx_th_c_005fset_005f0 = (SetTag) setVarValueScopePool
                .get(SetTag.class);
        _jspx_th_c_005fset_005f0.setPageContext(_jspx_page_context);
        _jspx_th_c_005fset_005f0.setParent(null);

        _jspx_th_c_005fset_005f0.setVar("navTabApps");

        _jspx_th_c_005fset_005f0
                .setValue(new org.apache.jasper.el.JspValueExpression(
                        "/WEB-INF/jsp/view_servlet_source.jsp(12,0) 'active'",
                        elExpressionFactory.createValueExpression("active",
                                java.lang.Object.class)).getValue(pageContext
                        .getELContext()));
        // The request scope makes the value visible beyond this page for the rest of the request,
        // for example to included or forwarded views.
        _jspx_th_c_005fset_005f0.setScope("request");
        _jspx_th_c_005fset_005f0.doStartTag();
        if (_jspx_th_c_005fset_005f0.doEndTag() == Tag.SKIP_PAGE) {
            // The handler is returned to the pool on both the SKIP_PAGE path and the normal path
            // before the method returns.
            setVarValueScopePool.reuse(_jspx_th_c_005fset_005f0);
            return true;
        }
        setVarValueScopePool.reuse(_jspx_th_c_005fset_005f0);
        return false;
    }

    /**
     * Same as the navTabApps helper, but it stores "active" under appTabJSPs in request scope.
     */
    private boolean _jspx_meth_c_005fset_005f1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        SetTag _jspx_th_c_005fset_005f1 = (SetTag) setVarValueScopePool
                .get(SetTag.class);
        _jspx_th_c_005fset_005f1.setPageContext(_jspx_page_context);
        _jspx_th_c_005fset_005f1.setParent(null);

        _jspx_th_c_005fset_005f1.setVar("appTabJSPs");

        _jspx_th_c_005fset_005f1
                .setValue(new org.apache.jasper.el.JspValueExpression(
                        "/WEB-INF/jsp/view_servlet_source.jsp(13,0) 'active'",
                        elExpressionFactory.createValueExpression("active",
                                java.lang.Object.class)).getValue(pageContext
                        .getELContext()));
        _jspx_th_c_005fset_005f1.setScope("request");
        _jspx_th_c_005fset_005f1.doStartTag();
        if (_jspx_th_c_005fset_005f1.doEndTag() == Tag.SKIP_PAGE) {
            setVarValueScopePool.reuse(_jspx_th_c_005fset_005f1);
            return true;
        }
        setVarValueScopePool.reuse(_jspx_th_c_005fset_005f1);
        return false;
    }

    /**
     * A bodiless c:url with no var: doEndTag writes the context-prefixed and URL-rewritten
     * /js/prototype.js directly into the script src.
     */
    private boolean _jspx_meth_c_005furl_005f0(PageContext _jspx_page_context)
            throws Throwable {
        _jspx_page_context.getOut();

        UrlTag _jspx_th_c_005furl_005f0 = (UrlTag) urlValueNobodyPool
                .get(UrlTag.class);
        _jspx_th_c_005furl_005f0.setPageContext(_jspx_page_context);
        _jspx_th_c_005furl_005f0.setParent(null);

        _jspx_th_c_005furl_005f0.setValue("/js/prototype.js");
        _jspx_th_c_005furl_005f0.doStartTag();
        if (_jspx_th_c_005furl_005f0.doEndTag() == Tag.SKIP_PAGE) {
            urlValueNobodyPool.reuse(_jspx_th_c_005furl_005f0);
            return true;
        }
        urlValueNobodyPool.reuse(_jspx_th_c_005furl_005f0);
        return false;
    }

    /**
     * Writes the context-relative URL of /js/behaviour.js for the second script tag.
     */
    private boolean _jspx_meth_c_005furl_005f1(PageContext _jspx_page_context)
            throws Throwable {
        _jspx_page_context.getOut();

        UrlTag _jspx_th_c_005furl_005f1 = (UrlTag) urlValueNobodyPool
                .get(UrlTag.class);
        _jspx_th_c_005furl_005f1.setPageContext(_jspx_page_context);
        _jspx_th_c_005furl_005f1.setParent(null);

        _jspx_th_c_005furl_005f1.setValue("/js/behaviour.js");
        _jspx_th_c_005furl_005f1.doStartTag();
        if (_jspx_th_c_005furl_005f1.doEndTag() == Tag.SKIP_PAGE) {
            urlValueNobodyPool.reuse(_jspx_th_c_005furl_005f1);
            return true;
        }
        urlValueNobodyPool.reuse(_jspx_th_c_005furl_005f1);
        return false;
    }

    /**
     * Writes the context-relative URL of /js/scriptaculous.js for the third script tag.
     */
    private boolean _jspx_meth_c_005furl_005f2(PageContext _jspx_page_context)
            throws Throwable {
        _jspx_page_context.getOut();

        UrlTag _jspx_th_c_005furl_005f2 = (UrlTag) urlValueNobodyPool
                .get(UrlTag.class);
        _jspx_th_c_005furl_005f2.setPageContext(_jspx_page_context);
        _jspx_th_c_005furl_005f2.setParent(null);

        _jspx_th_c_005furl_005f2.setValue("/js/scriptaculous.js");
        _jspx_th_c_005furl_005f2.doStartTag();
        if (_jspx_th_c_005furl_005f2.doEndTag() == Tag.SKIP_PAGE) {
            urlValueNobodyPool.reuse(_jspx_th_c_005furl_005f2);
            return true;
        }
        urlValueNobodyPool.reuse(_jspx_th_c_005furl_005f2);
        return false;
    }

    /**
     * Writes the context-relative URL of /js/areascroller.js for the fourth script tag.
     */
    private boolean _jspx_meth_c_005furl_005f3(PageContext _jspx_page_context)
            throws Throwable {
        _jspx_page_context.getOut();

        UrlTag _jspx_th_c_005furl_005f3 = (UrlTag) urlValueNobodyPool
                .get(UrlTag.class);
        _jspx_th_c_005furl_005f3.setPageContext(_jspx_page_context);
        _jspx_th_c_005furl_005f3.setParent(null);

        _jspx_th_c_005furl_005f3.setValue("/js/areascroller.js");
        _jspx_th_c_005furl_005f3.doStartTag();
        if (_jspx_th_c_005furl_005f3.doEndTag() == Tag.SKIP_PAGE) {
            urlValueNobodyPool.reuse(_jspx_th_c_005furl_005f3);
            return true;
        }
        urlValueNobodyPool.reuse(_jspx_th_c_005furl_005f3);
        return false;
    }

    /**
     * Builds the back link to /monitor/app/jsp.htm with one nested parameter. The value returned
     * by doStartTag chooses the path: SKIP_BODY skips the children, EVAL_BODY_INCLUDE runs them
     * against the current writer, and any other value buffers them in a pushed body.
     */
    private boolean _jspx_meth_c_005furl_005f4(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        UrlTag _jspx_th_c_005furl_005f4 = (UrlTag) urlValuePool
                .get(UrlTag.class);
        _jspx_th_c_005furl_005f4.setPageContext(_jspx_page_context);
        _jspx_th_c_005furl_005f4.setParent(null);

        _jspx_th_c_005furl_005f4.setValue("/monitor/app/jsp.htm");
        int _jspx_eval_c_005furl_005f4 = _jspx_th_c_005furl_005f4.doStartTag();
        if (_jspx_eval_c_005furl_005f4 != Tag.SKIP_BODY) {
            if (_jspx_eval_c_005furl_005f4 != BodyTag.EVAL_BODY_INCLUDE) {
                // pushBody replaces the page's writer with a BodyContent, so the children's text
                // is captured for the tag instead of going to the response. popBody below restores
                // the writer.
                out = pageContext.pushBody();
                _jspx_th_c_005furl_005f4.setBodyContent((BodyContent) out);
                _jspx_th_c_005furl_005f4.doInitBody();
            }
            // Runs the child parameter tags, then asks doAfterBody whether to repeat. Only
            // EVAL_BODY_AGAIN loops; any other value ends the loop.
            do {
                if (_jspx_meth_c_005fparam_005f0(_jspx_th_c_005furl_005f4,
                        _jspx_page_context))
                    return true;
                int evalDoAfterBody = _jspx_th_c_005furl_005f4.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            if (_jspx_eval_c_005furl_005f4 != BodyTag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
        }
        // doEndTag writes the final URL with the collected query string. For example, context /app
        // and webapp=/ex give /app/monitor/app/jsp.htm?webapp=%2Fex.
        if (_jspx_th_c_005furl_005f4.doEndTag() == Tag.SKIP_PAGE) {
            urlValuePool.reuse(_jspx_th_c_005furl_005f4);
            return true;
        }
        urlValuePool.reuse(_jspx_th_c_005furl_005f4);
        return false;
    }

    /**
     * Gives the enclosing URL tag a webapp parameter taken from the request's webapp parameter.
     * Setting the parent to the URL tag is what lets the ParamTag find the tag it adds to.
     */
    private boolean _jspx_meth_c_005fparam_005f0(JspTag _jspx_th_c_005furl_005f4,
            PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();

        ParamTag _jspx_th_c_005fparam_005f0 = (ParamTag) paramValueNameNobodyPool
                .get(ParamTag.class);
        _jspx_th_c_005fparam_005f0.setPageContext(_jspx_page_context);
        _jspx_th_c_005fparam_005f0.setParent((Tag) _jspx_th_c_005furl_005f4);

        _jspx_th_c_005fparam_005f0.setName("webapp");

        // When the request has no webapp parameter, EL coerces the missing value to an empty
        // String, so the URL gets webapp= with nothing after it.
        _jspx_th_c_005fparam_005f0
                .setValue((java.lang.String) PageContextImpl.proprietaryEvaluate(
                        "${param.webapp}", java.lang.String.class,
                        _jspx_page_context, null, false));
        _jspx_th_c_005fparam_005f0.doStartTag();
        if (_jspx_th_c_005fparam_005f0.doEndTag() == Tag.SKIP_PAGE) {
            paramValueNameNobodyPool.reuse(_jspx_th_c_005fparam_005f0);
            return true;
        }
        paramValueNameNobodyPool.reuse(_jspx_th_c_005fparam_005f0);
        return false;
    }

    /**
     * Writes the localized text for code probe.jsp.viewsource.opt.back as the label of the back
     * link.
     */
    private boolean _jspx_meth_spring_005fmessage_005f1(
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        MessageTag _jspx_th_spring_005fmessage_005f1 = (MessageTag) springMessageCodePool
                .get(MessageTag.class);
        _jspx_th_spring_005fmessage_005f1.setPageContext(_jspx_page_context);
        _jspx_th_spring_005fmessage_005f1.setParent(null);

        _jspx_th_spring_005fmessage_005f1.setCode("probe.jsp.viewsource.opt.back");
        int[] _jspx_push_body_count_spring_005fmessage_005f1 = new int[] { 0 };
        try {
            _jspx_th_spring_005fmessage_005f1.doStartTag();
            if (_jspx_th_spring_005fmessage_005f1.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
        } catch (Throwable _jspx_exception) {
            while (_jspx_push_body_count_spring_005fmessage_005f1[0]-- > 0)
                pageContext.popBody();
            _jspx_th_spring_005fmessage_005f1.doCatch(_jspx_exception);
        } finally {
            _jspx_th_spring_005fmessage_005f1.doFinally();
            springMessageCodePool.reuse(_jspx_th_spring_005fmessage_005f1);
        }
        return false;
    }

    /**
     * Builds the view-source link to /monitor/app/viewsource.htm. Its body runs two parameter
     * helpers in order, so the query reads webapp first and then source, for example
     * ?webapp=%2Fex&source=....
     */
    private boolean _jspx_meth_c_005furl_005f5(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        UrlTag _jspx_th_c_005furl_005f5 = (UrlTag) urlValuePool
                .get(UrlTag.class);
        _jspx_th_c_005furl_005f5.setPageContext(_jspx_page_context);
        _jspx_th_c_005furl_005f5.setParent(null);

        _jspx_th_c_005furl_005f5.setValue("/monitor/app/viewsource.htm");
        int _jspx_eval_c_005furl_005f5 = _jspx_th_c_005furl_005f5.doStartTag();
        if (_jspx_eval_c_005furl_005f5 != Tag.SKIP_BODY) {
            if (_jspx_eval_c_005furl_005f5 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_c_005furl_005f5.setBodyContent((BodyContent) out);
                _jspx_th_c_005furl_005f5.doInitBody();
            }
            do {
                if (_jspx_meth_c_005fparam_005f1(_jspx_th_c_005furl_005f5,
                        _jspx_page_context))
                    return true;
                // Runs only if the webapp helper did not ask to skip the page. It adds the source
                // parameter to the same URL tag.
                if (_jspx_meth_c_005fparam_005f2(_jspx_th_c_005furl_005f5,
                        _jspx_page_context))
                    return true;
                int evalDoAfterBody = _jspx_th_c_005furl_005f5.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            if (_jspx_eval_c_005furl_005f5 != BodyTag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
        }
        if (_jspx_th_c_005furl_005f5.doEndTag() == Tag.SKIP_PAGE) {
            urlValuePool.reuse(_jspx_th_c_005furl_005f5);
            return true;
        }
        urlValuePool.reuse(_jspx_th_c_005furl_005f5);
        return false;
    }

    /**
     * Adds a webapp parameter to the view-source URL, copied from the current request's webapp
     * parameter.
     */
    private boolean _jspx_meth_c_005fparam_005f1(JspTag _jspx_th_c_005furl_005f5,
            PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();

        ParamTag _jspx_th_c_005fparam_005f1 = (ParamTag) paramValueNameNobodyPool
                .get(ParamTag.class);
        _jspx_th_c_005fparam_005f1.setPageContext(_jspx_page_context);
        _jspx_th_c_005fparam_005f1.setParent((Tag) _jspx_th_c_005furl_005f5);

        _jspx_th_c_005fparam_005f1.setName("webapp");

        _jspx_th_c_005fparam_005f1
                .setValue((java.lang.String) PageContextImpl.proprietaryEvaluate(
                        "${param.webapp}", java.lang.String.class,
                        _jspx_page_context, null, false));
        _jspx_th_c_005fparam_005f1.doStartTag();
        if (_jspx_th_c_005fparam_005f1.doEndTag() == Tag.SKIP_PAGE) {
            paramValueNameNobodyPool.reuse(_jspx_th_c_005fparam_005f1);
            return true;
        }
        paramValueNameNobodyPool.reuse(_jspx_th_c_005fparam_005f1);
        return false;
    }

    /**
     * Adds a source parameter copied from the request's source parameter. An absent parameter
     * becomes an empty value through EL coercion.
     */
    private boolean _jspx_meth_c_005fparam_005f2(JspTag _jspx_th_c_005furl_005f5,
            PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();

        ParamTag _jspx_th_c_005fparam_005f2 = (ParamTag) paramValueNameNobodyPool
                .get(ParamTag.class);
        _jspx_th_c_005fparam_005f2.setPageContext(_jspx_page_context);
        _jspx_th_c_005fparam_005f2.setParent((Tag) _jspx_th_c_005furl_005f5);

        _jspx_th_c_005fparam_005f2.setName("source");

        _jspx_th_c_005fparam_005f2
                .setValue((java.lang.String) PageContextImpl.proprietaryEvaluate(
                        "${param.source}", java.lang.String.class,
                        _jspx_page_context, null, false));
        _jspx_th_c_005fparam_005f2.doStartTag();
        if (_jspx_th_c_005fparam_005f2.doEndTag() == Tag.SKIP_PAGE) {
            paramValueNameNobodyPool.reuse(_jspx_th_c_005fparam_005f2);
            return true;
        }
        paramValueNameNobodyPool.reuse(_jspx_th_c_005fparam_005f2);
        return false;
    }

    /**
     * Writes the localized link text for code probe.jsp.servlet_source.opt.jsp inside the
     * view-source anchor.
     */
    private boolean _jspx_meth_spring_005fmessage_005f2(
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        MessageTag _jspx_th_spring_005fmessage_005f2 = (MessageTag) springMessageCodePool
                .get(MessageTag.class);
        _jspx_th_spring_005fmessage_005f2.setPageContext(_jspx_page_context);
        _jspx_th_spring_005fmessage_005f2.setParent(null);

        _jspx_th_spring_005fmessage_005f2.setCode("probe.jsp.servlet_source.opt.jsp");
        int[] _jspx_push_body_count_spring_005fmessage_005f2 = new int[] { 0 };
        try {
            _jspx_th_spring_005fmessage_005f2.doStartTag();
            if (_jspx_th_spring_005fmessage_005f2.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
        } catch (Throwable _jspx_exception) {
            while (_jspx_push_body_count_spring_005fmessage_005f2[0]-- > 0)
                pageContext.popBody();
            _jspx_th_spring_005fmessage_005f2.doCatch(_jspx_exception);
        } finally {
            _jspx_th_spring_005fmessage_005f2.doFinally();
            springMessageCodePool.reuse(_jspx_th_spring_005fmessage_005f2);
        }
        return false;
    }

    /**
     * Builds the download link to /monitor/app/download/downloadserv.htm. The three nested
     * parameters are added in the order webapp, source, serverId, and that is their order in the
     * query string.
     */
    private boolean _jspx_meth_c_005furl_005f6(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        UrlTag _jspx_th_c_005furl_005f6 = (UrlTag) urlValuePool
                .get(UrlTag.class);
        _jspx_th_c_005furl_005f6.setPageContext(_jspx_page_context);
        _jspx_th_c_005furl_005f6.setParent(null);

        _jspx_th_c_005furl_005f6.setValue("/monitor/app/download/downloadserv.htm");
        int _jspx_eval_c_005furl_005f6 = _jspx_th_c_005furl_005f6.doStartTag();
        if (_jspx_eval_c_005furl_005f6 != Tag.SKIP_BODY) {
            if (_jspx_eval_c_005furl_005f6 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_c_005furl_005f6.setBodyContent((BodyContent) out);
                _jspx_th_c_005furl_005f6.doInitBody();
            }
            do {
                if (_jspx_meth_c_005fparam_005f3(_jspx_th_c_005furl_005f6,
                        _jspx_page_context))
                    return true;
                if (_jspx_meth_c_005fparam_005f4(_jspx_th_c_005furl_005f6,
                        _jspx_page_context))
                    return true;
                if (_jspx_meth_c_005fparam_005f5(_jspx_th_c_005furl_005f6,
                        _jspx_page_context))
                    return true;
                // doAfterBody is called only after all three parameter helpers have run, so a
                // repeated body would add the three parameters again.
                int evalDoAfterBody = _jspx_th_c_005furl_005f6.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            if (_jspx_eval_c_005furl_005f6 != BodyTag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
        }
        if (_jspx_th_c_005furl_005f6.doEndTag() == Tag.SKIP_PAGE) {
            urlValuePool.reuse(_jspx_th_c_005furl_005f6);
            return true;
        }
        urlValuePool.reuse(_jspx_th_c_005furl_005f6);
        return false;
    }

    /**
     * Adds a webapp parameter to the download URL from the request parameter of the same name.
     */
    private boolean _jspx_meth_c_005fparam_005f3(JspTag _jspx_th_c_005furl_005f6,
            PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();

        ParamTag _jspx_th_c_005fparam_005f3 = (ParamTag) paramValueNameNobodyPool
                .get(ParamTag.class);
        _jspx_th_c_005fparam_005f3.setPageContext(_jspx_page_context);
        _jspx_th_c_005fparam_005f3.setParent((Tag) _jspx_th_c_005furl_005f6);

        _jspx_th_c_005fparam_005f3.setName("webapp");

        _jspx_th_c_005fparam_005f3
                .setValue((java.lang.String) PageContextImpl.proprietaryEvaluate(
                        "${param.webapp}", java.lang.String.class,
                        _jspx_page_context, null, false));
        _jspx_th_c_005fparam_005f3.doStartTag();
        if (_jspx_th_c_005fparam_005f3.doEndTag() == Tag.SKIP_PAGE) {
            paramValueNameNobodyPool.reuse(_jspx_th_c_005fparam_005f3);
            return true;
        }
        paramValueNameNobodyPool.reuse(_jspx_th_c_005fparam_005f3);
        return false;
    }

    /**
     * Adds a source parameter to the download URL from the request parameter of the same name.
     */
    private boolean _jspx_meth_c_005fparam_005f4(JspTag _jspx_th_c_005furl_005f6,
            PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();

        ParamTag _jspx_th_c_005fparam_005f4 = (ParamTag) paramValueNameNobodyPool
                .get(ParamTag.class);
        _jspx_th_c_005fparam_005f4.setPageContext(_jspx_page_context);
        _jspx_th_c_005fparam_005f4.setParent((Tag) _jspx_th_c_005furl_005f6);

        _jspx_th_c_005fparam_005f4.setName("source");

        _jspx_th_c_005fparam_005f4
                .setValue((java.lang.String) PageContextImpl.proprietaryEvaluate(
                        "${param.source}", java.lang.String.class,
                        _jspx_page_context, null, false));
        _jspx_th_c_005fparam_005f4.doStartTag();
        if (_jspx_th_c_005fparam_005f4.doEndTag() == Tag.SKIP_PAGE) {
            paramValueNameNobodyPool.reuse(_jspx_th_c_005fparam_005f4);
            return true;
        }
        paramValueNameNobodyPool.reuse(_jspx_th_c_005fparam_005f4);
        return false;
    }

    /**
     * Adds a serverId parameter to the download URL. Unlike the others, it reads the serverId
     * attribute rather than a request parameter.
     */
    private boolean _jspx_meth_c_005fparam_005f5(JspTag _jspx_th_c_005furl_005f6,
            PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();

        ParamTag _jspx_th_c_005fparam_005f5 = (ParamTag) paramValueNameNobodyPool
                .get(ParamTag.class);
        _jspx_th_c_005fparam_005f5.setPageContext(_jspx_page_context);
        _jspx_th_c_005fparam_005f5.setParent((Tag) _jspx_th_c_005furl_005f6);

        _jspx_th_c_005fparam_005f5.setName("serverId");

        // An unqualified ${serverId} is looked up as a scoped attribute through the page, request,
        // session and application scopes in that order. A missing attribute becomes an empty
        // String.
        _jspx_th_c_005fparam_005f5
                .setValue((java.lang.String) PageContextImpl.proprietaryEvaluate(
                        "${serverId}", java.lang.String.class,
                        _jspx_page_context, null, false));
        _jspx_th_c_005fparam_005f5.doStartTag();
        if (_jspx_th_c_005fparam_005f5.doEndTag() == Tag.SKIP_PAGE) {
            paramValueNameNobodyPool.reuse(_jspx_th_c_005fparam_005f5);
            return true;
        }
        paramValueNameNobodyPool.reuse(_jspx_th_c_005fparam_005f5);
        return false;
    }

    /**
     * Writes the localized text for code probe.jsp.follow.menu.download as the download link
     * label.
     */
    private boolean _jspx_meth_spring_005fmessage_005f3(
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        MessageTag _jspx_th_spring_005fmessage_005f3 = (MessageTag) springMessageCodePool
                .get(MessageTag.class);
        _jspx_th_spring_005fmessage_005f3.setPageContext(_jspx_page_context);
        _jspx_th_spring_005fmessage_005f3.setParent(null);

        _jspx_th_spring_005fmessage_005f3.setCode("probe.jsp.follow.menu.download");
        int[] _jspx_push_body_count_spring_005fmessage_005f3 = new int[] { 0 };
        try {
            _jspx_th_spring_005fmessage_005f3.doStartTag();
            if (_jspx_th_spring_005fmessage_005f3.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
        } catch (Throwable _jspx_exception) {
            while (_jspx_push_body_count_spring_005fmessage_005f3[0]-- > 0)
                pageContext.popBody();
            _jspx_th_spring_005fmessage_005f3.doCatch(_jspx_exception);
        } finally {
            _jspx_th_spring_005fmessage_005f3.doFinally();
            springMessageCodePool.reuse(_jspx_th_spring_005fmessage_005f3);
        }
        return false;
    }

    /**
     * Writes the localized heading for code probe.jsp.servlet_source.h3.source above the results
     * table.
     */
    private boolean _jspx_meth_spring_005fmessage_005f4(
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        MessageTag _jspx_th_spring_005fmessage_005f4 = (MessageTag) springMessageCodePool
                .get(MessageTag.class);
        _jspx_th_spring_005fmessage_005f4.setPageContext(_jspx_page_context);
        _jspx_th_spring_005fmessage_005f4.setParent(null);

        _jspx_th_spring_005fmessage_005f4.setCode("probe.jsp.servlet_source.h3.source");
        int[] _jspx_push_body_count_spring_005fmessage_005f4 = new int[] { 0 };
        try {
            _jspx_th_spring_005fmessage_005f4.doStartTag();
            if (_jspx_th_spring_005fmessage_005f4.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
        } catch (Throwable _jspx_exception) {
            while (_jspx_push_body_count_spring_005fmessage_005f4[0]-- > 0)
                pageContext.popBody();
            _jspx_th_spring_005fmessage_005f4.doCatch(_jspx_exception);
        } finally {
            _jspx_th_spring_005fmessage_005f4.doFinally();
            springMessageCodePool.reuse(_jspx_th_spring_005fmessage_005f4);
        }
        return false;
    }

    /**
     * Writes the content attribute into the code block. The value is kept as an Object, and the
     * tag writes its string form.
     */
    private boolean _jspx_meth_c_005fout_005f0(PageContext _jspx_page_context)
            throws Throwable {
        _jspx_page_context.getOut();

        OutTag _jspx_th_c_005fout_005f0 = (OutTag) outValueEscapeXmlNobodyPool
                .get(OutTag.class);
        _jspx_th_c_005fout_005f0.setPageContext(_jspx_page_context);
        _jspx_th_c_005fout_005f0.setParent(null);

        _jspx_th_c_005fout_005f0
                .setValue(PageContextImpl.proprietaryEvaluate("${content}",
                        java.lang.Object.class, _jspx_page_context,
                        null, false));

        // With escapeXml false, the characters <, >, & and quotes in the value reach the response
        // unchanged, so any markup in content becomes part of the page. A null content writes an
        // empty string.
        _jspx_th_c_005fout_005f0.setEscapeXml(false);
        _jspx_th_c_005fout_005f0.doStartTag();
        // A bodiless OutTag does its writing in doEndTag. The handler goes back to its pool before
        // either return.
        if (_jspx_th_c_005fout_005f0.doEndTag() == Tag.SKIP_PAGE) {
            outValueEscapeXmlNobodyPool.reuse(_jspx_th_c_005fout_005f0);
            return true;
        }
        outValueEscapeXmlNobodyPool.reuse(_jspx_th_c_005fout_005f0);
        return false;
    }
}
