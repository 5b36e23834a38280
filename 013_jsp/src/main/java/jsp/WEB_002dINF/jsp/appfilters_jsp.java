/*
 * Renders an HTML page listing the filters of one web application, taking that application's name
 * from the "webapp" request parameter. _jspService writes the static markup and calls one private
 * helper per tag. The helpers produce the HTML-escaped title, two request-scoped "active" flags, a
 * link to the filter-maps page that carries the same parameter, and a choice between a sortable
 * three-column table of the "appFilters" attribute and an info message when that attribute is
 * empty. Tag handlers are borrowed from pools that _jspInit creates and _jspDestroy releases. A
 * helper returns true only when some tag ends with SKIP_PAGE, and the caller then stops rendering
 * at once.
 */
package jsp.WEB_002dINF.jsp;

import com.garletia.tcat.monitoring.tags.OutTag;

import java.io.IOException;
import java.util.List;

import javax.el.ExpressionFactory;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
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
import org.apache.jasper.el.JspValueExpression;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.ParamTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.UrlTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;
import org.displaytag.tags.ColumnTag;
import org.displaytag.tags.TableTag;
import org.springframework.web.servlet.tags.MessageTag;
import org.springframework.web.util.HtmlUtils;

public final class appfilters_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared by all instances; supplies the page context for each request and the JSP application
   * context from which the EL expression factory is taken.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Returned unchanged by getDependants.
   */
  private static List _jspx_dependants;

  /**
   * One handler pool per distinct tag and attribute set; a handler taken with get is handed back
   * with reuse once its tag ends. The c:set pool serves both c:set tags, and the
   * spring_message_code pool serves three message tags.
   */
  private TagHandlerPool _jspx_tagPool_spring_message_arguments;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_scope;
  private TagHandlerPool _jspx_tagPool_c_url_value;
  private TagHandlerPool _jspx_tagPool_c_param_value_name;
  private TagHandlerPool _jspx_tagPool_spring_message_code;
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;
  private TagHandlerPool _jspx_tagPool_display_table;
  private TagHandlerPool _jspx_tagPool_display_column_class;
  private TagHandlerPool _jspx_tagPool_display_column_maxLength;
  private TagHandlerPool _jspx_tagPool_display_column_sortable;
  private TagHandlerPool _jspx_tagPool_js_out_maxLength;
  private TagHandlerPool _jspx_tagPool_c_otherwise;

  /**
   * Used only to evaluate the literal values given to the two c:set tags.
   */
  private ExpressionFactory _el_expressionfactory;
  /**
   * Looked up in the servlet context under the AnnotationProcessor class name; getAttribute yields
   * null when no such attribute is stored.
   */
  private AnnotationProcessor _jsp_annotationprocessor;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Must run before any request, since every helper calls get on these pools; each pool is built
   * from this servlet's config.
   */
  public void _jspInit() {
    _jspx_tagPool_spring_message_arguments = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value_scope = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_url_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_param_value_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_spring_message_code = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_display_table = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_display_column_class = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_display_column_maxLength = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_display_column_sortable = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_js_out_maxLength = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    // Taken from the JSP application context of this servlet's ServletContext, so all pages of the
    // application use the same factory.
    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
    _jsp_annotationprocessor = (AnnotationProcessor) getServletConfig().getServletContext().getAttribute(AnnotationProcessor.class.getName());
  }

  /**
   * Releases every pool created in _jspInit, so pooled handlers do not outlive the servlet.
   */
  public void _jspDestroy() {
    _jspx_tagPool_spring_message_arguments.release();
    _jspx_tagPool_c_set_var_value_scope.release();
    _jspx_tagPool_c_url_value.release();
    _jspx_tagPool_c_param_value_name.release();
    _jspx_tagPool_spring_message_code.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_display_table.release();
    _jspx_tagPool_display_column_class.release();
    _jspx_tagPool_display_column_maxLength.release();
    _jspx_tagPool_display_column_sortable.release();
    _jspx_tagPool_js_out_maxLength.release();
    _jspx_tagPool_c_otherwise.release();
  }

  /**
   * Writes the page top to bottom, and stops early whenever a helper reports that a tag ended with
   * SKIP_PAGE.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The charset has to be set before the page context obtains the writer, or the writer would
      // not encode as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      // Arguments: no error page URL, no session needed, an 8192-byte output buffer, and automatic
      // flushing when that buffer fills.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, false, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<html>\n\n<head>\n    <title>\n        ");
      // On true the method returns right away, leaving the rest of the page unwritten; the finally
      // block still releases the page context.
      if (_jspx_meth_spring_message_0(_jspx_page_context))
        return;
      out.write("</title>\n</head>\n\n");
      // Both flags are stored in request scope before any body markup is written, so anything
      // later in the request can read them.
      if (_jspx_meth_c_set_0(_jspx_page_context))
        return;
      if (_jspx_meth_c_set_1(_jspx_page_context))
        return;
      // The href value comes from c:url; the closing quote and '>' are written separately once the
      // URL is out.
      out.write("<body>\n\n<ul class=\"options\">\n    <li id=\"viewAppFilterMaps\">\n        <a href=\"");
      if (_jspx_meth_c_url_0(_jspx_page_context))
        return;
      out.write('"');
      out.write('>');
      if (_jspx_meth_spring_message_1(_jspx_page_context))
        return;
      out.write("</a>\n    </li>\n</ul>\n\n<div class=\"embeddedBlockContainer\">\n    ");
      // Produces either the filter table or the empty-list message inside the container div.
      if (_jspx_meth_c_choose_0(_jspx_page_context))
        return;
      out.write("</div>\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException ends the page without error handling. Any other throwable first discards
      // output still held in the buffer, so a half-written page is not sent, and is then passed to
      // handlePageException.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          try { out.clearBuffer(); } catch (IOException e) {}
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on normal completion, on the early returns and after errors, so each request's page
      // context is handed back exactly once.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the page title from a message code with a single argument, the webapp request
   * parameter. A String value is HTML-escaped first, so "<a>" becomes "&lt;a&gt;". Any non-String
   * result, such as null for a missing parameter, is passed through unchanged.
   */
  private boolean _jspx_meth_spring_message_0(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  spring:message
    MessageTag _jspx_th_spring_message_0 = (MessageTag) _jspx_tagPool_spring_message_arguments.get(MessageTag.class);
    _jspx_th_spring_message_0.setPageContext(_jspx_page_context);
    _jspx_th_spring_message_0.setParent(null);
    _jspx_th_spring_message_0.setCode("probe.jsp.title.app.filters");
    Object _jspx_webapp_arg = PageContextImpl.proprietaryEvaluate("${param.webapp}", Object.class, _jspx_page_context, null, false);
    if (_jspx_webapp_arg instanceof String) {
      _jspx_webapp_arg = HtmlUtils.htmlEscape((String) _jspx_webapp_arg);
    }
    _jspx_th_spring_message_0.setArguments(_jspx_webapp_arg);
    // Nothing here increments this counter, so the catch loop pops no bodies for this body-less
    // tag; the loop would unwind any bodies pushed before the failure.
    int[] _jspx_push_body_count_spring_message_0 = new int[] { 0 };
    try {
      _jspx_th_spring_message_0.doStartTag();
      // Any result other than SKIP_PAGE continues the page; true is reached only after the finally
      // block has run on the SKIP_PAGE path.
      if (_jspx_th_spring_message_0.doEndTag() != Tag.SKIP_PAGE) {
        return false;
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_spring_message_0[0]-- > 0)
        _jspx_page_context.popBody();
      // The exception goes to the tag's doCatch; if doCatch returns normally, rendering continues
      // as if the tag had succeeded.
      _jspx_th_spring_message_0.doCatch(_jspx_exception);
      return false;
    } finally {
      // Also runs on the returns inside try and catch, so the handler is always cleaned up and
      // back in its pool before the method exits.
      _jspx_th_spring_message_0.doFinally();
      _jspx_tagPool_spring_message_arguments.reuse(_jspx_th_spring_message_0);
    }
    return true;
  }

  /**
   * Sets request attribute navTabApps to "active".
   */
  private boolean _jspx_meth_c_set_0(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value_scope.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent(null);
    _jspx_th_c_set_0.setVar("navTabApps");
    // The expression text contains no ${...}, so evaluating it yields the literal string "active".
    _jspx_th_c_set_0.setValue(new JspValueExpression("/WEB-INF/jsp/appfilters.jsp(22,0) 'active'",_el_expressionfactory.createValueExpression("active", Object.class)).getValue(_jspx_page_context.getELContext()));
    _jspx_th_c_set_0.setScope("request");
    _jspx_th_c_set_0.doStartTag();
    // The handler goes back to the pool on both paths; only the return value differs.
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_0);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Sets request attribute appTabFilters to "active" by the same steps as the navTabApps flag,
   * using the same handler pool.
   */
  private boolean _jspx_meth_c_set_1(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_var_value_scope.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent(null);
    _jspx_th_c_set_1.setVar("appTabFilters");
    _jspx_th_c_set_1.setValue(new JspValueExpression("/WEB-INF/jsp/appfilters.jsp(23,0) 'active'",_el_expressionfactory.createValueExpression("active", Object.class)).getValue(_jspx_page_context.getELContext()));
    _jspx_th_c_set_1.setScope("request");
    _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_1);
      return true;
    }
    _jspx_tagPool_c_set_var_value_scope.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Writes the URL of /monitor/appfiltermaps.htm. Its body holds one c:param, which attaches
   * webapp to this url tag through its parent link, so the body must run before doEndTag writes
   * the final URL.
   */
  private boolean _jspx_meth_c_url_0(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:url
    UrlTag _jspx_th_c_url_0 = (UrlTag) _jspx_tagPool_c_url_value.get(UrlTag.class);
    _jspx_th_c_url_0.setPageContext(_jspx_page_context);
    _jspx_th_c_url_0.setParent(null);
    _jspx_th_c_url_0.setValue("/monitor/appfiltermaps.htm");
    int _jspx_eval_c_url_0 = _jspx_th_c_url_0.doStartTag();
    if (_jspx_eval_c_url_0 != Tag.SKIP_BODY) {
      // With a buffered body the output is redirected into a BodyContent, which must be popped
      // again after the loop.
      if (_jspx_eval_c_url_0 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_c_url_0.setBodyContent((BodyContent) out);
        _jspx_th_c_url_0.doInitBody();
      }
      do {
        // If the param tag ends with SKIP_PAGE the method returns at once, and the url handler is
        // not put back into its pool on this path.
        if (_jspx_meth_c_param_0(_jspx_th_c_url_0, _jspx_page_context)) {
          return true;
        }
        int evalDoAfterBody = _jspx_th_c_url_0.doAfterBody();
        // The body repeats only while doAfterBody asks for EVAL_BODY_AGAIN; any other result
        // leaves the loop.
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_c_url_0 != Tag.EVAL_BODY_INCLUDE) {
        // Restores the enclosing writer, matching the earlier pushBody, before doEndTag writes the
        // URL to the page.
        out = _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_c_url_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_url_value.reuse(_jspx_th_c_url_0);
      return true;
    }
    _jspx_tagPool_c_url_value.reuse(_jspx_th_c_url_0);
    return false;
  }

  /**
   * Adds parameter webapp, with the raw request value, to the enclosing url tag; the url tag is
   * the parent cast to Tag.
   */
  private boolean _jspx_meth_c_param_0(JspTag _jspx_th_c_url_0, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  c:param
    ParamTag _jspx_th_c_param_0 = (ParamTag) _jspx_tagPool_c_param_value_name.get(ParamTag.class);
    _jspx_th_c_param_0.setPageContext(_jspx_page_context);
    _jspx_th_c_param_0.setParent((Tag) _jspx_th_c_url_0);
    _jspx_th_c_param_0.setName("webapp");
    // The value is coerced to String by EL, and no HTML escaping is applied here.
    _jspx_th_c_param_0.setValue((String) PageContextImpl.proprietaryEvaluate("${param.webapp}", String.class, _jspx_page_context, null, false));
    _jspx_th_c_param_0.doStartTag();
    if (_jspx_th_c_param_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_param_value_name.reuse(_jspx_th_c_param_0);
      return true;
    }
    _jspx_tagPool_c_param_value_name.reuse(_jspx_th_c_param_0);
    return false;
  }

  /**
   * Writes the link text from a message code with no arguments; it follows the same
   * try/catch/finally steps as the title message.
   */
  private boolean _jspx_meth_spring_message_1(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  spring:message
    MessageTag _jspx_th_spring_message_1 = (MessageTag) _jspx_tagPool_spring_message_code.get(MessageTag.class);
    _jspx_th_spring_message_1.setPageContext(_jspx_page_context);
    _jspx_th_spring_message_1.setParent(null);
    _jspx_th_spring_message_1.setCode("probe.jsp.app.filters.opt.maps");
    int[] _jspx_push_body_count_spring_message_1 = new int[] { 0 };
    try {
      _jspx_th_spring_message_1.doStartTag();
      if (_jspx_th_spring_message_1.doEndTag() != Tag.SKIP_PAGE) {
        return false;
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_spring_message_1[0]-- > 0)
        _jspx_page_context.popBody();
      _jspx_th_spring_message_1.doCatch(_jspx_exception);
      return false;
    } finally {
      _jspx_th_spring_message_1.doFinally();
      _jspx_tagPool_spring_message_code.reuse(_jspx_th_spring_message_1);
    }
    return true;
  }

  /**
   * Runs the choose with one when and one otherwise. The when test ${! empty appFilters} is true
   * only when the attribute exists and is not empty, with null, an empty string and an empty
   * collection, array or map all counting as empty. For example, a list of two filters renders the
   * table, while an empty list renders the info message.
   */
  private boolean _jspx_meth_c_choose_0(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_0.setParent(null);
    int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
    if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
      do {
        //  c:when
        WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
        _jspx_th_c_when_0.setPageContext(_jspx_page_context);
        _jspx_th_c_when_0.setParent(_jspx_th_c_choose_0);
        // The test is evaluated once, before doStartTag, and fixed for this when handler.
        _jspx_th_c_when_0.setTest((Boolean) PageContextImpl.proprietaryEvaluate("${! empty appFilters}", Boolean.class, _jspx_page_context, null, false));
        int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
        if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
          do {
            out.write("<h3>");
            if (_jspx_meth_spring_message_2(_jspx_th_c_when_0, _jspx_page_context))
              return true;
            // The heading is written before the table; if its message tag ends with SKIP_PAGE, the
            // method returns before the table starts.
            out.write("</h3>\n\n            ");
            //  display:table
            TableTag _jspx_th_display_table_0 = (TableTag) _jspx_tagPool_display_table.get(TableTag.class);
            _jspx_th_display_table_0.setPageContext(_jspx_page_context);
            _jspx_th_display_table_0.setParent(_jspx_th_c_when_0);
            _jspx_th_display_table_0.setHtmlId("filterTbl");
            _jspx_th_display_table_0.setName(new String("appFilters"));
            _jspx_th_display_table_0.setUid("fltr");
            _jspx_th_display_table_0.setClass("genericTbl");
            _jspx_th_display_table_0.setCellspacing("0");
            _jspx_th_display_table_0.setCellpadding("0");
            _jspx_th_display_table_0.setRequestURI("/monitor/appfilters.htm");
            _jspx_th_display_table_0.setDefaultsort(1);
            int _jspx_eval_display_table_0 = _jspx_th_display_table_0.doStartTag();
            if (_jspx_eval_display_table_0 != Tag.SKIP_BODY) {
              // Any result other than EVAL_BODY_INCLUDE buffers the body into a BodyContent that
              // the table tag receives before doInitBody.
              if (_jspx_eval_display_table_0 != Tag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_th_display_table_0.setBodyContent((BodyContent) out);
                _jspx_th_display_table_0.doInitBody();
              }
              // current row and row number exposed by the table
              Object fltr = _jspx_page_context.findAttribute("fltr");
              Integer fltr_rowNum = (Integer) _jspx_page_context.findAttribute("fltr_rowNum");
              do {
                // The three columns run in order for each body pass, and || stops at the first one
                // that reports SKIP_PAGE.
                if (_jspx_meth_display_column_0(_jspx_th_display_table_0, _jspx_page_context)
                    || _jspx_meth_display_column_1(_jspx_th_display_table_0, _jspx_page_context)
                    || _jspx_meth_display_column_2(_jspx_th_display_table_0, _jspx_page_context))
                  return true;
                int evalDoAfterBodyTable = _jspx_th_display_table_0.doAfterBody();
                // Re-read after doAfterBody so these locals match whatever row and row number the
                // table now exposes.
                fltr = _jspx_page_context.findAttribute("fltr");
                fltr_rowNum = (Integer) _jspx_page_context.findAttribute("fltr_rowNum");
                // Each extra pass is requested by the table through EVAL_BODY_AGAIN; any other
                // result ends the rows.
                if (evalDoAfterBodyTable != BodyTag.EVAL_BODY_AGAIN)
                  break;
              } while (true);
              if (_jspx_eval_display_table_0 != Tag.EVAL_BODY_INCLUDE) {
                // Pops the BodyContent pushed for the table, so the when body and the rest of the
                // page write to the enclosing writer again.
                out = _jspx_page_context.popBody();
              }
            }
            if (_jspx_th_display_table_0.doEndTag() == Tag.SKIP_PAGE) {
              _jspx_tagPool_display_table.reuse(_jspx_th_display_table_0);
              return true;
            }
            _jspx_tagPool_display_table.reuse(_jspx_th_display_table_0);
            // The when body is normally a single pass; it repeats only if doAfterBody returns
            // EVAL_BODY_AGAIN.
            int evalDoAfterBodyWhen = _jspx_th_c_when_0.doAfterBody();
            if (evalDoAfterBodyWhen != BodyTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
        }
        if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
          return true;
        }
        _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
        // The otherwise helper is called even after a true test; the otherwise tag checks its
        // enclosing choose and renders its body only when no when has run.
        if (_jspx_meth_c_otherwise_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        // The choose body likewise repeats only on EVAL_BODY_AGAIN.
        int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // Both the SKIP_PAGE path and the normal path return the choose handler to its pool before
    // leaving.
    if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
      return true;
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
    return false;
  }

  /**
   * Writes the table heading from a message code, with the when tag as its parent; it borrows from
   * the same pool as the link-text message.
   */
  private boolean _jspx_meth_spring_message_2(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  spring:message
    MessageTag _jspx_th_spring_message_2 = (MessageTag) _jspx_tagPool_spring_message_code.get(MessageTag.class);
    _jspx_th_spring_message_2.setPageContext(_jspx_page_context);
    _jspx_th_spring_message_2.setParent((Tag) _jspx_th_c_when_0);
    _jspx_th_spring_message_2.setCode("probe.jsp.app.filters.h3.defs");
    int[] _jspx_push_body_count_spring_message_2 = new int[] { 0 };
    try {
      _jspx_th_spring_message_2.doStartTag();
      // Any end result other than SKIP_PAGE lets the caller go on to draw the table.
      if (_jspx_th_spring_message_2.doEndTag() != Tag.SKIP_PAGE) {
        return false;
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_spring_message_2[0]-- > 0)
        _jspx_page_context.popBody();
      _jspx_th_spring_message_2.doCatch(_jspx_exception);
      return false;
    } finally {
      _jspx_th_spring_message_2.doFinally();
      _jspx_tagPool_spring_message_code.reuse(_jspx_th_spring_message_2);
    }
    return true;
  }

  /**
   * First column: the filterName property of each row. It is sortable, takes its title from a
   * message key, is cut to at most 40 characters and carries CSS class "leftmost". Its parent is
   * the table tag, which it reports to.
   */
  private boolean _jspx_meth_display_column_0(JspTag _jspx_th_display_table_0, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  display:column
    ColumnTag _jspx_th_display_column_0 = (ColumnTag) _jspx_tagPool_display_column_class.get(ColumnTag.class);
    _jspx_th_display_column_0.setPageContext(_jspx_page_context);
    _jspx_th_display_column_0.setParent((Tag) _jspx_th_display_table_0);
    _jspx_th_display_column_0.setProperty("filterName");
    _jspx_th_display_column_0.setSortable(true);
    _jspx_th_display_column_0.setTitleKey("probe.jsp.app.filters.col.filterName");
    _jspx_th_display_column_0.setMaxLength(40);
    _jspx_th_display_column_0.setClass("leftmost");
    _jspx_th_display_column_0.doStartTag();
    if (_jspx_th_display_column_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_display_column_class.reuse(_jspx_th_display_column_0);
      return true;
    }
    _jspx_tagPool_display_column_class.reuse(_jspx_th_display_column_0);
    return false;
  }

  /**
   * Second column: the filterClass property, sortable, with a title from its message key and a
   * maximum length of 50; it sets no CSS class.
   */
  private boolean _jspx_meth_display_column_1(JspTag _jspx_th_display_table_0, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  display:column
    ColumnTag _jspx_th_display_column_1 = (ColumnTag) _jspx_tagPool_display_column_maxLength.get(ColumnTag.class);
    _jspx_th_display_column_1.setPageContext(_jspx_page_context);
    _jspx_th_display_column_1.setParent((Tag) _jspx_th_display_table_0);
    _jspx_th_display_column_1.setProperty("filterClass");
    _jspx_th_display_column_1.setSortable(true);
    _jspx_th_display_column_1.setTitleKey("probe.jsp.app.filters.col.filterClass");
    _jspx_th_display_column_1.setMaxLength(50);
    _jspx_th_display_column_1.doStartTag();
    if (_jspx_th_display_column_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_display_column_maxLength.reuse(_jspx_th_display_column_1);
      return true;
    }
    _jspx_tagPool_display_column_maxLength.reuse(_jspx_th_display_column_1);
    return false;
  }

  /**
   * Third column: the description, which cannot be sorted. Its body, not a property, supplies the
   * cell content: the js:out value followed by &nbsp;, so the cell is not blank when the
   * description renders nothing.
   */
  private boolean _jspx_meth_display_column_2(JspTag _jspx_th_display_table_0, PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  display:column
    ColumnTag _jspx_th_display_column_2 = (ColumnTag) _jspx_tagPool_display_column_sortable.get(ColumnTag.class);
    _jspx_th_display_column_2.setPageContext(_jspx_page_context);
    _jspx_th_display_column_2.setParent((Tag) _jspx_th_display_table_0);
    _jspx_th_display_column_2.setTitleKey("probe.jsp.app.filters.col.filterDesc");
    _jspx_th_display_column_2.setSortable(false);
    int _jspx_eval_display_column_2 = _jspx_th_display_column_2.doStartTag();
    if (_jspx_eval_display_column_2 != Tag.SKIP_BODY) {
      // When the column buffers its body, the cell text lands in the BodyContent handed to the
      // column tag, not on the page.
      if (_jspx_eval_display_column_2 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_display_column_2.setBodyContent((BodyContent) out);
        _jspx_th_display_column_2.doInitBody();
      }
      do {
        // A SKIP_PAGE from js:out returns at once, before the &nbsp; is written.
        if (_jspx_meth_js_out_0(_jspx_th_display_column_2, _jspx_page_context)) {
          return true;
        }
        out.write("&nbsp;\n                ");
        int evalDoAfterBody = _jspx_th_display_column_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_display_column_2 != Tag.EVAL_BODY_INCLUDE) {
        // Pops the column's body so later writes go to the table's writer; the popped content
        // stays with the column tag.
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_display_column_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_display_column_sortable.reuse(_jspx_th_display_column_2);
      return true;
    }
    _jspx_tagPool_display_column_sortable.reuse(_jspx_th_display_column_2);
    return false;
  }

  /**
   * Evaluates fltr.filterDesc against the row the table is currently exposing, and gives the out
   * tag a maximum length of 50.
   */
  private boolean _jspx_meth_js_out_0(JspTag _jspx_th_display_column_2, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  js:out
    OutTag _jspx_th_js_out_0 = (OutTag) _jspx_tagPool_js_out_maxLength.get(OutTag.class);
    _jspx_th_js_out_0.setPageContext(_jspx_page_context);
    _jspx_th_js_out_0.setParent((Tag) _jspx_th_display_column_2);
    // The value is evaluated at the moment this helper runs, so it must be called inside the table
    // body while "fltr" names the current row.
    _jspx_th_js_out_0.setValue(PageContextImpl.proprietaryEvaluate("${fltr.filterDesc}", Object.class, _jspx_page_context, null, false));
    _jspx_th_js_out_0.setMaxLength(50);
    _jspx_th_js_out_0.doStartTag();
    if (_jspx_th_js_out_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_js_out_maxLength.reuse(_jspx_th_js_out_0);
      return true;
    }
    _jspx_tagPool_js_out_maxLength.reuse(_jspx_th_js_out_0);
    return false;
  }

  /**
   * Renders the info message block. Its body runs only when the choose reports that no when ran,
   * which here means appFilters was empty or missing.
   */
  private boolean _jspx_meth_c_otherwise_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_0);
    int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
    if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
      do {
        out.write("<div class=\"infoMessage\">\n                <p>\n                    ");
        // The message sits between the opening paragraph markup and its closing tags; a SKIP_PAGE
        // there returns before the block is closed.
        if (_jspx_meth_spring_message_3(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("</p>\n            </div>\n        ");
        int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
      return true;
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
    return false;
  }

  /**
   * Writes the empty-list text from a message code, with the otherwise tag as its parent; a
   * failure goes through doCatch as in the other message helpers.
   */
  private boolean _jspx_meth_spring_message_3(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  spring:message
    MessageTag _jspx_th_spring_message_3 = (MessageTag) _jspx_tagPool_spring_message_code.get(MessageTag.class);
    _jspx_th_spring_message_3.setPageContext(_jspx_page_context);
    _jspx_th_spring_message_3.setParent((Tag) _jspx_th_c_otherwise_0);
    _jspx_th_spring_message_3.setCode("probe.jsp.app.filters.empty");
    int[] _jspx_push_body_count_spring_message_3 = new int[] { 0 };
    try {
      _jspx_th_spring_message_3.doStartTag();
      // Any end result other than SKIP_PAGE continues, so the caller closes the info block.
      if (_jspx_th_spring_message_3.doEndTag() != Tag.SKIP_PAGE) {
        return false;
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_spring_message_3[0]-- > 0)
        _jspx_page_context.popBody();
      _jspx_th_spring_message_3.doCatch(_jspx_exception);
      return false;
    } finally {
      _jspx_th_spring_message_3.doFinally();
      _jspx_tagPool_spring_message_code.reuse(_jspx_th_spring_message_3);
    }
    return true;
  }
}
