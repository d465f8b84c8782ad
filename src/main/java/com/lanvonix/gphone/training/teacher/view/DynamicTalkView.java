/*
 * Renders one talk post in the dynamic feed, either as a list row or as a detail page, with an
 * optional attachment area below the shared post data. initView inflates the layout that matches
 * isDetail and finds the attachment widgets. displayDataToItemView then fills those widgets for
 * each bound bean and shows or hides the attachment area by status. setData prefers an image grid
 * over a single file row, and every tap is sent to the DynamicTalkViewCallBack.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.adapter.ImageGridAdapter;
import com.lanvonix.gphone.training.teacher.bean.AttachmentBean;
import com.lanvonix.gphone.training.teacher.bean.HomeSubDynamicBean;
import com.lanvonix.gphone.training.teacher.bean.SrtBaseBean;
import com.lanvonix.gphone.training.teacher.inteface.DynamicTalkViewCallBack;
import com.lanvonix.gphone.training.teacher.utils.DensityUtils;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.utils.StringUtils;
import com.lanvonix.gphone.training.teacher.utils.Util;
import com.lanvonix.gphone.training.teacher.utils.LanvoNixConstant;

/**
 * isDetail, viewContainer, mContext and statue are used here but not declared, so they come from
 * YXBaseView.
 */
public class DynamicTalkView extends YXBaseView {

    private TextView fileSizeView;
    private ImageView attachImageView;
    private RelativeLayout normalAttView;
    private RelativeLayout attachTalkLayout;
    private TextView nameView;
    private NoScrollGridView imagesGridView;
    private ImageGridAdapter imageGridAdapter;
    private TextView discriptionView;
    /**
     * Holds the bean bound most recently; the grid click listener reads this field at click time,
     * so a reused view reports its current item.
     */
    private HomeSubDynamicBean homeSubDynamicBean;
    private DynamicDoneView subDynamicDoneView;
    private DynamicTopView subDynamicTopView;

    /**
     * May be null; each click handler checks it before calling, so taps with no callback do
     * nothing.
     */
    private DynamicTalkViewCallBack dynamicTalkViewCallBack;

    public DynamicTalkView(Context context, boolean isDetail, boolean isPerson, DynamicTalkViewCallBack dynamicTalkViewCallBack) {
        super(context, isDetail, isPerson);
        this.dynamicTalkViewCallBack = dynamicTalkViewCallBack;
    }

    @Override
    protected void initView() {
        // Both layouts must contain every id looked up below, because later code calls these
        // widgets without its own layout checks.
        if (isDetail) {
            initViewContainer(R.layout.dynamic_detail_talk_layout);
        } else {
            initViewContainer(R.layout.home_listview_item_talk_layout);
        }

        // findViewById returns null when the inflated layout lacks the id, which is why some uses
        // below check attachTalkLayout for null.
        attachTalkLayout = (RelativeLayout) viewContainer.findViewById(R.id.talk_center);
        normalAttView = (RelativeLayout) viewContainer.findViewById(R.id.attact_normal);
        imagesGridView = (NoScrollGridView) viewContainer.findViewById(R.id.attact_grid);

        attachImageView = (ImageView) viewContainer.findViewById(R.id.attach_image);
        nameView = (TextView) viewContainer.findViewById(R.id.attach_name);
        fileSizeView = (TextView) viewContainer.findViewById(R.id.attach_fileSize);
        discriptionView = (TextView) viewContainer.findViewById(R.id.attact_discription);
    }

    @Override
    public void displayDataToItemView(SrtBaseBean homeSubDynamicBean, LanvoNixConstant.DYNAMIC_STATUE status) {
        // The caller must pass a HomeSubDynamicBean; any other SrtBaseBean throws
        // ClassCastException here.
        this.homeSubDynamicBean = (HomeSubDynamicBean) homeSubDynamicBean;

        this.statue = status;
        setCommenData(this.homeSubDynamicBean);
        // Statuses other than TALK and TALK_WITH_ATTACH leave the attachment area as the previous
        // binding left it.
        if (status == LanvoNixConstant.DYNAMIC_STATUE.TALK) {
            if (attachTalkLayout != null) {
                attachTalkLayout.setVisibility(View.GONE);
            }
        } else if (status == LanvoNixConstant.DYNAMIC_STATUE.TALK_WITH_ATTACH) {
            // For example, a null image list and an empty attachment list fail both tests, so the
            // area is hidden.
            if ((this.homeSubDynamicBean.getImg_attachments() != null && this.homeSubDynamicBean.getImg_attachments().size() > 0) ||
                    (this.homeSubDynamicBean.getAttachments() != null && this.homeSubDynamicBean.getAttachments().size() > 0)) {
                this.setData();
            } else {
                attachTalkLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called only when at least one attachment list is non-empty; images win when both are
     * present.
     */
    private void setData() {
        attachTalkLayout.setVisibility(View.VISIBLE);
        if (homeSubDynamicBean.getImg_attachments() != null && homeSubDynamicBean.getImg_attachments().size() > 0) {
            normalAttView.setVisibility(View.GONE);
            // These resets undo a file binding from an earlier item; setOnClickListener makes a
            // view clickable even when given null, so setClickable(false) must come after it.
            attachTalkLayout.setTag(null);
            attachTalkLayout.setOnClickListener(null);
            attachTalkLayout.setClickable(false);
            imagesGridView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = imagesGridView.getLayoutParams();
            // Four images are laid out as a 2x2 grid, anything else uses three columns
            if (homeSubDynamicBean.getImg_attachments().size() == 4) {
                imagesGridView.setNumColumns(2);
                layoutParams.width = DensityUtils.dip2px(mContext, (float) 226);
            } else {
                imagesGridView.setNumColumns(3);
                layoutParams.width = DensityUtils.dip2px(mContext, (float) 339);
            }
            imagesGridView.setLayoutParams(layoutParams);
            // A new adapter is built for each binding, so the grid always shows the current bean's
            // images.
            imageGridAdapter = new ImageGridAdapter(mContext, homeSubDynamicBean.getImg_attachments());
            imagesGridView.setAdapter(imageGridAdapter);
            imagesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (dynamicTalkViewCallBack != null) {
                        dynamicTalkViewCallBack.onItemImageClick(position, homeSubDynamicBean);
                    }
                }
            });
        } else {
            imagesGridView.setVisibility(View.GONE);
            normalAttView.setVisibility(View.VISIBLE);
            if (homeSubDynamicBean.getAttachments() != null && homeSubDynamicBean.getAttachments().size() > 0) {
                // Only the first file attachment is shown; any others in the list are ignored.
                final AttachmentBean attachmentBean = homeSubDynamicBean.getAttachments().get(0);
                LogInfo.log("king", "DynamicTalkView fileName = " + attachmentBean.getFileName() + " ,fileType = " + attachmentBean.getFileType());
                // The icon is a drawable resource chosen from the attachment's file type.
                attachImageView.setBackgroundResource(Util.getFileType(attachmentBean.getFileType()));
                nameView.setText(attachmentBean.getTitle());
                // A size of "2048" parses and is formatted by Util.decodeBit; a value like "abc"
                // throws NumberFormatException, is caught, and is shown as given.
                if (StringUtils.isEmpty(attachmentBean.getFileSize())) {
                    fileSizeView.setVisibility(View.GONE);
                } else {
                    fileSizeView.setVisibility(View.VISIBLE);
                    long fizeSize = 0;
                    try {
                        fizeSize = Long.valueOf(attachmentBean.getFileSize());
                        fileSizeView.setText(Util.decodeBit(fizeSize));
                    } catch (Exception e) {
                        // Not a number: show the raw size text
                        fileSizeView.setText(attachmentBean.getFileSize());
                    }
                }
                discriptionView.setText(attachmentBean.getDescription());

                if (attachTalkLayout != null) {
                    // The tag lets code that has only the view get the attachment back.
                    attachTalkLayout.setTag(attachmentBean);
                    // The icon, the name and the whole area all open the same attachment; each
                    // listener holds the final local, not the field.
                    attachImageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (dynamicTalkViewCallBack != null) {
                                dynamicTalkViewCallBack.catAttachment(attachmentBean);
                            }
                        }
                    });
                    nameView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (dynamicTalkViewCallBack != null) {
                                dynamicTalkViewCallBack.catAttachment(attachmentBean);
                            }
                        }
                    });
                    attachTalkLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (dynamicTalkViewCallBack != null) {
                                dynamicTalkViewCallBack.catAttachment(attachmentBean);
                            }
                        }
                    });
                }
            }
        }
    }
}
