/*
 * Process-wide singleton that reads and writes app values in several SharedPreferences files, each
 * through a typed getter and setter pair. Login fields go to the "login_info" file, switches,
 * message counters and launch-page data go to "settings", and first-run, crash-count and
 * per-project refresh values each have a file of their own. Nothing is cached: every call fetches
 * the file again through the application context, and each getter returns its own fixed default
 * when the key is absent.
 */
package com.lanvonix.yxtrain_android.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanvonix.common.application.LstApplication;

@SuppressLint("NewApi")
public class updatePreferencesManager {

	private Context context;

	/**
	 * Created eagerly when the class is first loaded, so LstApplication.getInstance() must already
	 * return the application by then; otherwise context stays null and every accessor throws
	 * NullPointerException.
	 */
	private static updatePreferencesManager instance = new updatePreferencesManager(LstApplication.getInstance());
	
	/**
	 * FRISTAPP names a preferences file, and FIRST_KEY is the key inside it.
	 */
	private static final String FRISTAPP="fristapp";
	private static final String FIRST_KEY= "frist";

	/**
	 * TOKEN_KEY through EMAIL_KEY are keys stored in the file named by LOGIN_INFO.
	 */
	private static final String TOKEN_KEY = "token";

	private static final String UID_KEY = "uid";

	private static final String USENAME_KEY = "uname";
	private static final String HEAD_KEY = "head";
	private static final String REAL_NAME_KEY = "realName";
	private static final String NICK_NAME_KEY = "nickName";
	private static final String SCHOOL_KEY = "school";

	private static final String MOBILE_KEY = "mobile";

	private static final String EMAIL_KEY = "email";
	private static final String LOGIN_INFO = "login_info";

	/**
	 * Name of the file that holds the device id, the switches, the message counters and the
	 * launch-page values.
	 */
	private static final String SETTINGS = "settings";

	/**
	 * Despite its place beside the file names, this is a key inside the SETTINGS file.
	 */
	private static final String DEVICE_ID_KEY = "lanvonix_deviceId";
	private static final String PUSH_KEY = "push_switch";
	private static final String WIFI_KEY = "wifi_switch";

	/**
	 * CRASH_COUNT is a file name; the count itself sits under CRASH_KEY in that file.
	 */
	private static final String CRASH_COUNT = "crash_count";
	private static final String CRASH_KEY = "crash";
	private static final String NATION_TRAIN_W = "nation_train_w";

	/**
	 * 动态消息，老师评论我的数量
	 */
	private static final String DYNAMIC_MESSAGE_COUNT = "dynamic_message_count";

	/**
	 * 动态消息，老师评论我的消息列表时间
	 */
	private static final String DYNAMIC_MESSAGE_CSUPTR = "dynamic_message_csuptr";

	/**
	 * 教研员消息，教研员回复我。评论我的数量
	 */
	private static final String INSTRUCTOR_MESSAGE_COUNT = "instructor_message_count";

	/**
	 * 教研员消息，教研员回复我。评论我的消息列表时间
	 */
	private static final String INSTRUCTOR_MESSAGE_CSUPTR = "instructor_message_csuptr";

	/**
	 * 新消息推送
	 */
	private static final String LAST_NEW_MESSAGE = "last_new_message";
	/**
	 * 新消息推送时间
	 */
	private static final String LAST_NEW_MESSAGE_TIME = "last_new_message_time";
	
	/**
	 * Used as a file name, not a key: saveLastRefreshTime stores one entry per project id in this
	 * file.
	 */
	private static final String LAST_REFRESH_TIME = "last_refresh_time";
	
	/**
	 * 有视频的项目id
	 */
	private static final String VIDEO_PROJECT_ID = "video_project_id";
	
	/**
	 * 升级时间
	 */
	private static final String UPGRADE_TIME = "upgrade_time";
	
	/**
	 * 启动页面  图片路径
	 */
	private static final String LAUNCH_PAGE_PATH = "launch_page_path";
	
	/**
	 * 启动页面  点击图片跳转路径
	 */
	private static final String LAUNCH_PAGE_LINK = "launch_page_link";
	
	/**
	 * 启动页面  图片名称
	 */
	private static final String LAUNCH_PAGE_NAME = "launch_page_name";
	
	/**
	 * Private, so the static instance is the only object of this class.
	 */
	private updatePreferencesManager(Context context) {
		this.context = context;
	}

	public static updatePreferencesManager getInstance() {
		return instance;
	}

	public void setCrashCount(int count) {
		// Context.MODE_PRIVATE is the mode used everywhere in this class. Every
		// setter uses commit(), which writes to disk synchronously before returning; its boolean
		// result is not checked.
		SharedPreferences prefs=context.getSharedPreferences(CRASH_COUNT, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(CRASH_KEY, count);
		editor.commit();
	}
	
	public int getCrashCount() {
		SharedPreferences prefs=context.getSharedPreferences(CRASH_COUNT, Context.MODE_PRIVATE);
		// Returns 0 when no crash count was ever stored.
		return prefs.getInt(CRASH_KEY, 0);
	}

	public void setFristApp(boolean isfrist) {
		SharedPreferences sp = context.getSharedPreferences(FRISTAPP, Context.MODE_PRIVATE);
		sp.edit().putBoolean(FIRST_KEY, isfrist).commit();
	}

	public boolean getFristApp() {
		SharedPreferences prefs=context.getSharedPreferences(FRISTAPP, Context.MODE_PRIVATE);
		// Returns true until a value is stored with setFristApp.
		return prefs.getBoolean(FIRST_KEY, true);
	}
	
	public String getDeviceId() {
		// Returns null when no device id was ever stored, so callers must handle null.
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(DEVICE_ID_KEY,null);
	}
	
	public void setDeviceId(String deviceId) {
		SharedPreferences prefs=context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(DEVICE_ID_KEY, deviceId);
		editor.commit();
	}
	
	public void saveLastRefreshTime(String projectId,String refreshid){
		SharedPreferences sp = context.getSharedPreferences(LAST_REFRESH_TIME,
                Context.MODE_PRIVATE);
        // The project id is the key itself. For example, after saveLastRefreshTime("12", "345"),
        // getLastRefreshTime("12") returns "345".
        sp.edit().putString(projectId, refreshid).commit();
	}
	
	public String getLastRefreshTime(String projectId){
		SharedPreferences prefs = context.getSharedPreferences(LAST_REFRESH_TIME, Context.MODE_PRIVATE);
		// An id never saved returns "1".
		return prefs.getString(projectId, "1");
		
	}
	
	public void saveUserUid(String userId) {
		SharedPreferences prefs = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(UID_KEY, userId);
		editor.commit();
	}
	
	public String getUserUid(){
		// Returns "1" when no uid was saved.
		return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).getString(UID_KEY,"1");
	}
	
	public String getToken(){
		// Returns an empty string when no token was saved.
		return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).getString(TOKEN_KEY,"");
	}
	
	public void setToken(String token) {
		SharedPreferences prefs = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(TOKEN_KEY, token);
		editor.commit();
	}

	public String getUname() {
		// Name, real name, nick name, school, mobile and email all return "unKnown" when unset.
		return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).getString(USENAME_KEY,"unKnown");
	}

	public void setUname(String userName) {
		SharedPreferences prefs = context.getSharedPreferences(LOGIN_INFO,
				0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(USENAME_KEY, userName);
		editor.commit();
	}
	public String getRealName() {
		return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).getString(REAL_NAME_KEY,"unKnown");
	}

	public void setRealName(String realName) {
		SharedPreferences prefs = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(REAL_NAME_KEY, realName);
		editor.commit();
	}
	public String getNickName() {
		return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).getString(NICK_NAME_KEY,"unKnown");
	}

	public void setNickName(String nickName) {
		SharedPreferences prefs = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(NICK_NAME_KEY, nickName);
		editor.commit();
	}
	public String getHead() {
		// Its default differs from the "unKnown" used by the other profile fields, so callers that
		// test for a missing value must check for this string instead.
		return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).getString(HEAD_KEY,"xxxx");
	}

	public void setHead(String head) {
		SharedPreferences prefs = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(HEAD_KEY, head);
		editor.commit();
	}

	public String getSchool() {
		return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).getString(SCHOOL_KEY,"unKnown");
	}

	public void setSchool(String school) {
		SharedPreferences prefs = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(SCHOOL_KEY, school);
		editor.commit();
	}

	public String getMobile() {
		return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).getString(MOBILE_KEY,"unKnown");
	}

	public void setMobile(String mobile) {
		SharedPreferences prefs = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(MOBILE_KEY, mobile);
		editor.commit();
	}

	public String getEmail() {
		return context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE).getString(EMAIL_KEY,"unKnown");
	}

	public void setEmail(String email) {
		SharedPreferences prefs = context.getSharedPreferences(LOGIN_INFO, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(EMAIL_KEY, email);
		editor.commit();
	}

	// 是否接收推送
	public boolean getPushSwitch() {
		// Push defaults to on when the switch was never set.
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean(PUSH_KEY,
				true);
	}

	public void setPushSwitch(boolean isPush) {
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PUSH_KEY, isPush);
		editor.commit();
	}

	// 仅Wifi状态下是否预加载
	public boolean getWifiSwitch() {
		// The preload switch also defaults to true when it was never set.
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getBoolean(WIFI_KEY,
				true);
	}

	public void setWifiSwitch(boolean isPreLoad) {
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(WIFI_KEY, isPreLoad);
		editor.commit();
	}

	/**
	 * 存动态消息数据
	 */

	public void  setDynamicMessageCount(int dynamicMessageCount) {
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(DYNAMIC_MESSAGE_COUNT, dynamicMessageCount);
		editor.commit();
	}
	public int getDynamicMessageCount() {
		// The comment counter defaults to 0 and is stored as an int.
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getInt(DYNAMIC_MESSAGE_COUNT,0);
	}

	public void setDynamicMessageCsuptr(String getDynamicMessageCsuptr) {
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(DYNAMIC_MESSAGE_CSUPTR, getDynamicMessageCsuptr);
		editor.commit();
	}
	public String getDynamicMessageCsuptr() {
		// Defaults to the string "0", not an empty string.
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(DYNAMIC_MESSAGE_CSUPTR,"0");
	}

	/**
	 * 新消息推送 保存
	 */

	public void  setLastMessage(String setLastMessage) {
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(LAST_NEW_MESSAGE, setLastMessage);
		editor.commit();
	}
	public String getLastMessage() {
		// The last message and its time both default to an empty string.
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(LAST_NEW_MESSAGE,"");
	}

	public void setLastMessageTime(String setLastMessageTime) {
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(LAST_NEW_MESSAGE_TIME, setLastMessageTime);
		editor.commit();
	}
	public String getLastMessageTime() {
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(LAST_NEW_MESSAGE_TIME,"");
	}

	
	/**
	 * 有视频的项目	 
	 * @param pids
	 */
	public void setVideoProjectId(String pids){
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(VIDEO_PROJECT_ID, pids);
		editor.commit();
	}
	
	public String getVideoProjectId(){
		// All project ids are stored together as one string and returned as stored; the default is
		// "0".
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(VIDEO_PROJECT_ID,"0");
	}
	
	public void setUpgradeTime(long time){
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(UPGRADE_TIME, time);
		editor.commit();
	}
	
	public long getUpgradeTime(){
		// Stored as a long and read with getLong; the default is 0L.
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getLong(UPGRADE_TIME,0L);
	}

	/**
	 * 存教研员数据
	 */

	public void  setInstructorMessageCount(int setInstructorMessageCount) {
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(INSTRUCTOR_MESSAGE_COUNT, setInstructorMessageCount);
		editor.commit();
	}
	public int getInstructorMessageCount() {
		// The instructor counter mirrors the dynamic-message one: an int defaulting to 0.
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getInt(INSTRUCTOR_MESSAGE_COUNT,0);
	}

	public void setInstructorMessageCsuptr(String setInstructorMessageCsuptr) {
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(INSTRUCTOR_MESSAGE_CSUPTR, setInstructorMessageCsuptr);
		editor.commit();
	}
	public String getInstructorMessageCsuptr() {
		// Defaults to "0", like the other csuptr value.
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(INSTRUCTOR_MESSAGE_CSUPTR,"0");
	}
	
	/**
	 * 启动图 图片路径
	 */
	public void setLaunchPagePath( String launchPagePath ){
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(LAUNCH_PAGE_PATH, launchPagePath);
		editor.commit();
	}
	
	public String getLaunchPagePath(){
		// The three launch-page getters all default to "0", the same value setLaunchNull writes.
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(LAUNCH_PAGE_PATH,"0");
	}
	
	/**
	 * 启动图 点击图片跳转路径
	 * @param launchPageLink
	 */
	public void setLaunchPageLink( String launchPageLink ){
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(LAUNCH_PAGE_LINK, launchPageLink);
		editor.commit();
	}
	
	public String getLaunchPageLink(){
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(LAUNCH_PAGE_LINK,"0");
	}
	
	public void setLaunchPageName( String launchPageName ){
		SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(LAUNCH_PAGE_NAME, launchPageName);
		editor.commit();
	}
	public String getLaunchPageName(){
		return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(LAUNCH_PAGE_NAME,"0");
	}
	
	/**
	 * Writes "0" to all three launch keys through one editor and a single commit, so they change
	 * together, and the getters then return the same value as if the keys were never set.
	 */
	public void setLaunchNull(){
		SharedPreferences prefs =  context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(LAUNCH_PAGE_NAME, "0");
		edit.putString(LAUNCH_PAGE_PATH, "0");
		edit.putString(LAUNCH_PAGE_LINK, "0");
		edit.commit();
	}
}
