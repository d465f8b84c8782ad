/*
 * Binds contact search results to list rows, each showing an avatar, a name line, an area and
 * school line, and an add button. The adapter holds the caller's list, so setList,
 * clearDataSrouces and removeItem change that same list, and getResources returns it. getView
 * builds both text lines from bean fields. It passes the name line through changeKeyWord, which
 * colours every case-insensitive match of the keyWord set by the host. Taps on the add button go
 * to the registered AddCantactLinsener, but only for contacts who are not yet friends.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.utils.LruImageCache;
import com.lanvonix.gphone.training.teacher.bean.CantactListBean;
import com.lanvonix.gphone.training.teacher.bean.CantactListBean.CantactBean;
import com.lanvonix.gphone.training.teacher.bean.MessageBean;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.view.RoundImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CantactItemAdapter extends BaseAdapter {

    private Context mContext;

    private ImageLoader mImageLoader;

    private ArrayList<CantactBean> mCantactList;

    private RequestQueue mQueue;

    private AddCantactLinsener mAddCantactLinsener;

    private String keyWord;

    private final static String DIVIDER_LINE = " | ";

    public CantactItemAdapter(ArrayList<CantactBean> mCantactList, Context context) {
        this.mCantactList = mCantactList;
        this.mContext = context;
        // Images go through the application's shared Volley queue, but each adapter builds its own
        // ImageLoader backed by a new LruImageCache instance.
        mQueue = LanvonixApplication.getInstance().getVolleryRequest();
        mImageLoader = new ImageLoader(mQueue, new LruImageCache());
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public ArrayList<CantactBean> getResources() {
        return mCantactList;
    }

    @Override
    public int getCount() {
        return mCantactList == null ? 0 : mCantactList.size();
    }

    /**
     * Appends rather than replaces, so existing rows stay and the new beans follow them. A null or
     * empty argument only refreshes the view. Call clearDataSrouces first to replace the contents.
     */
    public void setList(ArrayList<CantactBean> beans) {
        if (mCantactList == null) {
            mCantactList = new ArrayList<CantactListBean.CantactBean>();
        }
        if (beans != null && beans.size() > 0) {
            mCantactList.addAll(beans);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the rows on screen stay until a
     * later setList or another refresh.
     */
    public void clearDataSrouces() {
        if (mCantactList != null && mCantactList.size() > 0) {
            mCantactList.clear();
        }
    }

    public void removeItem(MessageBean bean) {
        if (mCantactList != null && mCantactList.size() > 0) {
            mCantactList.remove(bean);
            notifyDataSetChanged();
        }
    }

    public AddCantactLinsener getmAddCantactLinsener() {
        return mAddCantactLinsener;
    }

    public void setmAddCantactLinsener(AddCantactLinsener mAddCantactLinsener) {
        this.mAddCantactLinsener = mAddCantactLinsener;
    }

    @Override
    public Object getItem(int position) {
        return mCantactList == null ? null : mCantactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cantact_list_item_layout,
                    null);

            vh.image = (RoundImageView) convertView
                    .findViewById(R.id.cantact_usr_icon);
            vh.name = (TextView) convertView.findViewById(R.id.cantact_user_name_and_nick_names);
            vh.addCantact = (TextView) convertView.findViewById(R.id.add_cantact);
            vh.content = (TextView) convertView.findViewById(R.id.cantact_user_content);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            recycleBitmap(vh);
        }
        final CantactBean bean = mCantactList.get(position);

        vh.image.setErrorImageResId(R.drawable.dynamic_detail_person);
        vh.image.setImageUrl(bean.getHead(), mImageLoader);

        // Adds DIVIDER_LINE only when both the real name and the nickname are non-empty. Real name
        // "A" and nickname "B" give "A | B", while a missing real name gives just "B".
        StringBuilder srtFirstLine = new StringBuilder();
        if (!StringUtils.isEmpty(bean.getRealName())) {
            srtFirstLine.append(bean.getRealName());
        }
        if (!StringUtils.isEmpty(bean.getNickName())) {
            if (!srtFirstLine.toString().equals("")) {
                srtFirstLine.append(DIVIDER_LINE);
            }
            srtFirstLine.append(bean.getNickName());
        }
        vh.name.setText(changeKeyWord(srtFirstLine.toString(), keyWord));

        // Built the same way from area and school, then shown without highlighting in the content
        // view.
        StringBuilder srtSecLine = new StringBuilder();
        if (!StringUtils.isEmpty(bean.getArea())) {
            srtSecLine.append(bean.getArea());
        }
        if (!StringUtils.isEmpty(bean.getSchool())) {
            if (!srtSecLine.toString().equals("")) {
                srtSecLine.append(DIVIDER_LINE);
            }
            srtSecLine.append(bean.getSchool());
        }

        // A new listener is attached on every bind so that it captures this row's bean and not the
        // bean the recycled view last showed.
        vh.addCantact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mAddCantactLinsener != null && !bean.isFriend()) {
                    mAddCantactLinsener.AddCantactLinsener(bean, v);
                }
            }
        });

        // Both branches set text and background because a recycled row may still show the other
        // state.
        if (bean.isFriend()) {
            vh.addCantact.setText(mContext.getResources().getString(R.string.already_added));
            vh.addCantact.setBackgroundResource(R.color.color_white);
        } else {
            vh.addCantact.setText("");
            vh.addCantact.setBackgroundResource(R.drawable.add_cantact_selector);
        }

        vh.content.setText(srtSecLine.toString());
        return convertView;
    }

    /**
     * Holds the row's child views so that findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private RoundImageView image;
        private TextView name;
        private TextView addCantact;
        private TextView content;
    }

    private void recycleBitmap(ViewHolder vh) {
    }

    /**
     * Implemented by the host to handle an add request; it receives the row's bean and the tapped
     * view.
     */
    public interface AddCantactLinsener {
        public abstract void AddCantactLinsener(CantactBean bean, View v);
    }

    /**
     * Returns word with a foreground colour span over each match of key. Pattern.quote makes
     * characters such as "." or "+" in the key match literally, and (?i) ignores case. For word
     * "Ann | anna" and key "an", the spans cover [0,2) and [6,8).
     */
    public SpannableString changeKeyWord(String word, String key) {
        SpannableString spannableString = new SpannableString(word);
        // case-insensitive literal match of the search key
        Pattern p = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(key)));
        Matcher m = p.matcher(spannableString);
        // Each find() resumes after the previous match, so the highlighted ranges never overlap.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources()
                    .getColor(R.color.add_cantact_key)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }
}
