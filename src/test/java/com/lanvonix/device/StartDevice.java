package com.lanvonix.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import com.igexin.sdk.PushManager;
import com.tencent.android.tpush.XGPushManager;
import com.lanvonix.stubserver.StubServer;

/**
 * The start: a phone for the app on Robolectric. It starts the launcher named by -Ddevice.launcher
 * (program A's by default) from the manifest, or, with -Ddevice.link=URI, the screen whose intent filter
 * takes that link, with the stand-in server up, reads one command a line from the file named by
 * -Ddevice.commands, and after each command prints the current activity and its visible views. Commands:
 * tap ID_NAME [N] | tap "TEXT" [N] (a text, hint or picture's description; N: the Nth shown such view) |
 * touch ID_NAME [N] | touch "TEXT" [N] (a finger's touch at the view's centre, through its window) |
 * type ID_NAME TEXT | type "HINT" TEXT | action ID_NAME|"HINT" search|done|go|send|next|enter (the keyboard's
 * action key) | swipe ID_NAME [up] | back | wait MILLIS | allow | grant PERMISSION | launch (the app is opened again, its data
 * kept) | network wifi|mobile|none | rotate land|port | xg text|notify JSON (an XG push for program B) |
 * png FILE | print. An activity outside the app that the app opens for a result
 * stays "on top" until back, or until pick N (a picker or camera answers with the gallery's Nth photo) or crop
 * (the system's crop screen crops as asked).
 * Run it with the README's start command (it is not one of the tests: its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = Camcorder.Recorder.class)
public class StartDevice {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** Screens covered by a full-screen one (or all, after home): stopped, they restart when shown again. */
    private final Set<ActivityController<? extends Activity>> stopped = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Permission requests the user (or, for permissions already granted, the system) has answered. */
    private final Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    private Application app;
    /** The intent the device started the app with; `launch` starts it again. */
    private Intent launch;
    /** After home, until a screen of the app shows again. */
    private boolean away;
    /** An activity outside the app (settings, camera, browser) that the app opened for a result. */
    private Intent outside;
    private int outsideRequestCode = -1;

    @Test
    public void run() throws Exception {
        StubServer.start();
        ShadowView.setUseRealViewAnimations(true); // they move with the frames that settle draws
        // a phone's storage card is there to write to, with 8 GB free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4000000, 2000000, 2000000);
        // its gallery holds two photos from the camera
        Gallery.install();
        Gallery.add("IMG_0001.jpg", 0xFF4CAF50);
        Gallery.add("IMG_0002.jpg", 0xFFFF9800);
        // and a document downloaded to it
        Gallery.addDocument("Download/研修手册.pdf");
        // a back and a front camera; a preview surface reports itself, a recording leaves its clip
        Camcorder.install();
        app = RuntimeEnvironment.getApplication();
        // as on a phone, a receiver of network changes hears the current state when it registers
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the phone's media player is a stand-in: every audio or video source plays as a one-minute clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // a phone has a status bar at the top (Robolectric has none by default; its SystemUi class isn't public)
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        Method statusBar = systemUi.getMethod("setStatusBarBehavior", Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"));
        Method display = systemUi.getMethod("systemUiForDefaultDisplay");
        Field standard = systemUi.getField("STANDARD_STATUS_BAR");
        statusBar.setAccessible(true);
        display.setAccessible(true);
        standard.setAccessible(true);
        statusBar.invoke(display.invoke(null), standard.get(null));
        String launcher = System.getProperty("device.launcher",
                "com.lanvonix.common.acivity.login.WelcomeActivity");
        String file = System.getProperty("device.commands");
        List<String> commands = file == null ? new ArrayList<>()
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, launcher);
        String link = System.getProperty("device.link");
        if (link != null) {
            // The user opens a link (a browser page or a scanned code): the manifest's filters pick the screen.
            main = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            launcher = app.getPackageManager().resolveActivity(main, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
            main.setClassName(app, launcher);
        }
        launch = main;
        start(main, -1);
        settle(300);
        print("start " + launcher);
        for (String line : commands) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                execute(line);
            } catch (Exception | AssertionError e) {
                System.out.println("!! " + line + ": " + e);
            }
            settle(300);
            print(line);
        }
    }

    private void execute(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "tap":
                tap(line.substring(4).trim());
                break;
            case "touch":
                touch(nth(line.substring(6).trim()));
                break;
            case "action":
                editorAction(find(parts[1]), parts[2]);
                break;
            case "pick":
                pick(Integer.parseInt(parts[1]));
                break;
            case "crop":
                crop();
                break;
            case "type":
                View v = find(parts[1]);
                if (!(v instanceof EditText)) {
                    throw new IllegalStateException("no text field " + parts[1]);
                }
                ((EditText) v).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "network":
                // The phone's connection (Robolectric's default is mobile data).
                NetworkInfo info = parts[1].equals("none") ? null : ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, parts[1].equals("wifi") ? ConnectivityManager.TYPE_WIFI
                                : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
                break;
            case "home":
                // The user leaves the app: its screen stops, its process goes to the background.
                stack.get(stack.size() - 1).pause();
                stopFrom(stack.size() - 1);
                foreground(false);
                break;
            case "push":
                // A push arrives through getui; its service runs the app's handler.
                PushManager.getInstance().deliverMessage(line.substring(5).trim().getBytes(StandardCharsets.UTF_8));
                for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                    Robolectric.buildService(cls, service).create().startCommand(0, 1);
                }
                break;
            case "xg":
                // An XG push for program B: "xg text JSON" a text message, "xg notify JSON" a notification,
                // the JSON in XG's form {"title", "content", "custom_content": {…}}; its receiver runs the app's handler.
                com.alibaba.fastjson.JSONObject xg = com.alibaba.fastjson.JSON.parseObject(parts[2]);
                if (!(parts[1].equals("text") ? XGPushManager.deliverTextMessage(xg.getString("custom_content"))
                        : XGPushManager.deliverNotification(xg.getString("title"), xg.getString("content"), xg.getString("custom_content")))) {
                    throw new IllegalStateException("program B has not registered for XG push yet");
                }
                break;
            case "notification":
                // The user taps the Nth notification shown (as print lists them).
                notifications().get(Integer.parseInt(parts[1]) - 1).contentIntent.send();
                break;
            case "launch":
                start(new Intent(launch), -1);
                break;
            case "swipe":
                swipe(find(parts[1]), parts.length > 2 && parts[2].equals("up"));
                break;
            case "back":
                if (outside != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(outside.getAction())) {
                    answerPermissions(false); // the permission dialog is dismissed: the request is denied
                } else if (outside != null) {
                    answerOutside(Activity.RESULT_CANCELED, null);
                } else {
                    // the key itself, as a phone sends it: a dialog or popup, else the screen, gets it
                    // (screens that watch the back key in onKeyDown see it)
                    screen().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    screen().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            case "rotate":
                // turns the phone: "rotate land" or "rotate port"
                RuntimeEnvironment.setQualifiers("+" + parts[1]);
                Activity turned = top();
                stack.get(stack.size() - 1).configurationChange(app.getResources().getConfiguration());
                if (top() != turned) {
                    stack.get(stack.size() - 1).visible(); // a screen made anew shows its window again
                }
                break;
            case "grant":
                shadowOf(app).grantPermissions(parts[1]);
                break;
            case "wait":
                settle(Long.parseLong(parts[1]));
                break;
            case "allow":
                answerPermissions(true);
                break;
            case "png":
                png(parts[1]);
                break;
            case "print":
                break;
            default:
                throw new IllegalArgumentException("unknown command");
        }
    }

    private void start(Intent intent, int requestCode) {
        // A screen that is open already, asked for with CLEAR_TOP and SINGLE_TOP (program B's push for its
        // main screen), comes forward as on a phone: the screens above it close, and it takes the intent.
        int forward = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        for (int i = stack.size() - 1; i >= 0 && (intent.getFlags() & forward) == forward; i--) {
            ActivityController<? extends Activity> open = stack.get(i);
            if (open.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                boolean wasTop = i == stack.size() - 1;
                for (int j = stack.size() - 1; j > i; j--) {
                    ActivityController<? extends Activity> above = stack.remove(j);
                    requestCodes.remove(j);
                    above.get().finish();
                    destroy(above, j == stack.size());
                }
                if (stopped.remove(open)) {
                    open.restart();
                } else if (wasTop) {
                    open.pause();
                }
                foreground(true);
                open.newIntent(intent).resume();
                return;
            }
        }
        ActivityController<? extends Activity> controller;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            controller = Robolectric.buildActivity(cls, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() || stopped.contains(stack.get(stack.size() - 1))
                ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        foreground(true);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.create();
        if (!controller.get().isFinishing()) { // as on a phone, a screen closed in onCreate never shows
            controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            if (below != null && covers(controller.get())) { // a translucent or dialog screen only pauses the one below
                stopFrom(stack.size() - 2);
            }
        }
    }

    /** Stops the screens from the given one down to the first one stopped already. */
    private void stopFrom(int index) {
        for (int i = index; i >= 0 && stopped.add(stack.get(i)); i--) {
            stack.get(i).stop();
        }
    }

    private static boolean covers(Activity a) {
        TypedArray theme = a.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        boolean translucent = theme.getBoolean(0, false);
        theme.recycle();
        return !translucent && !a.getWindow().isFloating();
    }

    /** Closes a screen as a phone does: a shown one pauses first, one still running stops, then it goes. */
    private void destroy(ActivityController<? extends Activity> screen, boolean shown) {
        if (!stopped.remove(screen)) {
            (shown ? screen.pause() : screen).stop();
        }
        screen.destroy();
    }

    /** Runs the main looper for the given time in small real-time steps, following the app's own moves. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (!stack.isEmpty()) {
                drawFrame(top().getWindow().getDecorView());
                Camcorder.surfaces(top().getWindow().getDecorView());
                if (screen() != top().getWindow().getDecorView()) {
                    drawFrame(screen());
                }
            }
            follow();
            if (!stack.isEmpty()) {
                playVideos(top().getWindow().getDecorView(), 50);
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private static Bitmap frame;

    /**
     * Draws a frame of a window at the current time, as a phone does many times a second: view
     * animations (a pull-to-refresh spinner that starts a load when it ends, for one) move on only
     * when drawn, and Robolectric draws nothing by itself.
     */
    public static void drawFrame(View root) {
        try {
            Field info = View.class.getDeclaredField("mAttachInfo");
            info.setAccessible(true);
            Object attached = info.get(root);
            if (attached == null) {
                return;
            }
            Field time = attached.getClass().getDeclaredField("mDrawingTime");
            time.setAccessible(true);
            time.setLong(attached, SystemClock.uptimeMillis());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
            frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
    }

    private final Map<View, String> videoSources = new HashMap<>();
    private final Set<View> videosEnded = new HashSet<>();

    /**
     * The phone's video player (Robolectric's VideoView plays nothing): a video view given a source
     * prepares it at once as a one-minute clip, and while started its position runs on to the end.
     */
    private void playVideos(View v, int millis) {
        if (v instanceof VideoView) {
            VideoView view = (VideoView) v;
            ShadowVideoView video = Shadow.extract(view);
            String source = video.getVideoPath() != null ? video.getVideoPath() : video.getVideoURIString();
            if (source != null && !source.equals(videoSources.get(v))) {
                videoSources.put(v, source);
                videosEnded.remove(v);
                video.setDuration(60000);
                if (video.getOnPreparedListener() != null) {
                    video.getOnPreparedListener().onPrepared(null);
                }
            } else if (source != null && video.getCurrentVideoState() == ShadowVideoView.START) {
                int position = Math.min(view.getCurrentPosition() + millis, view.getDuration());
                view.seekTo(position);
                if (position < view.getDuration()) {
                    videosEnded.remove(v);
                } else if (videosEnded.add(v) && video.getOnCompletionListener() != null) {
                    video.getOnCompletionListener().onCompletion(null);
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                playVideos(((ViewGroup) v).getChildAt(i), millis);
            }
        }
    }

    /** Starts what the app started and closes what it finished, handing results back. */
    private void follow() {
        boolean moved = true;
        while (moved) {
            moved = false;
            // Taken from the whole app: a router that started the next screen and closed itself at
            // once may have left no activity open.
            ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            if (next != null) {
                moved = true;
                Intent intent = next.intent;
                if (intent.getComponent() == null) {
                    ResolveInfo info = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                        System.out.println("-> outside the app: " + intent);
                        if (next.requestCode >= 0 && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                            outside = intent;
                            outsideRequestCode = next.requestCode;
                        }
                        continue;
                    }
                    intent.setClassName(app, info.activityInfo.name);
                }
                int code = next.requestCode;
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0 && !stack.isEmpty()) {
                    // the started screen takes over its starter's request: its result goes where the starter's would
                    code = requestCodes.set(requestCodes.size() - 1, -1);
                }
                start(intent, code);
                // on top first: a closed screen that started another uncovers no screen below
                // (a permission screen hands over to the next that asks, as on a phone)
                continue;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    moved = true;
                    ActivityController<? extends Activity> done = stack.remove(i);
                    int code = requestCodes.remove(i);
                    if (!a.isDestroyed()) {
                        destroy(done, i == stack.size());
                    }
                    if (i == stack.size() && !stack.isEmpty()) {
                        ActivityController<? extends Activity> shown = stack.get(stack.size() - 1);
                        // stopped screens that show again restart (onRestart, onStart), down to one that
                        // covers the rest; the result comes before onResume
                        for (int k = stack.size() - 1; k >= 0 && !top().isFinishing() && stopped.remove(stack.get(k)); k--) {
                            stack.get(k).restart();
                            if (covers(stack.get(k).get())) {
                                break;
                            }
                        }
                        if (code >= 0) {
                            shadowOf(top()).callOnActivityResult(code, shadowOf(a).getResultCode(),
                                    shadowOf(a).getResultIntent());
                        }
                        if (!top().isFinishing()) { // a screen closing too isn't shown again
                            shown.resume();
                        }
                    }
                }
            }
            // The system's permission dialog shows over the screen that asked while that screen is on top;
            // a request for permissions that are all granted already is answered at once, with no dialog.
            ShadowActivity.PermissionsRequest request = stack.isEmpty() || away ? null
                    : shadowOf(top()).getLastRequestedPermission();
            if (!moved && request != null && !answered.contains(request)) {
                boolean granted = true;
                for (String permission : request.requestedPermissions) {
                    granted &= app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                }
                if (granted) {
                    answerPermissions(true);
                    moved = true;
                } else if (outside == null) {
                    outside = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS);
                }
            }
        }
    }

    private Activity top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("the app has closed");
        }
        return stack.get(stack.size() - 1).get();
    }

    /** The window on top: the newest dialog or popup of the top activity, else the activity's own. */
    private View screen() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<View> roots = new ArrayList<>((List<View>) views.get(instance));
            for (int i = roots.size() - 1; i >= 0; i--) {
                View root = roots.get(i);
                Activity owner = activityOf(root.getContext());
                if (root.isShown() && root.getWidth() > 0 && (owner == null || owner == top())
                        && root.getLayoutParams() instanceof WindowManager.LayoutParams
                        && ((WindowManager.LayoutParams) root.getLayoutParams()).type
                        != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                    return root;
                }
            }
        } catch (ReflectiveOperationException e) {
            // fall back to the activity's window
        }
        return top().getWindow().getDecorView();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private View find(String what) {
        return find(what, 1);
    }

    /** ID_NAME N or "TEXT" N: the Nth shown view with that id or text; without N, the first. */
    private View nth(String what) {
        Matcher numbered = Pattern.compile("(.*\\S)\\s+(\\d+)").matcher(what);
        return numbered.matches() ? find(numbered.group(1), Integer.parseInt(numbered.group(2))) : find(what);
    }

    /** The Nth shown view (in the order the screen's view tree holds them) with that id or text. */
    private View find(String what, int n) {
        List<View> all = new ArrayList<>();
        collect(screen(), all);
        boolean byText = what.startsWith("\"") && what.endsWith("\"") && what.length() > 1;
        String text = byText ? what.substring(1, what.length() - 1) : null;
        int id = byText ? 0 : app.getResources().getIdentifier(what, "id", app.getPackageName());
        for (View v : all) {
            if (byText ? v instanceof TextView && (text.contentEquals(((TextView) v).getText())
                    || (((TextView) v).getText().length() == 0 || v instanceof EditText) && text.equals(String.valueOf(((TextView) v).getHint())))
                    || text.equals(String.valueOf(v.getContentDescription())) // a picture button's label
                    : id != 0 && v.getId() == id) {
                if (--n == 0) {
                    return v;
                }
            }
        }
        throw new IllegalStateException("nothing shown is " + what);
    }

    private void tap(String what) {
        View v = nth(what);
        for (View cur = v; cur != null; cur = cur.getParent() instanceof View ? (View) cur.getParent() : null) {
            if (cur.isClickable() || cur.hasOnClickListeners()) { // a row's own listener takes the touch first
                if (cur.isEnabled()) { // as on a phone, a disabled view takes no tap
                    cur.performClick();
                }
                return;
            }
            if (cur.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) cur.getParent();
                int position = list.getPositionForView(cur);
                list.performItemClick(cur, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** A finger drawn right to left across the view (a pager turns to its next page), or bottom to top (a list scrolls on). */
    private void swipe(View v, boolean up) {
        long t = android.os.SystemClock.uptimeMillis();
        float w = v.getWidth(), h = v.getHeight();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, up ? w / 2 : w * 0.9f, up ? h * 0.9f : h / 2, 0));
        for (int i = 1; i <= 8; i++) {
            float f = 0.9f - i * 0.1f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, up ? w / 2 : w * f, up ? h * f : h / 2, 0));
        }
        // the finger rests before it lifts, so a list moves by the finger's way and flings no further
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, up ? w / 2 : w * 0.1f, up ? h * 0.1f : h / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 410, MotionEvent.ACTION_UP, up ? w / 2 : w * 0.1f, up ? h * 0.1f : h / 2, 0));
    }

    /**
     * A finger's touch at the view's centre, sent through the view's window as a phone does: the view
     * on top at that point takes it (a transparent tab bar over a row of texts, for one).
     */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The keyboard's action key on a field, as the keyboard sends it: search, done, go, send or next
     * reach the field's editor action; enter is the enter key itself.
     */
    public static void editorAction(View v, String key) {
        if (!(v instanceof TextView)) {
            throw new IllegalStateException("no text field " + v);
        }
        TextView field = (TextView) v;
        if (key.equals("enter")) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            return;
        }
        String[] keys = {"search", "done", "go", "send", "next"};
        int[] actions = {EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_NEXT};
        int i = Arrays.asList(keys).indexOf(key);
        if (i < 0) {
            throw new IllegalArgumentException("no such action key " + key);
        }
        field.onEditorAction(actions[i]);
    }

    /** The picker or camera that the app opened for a result: the user picks (or takes) the gallery's Nth photo. */
    private void pick(int n) throws Exception {
        if (outside == null) {
            throw new IllegalStateException("no picker or camera is open");
        }
        answerOutside(Activity.RESULT_OK, Gallery.answer(outside, n));
    }

    /** The system's crop screen that the app opened: the user accepts its frame. */
    private void crop() throws Exception {
        if (outside == null) {
            throw new IllegalStateException("no crop screen is open");
        }
        answerOutside(Activity.RESULT_OK, Gallery.crop(outside));
    }

    /** The screen outside the app closes with its answer (back: cancelled), which goes back to the app. */
    private void answerOutside(int result, Intent data) {
        int code = outsideRequestCode;
        outside = null;
        shadowOf(top()).callOnActivityResult(code, result, data);
    }

    /**
     * The phone's permission dialog stays open until the user answers it: `allow` grants, `back`
     * denies. The answer reaches the asking screen as the system hands it back.
     */
    private void answerPermissions(boolean allowed) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            throw new IllegalStateException("no permission was asked for");
        }
        if (allowed) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        if (outside != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(outside.getAction())) {
            outside = null; // the system's permission dialog closes
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allowed ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        try {
            Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
            dispatch.setAccessible(true);
            dispatch.invoke(top(), request.requestCode, answer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void png(String file) throws Exception {
        View root = screen();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View v, List<View> into) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        into.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), into);
            }
        }
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The app's process in front (a screen of it shows) or in the background (after home). */
    private void foreground(boolean front) {
        away = !front;
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(process));
    }

    private void print(String after) {
        StringBuilder out = new StringBuilder("== after: ").append(after).append('\n');
        out.append("activity: ").append(stack.isEmpty() ? "(none: the app has closed)"
                : outside != null ? "(outside the app: " + outside + "; back returns)"
                : away ? "(home screen: the app is in the background)"
                : top().getClass().getName()).append('\n');
        if (!stack.isEmpty() && outside == null && !away) {
            dump(screen(), 1, out);
        }
        int n = 0;
        for (Notification shown : notifications()) {
            out.append("notification ").append(++n).append(": ").append(shown.extras.getCharSequence(Notification.EXTRA_TITLE))
                    .append(" / ").append(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.append("toast: ").append(toast).append('\n');
            ShadowToast.reset();
        }
        System.out.print(out);
    }

    private void dump(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() > 0 ? idName(v.getId()) : null;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        CharSequence hint = v instanceof EditText ? ((EditText) v).getHint() : null;
        CharSequence desc = v.getContentDescription();
        if (id != null || (text != null && text.length() > 0) || (hint != null && hint.length() > 0) || desc != null) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
            }
            if (hint != null && hint.length() > 0) {
                out.append(" hint=\"").append(hint).append('"');
            }
            if (desc != null) {
                out.append(" desc=\"").append(desc).append('"');
            }
            if (v instanceof CompoundButton) {
                out.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
            }
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out);
            }
        }
    }

    private String idName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
