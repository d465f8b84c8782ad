/*
 * Builds a row of tabs like TabListLayout, but child 0 of each cell is the label and child 1 the
 * arrow. Clicks are reported through whichever ActionCreator subtype was set. Clicking a new tab
 * opens it and sends SendItemClick with a key string for that action kind and the tab index.
 * Clicking the open tab again closes every tab and sends SendItemDestoryClick to course or
 * resource actions. setItemClick and setDestorySelect put a chosen name into a tab's bean and
 * repaint all tabs by bean type.
 */
package com.lanvonix.yxtrain_android.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.action.ActionCreator;
import com.lanvonix.yxtrain_android.action.AllResourceAction;
import com.lanvonix.yxtrain_android.action.CourseListAction;
import com.lanvonix.yxtrain_android.action.ResourcesAction;
import com.lanvonix.yxtrain_android.model.mockData.TagerBean;
import com.lanvonix.yxtrain_android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TagerLinearLayout extends LinearLayout implements View.OnClickListener{
    private Context context;
    /**
     * Replaced by the caller's own list in setTagerList, and later changed in place by
     * setDestorySelect and setTabPre.
     */
    private List<TagerBean> list = new ArrayList<TagerBean>();
    /**
     * -1 means no tab is open.
     */
    private int currentPos = -1;
    private ActionCreator creator;
    public TagerLinearLayout(Context context){
        super(context);
        init(context);
    }
    public TagerLinearLayout(Context context,AttributeSet attrs){
        super(context,attrs);
        init(context);
    }
    public TagerLinearLayout(Context context,AttributeSet attrs,int style){
        super(context,attrs,style);
        init(context);
    }
    private void init(Context context){
        this.context  = context;
    }
    /**
     * Only CourseListAction, ResourcesAction and AllResourceAction instances receive events from
     * onClick. Any other ActionCreator gets none.
     */
    public void setAction(ActionCreator creator){
        this.creator = creator;
    }
    public void setCurrentPos(int currentPos){
        this.currentPos = currentPos;
    }

    /**
     * Each cell gets the screen width divided by the tab count, for example 270px each for 4 tabs
     * on a 1080px screen. Cells are appended to any already present.
     */
    public void setTagerList(List<TagerBean> list){
        this.list = list;
        if(list == null){
            throw new IllegalArgumentException("list must not be null");
        }
        for(int i = 0; i < list.size(); i++){
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.tager_item,null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0,0);
              params.width = Utils.getScreenWidth()/list.size();
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
            TagerBean bean = list.get(i);
            TextView text = (TextView)view.getChildAt(0);
            text.setText(bean.getName());
            // Type "1" gets the normal colour and any other type the highlight colour, matching
            // the repaint in setDestorySelect.
            if(list.get(i).getType().equals("1"))
            {
                text.setTextColor(ContextCompat.getColor(context,R.color.color_505f84));
            }else{
                text.setTextColor(ContextCompat.getColor(context,R.color.color_0067be));
            }
            // onClick reads this index back as the tab position.
            view.setTag(i);
            view.setFocusable(true);
            view.setOnClickListener(this);
            this.addView(view);
        }
    }

    /**
     * Makes pos the open tab so that setDestorySelect replaces its bean with the chosen name.
     */
    public void setItemClick(int pos, String name){
        currentPos = pos;
        setDestorySelect(name);
    }


    /**
     * Puts tab i back to its default title and unselected look. Tab 1 also resets its bean to type
     * "1", tab 3 keeps its text, and any i other than 0 to 3 throws.
     */
    public void setTabPre(int i){
        RelativeLayout rltab = (RelativeLayout) this.getChildAt(i);
        TextView name = (TextView) rltab.getChildAt(0);
        ImageView imageView = (ImageView) rltab.getChildAt(1);
        switch (i){
            case 0:
                name.setText("学段");
                break;
            case 1:
                name.setText("学科");
                list.get(1).setName("学科");
                list.get(1).setType("1");
                break;
            case 2:
                name.setText("类别");
                break;
            case 3:
                break;

            default:
                throw new Surface.OutOfResourcesException("index out of tabSize");
        }
        setUnSelect(imageView,name);
    }

    /**
     * Insert at currentPos, then remove the bean pushed to currentPos+1. For example, [A,B,C] with
     * currentPos 1 and name X becomes [A,X,C], with X of type "2". A non-empty name needs
     * currentPos to be a valid index.
     */
    public void setDestorySelect(String name){
        if(!TextUtils.isEmpty(name)){
            list.add(currentPos,new TagerBean(name,"2"));
            list.remove(currentPos+1);
        }

            currentPos = -1;
            for (int j = 0; j < list.size(); j++) {
                RelativeLayout rlroot = (RelativeLayout) this.getChildAt(j);
                TextView textView = (TextView) rlroot.getChildAt(0);
                ImageView imageView = (ImageView) rlroot.getChildAt(1);
                textView.setText(list.get(j).getName());
                // Reset every tab first, then give tabs with a type other than "1" the highlight
                // colour and the pressed arrow.
                setUnSelect(imageView,textView);
                if(list.get(j).getType().equals("1")){
                    textView.setTextColor(ContextCompat.getColor(context,R.color.color_505f84));
                }else {
                    textView.setTextColor(ContextCompat.getColor(context,R.color.color_0067be));
                    imageView.setImageResource(R.drawable.ic_courselist_down_pressed);
                }

            }

    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in setTagerList.
        int pos = (Integer) v.getTag();
        // A different tab: open it, repaint the others as unselected, then report it. The same
        // tab: close everything.
        if(currentPos != pos) {
            currentPos = pos;
            for (int i = 0; i < list.size(); i++) {
                RelativeLayout rlroot = (RelativeLayout) this.getChildAt(i);
                TextView textView = (TextView) rlroot.getChildAt(0);
                ImageView imageView = (ImageView) rlroot.getChildAt(1);
                if (i == currentPos) {
                    setSelect(imageView,textView);
                } else {
                    setUnSelect(imageView,textView);
                }
            }

            // Each key string tells the receiver which kind of list the click came from.
            if(creator instanceof CourseListAction) {
                ((CourseListAction) creator).SendItemClick("courselist_type_tager_onclick",pos);
            }else if(creator instanceof ResourcesAction){
                ((ResourcesAction) creator).SendItemClick("resources_type_tager_onclick",pos);
            }else if(creator instanceof AllResourceAction){
                ((AllResourceAction) creator).SendItemClick("allresources_type_tager_onclick",pos);
            }
        }else{
            // This branch notifies only CourseListAction and ResourcesAction, through
            // SendItemDestoryClick.
            currentPos = -1;
            for (int i = 0; i < list.size(); i++) {
                RelativeLayout rlroot = (RelativeLayout) this.getChildAt(i);
                TextView textView = (TextView) rlroot.getChildAt(0);
                ImageView imageView = (ImageView) rlroot.getChildAt(1);
                setUnSelect(imageView,textView);
            }

            if(creator instanceof CourseListAction) {
                ((CourseListAction) creator).SendItemDestoryClick();
            }else if(creator instanceof ResourcesAction){
                ((ResourcesAction) creator).SendItemDestoryClick();
            }
        }
    }


    /**
     * setSelect and setUnSelect together define the two looks: an up arrow with the highlight
     * colour, or a down arrow with the normal colour.
     */
    private void setSelect(ImageView imageView, TextView textView){
        imageView.setImageResource(R.drawable.icon_courselist_up);
            textView.setTextColor(ContextCompat.getColor(context,R.color.color_0067be));
    }
    private void setUnSelect(ImageView imageView,TextView textView){
        imageView.setImageResource(R.drawable.icon_courselist_down);
        textView.setTextColor(ContextCompat.getColor(context,R.color.color_505f84));
    }
}
