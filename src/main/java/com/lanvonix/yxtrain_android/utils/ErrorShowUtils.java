/*
 * Puts a NetWorkErrorView into one of several preset states and then makes it visible. Each preset
 * sets some combination of top text, bottom text, icon, empty-result flag and retry control. A
 * preset leaves untouched any part it does not set. showErrorHint hides the view first, then maps
 * a type code string to one of two presets. dismiss hides the view again.
 */
package com.lanvonix.yxtrain_android.utils;

import com.lanvonix.gphone.training.teacher.R;
import com.lanvonix.yxtrain_android.view.NetWorkErrorView;

public class ErrorShowUtils {


    /**
     * Unlike the other presets, this one calls setVisible before changing the content, and it sets
     * no text or icon directly.
     */
    public static void showNoNet(NetWorkErrorView netWorkErrorView){
        netWorkErrorView.setVisible();
        netWorkErrorView.setShowNetWorkError();
    }

    /**
     * Sets only the bottom text, icon and empty flag; the top text is not touched, so any value
     * from an earlier preset stays.
     */
    public static void showNoContent(NetWorkErrorView netWorkErrorView){
        netWorkErrorView.setTextBottom(R.string.no_content);
        netWorkErrorView.setImageResource(R.drawable.icon_no_content);
        netWorkErrorView.setResultIsEmpty();
        netWorkErrorView.setVisible();
    }

    public static void showNoEligibilityActivities(NetWorkErrorView netWorkErrorView){
        netWorkErrorView.setTextBottom(R.string.no_eligibility_activities);
        netWorkErrorView.setImageResource(R.mipmap.no_class_from_conform);
        netWorkErrorView.setResultIsEmpty();
        netWorkErrorView.setVisible();
    }

    public static void showNoResouce(NetWorkErrorView netWorkErrorView){
        netWorkErrorView.setTextBottom(R.string.no_brief);
        netWorkErrorView.setImageResource(R.drawable.icon_no_brief);
        netWorkErrorView.setResultIsEmpty();
        netWorkErrorView.setVisible();
    }

    public static void showNoEventResouce(NetWorkErrorView netWorkErrorView){
        netWorkErrorView.setTextBottom(R.string.no_event_resource);
        netWorkErrorView.setImageResource(R.drawable.no_resource);
        netWorkErrorView.setResultIsEmpty();
        netWorkErrorView.setVisible();
    }
    /**
     * Unlike the empty-state presets, this one does not call setResultIsEmpty.
     */
    public static void showNetError(NetWorkErrorView netWorkErrorView){
        netWorkErrorView.setTextBottom(R.string.server_error);
        netWorkErrorView.setImageResource(R.drawable.icon_source_error);
        netWorkErrorView.setVisible();
    }

    /**
     * The only preset that enables the retry control, and it uses the top text for its message.
     */
    public static void showResouceError(NetWorkErrorView netWorkErrorView){
        netWorkErrorView.setTextTop(R.string.source_error);
        netWorkErrorView.setImageResource(R.drawable.icon_source_error);
        netWorkErrorView.setResultIsEmpty();
        netWorkErrorView.setTryAgin(true);
        netWorkErrorView.setVisible();
    }

    public static void showNoProjects(NetWorkErrorView netWorkErrorView){
        netWorkErrorView.setTextTop(R.string.no_projects);
        // Clears the bottom text so that text left by an earlier preset is not shown.
        netWorkErrorView.setTextBottom("");
        netWorkErrorView.setImageResource(R.drawable.icon_no_project);
        netWorkErrorView.setResultIsEmpty();
        netWorkErrorView.setVisible();
    }

    public static void showUnfinishedAssessment(NetWorkErrorView netWorkErrorView){
        netWorkErrorView.setTextBottom("请先登陆研修网完成评测任务");
        netWorkErrorView.setTextTop("您还未完成测评");
        netWorkErrorView.setImageResource(R.drawable.ic_unfinished_assessment);
        netWorkErrorView.setResultIsEmpty();
        netWorkErrorView.setVisible();
    }


    public static void showNoTheme(NetWorkErrorView netWorkErrorView){
        // Clears the top text, which showUnfinishedAssessment, showNoProjects and showResouceError
        // set.
        netWorkErrorView.setTextTop("");
        netWorkErrorView.setTextBottom(R.string.no_theme);
        netWorkErrorView.setImageResource(R.drawable.ic_unfinished_assessment);
        netWorkErrorView.setResultIsEmpty();
        netWorkErrorView.setVisible();
    }

    /**
     * type must be non-null, because a switch on a null String throws. "6", "7" and "10" fall
     * through to showNoNet, and "8" and "1" to showResouceError. Any other value leaves the view
     * hidden after dismiss.
     */
    public static void showErrorHint(NetWorkErrorView netWorkErrorView , String type) {
        dismiss(netWorkErrorView);
        switch (type) {
            case "6":

            case "7":

            case "10":
                showNoNet(netWorkErrorView);
                break;
            case "8":

            case "1":

                showResouceError(netWorkErrorView);
                break;

        }
    }
    public static void dismiss(NetWorkErrorView netWorkErrorView){
        netWorkErrorView.setGone();
    }
}
