package com.lanvonix.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's picture gallery: the media store's images, as a camera leaves them on the storage card
 * (DCIM/Camera). Robolectric has no media store; this one answers the image queries from the pictures
 * added to it (the whole list, or the one file whose id ends the uri), and gives a file that the
 * system scans (a camera's output named as a file) its uri. It also plays the phone's
 * apps that the app opens for a picture: the picker and the camera answer with one of these pictures,
 * and the system's crop screen crops a picture as the app asked.
 */
public final class Gallery extends ContentProvider {

    private static final List<File> pictures = new ArrayList<>();
    /** Every file the media store knows: the pictures and the files scanned; a file's id is its place here, from 1. */
    private static final List<File> files = new ArrayList<>();

    /** An empty gallery, answering for the media store; the phone has a camera to take photos with. */
    public static void install() {
        pictures.clear();
        files.clear();
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    }

    /** Saves a small picture of one colour on the storage card and lists it in the gallery. */
    public static File add(String name, int color) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pictures.add(0, file);
        files.add(file);
        return file;
    }

    /** Saves a one-page PDF at path on the storage card, as a download leaves it (the gallery lists no document). */
    public static File addDocument(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        String pdf = "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
                + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";
        java.nio.file.Files.write(file.toPath(), pdf.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        return file;
    }

    private static long id(File file) {
        if (!files.contains(file)) {
            files.add(file);
        }
        return files.indexOf(file) + 1;
    }

    /**
     * The picker's or the camera's answer to the app's request, as the user picks the Nth picture
     * the picker shows (newest first), or takes it as the photo: a picker (pick, get content, open
     * document) hands back the picture's media store uri; the camera writes the photo where the app
     * asked (its EXTRA_OUTPUT) and hands back no data.
     */
    public static Intent answer(Intent request, int n) throws IOException {
        File picture = pictures.get(n - 1);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                java.nio.file.Files.copy(picture.toPath(), file(output).toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            return null;
        }
        if (!Intent.ACTION_PICK.equals(request.getAction()) && !Intent.ACTION_GET_CONTENT.equals(request.getAction())
                && !Intent.ACTION_OPEN_DOCUMENT.equals(request.getAction())) {
            throw new IllegalStateException("not a picture picker or camera: " + request);
        }
        return new Intent().setData(uri(picture));
    }

    private static Uri uri(File file) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id(file));
    }

    /**
     * The system's crop screen ("com.android.camera.action.CROP") as the user accepts its frame: the
     * middle square of the request's picture, at the asked outputX x outputY, written as JPEG where
     * the app asked (EXTRA_OUTPUT) and, with "return-data", handed back as the "data" bitmap.
     */
    public static Intent crop(Intent request) throws IOException {
        if (!"com.android.camera.action.CROP".equals(request.getAction())) {
            throw new IllegalStateException("not a crop screen: " + request);
        }
        Bitmap whole = BitmapFactory.decodeFile(file(request.getData()).getPath());
        int side = Math.min(whole.getWidth(), whole.getHeight());
        Bitmap square = Bitmap.createBitmap(whole, (whole.getWidth() - side) / 2, (whole.getHeight() - side) / 2, side, side);
        Bitmap cropped = Bitmap.createScaledBitmap(square, request.getIntExtra("outputX", side),
                request.getIntExtra("outputY", side), true);
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (FileOutputStream out = new FileOutputStream(file(output))) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        Intent result = new Intent();
        if (request.getBooleanExtra("return-data", false)) {
            result.putExtra("data", cropped);
        }
        return result;
    }

    /** The file behind a file uri, or behind a media store uri. */
    private static File file(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        long id = ContentUris.parseId(uri);
        if (id < 1 || id > files.size()) {
            throw new IllegalStateException("no such picture: " + uri);
        }
        return files.get((int) id - 1);
    }

    /** The system's scan of a file (as when the app names a file for the camera): its media store uri. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if (MediaStore.SCAN_FILE_CALL.equals(method)) {
            result.putParcelable(Intent.EXTRA_STREAM, uri(new File(arg)));
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String last = uri.getLastPathSegment();
        int id = last != null && last.matches("\\d+") ? Integer.parseInt(last) : 0;
        for (File f : id == 0 ? pictures : id <= files.size() ? files.subList(id - 1, id) : new ArrayList<File>()) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                row[i] = column.equals(BaseColumns._ID) ? id(f)
                        : column.equals(MediaStore.Images.Media.DATA) ? f.getPath()
                        : column.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? f.getParentFile().getName()
                        : column.equals(MediaStore.Images.Media.DISPLAY_NAME) ? f.getName()
                        : column.equals(MediaStore.Images.Media.DATE_ADDED) ? f.lastModified() / 1000 : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
