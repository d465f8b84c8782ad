/*
 * Shows one image folder as a grid of square thumbnails and lets the user mark pictures to append
 * to the post's current picture set in ShareBitmapUtils. initLaunchIntentData reads the folder
 * index selPos from the jump model, before onCreate rebuilds the folder list and takes that index.
 * Taps toggle paths in chosen, with a cap so that pictures already in the set plus chosen ones
 * never pass MAX_PIC_NUM. The adapter reads chosen to draw a highlight. Done appends chosen to the
 * current set and reports whether anything was added.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.jump.ImagePicSelJumpModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.view.picsel.utils.ShareBitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pictures of one folder. Tapping pictures marks them (up to the post's nine in all); done
 * adds the marked ones to the current picture set.
 */
public class ImagePicSelActivity extends LanvonixJumpBaseActivity {

    /**
     * Index into the loadBuckets list; it stays 0, the first folder, when there is no jump model.
     */
    private int selPos;
    /**
     * Every image path of the shown folder, newest first; it is also the grid's data.
     */
    private final List<String> paths = new ArrayList<String>();
    /**
     * Paths marked during this visit, in tap order; they join the shared set only when done is
     * pressed.
     */
    private final List<String> chosen = new ArrayList<String>();
    private TextView doneView;

    @Override
    protected void initLaunchIntentData() {
        // Runs inside the base onCreate before the code below, so selPos is already set when
        // onCreate reads it.
        ImagePicSelJumpModel jumpModel = (ImagePicSelJumpModel) getBaseJumpModel();
        if (jumpModel != null) {
            selPos = jumpModel.getSelPos();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_pic_sel_layout);
        List<Map.Entry<String, List<String>>> buckets = ImageBucketActivity.loadBuckets(this);
        TextView titleView = (TextView) findViewById(R.id.top_title);
        // An index outside the rebuilt list leaves the title unset and the grid empty.
        if (selPos >= 0 && selPos < buckets.size()) {
            titleView.setText(buckets.get(selPos).getKey());
            paths.addAll(buckets.get(selPos).getValue());
        }
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneView = (TextView) findViewById(R.id.image_pic_done);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBitmapUtils utils = ShareBitmapUtils.getInstance();
                // The current set is looked up by getCurrentSbId. If no set exists or nothing was
                // chosen, the shared data is left untouched.
                List<String> current = utils.getDrrMaps().get(utils.getCurrentSbId());
                if (current != null && !chosen.isEmpty()) {
                    current.addAll(chosen);
                    utils.updateBitList(utils.getCurrentSbId());
                }
                // Passes whether anything was chosen; ImageBucketActivity reads this flag as
                // isAddList to decide whether to close as well.
                ActivityJumpUtils.jumpBackFromImagePicSelActivity(ImagePicSelActivity.this, !chosen.isEmpty(), RESULT_OK);
                finish();
            }
        });
        updateDone();
        final PicAdapter adapter = new PicAdapter();
        GridView gridView = (GridView) findViewById(R.id.image_pic_grid);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // Tapping a chosen picture always unmarks it, even at the cap.
                if (chosen.contains(path)) {
                    chosen.remove(path);
                } else if (alreadyPicked() + chosen.size() >= ShareBitmapUtils.MAX_PIC_NUM) {
                    // Reached when the pictures already in the set plus chosen ones reach the cap.
                    // With a cap of 9 and 7 already in the set, two taps are accepted and the
                    // third shows this toast.
                    Util.showToast(getString(R.string.image_pic_sel_max, ShareBitmapUtils.MAX_PIC_NUM));
                } else {
                    chosen.add(path);
                }
                updateDone();
                // Redraws every cell so the highlight matches chosen.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Size of the current shared set, or 0 when none exists for the current id.
     */
    private int alreadyPicked() {
        ShareBitmapUtils utils = ShareBitmapUtils.getInstance();
        List<String> current = utils.getDrrMaps().get(utils.getCurrentSbId());
        return current == null ? 0 : current.size();
    }

    private void updateDone() {
        // The label shows the chosen count and is refreshed after every tap.
        doneView.setText(getString(R.string.image_pic_sel_done, chosen.size()));
    }

    private class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            // Only new cells are set up; each becomes a square a third of the screen width, such
            // as 360 px on a 1080 px screen. Recycled cells keep that size and scale type.
            if (imageView == null) {
                imageView = new ImageView(ImagePicSelActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int side = getResources().getDisplayMetrics().widthPixels / 3;
                imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
            }
            String path = paths.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, imageView);
            imageView.setContentDescription(new java.io.File(path).getName());
            boolean isChosen = chosen.contains(path);
            // Chosen cells get 8 px padding on every side so the coloured background shows as a
            // frame. Unchosen cells reset padding and background because a recycled view may still
            // carry the chosen look.
            imageView.setPadding(isChosen ? 8 : 0, isChosen ? 8 : 0, isChosen ? 8 : 0, isChosen ? 8 : 0);
            imageView.setBackgroundColor(isChosen ? 0xFF40C0FD : 0x00000000);
            return imageView;
        }
    }
}
