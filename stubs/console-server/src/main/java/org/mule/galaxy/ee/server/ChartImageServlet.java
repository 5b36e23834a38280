// Stand-in for the managing server's chart renderer (charts.form, sparklines.form): draws the statistics the
// dashboard service stand-in holds for the chart asked for as a small PNG line chart.
package org.mule.galaxy.ee.server;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.support.WebApplicationContextUtils;

public class ChartImageServlet extends HttpServlet {

    private DashboardServiceImpl dashboardService;

    @Override
    public void init() throws ServletException {
        System.setProperty("java.awt.headless", "true");
        dashboardService = (DashboardServiceImpl) WebApplicationContextUtils
            .getRequiredWebApplicationContext(getServletContext()).getBean("dashboardService");
    }

    /** serverId, p (statistic), sp (series), xz and yz (size, -1: the sparkline's), yrmax (top of the y axis). */
    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        List<Double> values = dashboardService.getStatistics(request.getParameter("serverId"),
            request.getParameter("p"), request.getParameter("sp"));
        int width = size(request.getParameter("xz"), 250);
        int height = size(request.getParameter("yz"), 30);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.LIGHT_GRAY);
        g.drawRect(0, 0, width - 1, height - 1);
        if (values.isEmpty()) {
            g.setColor(Color.GRAY);
            g.drawString("No data", 4, Math.min(height - 4, 14));
        } else {
            double max = Double.parseDouble(request.getParameter("yrmax") != null
                ? request.getParameter("yrmax") : "0");
            for (double value : values) {
                max = Math.max(max, value);
            }
            max = max > 0 ? max : 1;
            if (values.size() == 1) {
                values.add(values.get(0)); // one sample: a level line
            }
            g.setColor(new Color(0x1f5fa8));
            g.setStroke(new BasicStroke(1.5f));
            int[] xs = new int[values.size()];
            int[] ys = new int[values.size()];
            for (int i = 0; i < values.size(); i++) {
                xs[i] = 2 + i * (width - 5) / (values.size() - 1);
                ys[i] = height - 3 - (int) Math.round(values.get(i) / max * (height - 6));
            }
            g.drawPolyline(xs, ys, xs.length);
        }
        g.dispose();
        response.setContentType("image/png");
        response.setHeader("Cache-Control", "no-cache");
        ImageIO.write(image, "png", response.getOutputStream());
    }

    private static int size(String value, int unset) {
        try {
            int size = Integer.parseInt(value);
            return size > 0 ? Math.min(size, 2000) : unset;
        } catch (NumberFormatException e) {
            return unset;
        }
    }
}
