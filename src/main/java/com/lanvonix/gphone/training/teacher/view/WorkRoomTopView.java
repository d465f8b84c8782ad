/*
 * A RelativeLayout header that inflates work_room_view into itself and shows a group's name and
 * description, plus a "block" view the caller can show or hide. Each constructor runs initView to
 * inflate the layout and keep the title, description and block views. setBean posts its update to
 * the view's message queue, so the texts change later on the UI thread.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBean;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;

public class WorkRoomTopView extends RelativeLayout{
    private LayoutInflater inflater;
    private TextView title;
    private TextView des;
    private UserGroupBean bean;
    private View block;
    public WorkRoomTopView(Context context) {
        super(context);
        initView(context);
    }

    public WorkRoomTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WorkRoomTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The bean field is stored only when the posted Runnable runs, not at call time. An empty name
     * or description sets the text to "", so an earlier bean's text is cleared.
     */
    public void setBean(final UserGroupBean bean) {
        post(new Runnable() {
            @Override
            public void run() {
                WorkRoomTopView.this.bean = bean;
                if(!StringUtils.isEmpty(WorkRoomTopView.this.bean.getGname())){
                    WorkRoomTopView.this.title.setText(WorkRoomTopView.this.bean.getGname());
                }else{
                    WorkRoomTopView.this.title.setText("");
                }

                if(!StringUtils.isEmpty(WorkRoomTopView.this.bean.getBarDesc())){
                    WorkRoomTopView.this.des.setText(WorkRoomTopView.this.bean.getBarDesc());
                }else{
                    WorkRoomTopView.this.des.setText("");
                }
            }
        });
    }

    /**
     * This four-argument RelativeLayout constructor exists only from API 21, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WorkRoomTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's views become children of this view and the call
        // returns this view, so the lookups below search those children.
        View mergeView = inflater.inflate(R.layout.work_room_view, this , true);
        title = (TextView)mergeView.findViewById(R.id.roomTitle);
        des = (TextView)mergeView.findViewById(R.id.roomContext);
        block = mergeView.findViewById(R.id.block);



    }
    /**
     * GONE rather than INVISIBLE, so a hidden block takes no layout space.
     */
    public void setBlockVisible(boolean isVisible){
        if(isVisible){
            block.setVisibility(VISIBLE);
        }else{
            block.setVisibility(GONE);
        }
    }
}
