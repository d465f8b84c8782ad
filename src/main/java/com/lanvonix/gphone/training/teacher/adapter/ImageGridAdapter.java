package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.AttachmentBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The pictures of a post as square thumbnails. A post that failed to upload holds local file
 * paths instead of URLs.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list is kept as passed; a null list reads as empty in getCount.
     */
    private final ArrayList<AttachmentBean> images;
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.home_focus_default)
            .showImageOnFail(R.drawable.home_focus_default)
            .cacheInMemory(true).cacheOnDisk(true).build();

    public ImageGridAdapter(Context context, ArrayList<AttachmentBean> images) {
        mContext = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // getCount returns 0 for a null list, so getItem and getView are never reached in that
        // case.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 105 dp converted to pixels, such as 315 px at density 3.0; only new views get it,
            // and recycled ones keep their size.
            int side = (int) (105 * mContext.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(side, side));
        }
        AttachmentBean bean = images.get(position);
        // Only a null thumbnail falls back to the preview URL.
        String url = bean.getMainpageThumbnail() != null ? bean.getMainpageThumbnail() : bean.getPreviewUrl();
        if (url != null && !url.startsWith("http")) {
            url = "file://" + url;
        }
        imageView.setContentDescription(bean.getTitle());
        ImageLoader.getInstance().displayImage(url, imageView, options);
        return imageView;
    }
}
