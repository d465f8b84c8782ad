package com.lanvonix.device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's picture gallery: the media store's images, as a camera leaves them on the storage card
 * (DCIM/Camera). Robolectric has no media store; this one answers the image queries from the pictures
 * added to it.
 */
public final class Gallery extends ContentProvider {

    private static final List<File> pictures = new ArrayList<>();

    /** An empty gallery, answering for the media store. */
    public static void install() {
        pictures.clear();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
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

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File f : pictures) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                row[i] = column.equals(MediaStore.Images.Media.DATA) ? f.getPath()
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
