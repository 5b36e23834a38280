/*
 * A GWT Image whose URL points at a server-side chart service, with the query string built by the
 * inner ChartBuilder. Subclasses override urlBuilder to chain their provider, size and axis
 * options onto the aggregate set here. render, zoomIn, zoomOut, thumbNail and sparkline each build
 * a fresh URL and assign it to the image. The size and sparkline flags are shared state that
 * ChartBuilder reads through currentSize, so a later render keeps the last chosen display mode.
 */
package org.mule.galaxy.ee.common.charts;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

public abstract class AbstractChartImage extends Image implements Chart {

    /**
     * Both URLs sit one level above the GWT module base; getChartServiceUrl picks one when no
     * explicit URL has been set.
     */
    public static final String DEFAULT_CHART_SERVICE_URL = GWT.getModuleBaseURL() + "../charts.form";
    public static final String SPARKLINE_CHART_SERVICE_URL = GWT.getModuleBaseURL() + "../sparklines.form";

    /**
     * Read by ChartBuilder.currentSize to choose the large size over the normal size on re-render.
     */
    protected boolean zoomedIn;
    private String serverId;
    private String chartServiceUrl;
    private boolean forceReload = true;
    private String aggregate;
    private boolean showLabel = true;
    private boolean isThumbNail;
    private boolean isSparkline;

    public AbstractChartImage(String serverId) {
        this(serverId, true);
    }

    /**
     * Chart subclasses pass false for render because render calls the overridable urlBuilder,
     * which would run before their own fields are assigned. Such charts get their URL only when
     * render or a display-mode method is called later.
     */
    public AbstractChartImage(String serverId, boolean render) {
        setServerId(serverId);
        if (render) {
            render();
        }
    }

    /**
     * @return the serverId
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * @param serverId
     *            the serverId to set
     */
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * An explicit URL wins over the sparkline flag, so once one is set, sparkline mode keeps using
     * it.
     */
    public String getChartServiceUrl() {
        if (chartServiceUrl == null) {
            return isSparkline ? SPARKLINE_CHART_SERVICE_URL : DEFAULT_CHART_SERVICE_URL;
        }
        return chartServiceUrl;
    }

    /**
     * @param chartServiceUrl
     *            the chartServiceUrl to set
     */
    public void setChartServiceUrl(String chartServiceUrl) {
        this.chartServiceUrl = chartServiceUrl;
    }

    /**
     * @return the forceReload
     */
    public boolean isForceReload() {
        return forceReload;
    }

    /**
     * @param forceReload
     *            the forceReload to set
     */
    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
    }

    public String getAggregate() {
        return aggregate;
    }

    public void setAggregate(String aggregate) {
        this.aggregate = aggregate;
    }

    /**
     * Sets both the image URL and its title from getToolTipText, which each subclass shown
     * defines, and returns the URL it built.
     */
    public final  String render() {
        String url = urlBuilder().build();
        setUrl(url);
        setTitle(getToolTipText());
        return url;
    }

    /**
     * Starts every builder, adding the aggregate id when one has been set for a group chart.
     * Subclasses call this first and chain their options onto it.
     */
    protected ChartBuilder urlBuilder() {
        ChartBuilder builder = new ChartBuilder();

        if (aggregate != null) {
            builder.aggregate(aggregate);
        }

        return builder;
    }

    protected abstract String getProvider();

    /**
     * The subclass builder has already applied currentSize, so largeSize here overrides it.
     * zoomedIn is then set so later renders keep the large size.
     */
    public Image zoomIn() {
        String newUrl = urlBuilder().largeSize().build();
        setUrl(newUrl);
        zoomedIn = true;
        return this;
    }

    public Image zoomOut() {
        String newUrl = urlBuilder().normalSize().build();
        setUrl(newUrl);
        zoomedIn = false;
        return this;
    }

    /**
     * Builds a small, legend-free URL and marks the image as a thumbnail, which currentSize checks
     * before any other flag.
     */
    public Image thumbNail() {
        String newUrl = urlBuilder().smallSize().noLegend().build();
        setUrl(newUrl);
        zoomedIn = false;
        isThumbNail = true;
        return this;
    }

    public Image sparkline() {
        return sparkline(-1, -1);
    }

    /**
     * The flag is set before urlBuilder runs, so currentSize and getChartServiceUrl already see
     * sparkline mode. A height of -1 selects the 250 by 30 sparkline size; any other height is
     * used as given, along with the width.
     */
    public Image sparkline(int width, int height) {
        isSparkline = true;
        ChartBuilder builder = urlBuilder();

        if (height == -1) {
            builder.longSize(); 
        } else {
            builder.height(height);
            builder.width(width);
        }

        String newUrl = builder.build();
        setUrl(newUrl);
        zoomedIn = false;
        return this;
    }

    public boolean isThumbNail() {
        return isThumbNail;
    }

    public void setThumbNail(boolean thumbNail) {
        isThumbNail = thumbNail;
    }

    public boolean isSparkline() {
        return isSparkline;
    }

    public void setSparkline(boolean sparkline) {
        isSparkline = sparkline;
    }

    /**
     * When labels are hidden, an empty, unstyled Label is still returned rather than null.
     */
    public Label getChartLabel() {
        Label chartLabel = new Label();
        if (isShowLabel()) {
            chartLabel.setText(getToolTipText());
            chartLabel.setStyleName("chart-title");
        }
        return chartLabel;
    }

    /**
     * A non-static inner class, so each builder reads the outer image's server id, service URL and
     * display flags. Options chain, and only build turns them into a query string.
     */
    public class ChartBuilder {
        public static final int NORMAL_WIDTH = 228;
        public static final int NORMAL_HEIGHT = 120;

        public static final int SMALL_WIDTH = 145;
        public static final int SMALL_HEIGHT = 105;

        public static final int SPARKLINE_WIDTH = 250;
        public static final int SPARKLINE_HEIGHT = 30;

        public static final int LARGE_WIDTH = 750;
        public static final int LARGE_HEIGHT = 350;

        /**
         * Both stay -1 unless a size method is called, in which case build sends xz=-1 and yz=-1.
         */
        private int width = -1;
        private int height = -1;
        private Double yRangeMin;
        private Double yRangeMax;
        private String yRangeType;
        private boolean showLegend = true;
        private String[] legendLabels;
        private String xLabel;
        private String yLabel;
        private String provider = "";
        private boolean noCache = true;
        /**
         * Defaults to empty rather than null, so build still sends an empty sp parameter when no
         * series is set.
         */
        private String seriesParam = "";
        private String aggregate;

        public ChartBuilder width(int w) {
            this.width = w;
            return this;
        }

        public ChartBuilder height(int h) {
            this.height = h;
            return this;
        }

        public ChartBuilder yRangeMin(double yRangeMin) {
            this.yRangeMin = yRangeMin;
            return this;
        }

        public ChartBuilder yRangeMax(double yRangeMax) {
            this.yRangeMax = yRangeMax;
            return this;
        }

        public ChartBuilder yRangeType(String yRangeType) {
            this.yRangeType = yRangeType;
            return this;
        }

        public ChartBuilder legend() {
            this.showLegend = true;
            return this;
        }

        public ChartBuilder noLegend() {
            this.showLegend = false;
            return this;
        }

        public ChartBuilder legendLabels(String... legendLabels) {
            this.legendLabels = legendLabels;
            return this;
        }

        public ChartBuilder xLabel(String xLabel) {
            this.xLabel = xLabel;
            return this;
        }

        public ChartBuilder yLabel(String yLabel) {
            this.yLabel = yLabel;
            return this;
        }

        /**
         * Thumbnail takes precedence, then sparkline, then the zoomed flag picks large or normal.
         */
        public ChartBuilder currentSize() {
            if (isThumbNail) {
                return smallSize();
            } else {
                if (isSparkline) {
                    return longSize();
                }
                return zoomedIn ? largeSize() : normalSize();
            }
        }

        public ChartBuilder normalSize() {
            width(NORMAL_WIDTH);
            height(NORMAL_HEIGHT);
            return this;
        }

        public ChartBuilder smallSize() {
            width(SMALL_WIDTH);
            height(SMALL_HEIGHT);
            return this;
        }

        public ChartBuilder longSize() {
            width(SPARKLINE_WIDTH);
            height(SPARKLINE_HEIGHT);
            return this;
        }

        public ChartBuilder largeSize() {
            width(LARGE_WIDTH);
            height(LARGE_HEIGHT);
            return this;
        }

        public ChartBuilder provider(String p) {
            this.provider = p;
            return this;
        }

        public ChartBuilder noCache() {
            noCache = true;
            return this;
        }

        public ChartBuilder seriesParam(String sp) {
            this.seriesParam = sp;
            return this;
        }

        private String getSeriesParam() {
            return seriesParam != null ? "&sp=" + seriesParam : "";
        }

        public ChartBuilder aggregate(String aggregate) {
            this.aggregate = aggregate;
            return this;
        }

        /**
         * Mandatory parameters come first, then each optional one only when set. For example, a
         * zoomed-out OS memory chart for server s1 yields
         * ?serverId=s1&p=os_memory&sp=&xz=228&yz=120&l=true, then yrmax and yrtype, then
         * &s1l=Physical&s2l=Commited, then a seed.
         */
        public String build() {
            StringBuilder sb = new StringBuilder(getChartServiceUrl()).append("?serverId=")
                    .append(getServerId()).append("&p=").append(provider).append(getSeriesParam()).append("&xz=")
                    .append(width).append("&yz=").append(height).append("&l=").append(showLegend);
            
            if (aggregate != null) {
                sb.append("&aggregate=").append(aggregate);
            }

            if (xLabel != null) {
                sb.append("&xl=").append(xLabel);
            }
            if (yLabel != null) {
                sb.append("&yl=").append(yLabel);
            }
            if (yRangeMin != null) {
                sb.append("&yrmin=").append(yRangeMin);
            }
            if (yRangeMax != null) {
                sb.append("&yrmax=").append(yRangeMax);
            }
            if (yRangeType != null) {
                sb.append("&yrtype=").append(yRangeType);
            }

            // Labels are numbered from 1, so the first label is sent as s1l and the second as s2l.
            if (legendLabels != null) {
                for (int i = 0; i < legendLabels.length; i++) {
                    sb.append("&s").append(i + 1).append("l=").append(legendLabels[i]);
                }
            }

            // noCache starts true, so the current time is appended as a seed and each built URL
            // differs, which keeps the browser from reusing an older chart image.
            if (noCache) {
                sb.append("&seed=").append(System.currentTimeMillis());
            }
            return sb.toString();
        }
    }
}
