package com.garletia.tcat.monitoring.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

/**
 * Writes its value HTML-escaped. A value longer than maxLength characters is cut to that length
 * and ends with "...". A null value writes nothing.
 */
public class OutTag extends TagSupport {

    private Object value;

    private int maxLength = -1;

    public void setValue(Object value) {
        this.value = value;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int doStartTag() throws JspException {
        if (value != null) {
            String text = value.toString();
            if (maxLength >= 0 && text.length() > maxLength) {
                text = text.substring(0, maxLength) + "...";
            }
            try {
                pageContext.getOut().write(HtmlUtils.htmlEscape(text));
            } catch (IOException e) {
                throw new JspException(e);
            }
        }
        return SKIP_BODY;
    }

    public void release() {
        super.release();
        value = null;
        maxLength = -1;
    }
}
