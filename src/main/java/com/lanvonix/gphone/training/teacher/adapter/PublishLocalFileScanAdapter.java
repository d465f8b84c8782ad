/*
 * Lists scanned local files, with an icon chosen by file extension and a single-choice marker on
 * each row. Tapping a row stores its position in selectIndex and redraws, so only that row shows
 * the selected background. getSelectedBean returns the entry at that position.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.bean.PublishScanBean;

import java.util.ArrayList;

public class PublishLocalFileScanAdapter extends BaseAdapter {
	
	private ArrayList<PublishScanBean> mList;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Position of the chosen row, or -1 for none; setList does not reset it, so a new list keeps
	 * the old position while it is still in range.
	 */
	private int selectIndex = -1;
	
	public PublishLocalFileScanAdapter(Context context, ArrayList<PublishScanBean> mList) {
		this.context = context;
		this.mList = mList;
		inflater = LayoutInflater.from(context);
	}
	
	public void setList(ArrayList<PublishScanBean> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// An empty or null list gives null for any position.
		return (mList!= null && mList.size() > 0) ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHodler holder;

		if (convertView != null) {
			holder = (ViewHodler) convertView.getTag();

		} else {
			holder = new ViewHodler();
			convertView = inflater.inflate(R.layout.publish_scan_file_list_item, null);

			holder.fileName = (TextView) convertView.findViewById(R.id.local_file_name);
			holder.selectBtn = (Button) convertView.findViewById(R.id.local_file_select_btn);
			holder.fileIcon = (ImageView) convertView.findViewById(R.id.local_file_icon);
			convertView.setTag(holder);
		}

		final PublishScanBean bean = (PublishScanBean)getItem(position);
		
		if (bean != null) {
			holder.fileName.setText(bean.getFileName());
			
			holder.fileIcon.setImageResource(getFileTypeRes(bean.getFileType()));
		}
		
		// The button is not clickable, so taps on it fall through to the row's listener.
		holder.selectBtn.setClickable(false);
		
		// The background is set on every bind, so a recycled row does not keep the previous row's
		// selection mark.
		if (selectIndex ==  position) {
			holder.selectBtn.setBackgroundResource(R.drawable.feed_back_sel);
		} else {
			holder.selectBtn.setBackgroundResource(R.drawable.feed_back_nor);
		}
		
		convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each bind sets a fresh listener that holds this row's position, so recycled
				// views report their current position.
				selectIndex = position;
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
	
	private class ViewHodler {

		private TextView fileName;
		
		private Button selectBtn;
		
		private ImageView fileIcon;
	}
	
	/**
	 * Returns null when nothing is chosen or when the stored position lies past the end of the
	 * current list.
	 */
	public PublishScanBean getSelectedBean() {
		if (selectIndex == -1 || mList == null || mList.size() <= selectIndex) {
			return null;
		} else {
			return (PublishScanBean) getItem(selectIndex);
		}
	}
	
	/**
	 * Maps an extension to an icon without regard to case, so "PDF" and "pdf" both give the pdf
	 * icon; any extension not listed gets data_other_bg.
	 */
	private int getFileTypeRes(String extString) {
		int resId = R.drawable.data_other_bg;
		if ("ppt".equalsIgnoreCase(extString)
				|| "pptx".equalsIgnoreCase(extString)) {
			resId = R.drawable.data_ppt_bg;
		} else if (extString.equalsIgnoreCase("pdf")) {
			resId = R.drawable.data_pdf_bg;
		} else if ("doc".equalsIgnoreCase(extString)
				|| "docx".equalsIgnoreCase(extString)) {
			resId = R.drawable.data_word_bg;
		} else if ("xls".equalsIgnoreCase(extString)
				|| "xlsx".equalsIgnoreCase(extString)) {
			resId = R.drawable.data_excel_bg;
		} else if (extString.equalsIgnoreCase("txt")) {
			resId = R.drawable.data_txt_bg;
		} else if ("mp4".equalsIgnoreCase(extString)
				|| "3gp".equalsIgnoreCase(extString)
				|| "flv".equalsIgnoreCase(extString)) {
			resId = R.drawable.data_video_bg;
		} else if (extString.equalsIgnoreCase("mp3")) {
			resId = R.drawable.data_audio_bg;
		} else if (extString.equalsIgnoreCase("jpg")
				|| extString.equalsIgnoreCase("png")
				|| extString.equalsIgnoreCase("bmp")) {
			resId = R.drawable.data_pic_bg;
		}
		return resId;
	}
}
