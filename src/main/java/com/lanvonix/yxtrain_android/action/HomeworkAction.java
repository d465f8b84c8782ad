/*
 * Forwards a homework item click to the dispatcher through one lazily created shared instance. The
 * message uses the caller's type and carries the string under a fixed completion key.
 */
package com.lanvonix.yxtrain_android.action;

public class HomeworkAction extends ActionCreator {
    private static HomeworkAction creator;

    public static HomeworkAction getInstense() {
        if (null == creator) {
            creator = new HomeworkAction();
        }
        return creator;
    }

    public void SendItemClick(String type, String str) {
        dispatcher.dispatch(type, "homework_complete", str);
    }
}
