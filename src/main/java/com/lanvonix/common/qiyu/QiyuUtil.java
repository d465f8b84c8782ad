/*
 * Wraps the Unicorn customer-service SDK. initQiYu starts it with the options built here and a
 * GlideImageLoader, invokeQiYuKefu sets the current user's id and then opens the help-and-feedback
 * service page, and logOutQiYu ends the SDK session. Both options() and setUserAvatar write into
 * the one static YSFOptions.DEFAULT object, so an avatar set after init lands on the same instance
 * init received.
 */
package com.lanvonix.common.qiyu;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.lanvonix.common.application.LstApplication;
import com.lanvonix.common.db.UserInfoMrg;

public class QiyuUtil {
    /**
     * 唤起客服界面
     */
    public static void invokeQiYuKefu() {

        // Sets the uid first so the service session opens for the logged-in account.
        setUserIofo();

        ConsultSource source = new ConsultSource("", "帮助与反馈", "android客户端");

        Unicorn.openServiceActivity(LstApplication.getInstance(), /*跳转到客服服务页面的title*/ "帮助与反馈", source); // 打开客服服务界面

    }

    /**
     * QIYU 初始化
     */
    public static void initQiYu() {
        Unicorn.init(LstApplication.getInstance(), /*QIYU_APP_KEY*/"YOUR_QIYU_APP_KEY", options(),
                new GlideImageLoader(LstApplication.getInstance()));

    }

    private static YSFOptions options() {
        // DEFAULT is a shared static instance, not a copy, so the assignments below change it for
        // every holder of that reference.
        YSFOptions options = YSFOptions.DEFAULT;
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        options.uiCustomization = new UICustomization();
        try {
            options.uiCustomization.rightAvatar = UserInfoMrg.getInstance().getEditUserInfo().getHead();
        }catch (Exception e){
            // 未登录时获取头像可能失败，忽略
        }
        return options;
    }

    private static YSFOptions setUserAvatar() {
        // Writes to the same DEFAULT instance that options() configured, so this avatar replaces
        // the one set at init; a missing uiCustomization falls into the same catch.
        YSFOptions options = YSFOptions.DEFAULT;
        try {
            options.uiCustomization.rightAvatar = UserInfoMrg.getInstance().getEditUserInfo().getHead();
        }catch (Exception e){
            // 未登录时获取头像可能失败，忽略
        }
        return options;
    }

    public static void logOutQiYu() {
        Unicorn.logout();
    }

    /**
     * 设置用户信息
     */
    public static void setUserIofo(){
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = UserInfoMrg.getInstance().getUserInfo().getUid();
        Unicorn.setUserInfo(userInfo);
        // The returned options are ignored; the call matters only for its write to DEFAULT.
        setUserAvatar();
    }
}
