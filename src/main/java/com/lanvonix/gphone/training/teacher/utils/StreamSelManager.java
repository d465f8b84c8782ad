/*
 * Picks a playback URL from a map of stream URLs keyed "lurl", "murl" and "surl". One shared
 * instance is built from the map given on the first getInstance call. The key the user prefers is
 * stored in LanvonixApplication. When that key has no URL, generateRealUrl and
 * getDefaultStreamName both fall back in the order lurl, murl, surl, and getDefaultStreamName also
 * saves the key it falls back to as the new preference. clear drops the instance, so the next
 * getInstance builds a new one from its argument.
 */
package com.lanvonix.gphone.training.teacher.utils;

import android.text.TextUtils;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.StreamBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StreamSelManager {

	/**
	 * Filled only by the constructor. The order is super, middle, low.
	 */
	private List<StreamBean> mStreamList = new ArrayList<StreamBean>();
	/**
	 * This is the caller's own map, held by reference and not copied, so clear() empties that same
	 * map.
	 */
	private Map<String, String> urlMaps;
	private static StreamSelManager mStreamManager;

	/**
	 * If the argument is not a Map, urlMaps stays null and the list stays empty. Every lookup then
	 * finds nothing.
	 */
	private <T> StreamSelManager(T obj) {
		/**
		 * 此处强制转型为map，初始化清晰度标志
		 */
		if (obj instanceof Map) {
			urlMaps = (Map<String, String>) obj;
			initStreamUrl(urlMaps);
		}
	}

	/**
	 * The argument is only used when no instance exists. Calling getInstance(mapA) and then
	 * getInstance(mapB) returns the instance built from mapA until clear() is called.
	 */
	public static <T> StreamSelManager getInstance(T obj) {
		if (mStreamManager == null) {
			mStreamManager = new StreamSelManager(obj);
		}
		return mStreamManager;
	}

	/**
	 * 获取真实url地址
	 */

	public String generateRealUrl() {
		String realUrl = null;
		// A missing or empty map gives "", never null.
		if (urlMaps == null || urlMaps.size() == 0) {
			realUrl = "";
		} else if (urlMaps != null && urlMaps.size() > 0) {
			String streamType = urlMaps.get(LanvonixApplication.getInstance().getStreamLevelMemType());
			if (!TextUtils.isEmpty(streamType)) {
				realUrl = streamType;
			} else if (!TextUtils.isEmpty(urlMaps.get("lurl"))) {
				realUrl = urlMaps.get("lurl");
			} else if (!TextUtils.isEmpty(urlMaps.get("murl"))) {
				realUrl = urlMaps.get("murl");
			} else if (!TextUtils.isEmpty(urlMaps.get("surl"))) {
				realUrl = urlMaps.get("surl");
			} else {
				realUrl = "";
			}
		}
		return realUrl;
	}

	/**
	 * 获取缺省清晰度标志
	 */
	public int getDefaultStreamName() {
		// Returns 0, not a resource id, when there is no map or no key has a URL.
		int calrityName = 0;
		if (urlMaps != null && urlMaps.size() > 0) {
			// If the preferred key has a URL but is not one of the three known keys, the result
			// stays 0.
			if (!TextUtils.isEmpty(urlMaps.get(LanvonixApplication.getInstance().getStreamLevelMemType()))) {
				if (LanvonixApplication.getInstance().getStreamLevelMemType().equals("lurl")) {
					calrityName = R.string.low_stream;
				} else if (LanvonixApplication.getInstance().getStreamLevelMemType()
						.equals("murl")) {
					calrityName = R.string.default_stream;
				} else if (LanvonixApplication.getInstance().getStreamLevelMemType().equals("surl")) {
					calrityName = R.string.super_stream;
				}
			} else {
				// This uses the same fallback order as generateRealUrl. It also stores the key it
				// picks, so later generateRealUrl calls find the preferred key directly.
				if (!TextUtils.isEmpty(urlMaps.get("lurl"))) {
					calrityName = R.string.low_stream;
					LanvonixApplication.getInstance().setStreamLevelMemType("lurl");
				} else if (!TextUtils.isEmpty(urlMaps.get("murl"))) {
					calrityName = R.string.default_stream;
					LanvonixApplication.getInstance().setStreamLevelMemType("murl");
				} else if (!TextUtils.isEmpty(urlMaps.get("surl"))) {
					calrityName = R.string.super_stream;
					LanvonixApplication.getInstance().setStreamLevelMemType("surl");
				}
			}
		}
		return calrityName;
	}

	/**
	 * 初始化所有真实清晰度urls
	 *
	 * @param streamUrls
	 */
	private void initStreamUrl(Map<String, String> streamUrls) {

		// Keys that are missing or empty are skipped, so the list can hold zero to three entries.
		if (!TextUtils.isEmpty(streamUrls.get("surl"))) {
			mStreamList.add(getStreamBean("surl", streamUrls.get("surl")));
		}
		if (!TextUtils.isEmpty(streamUrls.get("murl"))) {
			mStreamList.add(getStreamBean("murl", streamUrls.get("murl")));
		}
		if (!TextUtils.isEmpty(streamUrls.get("lurl"))) {
			mStreamList.add(getStreamBean("lurl", streamUrls.get("lurl")));
		}

	}

	/**
	 * Returns the live list, not a copy, so changes made by callers are seen by everyone sharing
	 * the instance.
	 */
	public List getStreamList() {
		return mStreamList;
	}

	/**
	 * Any other key gives the default stream label. A null argument throws a NullPointerException.
	 */
	public String getStreamName(String alrityName) {
		String name = LanvonixApplication.getInstance().getString(R.string.default_stream);
		if (alrityName.equals("lurl")) {
			name = LanvonixApplication.getInstance().getString(R.string.low_stream);
		} else if (alrityName.equals("murl")) {
			name = LanvonixApplication.getInstance().getString(R.string.default_stream);
		} else if (alrityName.equals("surl")) {
			name = LanvonixApplication.getInstance().getString(R.string.super_stream);
		}
		return name;
	}

	private StreamBean getStreamBean(String streamName, String streamUrl) {
		StreamBean streambean = new StreamBean();
		streambean.setStreamType(streamName);
		streambean.setStreamUrl(streamUrl);
		return streambean;
	}

	/**
	 * After this, anyone still holding the old instance gets "" from generateRealUrl and 0 from
	 * getDefaultStreamName. That old instance's stream list is not emptied.
	 */
	public void clear() {
		if (urlMaps != null) {
			urlMaps.clear();
			urlMaps = null;
		}
		mStreamManager = null;
	}

}
