/*
 * Turns the homework-complete action into a change event carrying its type and a name, then
 * notifies the UI. Each action first replaces the shared event object, and changed() hands
 * listeners whichever object was created last.
 */
package com.lanvonix.yxtrain_android.store;

import com.squareup.otto.Subscribe;
import com.lanvonix.yxtrain_android.action.Action;

/**
 * 作业模块store管理
 */
public class HomeworkStore extends Store {
    private static HomeworkStore homeworkStore;
    private static HomeworkStoreChanged homeworkStoreChanged;

    public static HomeworkStore getInstense()
    {
        if (null == homeworkStore)
        {
            homeworkStore = new HomeworkStore();
        }
        return homeworkStore;
    }


    private void GetHomeworkStoreChanged()
    {
        homeworkStoreChanged = new HomeworkStoreChanged();
    }

    @Subscribe
    @Override
    public void onAction(Action action)
    {
        // Replaced even for unhandled types, so changed() after such an action returns an event
        // whose type and name are null.
        GetHomeworkStoreChanged();
        String type = action.getType();
        switch(type) {
            case "homework_complete":
                homeworkStoreChanged.setType(type);
                // The name is read from the action map under the same key as the type; a
                // non-String value throws ClassCastException here.
                homeworkStoreChanged.setName((String)action.getMap().get("homework_complete"));
                UIChanged();
                break;
        }
    }


    public class HomeworkStoreChanged implements StoreChanged
    {
        public String name;
        public String type;
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }




    @Override
    protected StoreChanged changed() {
        return homeworkStoreChanged;
    }
}
