/*
 * Holds app-wide constants: fixed strings and codes, plus device, version and screen values that
 * are read once from LanvonixApplication and Util when the class loads. Static initializers run in
 * the order they are written, so the resFilterTypeMap block runs after all the fields above it. If
 * any of those calls throws, for example because the application instance is not ready yet, the
 * class fails to initialize and every later use of it fails too. getChangeCode uses that map to
 * turn one code string into another.
 */
package com.lanvonix.gphone.training.teacher.utils;

import android.os.Environment;
import android.util.DisplayMetrics;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;

import java.util.HashMap;
import java.util.Map;

public class LanvoNixConstant {

	/**
	 * 隐私政策url
	 */
	public static final String PRIVACY_POLICY_URL = "http://www.app-maker.example/common/agreement.html";
	
	
	public static final String RECORD_UPPLOAD_PAHT = "recordupload/";
	
	public static final String DEFAULT_IMAGE_NAME = "未命名";

	/**
	 * value:"true"/"false"
	 */
	public static final String YXTRUE = "true";
	public static final String YXFALSE = "false";

	public final static String OPERTYPE = "app.upload.log";

	/**
	 * 测试 HOST
	 */
	public static final String TEST_HOST = "203.0.113.10";

	/**
	 * 全网信道 使用的域名一
	 */
	public static final String GLONAL_HOST_1 = "s1.stream-net.example";

	/**
	 * 全网信道 使用的域名二
	 */
	public static final String GLONAL_HOST_2 = "s13.stream-net.example";

	/**
	 * 发布地址所用到的参数
	 */
	public static final String OS_TYPE = "0";
	public static final String OS = "android";
	public static final String APP_KEY = "YOUR_APP_KEY";

	/**
	 * Built once at class load from the external storage directory. It ends with a slash, so a
	 * relative name can be appended directly and land inside the folder.
	 */
	public static final String SDCARD_ROOT_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/Lanvonix/";

	/**
	 * These values are computed once when the class loads. LanvonixApplication.getInstance() must
	 * already return the application before this class is first used.
	 */
	public static final String DEVICEID = Util
			.generateDeviceId(LanvonixApplication.getInstance());
	public static final String BRAND = Util.getBrandName();
	public static final String PCODE = Util.getPcode();
	public static final String VERSION = Util
			.getClientVersionName(LanvonixApplication.getInstance());
	public static final int VERSION_CODE = Util
			.getClientVersionCode(LanvonixApplication.getInstance());

	/**
	 * Taken from the application's resources at class load, so the application must already exist
	 * when this class is first used.
	 */
	public static final DisplayMetrics displayMetrics = LanvonixApplication
			.getInstance().getResources().getDisplayMetrics();
	/**
	 * These are final ints set once at load, so a later change in screen size or orientation does
	 * not update them.
	 */
	public static final int screenWidth = Util.getScreenWidth();
	public static final int screenHeight = Util.getScreenHeight();

	public static final String KEY_ID = "uploadfail";
	public static final String RECORD_PAHT = "record/";

	/**
	 * --------------------------------VIP---------------------------------
	 */
	public static final String[] VIP_UIDS = { "11100496", "11100497" };

	/**
	 * 教师：资源 请求地址
	 */
	public static final String REQUEST_RESOURCES = "/resource/list";

	public static final String ATTACHMENT_FILE = "file";
	public static final String ATTACHMENT_WORD = "word";
	public static final String ATTACHMENT_PDF = "pdf";
	public static final String ATTACHMENT_DOCX = "docx";
	public static final String ATTACHMENT_DOC = "doc";
	public static final String ATTACHMENT_TXT = "txt";
	public static final String ATTACHMENT_EXCEL = "excel";
	public static final String ATTACHMENT_IMAGE = "image";
	public static final String ATTACHMENT_PNG = "png";
	public static final String ATTACHMENT_JPEG = "jpeg";
	public static final String ATTACHMENT_JPG = "jpg";
	public static final String ATTACHMENT_TEXT = "text";
	public static final String ATTACHMENT_VIDEO = "video";
	public static final String ATTACHMENT_MP4 = "mp4";
	public static final String ATTACHMENT_AUDIO = "audio";
	public static final String ATTACHMENT_3PG = "3gp";
	public static final String ATTACHMENT_UNKNOWEN = "unknown";
	public static final String ATTACHMENT_PPT = "ppt";
	
	
	
	/**
	 * These type codes are strings, not ints, so they must be compared with equals against the
	 * matching string values.
	 */
	public static final String DYNAMIC_TYPE_NOTIFY = "2";
	public static final String DYNAMIC_TYPE_TALK = "0";
	public static final String DYNAMIC_TYPE_TASK = "1";
	
	/**
	 * The lower code means the higher level: "0" is high and "2" is low.
	 */
	public static final String TASK_LEVER_HIGH = "0";
	public static final String TASK_LEVER_MIDDLE = "1";
	public static final String TASK_LEVER_LOW = "2";
	/**---------------发布消息--------------------*/
	public static final int[] messageTypes = new int[] { R.string.message_type_xinxiang,
		R.string.message_type_system };

	public enum DataLayoutType {
		ALL_RESOURCSE, // 全部资源
		MY_RESOURCE,// 我的资源
		SEARCH_RESOURCE // 搜索资源
	}

	
	public enum DYNAMIC_STATUE{
		TALK,TALK_WITH_ATTACH,TASK_PUB,TASK_ACP,NOTIFY_PUB,NOTIFY_ACP
	}

	/**
	 * The map is public and not final, so other code can replace or change it, and getChangeCode
	 * always reads whatever the field holds at call time.
	 */
	public static Map<String,String> resFilterTypeMap = null;

	static {
		resFilterTypeMap = new HashMap<String, String>();
		resFilterTypeMap.put("60", "1205");
		resFilterTypeMap.put("10", "1202");
		resFilterTypeMap.put("20", "1203");
		resFilterTypeMap.put("30", "1204");
		resFilterTypeMap.put("0", "1201");
	}

	/**
	 * Returns the mapped value, or null when the code is not a key. For example, "10" gives "1202"
	 * and "15" gives null. If other code has set the field to null, this call throws a
	 * NullPointerException.
	 */
	public static String getChangeCode(String code) {
		return resFilterTypeMap.get(code);
	}

}
