/*
 * Builds and binds the RecyclerView rows of a course list: holderForType picks a layout and holder
 * class from a CourseListItem.Type, and each holder fills its views when setModel receives that
 * row's model object. Course rows cast the model to CourseListAdapterBean, the Deyang header casts
 * it to CourListTypeBean, and the plain header, empty and network-error rows ignore it. Course row
 * clicks go to the CourseListAction singleton as "courselist_type_item_onclick" with the row
 * position stored on the bean, while the empty and error rows send
 * "courselist_type_network_restart" through the Dispatcher singleton. Because RecyclerView reuses
 * holders, the colour and badge code sets a value in every branch rather than only in the special
 * case.
 */
package com.lanvonix.yxtrain_android.course;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rongcheng.frc.androidlib.utils.YXPictureManager;
import com.lanvonix.common.utils.MultiModelSupport;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.CourseListAction;
import com.lanvonix.yxtrain_android.dispatcher.Dispatcher;
import com.lanvonix.yxtrain_android.model.mockData.CourListTypeBean;
import com.lanvonix.yxtrain_android.model.mockData.CourseListAdapterBean;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.RoundedCornersImageView;

public class CourseListViewHolders {
    /**
     * Each case inflates the holder's static resId into parent with attachToRoot false, since
     * RecyclerView attaches item views itself, then wraps the view in the matching holder; the
     * header and network-error holders are built without the context.
     */
    public static final RecyclerView.ViewHolder holderForType(final Context context, ViewGroup parent, CourseListItem.Type type) {
        View view;
        RecyclerView.ViewHolder vh;
        switch (type) {
            case DATA_DeYang:
                view = LayoutInflater.from(context).inflate(DeyangCourseViewHolder.resId, parent, false);
                vh = new DeyangCourseViewHolder(view, context);
                break;
            case DeYang_SuiTangLian_HEADER:
                view = LayoutInflater.from(context).inflate(DeYang_SuiTangLian_HeaderViewHolder.resId, parent, false);
                vh = new DeYang_SuiTangLian_HeaderViewHolder(view, context);
                break;
            case HEADER:
                view = LayoutInflater.from(context).inflate(HeaderViewHolder.resId, parent, false);
                vh = new HeaderViewHolder(view);
                break;
            case DATA_BeiJing:
                view = LayoutInflater.from(context).inflate(BeijingCourseViewHolder.resId,parent,false);
                vh = new BeijingCourseViewHolder(view,context);
                break;
            case EMPTY:
                view = LayoutInflater.from(context).inflate(EmptyViewHolder.resId,parent,false);
                vh = new EmptyViewHolder(view,context);
                break;
            case NETERROR:
                view = LayoutInflater.from(context).inflate(NetErrorViewHolder.resId,parent,false);
                vh = new NetErrorViewHolder(view);
                break;
            // Any Type not matched by a case above gets the generic course row.
            default:
                view = LayoutInflater.from(context).inflate(CourseViewHolder.resId, parent, false);
                vh = new CourseViewHolder(view, context);
                break;
        }
        return vh;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {

        public static int resId = R.layout.course_list_header;

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The header layout has no bound data, so nothing is set here.
         */
        @Override
        public void setModel(Object model, int position) {
        }

    }

    /**
     * Generic course row: title, rounded cover image and a watch-status line with icon, switching
     * to a greyed unsupported state when isSupportApp is false.
     */
    public static class CourseViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {

        public static int resId = R.layout.adapter_courselist;
        private Context mContext;
        private View mContentView;
        private TextView mClassTitle;
        RoundedCornersImageView mClassItemImg;
        TextView mClassContent;
        ImageView mClassTimeImg;

        public CourseViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mContentView = itemView;
            mClassTitle = (TextView) itemView.findViewById(R.id.class_title);
            mClassItemImg = (RoundedCornersImageView) itemView.findViewById(R.id.class_item_img);
            mClassContent = (TextView) itemView.findViewById(R.id.class_content);
            mClassTimeImg = (ImageView) itemView.findViewById(R.id.class_time_img);
        }

        @Override
        public void setModel(Object model, final int position) {
            // The model must be a CourseListAdapterBean; any other type throws ClassCastException
            // here.
            final CourseListAdapterBean data = (CourseListAdapterBean) model;
            mClassTitle.setText(data.course_title);
            YXPictureManager.getInstance().showRoundPic(mContext, data.course_img, mClassItemImg, 2, R.mipmap.nt_default_bg);
            // Only a record of exactly "0" counts as unwatched; any other string, e.g. "125", is
            // passed to Utils.getTimeFromSum and shown after the 已观看 label.
            if (data.record.equals("0")) {
                mClassTimeImg.setImageResource(R.drawable.icon_courselist_time);
                mClassContent.setText("未观看");
            } else {
                mClassTimeImg.setImageResource(R.drawable.icon_courselist_times);
                mClassContent.setText("已观看 " + Utils.getTimeFromSum(data.record));
            }
            // This block runs after the watch-status block so that, for unsupported courses, it
            // overwrites the icon and text just set; swapping the two blocks would let the watch
            // status show through.
            if(!data.isSupportApp()){
                mClassTimeImg.setImageResource(R.drawable.icon_course_unsupport);
                mClassContent.setText("暂不支持该类型课程");
                mClassTitle.setTextColor(mContext.getResources().getColor(R.color.color_cdd2d9));
                mClassContent.setTextColor(mContext.getResources().getColor(R.color.color_cdd2d9));
            } else {
                mClassTitle.setTextColor(mContext.getResources().getColor(com.universalvideoview.R.color.color_334466));
                mClassContent.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
            }
            // A new listener replaces the old one on every bind, so the captured data and position
            // match the row currently shown. Clicks on unsupported courses send nothing; supported
            // ones stamp the position onto the bean before handing it to CourseListAction.
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(data.isSupportApp()) {
                        CourseListAction action = CourseListAction.getInstense();
                        data.setPosition(position);
                        action.SendItemClick("courselist_type_item_onclick", data);
                    }
                }
            });
        }
    }

    /**
     * Deyang course row: the same title, cover, watch-status and unsupported handling as
     * CourseViewHolder, plus a quiz progress line and a 101/102 study-type badge.
     */
    public static class DeyangCourseViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {

        public static int resId = R.layout.adapter_courselist_deyang;
        private Context mContext;
        private View mContentView;
        private TextView mClassTitle;
        RoundedCornersImageView mClassItemImg;
        TextView mClassContent;
        ImageView mClassTimeImg;
        TextView mClassQuiz;
        TextView mCourseStatue;//学时状态：101选修；102必修

        public DeyangCourseViewHolder(View itemView, Context context) {
            super(itemView);
            mContext = context;
            mContentView = itemView;
            mClassTitle = (TextView) itemView.findViewById(R.id.class_title);
            mClassItemImg = (RoundedCornersImageView) itemView.findViewById(R.id.class_item_img);
            mClassContent = (TextView) itemView.findViewById(R.id.class_content);
            mClassTimeImg = (ImageView) itemView.findViewById(R.id.class_time_img);
            mClassQuiz = (TextView) itemView.findViewById(R.id.class_quiz);
            mCourseStatue = (TextView) itemView.findViewById(R.id.tv_course_statue);
        }

        @Override
        public void setModel(Object model, final int position) {
            final CourseListAdapterBean data = (CourseListAdapterBean) model;

            mClassTitle.setText(data.course_title);
            YXPictureManager.getInstance().showRoundPic(mContext, data.course_img, mClassItemImg, 2, R.mipmap.nt_default_bg);
            if (data.record.equals("0")) {
                mClassTimeImg.setImageResource(R.drawable.icon_courselist_time);
                mClassContent.setText("未观看");
            } else {
                mClassTimeImg.setImageResource(R.drawable.icon_courselist_times);
                mClassContent.setText("已观看 " + Utils.getTimeFromSum(data.record));
            }
            if(!data.isSupportApp()){
                mClassTimeImg.setImageResource(R.drawable.icon_course_unsupport);
                mClassContent.setText("暂不支持该类型课程");
                mClassTitle.setTextColor(mContext.getResources().getColor(R.color.color_cdd2d9));
                mClassContent.setTextColor(mContext.getResources().getColor(R.color.color_cdd2d9));
            } else {
                mClassTitle.setTextColor(mContext.getResources().getColor(com.universalvideoview.R.color.color_334466));
                mClassContent.setTextColor(mContext.getResources().getColor(R.color.color_a1a7ae));
            }

            // The quiz finish and total counts are turned into strings and fed as the two format
            // arguments of class_quiz_num; getQuiz() is read twice and must return a non-null
            // object.
            mClassQuiz.setText(mContext.getResources().getString(R.string.class_quiz_num, data.getQuiz().finish + "", data.getQuiz().total + ""));

            // Only "101" (elective) and "102" (required) show a badge. Any other type clears
            // its background and text.
            if (TextUtils.equals(data.getType(), "101")) {//选修
                mCourseStatue.setBackground(mContext.getResources().getDrawable(R.drawable.bg_efa280_round_shape));
                mCourseStatue.setText(mContext.getResources().getString(R.string.course_study_normal));
            }

            // This if is separate from the 101 check, so a "101" type reaches the else-if and
            // skips the clearing; dropping that extra test would blank the elective badge set just
            // above. The clearing matters because a reused holder may still carry a badge from an
            // earlier row.
            if (TextUtils.equals(data.getType(), "102")) {//必修
                mCourseStatue.setBackground(mContext.getResources().getDrawable(R.drawable.bg_65aee7_round_shape));
                mCourseStatue.setText(mContext.getResources().getString(R.string.course_study_must));
            } else if (!TextUtils.equals(data.getType(), "101")) {
                mCourseStatue.setBackground(null);
                mCourseStatue.setText("");
            }

            // Same click rule as CourseViewHolder: unsupported courses send no event.
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(data.isSupportApp()) {
                        CourseListAction action = CourseListAction.getInstense();
                        data.setPosition(position);
                        action.SendItemClick("courselist_type_item_onclick", data);
                    }
                }
            });
        }
    }

    /**
     * Header row for the Deyang in-class quiz list, showing overall quiz progress taken from a
     * CourListTypeBean.
     */
    public static class DeYang_SuiTangLian_HeaderViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport {

        public static int resId = R.layout.item_deyang_course_header;
        private TextView mDeyangRight;
        Context mContext;

        public DeYang_SuiTangLian_HeaderViewHolder(View itemView,Context context) {
            super(itemView);
            mContext = context;
            mDeyangRight = (TextView)itemView.findViewById(R.id.course_deyang_right);
        }

        @Override
        public void setModel(Object model, final int position) {
            final CourListTypeBean data = (CourListTypeBean)model;
            // A null model leaves the text as inflated or as an earlier bind left it; otherwise
            // getFinish and getTotal become the two string arguments of course_deyang_header.
            if(data!=null){
                mDeyangRight.setText(mContext.getResources().getString(R.string.course_deyang_header, data.getQuiz().getFinish()+"", data.getQuiz().getTotal() + ""));
            }
        }
    }

    /**
     * Beijing course row: cover, title, credit-based period and watch status, with no
     * unsupported-course handling.
     */
    public static class BeijingCourseViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport{

        public static int resId = R.layout.item_course_list_beijing_layout;
        private Context mContext;
        private final ImageView mCourseImg;
        private final TextView mCourse;
        private final TextView mPeriod;
        private final ImageView mHaveReadImg;
        private final TextView mHaveRead;
        private View mContentView;

        public BeijingCourseViewHolder(View itemView,Context context) {
            super(itemView);
            mContext = context;
            mContentView = itemView;
            mCourse = (TextView) itemView.findViewById(R.id.tv_course);
            mPeriod = (TextView) itemView.findViewById(R.id.tv_period);
            mHaveRead = (TextView) itemView.findViewById(R.id.tv_have_read);
            mCourseImg = (ImageView) itemView.findViewById(R.id.iv_course);
            mHaveReadImg = (ImageView) itemView.findViewById(R.id.iv_have_read);
        }

        @Override
        public void setModel(Object model, final int position) {
            final CourseListAdapterBean data = (CourseListAdapterBean) model;
            YXPictureManager.getInstance().showRoundPic(mContext, data.course_img, mCourseImg, 2, R.mipmap.nt_default_bg);
            mCourse.setText(data.course_title);
            // getCredit must hold a decimal string such as "1.5"; it is parsed to a float for the
            // period format, and a non-numeric value makes parseFloat throw NumberFormatException.
            mPeriod.setText(mContext.getString(R.string.period, Float.parseFloat(data.getCredit())));
            if(data.record.equals("0")){
                mHaveReadImg.setImageResource(R.drawable.icon_courselist_time);
                mHaveRead.setText("未观看");
            } else {
                mHaveReadImg.setImageResource(R.drawable.icon_courselist_times);
                mHaveRead.setText(mContext.getString(R.string.have_read,Utils.getTimeFromSum(data.record)));
            }
            // Unlike the other course rows there is no isSupportApp check: every click sets the
            // position and sends the item event.
            mContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseListAction action = CourseListAction.getInstense();
                    data.setPosition(position);
                    action.SendItemClick("courselist_type_item_onclick", data);
                }
            });
        }
    }

    /**
     * Empty-list row: it reuses the network_error layout but swaps in the no_course message and
     * image, keeping the retry button, which sends the same restart event as NetErrorViewHolder.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport{
        public static int resId = R.layout.network_error;
        private final TextView mErrorTxt;
        private final TextView mTryAgain;
        private final ImageView mErrorFlagImg;
        private final Context mContext;

        public EmptyViewHolder(View itemView,Context context){
            super(itemView);
            this.mContext = context;
            mTryAgain = (TextView) itemView.findViewById(R.id.try_again);
            mErrorTxt = (TextView) itemView.findViewById(R.id.error_txt);
            mErrorFlagImg = (ImageView) itemView.findViewById(R.id.net_error_flag);
        }

        @Override
        public void setModel(Object model, int position) {
            mErrorTxt.setText(mContext.getResources().getString(R.string.no_course));
            mErrorFlagImg.setImageResource(R.mipmap.no_class_from_conform);
            mTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dispatcher.getInstense().dispatch("courselist_type_network_restart");
                }
            });
        }
    }

    /**
     * Network-failure row: it shows the network_error layout's own text and image unchanged and
     * only wires the retry button.
     */
    public static class NetErrorViewHolder extends RecyclerView.ViewHolder implements MultiModelSupport{
        public static int resId = R.layout.network_error;
        private final TextView mTryAgain;

        public NetErrorViewHolder(View itemView){
            super(itemView);
            this.mTryAgain = (TextView) itemView.findViewById(R.id.try_again);
        }

        @Override
        public void setModel(Object model, int position) {
            // The model is ignored; the listener is reattached on each bind.
            mTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dispatcher.getInstense().dispatch("courselist_type_network_restart");
                }
            });
        }
    }
}
