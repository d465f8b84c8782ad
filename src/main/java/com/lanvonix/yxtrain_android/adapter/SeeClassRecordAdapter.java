/*
 * Turns module and course data into rows for a RecyclerView: each module becomes a heading row,
 * its courses are packed two per row, and a module whose more flag is "true" gets a trailing more
 * row. setList builds the flat mDatas list, setListMore later swaps a tapped more row for extra
 * courses, and setNetWorkError switches the whole list to a single error row until the next data
 * call. Clicks on a course half or a more row store their index and side in shared fields and hand
 * the row to the CultureClassAction singleton. setCurrentTime then uses those same fields to add
 * watched time to the clicked half.
 */
package com.lanvonix.yxtrain_android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.CultureClassAction;
import com.lanvonix.yxtrain_android.adapter.ViewHolder.NetWorkViewHolder;
import com.lanvonix.yxtrain_android.model.mockData.SeeClassRecordAdapterBean;
import com.lanvonix.yxtrain_android.network.course.ModulelistBean;
import com.lanvonix.yxtrain_android.network.setting.SchoolSearchBean;
import com.lanvonix.yxtrain_android.utils.Configuration;
import com.lanvonix.yxtrain_android.utils.PreDoubleKillUtils;
import com.lanvonix.yxtrain_android.utils.Utils;
import com.lanvonix.yxtrain_android.view.RoundedCornersImageView;

import java.util.ArrayList;
import java.util.List;

public class SeeClassRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat row list behind every position; each bean's type string ("0" heading, "1" course pair,
     * "2" more) picks its view type. setmDatas swaps in the caller's list reference, so later
     * setList calls clear and fill that same list.
     */
    private List<SeeClassRecordAdapterBean> mDatas=new ArrayList<>();
    private Context context;

    public List<SeeClassRecordAdapterBean> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<SeeClassRecordAdapterBean> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Values of left_or_right: a course click sets one, and setCurrentTime and getLeft_or_right
     * read it to know which half of the row at position was opened.
     */
    public static final String LEFT="left";
    public static final String RIGHT="right";
    private String left_or_right=LEFT;

    private   int position_more=0;//点击“查看更多”条目的位置 用于在网络请求更多的时候定位位置
    private int position;//标识当前点击条目的位置
    private boolean default_or_error=true;//默认加载状态还是加载失败状态
    /**
     * View type ids returned by getItemViewType; NetWorkView is returned only while
     * default_or_error is false.
     */
    private static final int HEADITEMTYPE=1;
    private static final int DEFULTITEMTYPE=2;
    private static final int MOREITEMTYPE=3;
    private static final int NetWorkView =4;
    /**
     * Each click source has its own gate, so the left half, right half and more row are checked
     * separately, and a click goes through only when that gate's getFlag() returns true. killUtils
     * is not used for clicks here; it is handed to the error row holder.
     */
    private final PreDoubleKillUtils doubleKill_left;
    private final PreDoubleKillUtils doubleKill_right;
    private final PreDoubleKillUtils doubleKill_more;
    private final PreDoubleKillUtils killUtils;

    public SeeClassRecordAdapter(Context context) {
        this.context = context;
         doubleKill_left = new PreDoubleKillUtils();
         doubleKill_right = new PreDoubleKillUtils();
         doubleKill_more = new PreDoubleKillUtils();
        killUtils = new PreDoubleKillUtils();
        // Only the error-row gate gets setTime(2000); the three click gates keep the
        // PreDoubleKillUtils default.
        killUtils.setTime(2000);
    }
   /**
    * Both click holders send through this one instance: course halves with SendRecordClick, more
    * rows with SendResultMore.
    */
   private final CultureClassAction action= CultureClassAction.getInstense();

    /**
     * Empties the rows but leaves default_or_error as it is, so an error row stays shown until
     * setList or setListMore sets the flag back.
     */
    public void setListClear(){
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     * @param mlist
     */
    public void setList(List<SchoolSearchBean.Mbody.Mmodules> mlist) {

        // Old rows are dropped only when new modules arrive; an empty list keeps the current rows,
        // though default_or_error is still reset to true so they show again instead of the error
        // row.
        if(mlist.size()>0){
            mDatas.clear();
        }
        default_or_error=true;
        for (int i=0;i<mlist.size();i++){
            SeeClassRecordAdapterBean seeClassRecordAdapterBean=new SeeClassRecordAdapterBean();
            seeClassRecordAdapterBean.setType("0");//首条数据为头部item
            seeClassRecordAdapterBean.setModule_id(mlist.get(i).module_id);
            seeClassRecordAdapterBean.setModule_name(mlist.get(i).module_name);
            seeClassRecordAdapterBean.setMore(mlist.get(i).more);
            mDatas.add(seeClassRecordAdapterBean);

            List<SchoolSearchBean.Mbody.Mmodules.Mcourses> courses=mlist.get(i).courses;

            // Rows needed is the course count rounded up to pairs: 5 courses give 5/2 = 2 plus 1
            // for the remainder, so 3 rows holding courses 0-1, 2-3 and 4. Zero courses give no
            // rows, leaving just the heading.
            int number=courses.size()%2;
            int sum=courses.size()/2;
            if(number!=0){
                sum++;
            }
            for (int j=0;j<sum;j++){

                SeeClassRecordAdapterBean mseeClassRecord=new SeeClassRecordAdapterBean();
                mseeClassRecord.setType("1");//中间的type
                mseeClassRecord.setModule_id(mlist.get(i).module_id);
                mseeClassRecord.setModule_name(mlist.get(i).module_name);
                mseeClassRecord.setMore(mlist.get(i).more);

                // Index j*2 is below the size for every j because sum is the rounded-up half, so
                // the left half is always filled.
                mseeClassRecord.setRecord_left(courses.get(j*2).record);
                mseeClassRecord.setCourse_img_left(courses.get(j*2).course_img);
                mseeClassRecord.setCourse_title_left(courses.get(j*2).course_title);
                mseeClassRecord.setCourses_id_left(courses.get(j*2).courses_id);
                mseeClassRecord.setCourse_quiz_finish_left(String.valueOf(courses.get(j*2).quiz.finish));
                mseeClassRecord.setCourse_quiz_total_left(String.valueOf(courses.get(j*2).quiz.total));
                mseeClassRecord.setCourse_type_left(courses.get(j*2).type);

                if((j*2+1)<courses.size()){

                    mseeClassRecord.setRecord_right(courses.get(j*2+1).record);
                    mseeClassRecord.setCourse_img_right(courses.get(j*2+1).course_img);
                    mseeClassRecord.setCourse_title_right(courses.get(j*2+1).course_title);
                    mseeClassRecord.setCourses_id_right(courses.get(j*2+1).courses_id);
                    mseeClassRecord.setCourse_quiz_finish_right(String.valueOf(courses.get(j*2+1).quiz.finish));
                    mseeClassRecord.setCourse_quiz_total_right(String.valueOf(courses.get(j*2+1).quiz.total));
                    mseeClassRecord.setCourse_type_right(courses.get(j*2+1).type);

                }else {

                    // An odd last course leaves the right half as a placeholder: record "0" and
                    // empty title, image and id. The empty title is what onBindViewHolder and the
                    // right click listener test to hide the half and ignore taps; the right quiz
                    // and type fields stay unset.
                    mseeClassRecord.setRecord_right("0");
                    mseeClassRecord.setCourse_img_right("");
                    mseeClassRecord.setCourse_title_right("");
                    mseeClassRecord.setCourses_id_right("");

                }
                mDatas.add(mseeClassRecord);
            }

            // The more flag is compared as the exact string "true"; only then is a type "2" row
            // carrying just the module id appended, which the more click later reads.
            if(mlist.get(i).more.equals("true")){
                SeeClassRecordAdapterBean mseeClassRecord=new SeeClassRecordAdapterBean();
                mseeClassRecord.setType("2");//查看更多的type
                mseeClassRecord.setModule_id(mlist.get(i).module_id);
                mDatas.add(mseeClassRecord);
            }
        }
        // A full refresh, since rows may have been removed and added anywhere in the list.
        notifyDataSetChanged();
    }

    /**
     * 网络请求更多的时候
     * @param courses
     */
    public void setListMore(List<ModulelistBean.Mbody.Mcourses> courses){

        List<SeeClassRecordAdapterBean> mlist=new ArrayList<>();
        // position_more must still be the index of the more row tapped in MoreItemViewHolder, with
        // mDatas unchanged since; that row's module id tags every new row.
        String module_id=mDatas.get(position_more).getModule_id();
        int number=courses.size()%2;
        int sum=courses.size()/2;
        if(number!=0){
            sum++;
        }

        default_or_error=true;

        // Same pairing as in setList, but these rows get no module name or more value.
        for (int j=0;j<sum;j++){

            SeeClassRecordAdapterBean mseeClassRecord=new SeeClassRecordAdapterBean();
            mseeClassRecord.setType("1");//中间的type
            mseeClassRecord.setModule_id(module_id);

            mseeClassRecord.setRecord_left(courses.get(j*2).record);
            mseeClassRecord.setCourse_img_left(courses.get(j*2).course_img);
            mseeClassRecord.setCourse_title_left(courses.get(j*2).course_title);
            mseeClassRecord.setCourses_id_left(courses.get(j*2).courses_id);
            mseeClassRecord.setCourse_quiz_finish_left(String.valueOf(courses.get(j*2).quiz.finish));
            mseeClassRecord.setCourse_quiz_total_left(String.valueOf(courses.get(j*2).quiz.total));
            mseeClassRecord.setCourse_type_left(courses.get(j*2).type);

            if((j*2+1)<courses.size()){

                mseeClassRecord.setRecord_right(courses.get(j*2+1).record);
                mseeClassRecord.setCourse_img_right(courses.get(j*2+1).course_img);
                mseeClassRecord.setCourse_title_right(courses.get(j*2+1).course_title);
                mseeClassRecord.setCourses_id_right(courses.get(j*2+1).courses_id);
                mseeClassRecord.setCourse_quiz_finish_right(String.valueOf(courses.get(j*2+1).quiz.finish));
                mseeClassRecord.setCourse_quiz_total_right(String.valueOf(courses.get(j*2+1).quiz.total));
                mseeClassRecord.setCourse_type_right(courses.get(j*2+1).type);
            }else {

                mseeClassRecord.setRecord_right("0");
                mseeClassRecord.setCourse_img_right("");
                mseeClassRecord.setCourse_title_right("");
                mseeClassRecord.setCourses_id_right("");

            }
            mlist.add(mseeClassRecord);
        }

        // The more row is removed and the new pairs are inserted at its index, so they follow the
        // module's existing courses and no more row remains for that module. For example, a more
        // row at index 4 with 3 courses returned becomes rows 4 and 5, the second with an empty
        // right half. An empty course list just removes the more row.
        mDatas.remove(position_more);
        mDatas.addAll(position_more,mlist);
        notifyDataSetChanged();
    }

    /**
     * 当网络请求错误的时候显示这个界面
     */
    public void setNetWorkError() {
        // With the flag false, getItemCount reports 1 and getItemViewType returns NetWorkView, so
        // mDatas is kept but hidden until setList or setListMore sets the flag back.
        default_or_error=false;
        this.notifyDataSetChanged();
    }


    public String getLeft_or_right() {
        return left_or_right;
    }

    /**
     * Adds watched time to the half last clicked, using position and left_or_right stored by the
     * course click listeners. Both the stored record and currentTime must parse as int or
     * NumberFormatException escapes; for example record_left "120" plus "30" stores "150".
     */
    public void setCurrentTime(String currentTime) throws Exception {

        // Nothing happens while position is still 0, its initial value; after a non-empty setList
        // index 0 is a heading row, not a course row.
        if(position!=0){

            if(left_or_right.equals(LEFT)){
                int time= Integer.parseInt(mDatas.get(position).getRecord_left())+Integer.parseInt(currentTime);
                mDatas.get(position).setRecord_left(time+"");
            }else if(left_or_right.equals(RIGHT)){
                int time= Integer.parseInt(mDatas.get(position).getRecord_right())+Integer.parseInt(currentTime);
                mDatas.get(position).setRecord_right(time+"");
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // In error mode the list is not read at all; the single row getItemCount reports gets
        // NetWorkView.
        int mposition=default_or_error?position:2;
        if(default_or_error){
            String type=mDatas.get(mposition).getType();
            // Type "0" maps to the heading, "1" to the course pair and "2" to the more row; any
            // other string falls back to the course pair layout.
            mposition=type.equals("0")?HEADITEMTYPE:type.equals("1")?DEFULTITEMTYPE:type.equals("2")?MOREITEMTYPE:DEFULTITEMTYPE;
        }else {
            mposition=NetWorkView;
        }
        return mposition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType==HEADITEMTYPE){
            View  view=  LayoutInflater.from(context).inflate(R.layout.adapter_headitem, parent, false);
            viewHolder=new headItemViewHolder(view);
        }else if(viewType==DEFULTITEMTYPE){
            View  view =null;
            // The course-pair layout is chosen by Configuration.isDeyangProject, and the holder
            // constructor checks the same flag before looking up the quiz and status views, so the
            // layout and lookups must agree.
            if(Configuration.isDeyangProject){
              view=  LayoutInflater.from(context).inflate(R.layout.adapter_defultitem_deyang, parent, false);
            }else {
              view=  LayoutInflater.from(context).inflate(R.layout.adapter_defultitem, parent, false);
            }
            viewHolder=new defaultItenViewHolder(view);
        }else if(viewType== NetWorkView){
            View  view= LayoutInflater.from(context).inflate(R.layout.network_error, parent, false);
            // The error row gets a fixed string and the killUtils gate that was given
            // setTime(2000) in the constructor.
            viewHolder=new NetWorkViewHolder(view,"cultureclass_type_network_restart",killUtils);
        }else {
            // getItemViewType returns only the four ids above, so this branch serves MOREITEMTYPE.
            View  view= LayoutInflater.from(context).inflate(R.layout.adapter_moreitem, parent, false);
            viewHolder=new MoreItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only heading and course-pair rows are bound here; the more row and error row show what
        // their layouts and holders set up.
        if(holder instanceof headItemViewHolder){
            SeeClassRecordAdapterBean mseeClassRecord=mDatas.get(position);
            ((headItemViewHolder) holder).adapter_seeclassrecord_head.setText(mseeClassRecord.getModule_name());
        }else if(holder instanceof defaultItenViewHolder){
            SeeClassRecordAdapterBean mseeClassRecord=mDatas.get(position);

            // An empty right title marks the placeholder half built for an odd course count: the
            // right half is made INVISIBLE, keeping its space in the layout, and only left views
            // are bound.
            if(TextUtils.isEmpty(mseeClassRecord.getCourse_title_right())){
                ((defaultItenViewHolder) holder).right.setVisibility(View.INVISIBLE);

                ((defaultItenViewHolder) holder).nt_content_title_left.setText(mseeClassRecord.getCourse_title_left());

                if (Configuration.isDeyangProject){
                    ((defaultItenViewHolder) holder).classQuizRecord_left.setText(mseeClassRecord.getCourse_title_left());

                    // Course type "101" and "102" choose the badge background and text; any other
                    // value leaves the badge as it was last bound.
                    if(mseeClassRecord.getCourse_type_left().equals("101")){
                        ((defaultItenViewHolder)holder).tv_course_statue_left.setBackground(context.getResources().getDrawable(R.drawable.bg_efa280_round_shape));
                        ((defaultItenViewHolder)holder).tv_course_statue_left.setText(context.getResources().getString(R.string.course_study_normal));
                    } else if(mseeClassRecord.getCourse_type_left().equals("102")){
                        ((defaultItenViewHolder)holder).tv_course_statue_left.setBackground(context.getResources().getDrawable(R.drawable.bg_65aee7_round_shape));
                        ((defaultItenViewHolder)holder).tv_course_statue_left.setText(context.getResources().getString(R.string.course_study_must));
                    }
                }
                Glide.with(context).load(mseeClassRecord.getCourse_img_left()).placeholder(R.mipmap.nt_default_bg).into(((defaultItenViewHolder) holder).nt_content_iv_left);
                ((defaultItenViewHolder) holder).nt_process_record_left.setText("已观看 "+ Utils.getTimeFromSum(mseeClassRecord.getRecord_left()));

                // The record icon has two states: icon_courselist_time for the exact string "0"
                // and icon_courselist_times for any other value.
                if(mseeClassRecord.getRecord_left().equals("0")){
                    ((defaultItenViewHolder) holder).nt_process_recordimg_left.setImageResource(R.drawable.icon_courselist_time);
                }else {
                    ((defaultItenViewHolder) holder).nt_process_recordimg_left.setImageResource(R.drawable.icon_courselist_times);
                }
                // Under the flag, this quiz string filled with finished and total counts replaces
                // the title set on the same view a few steps earlier, so the count is what shows.
                if (Configuration.isDeyangProject){
                    ((defaultItenViewHolder)holder).classQuizRecord_left.setText(context.getResources().getString(R.string.class_quiz_num,""+mseeClassRecord.getCourse_quiz_finish_left(),""+mseeClassRecord.getCourse_quiz_total_left()));
                }
            }else {
                ((defaultItenViewHolder) holder).right.setVisibility(View.VISIBLE);

                ((defaultItenViewHolder) holder).nt_content_title_left.setText(mseeClassRecord.getCourse_title_left());
                ((defaultItenViewHolder) holder).nt_content_title_right.setText(mseeClassRecord.getCourse_title_right());

                // Same flag-only binding as the single-half case, applied to both halves, with
                // each half's badge chosen from its own course type.
                if (Configuration.isDeyangProject){
                    ((defaultItenViewHolder) holder).classQuizRecord_left.setText(mseeClassRecord.getCourse_title_left());
                    ((defaultItenViewHolder) holder).classQuizRecord_right.setText(mseeClassRecord.getCourse_title_right());

                    if(mseeClassRecord.getCourse_type_left().equals("101")){
                       ((defaultItenViewHolder)holder).tv_course_statue_left.setBackground(context.getResources().getDrawable(R.drawable.bg_efa280_round_shape));
                       ((defaultItenViewHolder)holder).tv_course_statue_left.setText(context.getResources().getString(R.string.course_study_normal));
                   } else if(mseeClassRecord.getCourse_type_left().equals("102")){
                       ((defaultItenViewHolder)holder).tv_course_statue_left.setBackground(context.getResources().getDrawable(R.drawable.bg_65aee7_round_shape));
                       ((defaultItenViewHolder)holder).tv_course_statue_left.setText(context.getResources().getString(R.string.course_study_must));
                   }

                   if(mseeClassRecord.getCourse_type_right().equals("101")){
                       ((defaultItenViewHolder)holder).tv_course_statue_right.setBackground(context.getResources().getDrawable(R.drawable.bg_efa280_round_shape));
                       ((defaultItenViewHolder)holder).tv_course_statue_right.setText(context.getResources().getString(R.string.course_study_normal));
                   } else if(mseeClassRecord.getCourse_type_right().equals("102")){
                       ((defaultItenViewHolder)holder).tv_course_statue_right.setBackground(context.getResources().getDrawable(R.drawable.bg_65aee7_round_shape));
                       ((defaultItenViewHolder)holder).tv_course_statue_right.setText(context.getResources().getString(R.string.course_study_must));
                   }

                }

                Glide.with(context).load(mseeClassRecord.getCourse_img_left()).placeholder(R.mipmap.nt_default_bg).into(((defaultItenViewHolder) holder).nt_content_iv_left);
                Glide.with(context).load(mseeClassRecord.getCourse_img_right()).placeholder(R.mipmap.nt_default_bg).into(((defaultItenViewHolder) holder).nt_content_iv_right);

                ((defaultItenViewHolder) holder).nt_process_record_left.setText("已观看 "+Utils.getTimeFromSum(mseeClassRecord.getRecord_left()));
                ((defaultItenViewHolder) holder).nt_process_record_right.setText("已观看 "+Utils.getTimeFromSum(mseeClassRecord.getRecord_right()));

                if(mseeClassRecord.getRecord_left().equals("0")){
                    ((defaultItenViewHolder) holder).nt_process_recordimg_left.setImageResource(R.drawable.icon_courselist_time);
                }else {
                    ((defaultItenViewHolder) holder).nt_process_recordimg_left.setImageResource(R.drawable.icon_courselist_times);
                }

                if (Configuration.isDeyangProject){
                    ((defaultItenViewHolder)holder).classQuizRecord_left.setText(context.getResources().getString(R.string.class_quiz_num,""+mseeClassRecord.getCourse_quiz_finish_left(),""+mseeClassRecord.getCourse_quiz_total_left()));
                }

                // The right record icon follows the same "0" rule as the left.
                if(mseeClassRecord.getRecord_right().equals("0")){
                    ((defaultItenViewHolder) holder).nt_process_recordimg_right.setImageResource(R.drawable.icon_courselist_time);
                }else {
                    ((defaultItenViewHolder) holder).nt_process_recordimg_right.setImageResource(R.drawable.icon_courselist_times);
                }

                if (Configuration.isDeyangProject){
                    ((defaultItenViewHolder)holder).classQuizRecord_right.setText(context.getResources().getString(R.string.class_quiz_num,""+mseeClassRecord.getCourse_quiz_finish_right(),""+mseeClassRecord.getCourse_quiz_total_right()));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Error mode always reports one row, whatever mDatas holds; otherwise the count is the
        // size of mDatas, or 0 if the field is null.
        return default_or_error ?(mDatas==null?0:mDatas.size()):1;
    }

    /**
     * Holds the heading text set from the module name; the heading image view is looked up but not
     * bound by this adapter.
     */
    public class headItemViewHolder extends RecyclerView.ViewHolder{

        TextView adapter_seeclassrecord_head;
        ImageView adapter_seeclassrecord_headimg;

        public headItemViewHolder(View itemView) {
            super(itemView);
            adapter_seeclassrecord_head= (TextView) itemView.findViewById(R.id.adapter_seeclassrecord_head);
            adapter_seeclassrecord_headimg= (ImageView) itemView.findViewById(R.id.adapter_seeclassrecord_headimg);
        }
    }

    /**
     * Holds both halves of a course pair; the click listeners are attached once per holder and
     * read the row index only when tapped, so recycled holders point at their current row.
     */
    public class defaultItenViewHolder extends RecyclerView.ViewHolder{

        RoundedCornersImageView nt_content_iv_left;
        RoundedCornersImageView nt_content_iv_right;

        TextView nt_process_record_left;
        TextView nt_process_record_right;

        TextView nt_content_title_left;
        TextView nt_content_title_right;

        TextView classQuizRecord_left;
        TextView classQuizRecord_right;

        TextView tv_course_statue_left;
        TextView tv_course_statue_right;

        ImageView nt_process_recordimg_left;
        ImageView nt_process_recordimg_right;

        RelativeLayout nt_process_head_left;
        RelativeLayout nt_process_head_right;

        RelativeLayout left;
        RelativeLayout right;

        public defaultItenViewHolder(View itemView) {
            super(itemView);

            nt_content_iv_left= (RoundedCornersImageView) itemView.findViewById(R.id.nt_content_iv_left);
            nt_content_iv_right= (RoundedCornersImageView) itemView.findViewById(R.id.nt_content_iv_right);

            nt_process_record_left= (TextView) itemView.findViewById(R.id.nt_process_record_left);
            nt_process_record_right= (TextView) itemView.findViewById(R.id.nt_process_record_right);

            nt_content_title_left= (TextView) itemView.findViewById(R.id.nt_content_title_left);
            nt_content_title_right= (TextView) itemView.findViewById(R.id.nt_content_title_right);


            // These four views are looked up only under the flag, matching the layout inflated in
            // onCreateViewHolder; otherwise they stay null, and onBindViewHolder touches them only
            // under the same flag.
            if(Configuration.isDeyangProject){
                classQuizRecord_left= (TextView) itemView.findViewById(R.id.classQuizRecord_left);
                classQuizRecord_right= (TextView) itemView.findViewById(R.id.classQuizRecord_right);

                tv_course_statue_left= (TextView) itemView.findViewById(R.id.tv_course_statue_left);
                tv_course_statue_right= (TextView) itemView.findViewById(R.id.tv_course_statue_right);
            }

            nt_process_recordimg_left= (ImageView) itemView.findViewById(R.id.nt_process_recordimg_left);
            nt_process_recordimg_right= (ImageView) itemView.findViewById(R.id.nt_process_recordimg_right);

            nt_process_head_left= (RelativeLayout) itemView.findViewById(R.id.nt_process_head_left);
            nt_process_head_right= (RelativeLayout) itemView.findViewById(R.id.nt_process_head_right);

            left= (RelativeLayout) itemView.findViewById(R.id.left);
            right= (RelativeLayout) itemView.findViewById(R.id.right);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(doubleKill_left.getFlag()){

                        // getLayoutPosition gives the row index at tap time, stored in the shared
                        // position field that setCurrentTime reads; the bean also gets the index
                        // so it travels with SendRecordClick.
                        position=getLayoutPosition();
                        left_or_right=LEFT;//点击时记录点击的是左侧
                        SeeClassRecordAdapterBean bean = mDatas.get(position);
                        bean.setPosition(position);
                        action.SendRecordClick(bean);
                    }
                }
            });

            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(doubleKill_right.getFlag()){
                        position=getLayoutPosition();
                        left_or_right=RIGHT;//点击时记录点击的是右侧
                        SeeClassRecordAdapterBean bean = mDatas.get(position);
                        bean.setPosition(position);
                        // The right half of a placeholder row has an empty title and is never
                        // sent, though position and left_or_right are still updated above.
                        if(!TextUtils.isEmpty(bean.getCourse_title_right())){
                            action.SendRecordClick(bean);
                        }
                    }
                }
            });
        }
    }

    public  class MoreItemViewHolder extends RecyclerView.ViewHolder{

        TextView more;
        public MoreItemViewHolder(View itemView) {
            super(itemView);
            more= (TextView) itemView.findViewById(R.id.more);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(doubleKill_more.getFlag()){
                        // The index stored here is the row setListMore removes later; only the
                        // module id is sent with SendResultMore.
                        position_more=getLayoutPosition();
                        action.SendResultMore(mDatas.get(position_more).getModule_id());
                    }
                }
            });
        }
    }

}
