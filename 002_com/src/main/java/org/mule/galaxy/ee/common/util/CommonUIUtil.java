/*
 * Static helpers for the GXT client UI: they merge fresh thread snapshots into a grid store, turn
 * byte counts, nanosecond durations and millisecond spans into readable text, build qtip spans and
 * split slash paths. mergeThreads keeps the store's existing models and changes them in place,
 * using the shared threadFactory to wrap only the threads it could not match. getServerTemplate
 * returns a compiled client-side Ext.XTemplate whose helper functions repeat the Java formatting
 * of numbers and uptime in JavaScript. Every method is static, and nothing else is shared between
 * calls.
 */
package org.mule.galaxy.ee.common.util;

import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.InfoConfig;
import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.mule.galaxy.ee.common.charts.Chart;
import org.mule.galaxy.ee.common.dto.Identifiable;
import org.mule.galaxy.ee.common.dto.SunThread;
import org.mule.galaxy.web.client.ui.store.ExtendedListStore;

public class CommonUIUtil {
    /**
     * One bean-model factory for SunThread, built once per class load and used by mergeThreads to
     * wrap threads that are not yet in the store.
     */
    private static BeanModelFactory threadFactory = BeanModelLookup.get().getFactory(SunThread.class);

    public CommonUIUtil() {
    }

    /**
     * Makes the store match the given snapshot. Models whose "name" matches an incoming thread get
     * its values copied into their bean, unmatched models are removed, and leftover threads are
     * wrapped and appended. A single commitChanges at the end commits all of it.
     */
    public static void mergeThreads(List<SunThread> threads, ExtendedListStore<BeanModel> store) {
        // build thread map
        HashMap<String, SunThread> threadsByName = new HashMap<String, SunThread>();
        // Keyed by name, so if two incoming threads share a name only the last one is kept and
        // merged.
        for (SunThread thread : threads) {
            threadsByName.put(thread.getName(), thread);
        }

        List<Long> updated = new ArrayList<Long>();
        // update existing elements.
        for (BeanModel existing : store.getAllModels()) {
            // The existing bean is changed in place rather than replaced, so the store's model
            // keeps its identity and only update events fire for it.
            SunThread thread = existing.getBean();

            // Matching is by name, not by id; the id is then copied over from the incoming thread.
            SunThread merge = threadsByName.get(existing.get("name"));
            if (merge != null) {

                thread.setBlockedCount(merge.getBlockedCount());
                thread.setDeadlocked(merge.isDeadlocked());
                thread.setExecutionPoint(merge.getExecutionPoint());
                thread.setId(merge.getId());
                thread.setInNative(merge.isInNative());
                thread.setLockName(merge.getLockName());
                thread.setLockOwnerName(merge.getLockOwnerName());
                thread.setState(merge.getState());
                thread.setSuspended(merge.isSuspended());
                thread.setWaitedCount(merge.getWaitedCount());
                store.update(existing);

                // The incoming id is recorded so the add loop below can skip threads that were
                // merged.
                updated.add(merge.getId());
            } else
                store.remove(existing);
        }

        List<BeanModel> added = new ArrayList<BeanModel>(threadsByName.size());

        // add new ones
        for (SunThread newThread : threadsByName.values()) {
            // The merged-ids list is searched linearly, so this loop costs roughly incoming count
            // times merged count comparisons.
            if (!updated.contains(newThread.getId()))
                added.add(threadFactory.createModel(newThread));
        }

        // Called even when nothing is new; the list is then empty.
        store.add(added);
        store.commitChanges();
    }

    /**
     * JSNI method that builds a compiled Ext.XTemplate for a server summary table. It reads
     * values.cpu, serverTime, environmentInfo and connectedUsers. f rounds cpu to 2 decimals by
     * default and returns 0 for NaN, so 12.345 shows as "12.35%". The JS timestampToDisplaySize
     * rounds to whole seconds, whereas the Java method below truncates, so 1500 ms shows "2 secs"
     * here and "1 sec" in Java.
     */
    public static native String getServerTemplate() /*-{
                                                    var tpl = new Ext.XTemplate('<table width="100%" style="background: #dddddd;" class="x-table">', '<tr>', '<td>CPU Utilization:</td>', '<td>{[this.f(values.cpu, 2)]}%</td>', '</tr>', '<tr>', '<td>Server uptime:</td>', '<td>{[this.timestampToDisplaySize(values.serverTime)]}</td>', '</tr>', '<tr>', '<td>Enviroment: </td>', '<td>{environmentInfo}</td>', '</tr>', '<tr>', '<td>Connected users: </td>', '<td>{connectedUsers}</td>', '</tr>', '</table>', {
                                                    
                                                    compiled:true,
                                                    
                                                    f: function(val, pre, thous){
                                                        pre = (pre === undefined || pre === null) ? 2 : pre;
                                                        if(typeof pre == "string"){
                                                            pre = parseInt(pre, 10);
                                                        }
                                                        var dsc = '.';
                                                        if(thous){
                                                            dsc = (thous === undefined || thous === null) ? '.' : thous;
                                                        }
                                                        if (!isNaN(val)) {                                              
                                                            if(pre >= 0){
                                                                val = this.toFixed(Math.round(val * Math.pow(10, pre))/Math.pow(10, pre), pre);
                                                            }
                                                            if(val.indexOf(".") > -1){
                                                                if(pre > 0){
                                                                    val = val.replace('.', dsc);
                                                                } else{
                                                                    val = val.substr(0, val.indexOf('.'));
                                                                }
                                                            }  
                                                            return val;
                                                        } else {
                                                            return 0;
                                                        }
                                                    },
                                                    
                                                    
                                                    timestampToDisplaySize: function(value) {                                                        
                                                        var secs = Math.round(value / 1000);
                                                        
                                                        var mins = Math.floor(secs / 60);
                                                        var secs =  secs % 60;

                                                        var hours = Math.floor(mins / 60);
                                                        var mins = mins % 60;
                                                        var days = Math.floor(hours / 24);
                                                        var hours = hours % 24;
                                                        
                                                        var resultStr = "";
                                                        if (days != 0) {
                                                            resultStr = resultStr + days + " day" + (days > 1 ? "s" : "") + " "; 
                                                        }
                                                        if (hours != 0) {
                                                            resultStr = resultStr + hours + " hour" + (hours > 1 ? "s" : "") + " ";      
                                                        }
                                                        if (mins != 0 && days == 0) {
                                                            resultStr = resultStr + mins + " min" + (mins > 1 ? "s" : "") +" ";   
                                                        }
                                                        if (secs != 0 && days == 0 && hours == 0) {
                                                            resultStr = resultStr + secs + " sec" + (secs > 1 ? "s" : "")+ " ";
                                                        }
                                                        return resultStr;
                                                    }, 
                                                    
                                                    toFixed: function(n, decimals){
                                                        var s = '';
                                                        var x = Math.pow(10, decimals ? decimals + 1 : 1);
                                                        s = (Math.round(x * n) / x).toString();
                                                        if(s.indexOf('.') === -1){
                                                            s += '.';
                                                        }
                                                        while(s.length <= s.indexOf('.') + decimals){
                                                            s += '0';
                                                        }
                                                        return s;
                                                    }
                                                });
                                                return tpl;
                                                    }-*/;


    public static String booleanToCasual(boolean b) {
        return b ? "Yes" : "No";
    }


    /**
     * Pops a GXT Info box titled "System Info:" that is 100 px tall and shows the message for 3000
     * ms.
     */
    public static void infoDisplay(String message) {
        InfoConfig i = new InfoConfig("System Info:", message);
        i.text = message;
        i.height = 100;
        i.display = 3000;
        Info.display(i);
    }

    /**
     * Unboxes through longValue(), so fractional Number values are truncated before formatting.
     */
    public static String byteCountToDisplaySize(Number number) {
        return byteCountToDisplaySize(number.longValue());
    }

    /**
     * Picks the largest of GB, MB or KB that divides into size at least once and shows the
     * truncated quotient in it. For example, 1536 gives "1 KB" and 5242880 gives "5 MB". Zero and
     * negative sizes fall through to "bytes", so -2048 gives "-2048 bytes".
     */
    public static String byteCountToDisplaySize(long size) {
        final long ONE_KB = 1024;
        final long ONE_MB = ONE_KB * ONE_KB;
        final long ONE_GB = ONE_KB * ONE_MB;

        String displaySize;

        if (size / ONE_GB > 0) {
            displaySize = String.valueOf(size / ONE_GB) + " GB";
        } else if (size / ONE_MB > 0) {
            displaySize = String.valueOf(size / ONE_MB) + " MB";
        } else if (size / ONE_KB > 0) {
            displaySize = String.valueOf(size / ONE_KB) + " KB";
        } else {
            displaySize = String.valueOf(size) + " bytes";
        }
        return displaySize;
    }

    /**
     * The input is in nanoseconds. For example, 500000
     * gives "< 1 ms", 2500000 gives "2.5 ms" and 12000000000 gives "12.0 s". Anything from 1 ms up
     * to but not including 10 s is shown in ms.
     */
    public static String processingTimeToString(long durationInNanos) {

        if (durationInNanos < 1000000) {
            return "< 1 ms";
        } else if (durationInNanos < 10000000000L) {
            // The float cast keeps the fraction in the division; without it, long division would
            // turn 2500000 into "2 ms".
            return (float) durationInNanos / 1000000 + " ms";
        } else {

            return (float) durationInNanos / 1000000000 + " s";
        }

    }


    /**
     * Wraps display text in a span whose qtip attribute holds the tip. The tip goes inside single
     * quotes unchanged, so a tip containing a single quote ends the attribute early.
     */
    public static String quickTip(String tip, String display) {
        return "<span qtip='" + tip + "'>" + display + "</span>";
    }

    public static String quickTip(String tipAndDisplay) {
        return quickTip(tipAndDisplay, tipAndDisplay);
    }

    /**
     * Formats with the medium date-time pattern of GWT's current locale.
     */
    public static String longToDate(long longDate) {
        Date date = new Date(longDate);
        return DateTimeFormat.getMediumDateTimeFormat().format(date);
    }

    public static void refreshCharts(List<? extends Chart> charts) {
        for (Chart memChart : charts) {
            memChart.render();
        }
    }

    /**
     * Returns the part of path that comes before the separator just ahead of the first occurrence
     * of name. For path "/a/b/name" and name "name", indexOf is 5, len is 4, and the result is
     * "/a/b". A null path, a name that is not found, or a name at index 0 gives "".
     */
    public static String getWorkspacePath(String path, String name) {
        if (path != null) {
            int len = path.indexOf(name) - 1;
            if (len >= 0 && path.length() >= len) {
                return path.substring(0, len);
            }
        }
        return "";
    }

    /**
     * Cuts at the last "/", so "/a/b/c" gives "/a/b" and "/a" gives "". A null input gives null.
     */
    public static String getParentPath(String s) {
        if (s != null) {
            int pos = s.lastIndexOf("/");
            return s.substring(0, pos);
        }
        return null;
    }

    /**
     * Formats milliseconds as hh:mm:ss.millis without rolling hours into days. 3723456 gives
     * "01:02:03.456". Millis are not zero-padded, so 3723005 gives "01:02:03.5".
     */
    public static String toTimestamp(long value) {
        int millis = (int) (value % 1000);
        long sec = value / 1000;
        long mins = sec / 60;
        sec %= 60;
        long hours = mins / 60;
        mins %= 60;
        return long2Str(hours) + ":" + long2Str(mins) + ":" + long2Str(sec) + "." + millis;
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds by truncating division. At most
     * the two largest non-zero units are shown: days hide minutes and seconds, and hours hide
     * seconds. 90061000 gives secs 1, mins 1, hours 1, days 1, so the output is "1 day 1 hour ".
     * Output keeps a trailing space, and anything under 1000 gives "".
     */
    public static String timestampToDisplaySize(long value) {
        long secs = value / 1000;

        long mins = secs / 60;
        secs = secs % 60;

        long hours = mins / 60;
        mins = mins % 60;

        long days = hours / 24;
        hours = hours % 24;

        StringBuilder builder = new StringBuilder();
        if (days != 0) {
            builder.append(days)
                    .append(" day")
                    .append(days > 1 ? "s" : "").append(" ");
        }
        if (hours != 0) {
            builder.append(hours)
                    .append(" hour")
                    .append(hours > 1 ? "s" : "")
                    .append(" ");
        }
        if (mins != 0 && days == 0) {
            builder.append(mins)
                    .append(" min")
                    .append(mins > 1 ? "s" : "")
                    .append(" ");
        }
        if (secs != 0 && days == 0 && hours == 0) {
            builder.append(secs)
                    .append(" sec")
                    .append(secs > 1 ? "s" : "")
                    .append(" ");
        }

        return builder.toString();
    }

    /**
     * Zero-pads single digits for toTimestamp. Negative values also get the prefix, so -5 gives
     * "0-5".
     */
    private static String long2Str(long l) {
        return l < 10 ? "0" + l : Long.toString(l);
    }

    /**
     * Expects each model's "id" property to be a String; any other type fails the cast with
     * ClassCastException.
     */
    public static String[] toStringArray(List<BeanModel> selected) {
        List<String> ids = new ArrayList<String>();
        for (BeanModel model : selected) {
            ids.add((String) model.get("id"));
        }
        return ids.toArray(new String[0]);
    }

    /**
     * Keeps the order of dtos, and null ids are added as they are.
     */
    public static List<String> toStringList(List<? extends Identifiable> dtos) {
        List<String> ids = new LinkedList<String>();
        for (Identifiable identifiable : dtos) {
            ids.add(identifiable.getId());
        }
        return ids;
    }

}
