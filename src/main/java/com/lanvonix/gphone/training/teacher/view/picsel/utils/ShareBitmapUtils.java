package com.lanvonix.gphone.training.teacher.view.picsel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The pictures picked for posts, shared by the picker screens and the post page. Each set of
 * picked file paths has an id; the current set is the one the pickers add to. Thumbnails of each
 * set are kept in memory.
 */
public class ShareBitmapUtils {

    /**
     * The most pictures one post may carry.
     */
    public static final int MAX_PIC_NUM = 9;

    private static ShareBitmapUtils instance;

    private final HashMap<Integer, List<String>> drrMaps = new HashMap<Integer, List<String>>();
    private final HashMap<Integer, List<Bitmap>> bitMaps = new HashMap<Integer, List<Bitmap>>();
    private int currentSbId;

    public static synchronized ShareBitmapUtils getInstance() {
        if (instance == null) {
            instance = new ShareBitmapUtils();
        }
        return instance;
    }

    public HashMap<Integer, List<String>> getDrrMaps() {
        return drrMaps;
    }

    public int getCurrentSbId() {
        return currentSbId;
    }

    /**
     * Starts an empty set under id and makes it the current one.
     */
    public void initPicArray(int id) {
        currentSbId = id;
        drrMaps.put(id, new ArrayList<String>());
        clearBitList(id);
        bitMaps.put(id, new ArrayList<Bitmap>());
    }

    public List<Bitmap> getBitList(int id) {
        List<Bitmap> list = bitMaps.get(id);
        return list == null ? new ArrayList<Bitmap>() : list;
    }

    /**
     * Rebuilds the thumbnails of set id from its paths; a file that can't be read is left out,
     * and its path is dropped from the set too.
     */
    public void updateBitList(int id) {
        clearBitList(id);
        List<Bitmap> list = new ArrayList<Bitmap>();
        List<String> paths = drrMaps.get(id);
        if (paths != null) {
            for (Iterator<String> it = paths.iterator(); it.hasNext(); ) {
                String path = it.next();
                try {
                    list.add(revitionImageSize(path));
                } catch (IOException e) {
                    e.printStackTrace();
                    it.remove();
                }
            }
        }
        bitMaps.put(id, list);
    }

    /**
     * Decodes a picture file at most about 1000 pixels on its longer side.
     */
    public Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new FileNotFoundException(path);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > 1000) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        return bitmap;
    }

    /**
     * Frees the thumbnails of the current set, once it has no pictures left.
     */
    public void delTempDir() {
        clearBitList(currentSbId);
    }

    /**
     * Makes set 0, the post page's set, current again.
     */
    public void resetParams() {
        currentSbId = 0;
    }

    private void clearBitList(int id) {
        List<Bitmap> list = bitMaps.remove(id);
        if (list != null) {
            for (Bitmap bitmap : list) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
