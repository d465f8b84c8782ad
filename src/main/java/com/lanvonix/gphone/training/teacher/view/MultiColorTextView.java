/*
 * A text view colours or styles parts of its text through spans queued ahead of time. Callers add
 * character ranges with setTextParamObj, often using spans from getTextAppearanceSpan, and then
 * call setMutiColorText. That call applies every queued range to the new content and empties the
 * queue, so each queued range applies to a single setMutiColorText call. On any failure while
 * building the text, the view shows empty text and the queue is cleared as well.
 */
package com.lanvonix.gphone.training.teacher.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lanvonix.gphone.training.teacher.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多彩字体控件
 * 
 * */

public class MultiColorTextView extends TextView{
	/**文本内容绑定的参数列表**/
	private final List<TextParamObj> contentParamsList = new ArrayList<TextParamObj>();
	/**构造Span**/
	private SpannableStringBuilder builderSpan = null;
	
	@TargetApi(21)
	public MultiColorTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public MultiColorTextView(Context context) {
		super(context);
	}
	
	public MultiColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public void resetTextParmas(){
		// The list is final and created at construction, so it is never null here.
		if (contentParamsList!= null && contentParamsList.size()>0) {
			contentParamsList.clear();
		}
	}	
	/**
	 * 获取文本属性
	 * */
	public TextAppearanceSpan getTextAppearanceSpan(int color,int style,int textSize){
		ColorStateList csl = null;
		TextAppearanceSpan span ;
		try{
			// A positive color is read as the resource id of an XML colour state list; zero or
			// below leaves the colour null, so the span keeps the view's own colour.
			if (color > 0) {
				XmlResourceParser xppcolor = getResources().getXml(color);
				try {
					csl = ColorStateList.createFromXml(getResources(), xppcolor); // color
				} finally {
					xppcolor.close();
				}
			}
			span = new TextAppearanceSpan(null, style, textSize, csl, null); // fontSize		
		}catch(Exception e){
			e.printStackTrace();
			span = new TextAppearanceSpan(null, 0,0, null, null);
		}
		return span;
	}
	/**
	 * 格式化字符串
	 * **/
	public String getFormateString(String content,Object... args){
		// String.format throws IllegalFormatException when args do not match the format specifiers
		// in content.
		return String.format(content, args);
	}
	/**
	 * 设置参数列表
	 * */
	public void setMutiColorText(String content){
		try{
		if (StringUtils.isEmpty(content)) {
			this.setText("");
		}
		builderSpan = new SpannableStringBuilder(content);
		if (contentParamsList!=null && contentParamsList.size()>0) {
			//循环列表，设置内容的span
			int contentIndexSize = contentParamsList.size();
			for (int indexParam=0 ;indexParam < contentIndexSize;indexParam++) {
				// start and end are offsets into this content; a range outside it, such as 2 to 5
				// on "abc", throws, and the catch then shows empty text. With EXCLUSIVE_EXCLUSIVE,
				// text inserted at either edge of a range is not covered by its span.
				builderSpan.setSpan(contentParamsList.get(indexParam).getSpan(), contentParamsList.get(indexParam).getStart(), 
						contentParamsList.get(indexParam).getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		this.setText(builderSpan);
		// Clearing after display means ranges queued for this text are not applied to the next
		// one.
		resetTextParmas();
		}catch(Exception e){
			e.printStackTrace();
			this.setText("");
			resetTextParmas();
		}
	}
	/**
	 * 添加文本属性参数列表
	 * **/
	public void setTextParamObj(int start,int end,TextAppearanceSpan span){
		if (contentParamsList !=null ) {
			TextParamObj obj = new TextParamObj();
			obj.setStart(start);
			obj.setEnd(end);
			obj.setSpan(span);
			contentParamsList.add(obj);
		}
	}	
	private class TextParamObj{
		private int start;
		private int end;
		private TextAppearanceSpan span;
		public int getStart() {
			return start;
		}
		public void setStart(int start) {
			this.start = start;
		}
		public int getEnd() {
			return end;
		}
		public void setEnd(int end) {
			this.end = end;
		}
		public TextAppearanceSpan getSpan() {
			return span;
		}
		public void setSpan(TextAppearanceSpan span) {
			this.span = span;
		}
	}
	
}
