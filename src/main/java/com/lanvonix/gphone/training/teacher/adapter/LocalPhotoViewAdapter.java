/*
 * Pages through the local picture paths that ShareBitmapUtils holds for its current set id. The
 * list is looked up again on every call instead of being copied. deleteItem removes a path from
 * the list stored in that map, then calls updateBitList for the current id. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds its pages after notifyDataSetChanged.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.gphone.training.teacher.view.picsel.LocalImageView;
import com.lanvonix.gphone.training.teacher.view.picsel.utils.ShareBitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The pictures picked for the current post (ShareBitmapUtils' current set), one page each.
 */
public class LocalPhotoViewAdapter extends PagerAdapter {

    private final Activity mContext;

    public LocalPhotoViewAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Null when no set exists for the current id; getCount treats that as zero pages.
     */
    private List<String> paths() {
        ShareBitmapUtils utils = ShareBitmapUtils.getInstance();
        return utils.getDrrMaps().get(utils.getCurrentSbId());
    }

    /**
     * Drops the picture at position from the picked set.
     */
    public void deleteItem(int position) {
        List<String> paths = paths();
        // A missing set or an out-of-range position is ignored.
        if (paths != null && position >= 0 && position < paths.size()) {
            paths.remove(position);
            ShareBitmapUtils.getInstance().updateBitList(ShareBitmapUtils.getInstance().getCurrentSbId());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        List<String> paths = paths();
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LocalImageView imageView = new LocalImageView(mContext, null);
        ImageLoader.getInstance().displayImage("file://" + paths().get(position), imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so after deleteItem the pager destroys and recreates the
        // pages it shows instead of showing a removed picture at an old index.
        return POSITION_NONE;
    }
}
