/*
 * Shows the picked pictures of one ShareBitmapUtils set in a four-column grid, followed by an add
 * cell while fewer than MAX_PIC_NUM are picked. The view keeps only the set id; paths and
 * thumbnails live in the shared singleton, so initPicArray or upDate must set sbId before the grid
 * has data. Tapping a picture opens the local photo viewer at that index, and tapping the add cell
 * shows a reused picker popup.
 */
package com.lanvonix.gphone.training.teacher.view.picsel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.activity.LocalPhotoViewActivity;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.view.NoScrollGridView;
import com.lanvonix.gphone.training.teacher.view.picsel.utils.ShareBitmapUtils;

import java.util.List;

/**
 * The pictures picked for a post, with an add cell after them (up to nine pictures). The add cell
 * opens the picker popup (file, gallery or camera); a picture opens the local photo viewer, where
 * it can be deleted. The host activity passes the pickers' results on to upDate.
 */
public class PicSelView extends LinearLayout {

    private final NoScrollGridView gridView;
    private final PicAdapter adapter = new PicAdapter();
    private PicSelPopup popup;
    /**
     * Id of the set this grid shows.
     */
    private int sbId;

    public PicSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridView = new NoScrollGridView(context, null);
        gridView.setNumColumns(4);
        int spacing = (int) (6 * getResources().getDisplayMetrics().density);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the path count are pictures; the one after them is the add cell.
                // Opening the viewer casts the context, so the host must be an Activity.
                List<String> images = getImageList();
                if (images != null && position < images.size()) {
                    ActivityJumpUtils.jumpToLocalPhotoViewActivityForResult((Activity) getContext(), position, LocalPhotoViewActivity.REQUEST_CODE);
                } else {
                    // The popup is created on first use and reused after that.
                    if (popup == null) {
                        popup = new PicSelPopup(getContext());
                    }
                    popup.showAtLocation(PicSelView.this, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * Starts an empty picture set under id for this view.
     */
    public void initPicArray(int id) {
        sbId = id;
        ShareBitmapUtils.getInstance().initPicArray(id);
        adapter.notifyDataSetChanged();
    }

    /**
     * The picked pictures' file paths.
     */
    public List<String> getImageList() {
        // Null until initPicArray has made a set under sbId.
        return ShareBitmapUtils.getInstance().getDrrMaps().get(sbId);
    }

    /**
     * Shows set id again after a picker or the viewer changed it.
     */
    public void upDate(int requestCode, int id) {
        // Rebuilds the thumbnails from the paths. updateBitList drops any path it can't decode, so
        // the list may shrink.
        sbId = id;
        ShareBitmapUtils.getInstance().updateBitList(id);
        adapter.notifyDataSetChanged();
    }

    public void destoryAllData() {
        List<String> images = getImageList();
        if (images != null) {
            // Clears the shared list in place, so anyone holding the same list sees it empty.
            images.clear();
        }
        // Frees the thumbnails of the singleton's current set, which may differ from sbId.
        ShareBitmapUtils.getInstance().delTempDir();
        if (popup != null) {
            popup.destoryData();
        }
    }

    private class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            List<String> images = getImageList();
            int size = images == null ? 0 : images.size();
            // Adds the add cell while under the limit: 3 pictures give 4 cells, but 9 give 9.
            return size < ShareBitmapUtils.MAX_PIC_NUM ? size + 1 : size;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int side = (int) (72 * getResources().getDisplayMetrics().density);
                imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
            }
            List<Bitmap> bitmaps = ShareBitmapUtils.getInstance().getBitList(sbId);
            // Chooses by thumbnail count, which matches the path count after updateBitList.
            if (position < bitmaps.size()) {
                imageView.setImageBitmap(bitmaps.get(position));
            } else {
                imageView.setImageResource(R.drawable.pic_sel_add);
            }
            imageView.setContentDescription(position < bitmaps.size() ? "图片" + (position + 1) : "添加");
            return imageView;
        }
    }
}
