package com.lanvonix.yxtrain_android.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvonix.gphone.training.teacher.R;

/**
 * Builds toasts from toast_layout with an icon and a text line.
 */
public class CustomToastHelper {
	public CustomToastHelper() {
	}
	/**
	 * 创建一个自定义的Toast
	 * @param pContext 创建Toast所在的Activity的上下文
	 * @param pResIdOfDrawable 图片在工程中的资源ID，即R.drawable.xxx
	 * @param pToastTitle Toast的标题文字
	 * @param pRootViewGroup Activity的父视图，仅用于为Toast布局提供布局参数
	 * @return 创建好的Toast对象
	 */
	public static Toast CreateCustomToast(Context pContext,int pResIdOfDrawable,String pToastTitle,ViewGroup pRootViewGroup){
		//获得Toast所在Activity的上下文，从而获得该Activity的布局文件
		LayoutInflater inflater= LayoutInflater.from(pContext);
		//加载自定义的Toast布局
		View toastLayout= inflater.inflate(R.layout.toast_layout, pRootViewGroup, false);
		//获得toast中ImageView的引用
		ImageView imgToast= (ImageView) toastLayout.findViewById(R.id.img_toast);
		//设置toast中的图片
		imgToast.setImageResource(pResIdOfDrawable);
		//获得toast中TextView的引用
		TextView tvToast= (TextView) toastLayout.findViewById(R.id.tv_toast);
		//设置toast中的文本
		tvToast.setText(pToastTitle);
		//创建toast对象
		Toast toast = new Toast(pContext);
		toast.setDuration(Toast.LENGTH_LONG);//设置持续时间
		// CENTER_VERTICAL with zero offsets places the toast at the vertical middle.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);//设置对齐方式
		toast.setView(toastLayout);
		// Not shown here. The caller must call show().
		return toast;
	}


	/**
	 * Shows immediately with a fixed icon for LENGTH_LONG.
	 */
	public static void ShowCustomToast(Context pContext ,ViewGroup pRootViewGroup,String ToastContent) {
		// A non-null root only supplies layout params; toast_layout is not attached to it
		// and the inflated layout becomes the toast's view.
		LayoutInflater inflater= LayoutInflater.from(pContext);
		//加载自定义的Toast布局
		View toastLayout= inflater.inflate(R.layout.toast_layout, pRootViewGroup, false);
		//获得toast中ImageView的引用
		ImageView imgToast= (ImageView) toastLayout.findViewById(R.id.img_toast);
		//设置toast中的图片
		imgToast.setImageResource(R.drawable.icon_canot_rotation);
		//获得toast中TextView的引用
		TextView tvToast= (TextView) toastLayout.findViewById(R.id.tv_toast);
		//设置toast中的文本
		tvToast.setText(ToastContent);
		//创建toast对象
		Toast toast = new Toast(pContext);
		toast.setDuration(Toast.LENGTH_LONG);//设置持续时间
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);//设置对齐方式
		toast.setView(toastLayout);
		toast.show();
	}
	/**
	 * Resource-id variant. Unlike the string variant, it shows for LENGTH_SHORT.
	 */
	public static void ShowCustomToast(Context pContext ,ViewGroup pRootViewGroup,int toastContentId) {
		LayoutInflater inflater= LayoutInflater.from(pContext);
		//加载自定义的Toast布局
		View toastLayout= inflater.inflate(R.layout.toast_layout, pRootViewGroup, false);
		//获得toast中ImageView的引用
		ImageView imgToast= (ImageView) toastLayout.findViewById(R.id.img_toast);
		//设置toast中的图片
		imgToast.setImageResource(R.drawable.icon_canot_rotation);
		//获得toast中TextView的引用
		TextView tvToast= (TextView) toastLayout.findViewById(R.id.tv_toast);
		//设置toast中的文本
		tvToast.setText(pContext.getString(toastContentId));
		//创建toast对象
		Toast toast = new Toast(pContext);
		toast.setDuration(Toast.LENGTH_SHORT);//设置持续时间
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);//设置对齐方式
		toast.setView(toastLayout);
		toast.show();
	}

}
