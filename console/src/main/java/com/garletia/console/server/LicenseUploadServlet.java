/*
 * doPost depends on init, which fetches the licence manager bean once from the Spring web context.
 * doPost parses the multipart body, passes every uploaded file part named artifactFile to that
 * manager, and writes a single text reply that shows how far it got. A body that cannot be parsed,
 * or a refused licence, becomes the reply text rather than an error status. An IOException while
 * reading a part leaves doPost instead.
 */
package com.garletia.console.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.mule.galaxy.ee.license.LicenseException;
import org.mule.galaxy.ee.license.LicenseManager;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Installs the licence file posted in the multipart field "artifactFile"; replies "OK", or the reason it failed.
 */
public class LicenseUploadServlet extends HttpServlet {

    /**
     * Set once in init and used by every later doPost call.
     */
    private LicenseManager licenseManager;

    @Override
    public void init() throws ServletException {
        // getRequiredWebApplicationContext throws when no root Spring context is registered, so a
        // missing context makes init fail before any request is served.
        licenseManager = (LicenseManager) WebApplicationContextUtils
            .getRequiredWebApplicationContext(getServletContext()).getBean("licenseManager");
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        response.setContentType("text/html");
        String reply;
        try {
            // DiskFileItemFactory stores each part, in memory or in a temporary file, before the
            // loop reads any of them.
            List<?> items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
            // This reply stays when no part matches. With two matching file parts, both are
            // installed in turn and the reply is OK.
            reply = "No license file was sent.";
            for (Object o : items) {
                FileItem item = (FileItem) o;
                // A plain form field with the same name is skipped, so only an uploaded file
                // counts.
                if ("artifactFile".equals(item.getFieldName()) && !item.isFormField()) {
                    InputStream in = item.getInputStream();
                    // The finally closes the stream whether install returns or throws.
                    try {
                        licenseManager.install(in);
                    } finally {
                        in.close();
                    }
                    // Reached only when install returned without a LicenseException, which would
                    // have left the loop.
                    reply = "OK";
                }
            }
        } catch (FileUploadException e) {
            // A body that cannot be parsed as multipart ends here, and the parser's message is
            // passed back as it is.
            reply = "The upload could not be read: " + e.getMessage();
        } catch (LicenseException e) {
            reply = "The license was not installed: " + e.getMessage();
        }
        // The content type was set at the start, so success and both failure texts all go out as
        // text/html.
        response.getWriter().write(reply);
    }
}
