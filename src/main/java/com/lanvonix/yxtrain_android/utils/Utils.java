/*
 * Static helpers used across the app, each standing alone. Network checks read the active
 * NetworkInfo or delegate to common.utils.NetWorkUtils, size and time formatting use Locale.CHINA,
 * dp conversion rounds by adding 0.5, and the JSON and file helpers go through fastjson and plain
 * streams. The file and version helpers turn failures into "" or null, while the helpers that
 * parse numeric strings throw on bad input.
 */
package com.lanvonix.yxtrain_android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.utils.NetWorkUtils;
import com.lanvonix.yxtrain_android.model.entity.bean.AreaBean;
import com.lanvonix.yxtrain_android.model.entity.bean.ProvinceBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Helpers of program A: sizes, times, network state, JSON and files.
 */
public class Utils {

    /**
     * Linear search with equals: true on the first match, false for an empty array.
     */
    public static boolean arrayContainStr(String[] array, String str) {
        for (String item : array) {
            if (item.equals(str)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetworkAvailable(context);
    }

    public static boolean isConnectWifi(Context context) {
        return NetWorkUtils.isWifi(context);
    }

    /** Connected, but through the mobile network (downloads then cost traffic). */
    public static boolean checktrafficConnection(Context context) {
        // Only TYPE_MOBILE counts, so a connected wifi or other network gives false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Type of the connection: -1 none, else ConnectivityManager.TYPE_* (0 mobile, 1 wifi). */
    public static int isConnect(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that exists but is not connected also gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** True when no activity of this app is in front. */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list, or one with no process named after this package, counts as being in
        // the background.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    // Only IMPORTANCE_FOREGROUND counts as in front; any other importance, such as
                    // visible, gives true.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    public static String getAppVersion(Context context) {
        try {
            // Gives an empty string when the package cannot be found; LanvoNixConstant.VERSION is
            // read through this method.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 5 dp at density 1.5 is
        // 7.5, and adding 0.5 gives 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        // dp2px and convertDpToPx only forward to dip2px, so all three round the same way.
        return dip2px(context, dp);
    }

    public static int convertDpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int pxTodip(Context context, int px) {
        // Rounds the same way in the other direction: 45 px at density 2.0 gives 22.5 + 0.5, so 23
        // dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    private static DisplayMetrics metrics() {
        // Reads from the application context, so the screen size helpers need no Context argument.
        return LstApplication.getContext().getResources().getDisplayMetrics();
    }

    public static void setTextFont(Context context, TextView textView, String fontPath) {
        // Loads a new Typeface from the assets on every call.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
    }

    /** A count of an assessment tool: "已完成 n" for the finished ones, "共 n" for the total. */
    public static String getTextById(String toolId, String num, boolean finished) {
        // num is inserted as given; for example, finished true and "3" give "已完成 3".
        return (finished ? "已完成 " : "共 ") + num;
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String exchangeTime(long seconds) {
        if (seconds >= 3600) {
            // For example, 3725 s gives 3725/3600 = 1 h, 125/60 = 2 min and 3725 % 60 = 5 s, so
            // "01:02:05"; 125 s gives "02:05".
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds as "m分s秒". */
    public static String exchangeRecordTime(long seconds) {
        // Minutes are not capped at 59: 3725 gives "62分5秒".
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /** A sum of seconds as "h小时m分钟" (or "m分钟" under an hour). */
    public static String getTimeFromSum(String seconds) {
        long sum = Long.parseLong(seconds);
        // Keeps only the minutes within the hour: 5400 s gives 1800 after % 3600, then 30 after
        // /60, so "1小时30分钟". Seconds under a minute are dropped.
        long minutes = sum % 3600 / 60;
        return sum >= 3600 ? sum / 3600 + "小时" + minutes + "分钟" : minutes + "分钟";
    }

    /** A size in bytes as "12.3M", "45.6K" or "78B". */
    public static String getSize(String bytes) {
        // The thresholds are 1024-based: "1536" gives 1.5K, "3145728" gives 3.0M and "512" gives
        // 512B. A string that is not a number throws NumberFormatException.
        double size = Double.parseDouble(bytes);
        if (size >= 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fM", size / 1024 / 1024);
        }
        return size >= 1024 ? String.format(Locale.CHINA, "%.1fK", size / 1024) : (long) size + "B";
    }

    /** A time stamp in seconds in the given format ("yyyy-MM-dd HH:mm" when format is null). */
    public static String timeStamp2Date(String seconds, String format) {
        // Seconds are multiplied by 1000 for Date, and the result is formatted in the default time
        // zone.
        return new SimpleDateFormat(format == null ? "yyyy-MM-dd HH:mm" : format, Locale.CHINA)
                .format(new Date(Long.parseLong(seconds) * 1000));
    }

    public static String getCurrentDate() {
        // A formatter is created per call, which keeps concurrent callers apart, as
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String getNowHMDate() {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static boolean isMobileNO(String number) {
        // Matches exactly eleven digits that begin with 1; spaces or a + prefix fail, and null
        // gives false.
        return number != null && Pattern.matches("^1\\d{10}$", number);
    }

    public static String hashMapToJson(HashMap map) {
        // Serialised with fastjson; the raw types mean keys and values are written as fastjson
        // finds them at runtime.
        return JSON.toJSONString(map);
    }

    public static String listToJson(List list) {
        return JSON.toJSONString(list);
    }

    /** MD5 of a file's content in hex, or null when it can't be read. */
    public static String FileMD5Helper(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, so the 16-byte MD5 always gives 32
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes text to a file, creating its folder. */
    public static void writeDataToFile(String path, String data) {
        File file = new File(path);
        // Creates any missing parent folders; mkdirs returns false when they already exist, and
        // that result is not used.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Overwrites any existing file; failures are only printed, so the caller gets no sign
            // of them.
            out.write(data.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The JSON object stored in a file, or null when there is no readable file. */
    public static <T> T getDataFromFile(String path, Class<T> clazz) {
        try (InputStream in = new FileInputStream(path)) {
            // The buffer is sized from the file length cast to int, so the whole file is read into
            // memory at once.
            byte[] data = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
            // Any failure, from a missing file to a parse error, is caught and gives null.
            return JSON.parseObject(new String(data, "UTF-8"), clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<ProvinceBean> getProvinceList(AreaBean areaBean) {
        // A null areaBean or null data gives a new empty list; otherwise the bean's own list is
        // returned, not a copy.
        return areaBean == null || areaBean.getData() == null ? new ArrayList<ProvinceBean>() : areaBean.getData();
    }

    /** Whether a point on the screen (raw coordinates) lies inside the view. */
    public static boolean isPointInsideView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Edges count as inside. x and y must be raw screen coordinates, such as
        // MotionEvent.getRawX/Y, because the view's position is taken on the screen.
        return x >= location[0] && x <= location[0] + view.getWidth() && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /** Whether the device has a camera that can be opened. */
    public boolean CheckCamera(Activity activity) {
        // Unlike the other helpers this is an instance method, so calling it needs a Utils object.
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
