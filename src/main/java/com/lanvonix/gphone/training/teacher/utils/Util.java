/*
 * Static helpers, most of which reach the application context through app(), so they need no
 * screen context but do need the application instance to exist. They cover toasts and view setup,
 * dp conversion, device and version facts, external storage, file sizes and types, file MD5 and
 * date or duration text. getFileType builds on getAttType, getFileSize on getFileSizeByte and
 * decodeBit, and fileToLocalVideoItem on decodeBit and fileToType. Every date method creates a new
 * SimpleDateFormat on each call.
 */
package com.lanvonix.gphone.training.teacher.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvonix.gphone.training.teacher.BuildConfig;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.PublishScanBean;
import com.lanvonix.gphone.training.teacher.view.PublicLoadLayout;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: toasts, page frames, sizes, dates, files and device facts.
 */
public class Util {

    /**
     * Every helper without a Context parameter goes through the application instance.
     */
    private static Context app() {
        return LanvonixApplication.getInstance();
    }

    // ---------------------------------------------------------------- toasts, pages, views

    public static void showToast(int resId) {
        Toast.makeText(app(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        // Null or empty text shows no toast, unlike the resource overload above.
        if (!StringUtils.isEmpty(msg)) {
            Toast.makeText(app(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** A toast after publishing: type 1 reports success, 2 failure. */
    public static void pulishToast(int type, String msg) {
        // Any type other than 1 gets the long duration.
        Toast.makeText(app(), msg, type == 1 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /** A page frame with loading and error states around the given layout. */
    public static PublicLoadLayout createPage(Context context, int layoutId) {
        PublicLoadLayout page = new PublicLoadLayout(context);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page.addContent(layoutId);
        return page;
    }

    public static View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }

    public static void hideSoftInput(TextView view) {
        InputMethodManager imm = (InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the view or the input method service is missing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(TextView view) {
        InputMethodManager imm = (InputMethodManager) app().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The view takes focus first, because the soft keyboard attaches to the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // "text" is only the clip's label; the copied content is the text argument.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Text colour that turns pressed when the view is pressed or selected. */
    public static ColorStateList createColorStateList(int normal, int pressed) {
        // State sets are tried in order, and the first match wins. The empty set matches anything,
        // so it must stay last as the default. For example, a view that is selected but not
        // pressed matches the second row and gets the pressed colour.
        int[][] states = new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}};
        return new ColorStateList(states, new int[]{pressed, pressed, normal});
    }

    /** Removes the compound drawables of the view. */
    public static void setDrawable(TextView view) {
        view.setCompoundDrawables(null, null, null, null);
    }

    /** Puts the drawable at the left of the text. */
    public static void setDrawable(Context context, TextView view, int drawableId) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        // A compound drawable is drawn only with bounds set, so it gets its minimum width and
        // height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /** Puts the drawable at the right of the text. */
    public static void setDrawableRight(Context context, TextView view, int drawableId) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }

    public static void measureView(View view) {
        // UNSPECIFIED specs let the view take the size it wants; getMeasuredWidth and
        // getMeasuredHeight give that size afterwards.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    /** Gives the view a height of dp density-independent pixels. */
    public static void zoomViewHeight(int dp, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that is not yet in a layout has no params, so it gets new ones with MATCH_PARENT
        // width.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dipToPx(dp));
        } else {
            params.height = dipToPx(dp);
        }
        view.setLayoutParams(params);
    }

    public static int dipToPx(int dp) {
        return (int) dipToPxFloat(dp);
    }

    public static float dipToPxFloat(int dp) {
        // The added 0.5 makes the later truncation in dipToPx round: 3dp at density 1.5 gives 5.0,
        // so 5. The float itself keeps the half, so 3dp at density 2 returns 6.5.
        return dp * app().getResources().getDisplayMetrics().density + 0.5f;
    }

    public static int getScreenWidth() {
        return app().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return app().getResources().getDisplayMetrics().heightPixels;
    }

    // ---------------------------------------------------------------- device and app

    /** The Android id, or a random id when the device has none. */
    public static String generateDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The random id differs on each call, so it identifies the device only if the caller
        // stores it.
        return StringUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }

    public static String getBrandName() {
        return Build.BRAND;
    }

    /** The product code sent with requests: the application id. */
    public static String getPcode() {
        return BuildConfig.APPLICATION_ID;
    }

    public static String getSDK() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getClientVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Falls back to the build's version name when the package manager fails or gives no name.
        return info == null || info.versionName == null ? BuildConfig.VERSION_NAME : info.versionName;
    }

    public static int getClientVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // A versionCode of 0 also falls back to the build's code.
        return info == null || info.versionCode == 0 ? BuildConfig.VERSION_CODE : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isVipUser(String uid) {
        // The match is exact and case-sensitive, and a null uid matches nothing.
        for (String vip : LanvoNixConstant.VIP_UIDS) {
            if (vip.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** Eleven digits starting with 1, as mainland mobile numbers are. */
    public static boolean isMobileNO(String mobile) {
        // "13800000000" matches; a number with a "+86" prefix or with ten digits does not.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }

    // ---------------------------------------------------------------- storage and files

    public static boolean sdCardMounted() {
        // Only the mounted, writable state counts, so a card mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageMountAvailable() {
        return sdCardMounted();
    }

    /** Free space of the external storage in MB. */
    public static long getSdFree() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Casting the block count to long before the multiplication keeps large cards from
        // overflowing int. The division then rounds down to whole MB.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize() / (1024 * 1024);
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // A directory is emptied first, because File.delete fails on a directory that still has
        // entries. When listFiles returns null, the children are skipped.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // The result of delete is ignored, so a file that cannot be removed stays without notice.
        file.delete();
    }

    public static Bitmap getImage(String path) {
        // Decodes at full size and returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /** The MD5 of the file's content in hex, or null when it cannot be read. */
    public static String FileMD5Helper(String path) {
        FileInputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            // Reads 8 KB at a time, so a large file is hashed without being loaded whole.
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            return toHex(md.digest());
        } catch (Exception e) {
            // A missing or unreadable file gives null instead of throwing.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Package-private so that MD5 in this package can share it.
     */
    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0..255, so -1 prints "ff". Each byte always
            // gives exactly two digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static long getFileSizeByte(String path) {
        // A missing file also gives 0, since File.length returns 0 for it.
        return path == null ? 0 : new File(path).length();
    }

    /** The file's size as text, e.g. "1.5MB". */
    public static String getFileSize(String path) {
        return decodeBit(getFileSizeByte(path));
    }

    public static String decodeBit(long size) {
        // Each unit is 1024 of the one below and shows one decimal: 1536 gives "1.5KB" and 1572864
        // gives "1.5MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Locale.CHINA keeps "." as the decimal mark whatever the device locale is.
            return String.format(Locale.CHINA, "%.1fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fMB", size / (1024f * 1024));
        }
        return String.format(Locale.CHINA, "%.1fGB", size / (1024f * 1024 * 1024));
    }

    public static String decodeDownLoadBit(long size) {
        return decodeBit(size);
    }

    /** The lower-case extension of the file, without the dot ("" when it has none). */
    public static String fileToType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Takes only the part after the last dot, so "a.tar.gz" gives "gz".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public static PublishScanBean fileToLocalVideoItem(File file) {
        PublishScanBean bean = new PublishScanBean();
        bean.setFileName(file.getName());
        bean.setFilePath(file.getAbsolutePath());
        bean.setFileSize(decodeBit(file.length()));
        bean.setFileType(fileToType(file));
        return bean;
    }

    /** The file name without its extension. */
    public static String pathToTitle(String name) {
        if (name == null) {
            return null;
        }
        // Drops any directory part, so "/x/report.pdf" gives "report". A name whose only dot comes
        // first, such as ".nomedia", is kept whole because the dot must be past index 0.
        String title = name.substring(name.lastIndexOf('/') + 1);
        int dot = title.lastIndexOf('.');
        return dot > 0 ? title.substring(0, dot) : title;
    }

    /** The attachment kind of a file type or extension, as the attachment views name it. */
    public static String getAttType(String type) {
        if (type == null) {
            return LanvoNixConstant.ATTACHMENT_UNKNOWEN;
        }
        // Matching ignores case, so "PDF" and "pdf" are alike. Null and anything not listed map to
        // ATTACHMENT_UNKNOWEN.
        String t = type.toLowerCase(Locale.US);
        if (t.equals("doc") || t.equals("docx") || t.equals("word")) {
            return LanvoNixConstant.ATTACHMENT_WORD;
        } else if (t.equals("xls") || t.equals("xlsx") || t.equals("excel")) {
            return LanvoNixConstant.ATTACHMENT_EXCEL;
        } else if (t.equals("ppt") || t.equals("pptx") || t.equals("pps") || t.equals("ppsx")) {
            return LanvoNixConstant.ATTACHMENT_PPT;
        } else if (t.equals("pdf")) {
            return LanvoNixConstant.ATTACHMENT_PDF;
        } else if (t.equals("txt") || t.equals("text")) {
            return LanvoNixConstant.ATTACHMENT_TXT;
        } else if (t.equals("jpg") || t.equals("jpeg") || t.equals("png") || t.equals("bmp") || t.equals("image")) {
            return LanvoNixConstant.ATTACHMENT_IMAGE;
        } else if (t.equals("mp4") || t.equals("3gp") || t.equals("flv") || t.equals("video")) {
            return LanvoNixConstant.ATTACHMENT_VIDEO;
        } else if (t.equals("mp3") || t.equals("audio")) {
            return LanvoNixConstant.ATTACHMENT_AUDIO;
        }
        return LanvoNixConstant.ATTACHMENT_UNKNOWEN;
    }

    /** The icon of an attachment of the given type. */
    public static int getFileType(String type) {
        // Goes through getAttType, so an extension and a kind name, such as "docx" and "word", get
        // the same icon.
        String kind = getAttType(type);
        if (LanvoNixConstant.ATTACHMENT_WORD.equals(kind)) {
            return R.drawable.attach_word_normal_icon;
        } else if (LanvoNixConstant.ATTACHMENT_EXCEL.equals(kind)) {
            return R.drawable.attach_excel_normal_icon;
        } else if (LanvoNixConstant.ATTACHMENT_PPT.equals(kind)) {
            return R.drawable.attach_ppt_normal_icon;
        } else if (LanvoNixConstant.ATTACHMENT_PDF.equals(kind)) {
            return R.drawable.attach_pdf_normal_icon;
        } else if (LanvoNixConstant.ATTACHMENT_TXT.equals(kind)) {
            return R.drawable.attach_txt_normal_icon;
        } else if (LanvoNixConstant.ATTACHMENT_IMAGE.equals(kind)) {
            return R.drawable.attach_image_normal_icon;
        } else if (LanvoNixConstant.ATTACHMENT_VIDEO.equals(kind)) {
            return R.drawable.attach_video_normal_icon;
        } else if (LanvoNixConstant.ATTACHMENT_AUDIO.equals(kind)) {
            return R.drawable.attach_audio_normal_icon;
        }
        return R.drawable.attach_other_normal_icon;
    }

    public static String[] listToArrray(ArrayList<String> list) {
        // A null list gives an empty array.
        return list == null ? new String[0] : list.toArray(new String[list.size()]);
    }

    // ---------------------------------------------------------------- time

    public static String formatSystemTime() {
        // A compact timestamp; CrashHandler writes it at the head of each crash entry.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    public static String getVideoDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** Two digits, e.g. 5 gives "05". */
    public static String getDateFormat(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Whether the chosen deadline (month counted from 0) still lies ahead. */
    public static boolean isDateError(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Seconds are set to 0, but Calendar.set leaves the milliseconds of the current time in
        // place.
        calendar.set(year, month, day, hour, minute, 0);
        return calendar.getTimeInMillis() > System.currentTimeMillis();
    }

    public static boolean isBig24Hours(long last, long now) {
        // The gap must be strictly more than 24 hours: exactly 86,400,000 ms gives false.
        return now - last > 24L * 60 * 60 * 1000;
    }

    /** The date part "yyyy-MM-dd" of a time given in milliseconds since 1970 or as "yyyy-MM-dd HH:mm:ss". */
    public static String getTimeLongYMD(String time) {
        try {
            // A numeric string is read as milliseconds. Anything else fails to parse and is cut to
            // its first ten characters; a string of ten characters or fewer, or null, is returned
            // as it is.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(time)));
        } catch (Exception e) {
            return time != null && time.length() > 10 ? time.substring(0, 10) : time;
        }
    }

    /** How long ago time was, seen at now: "刚刚", "5分钟前", "3小时前", else the date. */
    public static String getTimeFormat(long time, long now) {
        // Whole minutes, rounded down. A time in the future gives a negative count and therefore
        // falls into the first case. At 90 minutes the hour case gives 1.
        long minutes = (now - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return (minutes / 60) + "小时前";
        }
        // From one full day on, the absolute date and time are shown.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** Hours left until the deadline given in seconds since 1970 (0 once it is past). */
    public static long seccondToHour(long endSeconds) {
        long left = endSeconds - System.currentTimeMillis() / 1000;
        // Rounds down to whole hours: 5400 seconds left gives 1.
        return left <= 0 ? 0 : left / 3600;
    }

    /** Whether a task's deadline (status endTime, seconds since 1970) has passed. */
    public static boolean isExpired(HomeSubDynamicBean bean) {
        if (bean == null || bean.getStatus() == null || StringUtils.isEmpty(bean.getStatus().getEndTime())) {
            return false;
        }
        try {
            // Seconds times 1000 are compared with the clock in milliseconds. A missing status or
            // an empty or non-numeric end time counts as not expired.
            return Long.parseLong(bean.getStatus().getEndTime()) * 1000 < System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Seconds as "mm:ss" for a recording, e.g. 75 gives "01:15". */
    public static String exchangeTime(long seconds) {
        // Minutes are not capped at 60: 3700 seconds gives "61:40".
        return getDateFormat((int) (seconds / 60)) + ":" + getDateFormat((int) (seconds % 60));
    }

    /** Milliseconds as "hh:mm:ss". */
    public static String stringForTime(long millis) {
        long totalSeconds = millis / 1000;
        // Hours do not wrap at 24: 3,725,000 ms gives "01:02:05".
        return String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds / 60) % 60, totalSeconds % 60);
    }

    /** Milliseconds as "mm:ss". */
    public static String stringForTimeNoHour(long millis) {
        long totalSeconds = millis / 1000;
        // Minutes are not capped at 60: 3,725,000 ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
