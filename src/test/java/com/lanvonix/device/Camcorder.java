package com.lanvonix.device;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * The phone's camera and video recorder. Robolectric's camera opens, but a preview surface never
 * reports itself and its recorder writes nothing. Here the phone has a back and a front camera (with
 * a 720p camcorder profile each), {@link #surfaces} reports a preview surface created and changed
 * once the view is laid out in its window and destroyed when it leaves it, and a recording, when it
 * stops (stop, or reset or release while recording), leaves a short MPEG-4 clip in its output file:
 * an ftyp box and a media box of the size the bit rate gives for the time recorded. The start device
 * installs it; a test does the same with {@link #install()}, the {@link Recorder} shadow in its
 * {@code @Config(shadows = ...)} and {@link #surfaces} once the recorder screen shows.
 */
public final class Camcorder {

    private Camcorder() {
    }

    /** The phone's back (id 0) and front (id 1) cameras. */
    public static void install() {
        shown.clear();
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
            ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                    0, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                    4000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        }
    }

    /** The preview surfaces reported created, with the holder their callbacks were given. */
    private static final Map<SurfaceView, SurfaceHolder> shown = new WeakHashMap<>();

    /**
     * Reports the camera previews under root as the phone's window does (video views play through
     * the device's player instead): a SurfaceView laid out in its window gets surfaceCreated and
     * surfaceChanged (its size) once, with a holder that has a surface; one that left its window gets
     * surfaceDestroyed. The start device calls it with each frame.
     */
    public static void surfaces(View root) {
        for (Iterator<Map.Entry<SurfaceView, SurfaceHolder>> it = shown.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<SurfaceView, SurfaceHolder> gone = it.next();
            if (!gone.getKey().isAttachedToWindow()) {
                it.remove();
                for (SurfaceHolder.Callback c : callbacks(gone.getKey())) {
                    c.surfaceDestroyed(gone.getValue());
                }
            }
        }
        show(root);
    }

    private static void show(View root) {
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                show(((ViewGroup) root).getChildAt(i));
            }
        } else if (root instanceof SurfaceView && !(root instanceof VideoView) && !shown.containsKey(root)
                && root.isAttachedToWindow() && root.getWidth() > 0) {
            SurfaceView view = (SurfaceView) root;
            ShadowSurfaceView.FakeSurfaceHolder fake = (ShadowSurfaceView.FakeSurfaceHolder) view.getHolder();
            Surface surface = new Surface();
            SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                    new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("getSurface")
                            ? surface : method.invoke(fake, args));
            shown.put(view, holder);
            for (SurfaceHolder.Callback c : callbacks(view)) {
                c.surfaceCreated(holder);
            }
            for (SurfaceHolder.Callback c : callbacks(view)) {
                c.surfaceChanged(holder, fake.getRequestedFormat(), view.getWidth(), view.getHeight());
            }
        }
    }

    private static SurfaceHolder.Callback[] callbacks(SurfaceView view) {
        return ((ShadowSurfaceView.FakeSurfaceHolder) view.getHolder()).getCallbacks().toArray(new SurfaceHolder.Callback[0]);
    }

    /** The recorder: what it records goes to its output file when the recording stops. */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        /** When the recording started; 0 when none runs (the shadow's state moves on any setter). */
        private long startedAt;

        @Override
        @Implementation
        protected void start() {
            super.start();
            startedAt = SystemClock.uptimeMillis();
        }

        @Override
        @Implementation
        protected void stop() {
            writeClip();
            super.stop();
        }

        @Override
        @Implementation
        protected void reset() {
            writeClip();
            super.reset();
        }

        @Override
        @Implementation
        protected void release() {
            writeClip();
            super.release();
        }

        private void writeClip() {
            if (startedAt == 0 || getOutputPath() == null) {
                return;
            }
            long started = startedAt;
            startedAt = 0;
            long millis = Math.max(1000, SystemClock.uptimeMillis() - started);
            int bitRate = getVideoEncodingBitRate() > 0 ? getVideoEncodingBitRate() : 1000000;
            byte[] media = new byte[(int) (bitRate / 8 * millis / 1000)];
            new Random(System.nanoTime()).nextBytes(media); // each clip its own
            ByteBuffer head = ByteBuffer.allocate(32);
            head.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                    .put("isommp41".getBytes(StandardCharsets.US_ASCII));
            head.putInt(8 + media.length).put("mdat".getBytes(StandardCharsets.US_ASCII));
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(head.array());
                out.write(media);
            } catch (IOException e) {
                throw new IllegalStateException("the recorder can't write " + getOutputPath(), e);
            }
        }
    }
}
