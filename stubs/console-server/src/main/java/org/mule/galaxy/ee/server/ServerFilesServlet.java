// Stand-in for the managing server's REST paths of a server's files (outside code): /api/servers/<id>/files/<path>
// GET downloads a file; POST <path>:upload (multipart field "file") and POST <path>:edit (field "data") write one.
package org.mule.galaxy.ee.server;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.mule.galaxy.web.client.RPCException;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class ServerFilesServlet extends HttpServlet {

    private FileServiceImpl fileService;

    @Override
    public void init() throws ServletException {
        fileService = (FileServiceImpl) WebApplicationContextUtils
            .getRequiredWebApplicationContext(getServletContext()).getBean("fileService");
    }

    /** The server id and the file's path of /<id>/files/<path>, or null for another path. */
    private static String[] target(HttpServletRequest request) {
        String info = request.getPathInfo();
        String[] parts = info == null ? new String[0] : info.substring(1).split("/", 3);
        return parts.length == 3 && "files".equals(parts[1]) ? new String[] {parts[0], parts[2]} : null;
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String[] target = target(request);
        if (target == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        try {
            InputStream in = fileService.read(target[0], target[1]);
            try {
                String name = target[1].substring(target[1].lastIndexOf('/') + 1);
                response.setContentType("application/octet-stream");
                response.setHeader("Content-Disposition", "attachment; filename=\"" + name + "\"");
                in.transferTo(response.getOutputStream());
            } finally {
                in.close();
            }
        } catch (RPCException e) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND, e.getMessage());
        }
    }

    /** Replies "OK", or why the file was not written (the console's forms show the reply). */
    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String[] target = target(request);
        int colon = target == null ? -1 : target[1].lastIndexOf(':');
        String action = colon < 0 ? null : target[1].substring(colon + 1);
        String field = "upload".equals(action) ? "file" : "edit".equals(action) ? "data" : null;
        if (field == null) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        response.setContentType("text/html");
        String reply = "Nothing was sent in the field " + field + ".";
        try {
            List<?> items = new ServletFileUpload(new DiskFileItemFactory()).parseRequest(request);
            for (Object o : items) {
                FileItem item = (FileItem) o;
                if (field.equals(item.getFieldName())) {
                    InputStream in = item.isFormField()
                        ? new ByteArrayInputStream(item.getString("UTF-8").getBytes(StandardCharsets.UTF_8))
                        : item.getInputStream();
                    try {
                        fileService.write(target[0], target[1].substring(0, colon), in);
                    } finally {
                        in.close();
                    }
                    reply = "OK";
                }
            }
        } catch (FileUploadException e) {
            reply = "The upload could not be read: " + e.getMessage();
        } catch (RPCException e) {
            reply = e.getMessage();
        }
        response.getWriter().write(reply.replace("&", "&amp;").replace("<", "&lt;"));
    }
}
