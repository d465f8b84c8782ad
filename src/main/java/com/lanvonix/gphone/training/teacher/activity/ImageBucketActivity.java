/*
 * Lists the device's image folders from the MediaStore and passes the index of the chosen folder
 * to the picture grid. loadBuckets groups every image path by bucket display name. onCreate shows
 * each folder as "name (count)" and passes the list position to ImagePicSelActivity, which calls
 * loadBuckets again and finds the folder at that position. When the grid returns RESULT_OK with a
 * model that reports added pictures, this screen also returns RESULT_OK to its own caller and
 * closes, so both screens leave together.
 */
package com.lanvonix.gphone.training.teacher.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.jump.ImagePicSelJumpBackModel;
import com.lanvonix.gphone.training.teacher.jump.utils.ActivityJumpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's picture folders. Picking one opens its pictures; when pictures were added there,
 * this screen closes too and the post page shows them.
 */
public class ImageBucketActivity extends LanvonixJumpBaseActivity {

    /**
     * Request code for the grid screen; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_PIC_SEL = 1;

    /**
     * The picture folders with the file paths of their pictures, newest first.
     */
    static List<Map.Entry<String, List<String>>> loadBuckets(Context context) {
        // LinkedHashMap keeps folders in the order of their first row. Because the query is sorted
        // by DATE_ADDED descending, the folder with the newest image comes first and paths inside
        // a folder stay newest first. For example, rows A/x (newest), B/y, A/z give A:[x, z],
        // B:[y].
        LinkedHashMap<String, List<String>> buckets = new LinkedHashMap<String, List<String>>();
        // Column 0 is the file path (DATA) and column 1 the bucket name, matching the getString
        // indexes below; a null cursor gives an empty list.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                List<String> paths = buckets.get(name);
                if (paths == null) {
                    paths = new ArrayList<String>();
                    buckets.put(name, paths);
                }
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Copies the entries into a list so callers can index folders by position.
        return new ArrayList<Map.Entry<String, List<String>>>(buckets.entrySet());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_bucket_layout);
        ((TextView) findViewById(R.id.top_title)).setText(R.string.image_bucket_title);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<String> names = new ArrayList<String>();
        for (Map.Entry<String, List<String>> bucket : loadBuckets(this)) {
            // Gives labels such as "Camera (12)"; rows keep the loadBuckets order, and
            // ImagePicSelActivity depends on that order when it looks up the position.
            names.add(bucket.getKey() + " (" + bucket.getValue().size() + ")");
        }
        ListView listView = (ListView) findViewById(R.id.image_bucket_list);
        // The empty view appears when the query found no folders.
        listView.setEmptyView(findViewById(R.id.image_bucket_empty));
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position is sent. The grid screen rebuilds the folder list and indexes
                // into it, so the position points to the same folder only while the media store is
                // unchanged.
                ActivityJumpUtils.jumpToImagePicSelActivityForResult(ImageBucketActivity.this, position, REQUEST_PIC_SEL);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as after a back press, gives a null model, and the check below
        // filters it out.
        ImagePicSelJumpBackModel backModel = (ImagePicSelJumpBackModel) getBaseJumpModeFromSetResult(data);
        // isAddList carries the flag ImagePicSelActivity passes, which is true when at least one
        // picture was chosen; if the user returns with none chosen, this folder list stays open.
        if (requestCode == REQUEST_PIC_SEL && resultCode == RESULT_OK && backModel != null && backModel.isAddList()) {
            ActivityJumpUtils.jumpBackFromImageBucketActivity(this, RESULT_OK);
            finish();
        }
    }
}
