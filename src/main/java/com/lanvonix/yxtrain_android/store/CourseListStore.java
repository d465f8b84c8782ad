/*
 * Handles course-list actions by building a new CourseListStoreChanged for each one and signalling
 * the UI through UIChanged. The action type selects what is copied in from the action's map: an id
 * and name for a popup pick, a tab position, a clicked list item with its position, or a
 * BeijingCourseListBean parsed with fastjson. The singleton and its current snapshot are static,
 * and changed() returns the snapshot the last action produced.
 */
package com.lanvonix.yxtrain_android.store;

import com.alibaba.fastjson.JSON;
import com.squareup.otto.Subscribe;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.model.mockData.CourseListAdapterBean;
import com.lanvonix.yxtrain_android.network.course.BeijingCourseListBean;

public class CourseListStore extends Store {
    private static CourseListStore courseListStore;
    /**
     * Replaced at the start of every onAction, so a snapshot holds values from one action only.
     */
    private static CourseListStoreChanged courseListStoreChanged;


    public static CourseListStore getInstense() {
        if (null == courseListStore) {
            courseListStore = new CourseListStore();
        }
        return courseListStore;
    }

    @Override
    @Subscribe
    public void onAction(Action action) {
        GetCourseListStoreChanged();
        String type = action.getType();
        switch (type) {
            case "courselist_type_pop_onclick":
                try {
                    courseListStoreChanged.setType(type);
                    // A failing String cast leaves id or name null; UIChanged after the try still
                    // emits the change with the type set.
                    courseListStoreChanged.setId((String) action.getMap().get("courselist_key_item_select"));
                    courseListStoreChanged.setName((String)action.getMap().get("courselist_key_item_select_name"));
                } catch (Exception e) {
                }
                UIChanged();
                break;
            // Popup dismissal and the destroy click share one type-only path; here UIChanged is
            // inside the try, unlike the pop click case.
            case "courselist_type_pop_dismiss":
            case "courselist_type_item_destoryonclick":
                try {
                    courseListStoreChanged.setType(type);
                    UIChanged();

                } catch (Exception e) {
                }
                break;
            case "course_type_network_error":
            case "courselist_type_network_restart":
            case "course_type_network_start":
                try {
                    courseListStoreChanged.setType(type);
                    UIChanged();
                } catch (Exception e) {
                }
                break;
            case "courselist_type_tager_onclick":
                try {

                    courseListStoreChanged.setType(type);
                    // The int cast unboxes an Integer; on failure position stays 0 and the change
                    // is still emitted, because UIChanged is outside the try.
                    courseListStoreChanged.setPosition((int) action.getMap().get("courselist_key_item_select"));
                } catch (Exception e) {
                }
                UIChanged();
                break;

            case "courselist_type_item_onclick":
                try {
                    courseListStoreChanged.setType(type);
                    CourseListAdapterBean selectedItem = (CourseListAdapterBean) action.getMap().get("courselist_key_item_select");
                    courseListStoreChanged.setMcourses(selectedItem);
                    // selectPosition is copied from the clicked bean, e.g. a bean whose
                    // getPosition returns 3 gives getSelectPosition 3; a null bean throws here
                    // after setMcourses, leaving selectPosition 0 with the type already set.
                    courseListStoreChanged.setSelectPosition(courseListStoreChanged.getMcourses().getPosition());
                } catch (Exception e) {
                }
                UIChanged();
                break;
            case "courselist_type_http_result":
                try {
                    String http_result = (String) action.getMap().get("courselist_key_http_result");
                    // Parse errors are printed rather than swallowed; setType is skipped, so the
                    // emitted snapshot has a null type.
                    BeijingCourseListBean bean = JSON.parseObject(http_result, BeijingCourseListBean.class);
                    courseListStoreChanged.setType(type);
                    courseListStoreChanged.setBean(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UIChanged();
                break;

            default:
                break;
        }
    }

    private void GetCourseListStoreChanged() {
        courseListStoreChanged = new CourseListStoreChanged();
    }


    @Override
    protected StoreChanged changed() {

        return courseListStoreChanged;
    }

    /**
     * Holds two positions: position is the tab index from the tager click, selectPosition the
     * position of a clicked list item.
     */
    public class CourseListStoreChanged implements StoreChanged {
        BeijingCourseListBean bean;
        String type;
        int position;
        String id;
        String Name;
        String courses_id;
        CourseListAdapterBean mcourses;
        int selectPosition;
        public int getSelectPosition() {
            return selectPosition;
        }

        public void setSelectPosition(int selectPosition) {
            this.selectPosition = selectPosition;
        }

        public CourseListAdapterBean getMcourses() {

            return mcourses;
        }

        public void setMcourses(CourseListAdapterBean mcourses) {
            this.mcourses = mcourses;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCourses_id() {
            return courses_id;
        }

        public void setCourses_id(String courses_id) {
            this.courses_id = courses_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public BeijingCourseListBean getBean() {
            return bean;
        }

        public void setBean(BeijingCourseListBean bean) {
            this.bean = bean;
        }


    }
}
