/*
 * Translates learning-page UI actions into a LearningStoreChanged event for the UI. For each
 * action, onAction replaces the shared event. Then, for a known type, it pulls a value out of the
 * action map under a fixed key, casts it, stores it with the type and calls UIChanged. Cast and
 * lookup failures are swallowed per case, yet UIChanged still runs afterwards, so listeners may
 * receive an event with a null type. Unknown types replace the event but notify nobody.
 */
package com.lanvonix.yxtrain_android.store;

import com.squareup.otto.Subscribe;
import com.lanvonix.yxtrain_android.Learning.event.EventListBean;
import com.lanvonix.yxtrain_android.Learning.homework.HomeworkListBean;
import com.lanvonix.yxtrain_android.action.Action;
import com.lanvonix.yxtrain_android.course_17.CoursesBean;
import com.lanvonix.yxtrain_android.newMainPage.PersonalCenterBean;

import java.util.ArrayList;
import java.util.List;

public class LearningStore extends Store{
    private static LearningStore instance;
    /**
     * Static and replaced on each action; changed() returns whatever this holds at the moment it
     * is called.
     */
    private static LearningStoreChanged learningStoreChanged;

    public static LearningStore getInstance()
    {
        if (null == instance)
        {
            instance = new LearningStore();
        }
        return instance;
    }

    @Subscribe
    @Override
    public void onAction(Action action) {
        // Runs before the switch, so fields from earlier actions never carry over into the next
        // event.
        GetLearningStoreChanged();
        String type = action.getType();
        switch (type){
            case "learning_type_switch_project":
                try {
                    // The Object is cast to Integer and unboxed: a missing key gives
                    // NullPointerException, which the catch swallows before setType runs, leaving
                    // the type null.
                    int projectPosition = (int)action.getMap().get("learning_key_switch_project");
                    learningStoreChanged.setType(type);
                    learningStoreChanged.setProjectPosition(projectPosition);
                } catch (Exception e) {
                }
                // Outside the try, so listeners are notified even when reading the payload failed;
                // a null type marks that case.
                UIChanged();
                break;
            case "learning_type_tool_stage":
                try {
                    // Both values are read before setType, so a wrong class under either key
                    // leaves the event with no type and no data.
                    PersonalCenterBean.StagesBean.ToolsBean toolsBean = (PersonalCenterBean.StagesBean.ToolsBean)action.getMap().get("learning_key_tool_stage");
                    String stageId = (String)action.getMap().get("learning_key_stage_id");

                    learningStoreChanged.setType(type);
                    learningStoreChanged.setToolsBean(toolsBean);
                    learningStoreChanged.setStageId(stageId);
                } catch (Exception e) {
                }
                UIChanged();
                break;
            case "learning_type_course_filter":
                try {
                    // The cast checks only the list class: element types are not checked, and a
                    // List that is not an ArrayList throws ClassCastException.
                    List<String>mCurrentFilterTypeList = (ArrayList<String>)action.getMap().get("learning_key_course_filter");
                    learningStoreChanged.setType(type);
                    learningStoreChanged.setCourseFilterIndex(mCurrentFilterTypeList);
                } catch (Exception e) {
                }
                UIChanged();
                break;
            case "learning_type_event_filter":
                try {
                    List<String>mCurrentFilterTypeList = (ArrayList<String>)action.getMap().get("learning_key_event_filter");
                    learningStoreChanged.setType(type);
                    // The event filter goes into the same courseFilterIndex field as the course
                    // filter, so only the type tells listeners which filter it is.
                    learningStoreChanged.setCourseFilterIndex(mCurrentFilterTypeList);
                } catch (Exception e) {
                }
                UIChanged();
                break;
            case "learning_type_event_item_click":
                try {
                    // Any object that is not an ActivesBean throws here and is swallowed, so the
                    // event goes out untyped.
                    EventListBean.BodyBean.ActivesBean eventDetailBean = (EventListBean.BodyBean.ActivesBean)action.getMap().get("learning_key_event_item_click");
                    learningStoreChanged.setType(type);
                    learningStoreChanged.setEventDetailBean(eventDetailBean);
                } catch (Exception e) {
                }
                UIChanged();
                break;
            case "learning_type_course_continue":
                try {
                    // Carries no payload; listeners act on the type alone.
                    learningStoreChanged.setType(type);
                } catch (Exception e) {
                }
                UIChanged();
                break;
            case "learning_type_homework_item_click":
                try {
                    HomeworkListBean.HomeworksBean homeworksBean = (HomeworkListBean.HomeworksBean) action.getMap().get("learning_key_homework_item_click");
                    learningStoreChanged.setType(type);
                    learningStoreChanged.setHomeworkBean(homeworksBean);
                } catch (Exception e) {
                }
                UIChanged();
                break;
            case "learning_type_submit_answer":
                try {
                    // A non-String answer throws ClassCastException, swallowed before setType, so
                    // the UI gets an event with neither type nor answer.
                    String answer = (String) action.getMap().get("learning_key_submit_answer");
                    learningStoreChanged.setType(type);
                    learningStoreChanged.setQuizAnswer(answer);
                } catch (Exception e) {
                }
                UIChanged();
                break;
            // All five course item clicks share one map key and one coursesBean field; the type
            // records which list the click came from.
            case "learning_type_course_select_item_click":
            case "learning_type_course_mandatory_item_click":
            case "learning_type_course_optional_item_click":
            case "learning_type_course_history_item_click":
            case "learning_type_course_local_item_click":
                try {
                    // A missing key yields null, which casts without error, so the event is sent
                    // with its type and a null coursesBean.
                    CoursesBean coursesBean = (CoursesBean)action.getMap().get("learning_key_course_item_click");
                    learningStoreChanged.setType(type);
                    learningStoreChanged.setCoursesBean(coursesBean);
                } catch (Exception e) {
                }
                UIChanged();
                break;
            case "learning_type_update_course_time_from_history":
                try {
                    // All four counts are read before setType, so a missing or non-Integer value
                    // under any key drops the whole event to a null type with zeros.
                    int optionalTime = (int)action.getMap().get("learning_key_update_course_time_optional");
                    int mandatoryTime = (int)action.getMap().get("learning_key_update_course_time_mandatory");
                    int optionalCount = (int)action.getMap().get("learning_key_update_course_count_optional");
                    int mandatoryCount = (int)action.getMap().get("learning_key_update_course_count_mandatory");
                    learningStoreChanged.setType(type);
                    // Zeros are skipped, but the event is new for every action, so a skipped field
                    // still reads 0; for example, optional 0 and mandatory 30 give getOptionalTime
                    // 0 and getMandatoryTime 30.
                    if (optionalTime != 0) {
                        learningStoreChanged.setOptionalTime(optionalTime);
                    }
                    if (mandatoryTime != 0) {
                        learningStoreChanged.setMandatoryTime(mandatoryTime);
                    }
                    if (optionalCount != 0) {
                        learningStoreChanged.setOptionalCount(optionalCount);
                    }
                    if (mandatoryCount != 0) {
                        learningStoreChanged.setMandatoryCount(mandatoryCount);
                    }
                } catch (Exception e) {
                }
                UIChanged();
                break;
            case "learning_type_take_part_in_event":
                try {
                    // As with course_continue, only the type is set.
                    learningStoreChanged.setType(type);
                } catch (Exception e) {
                }
                UIChanged();
                break;
        }
    }

    private void GetLearningStoreChanged()
    {
        learningStoreChanged = new LearningStoreChanged();
    }


    /**
     * One class holds the fields for every action type; after any action, only the fields for that
     * type are filled and the rest stay null or 0.
     */
    public class LearningStoreChanged implements StoreChanged
    {
        int projectPosition;
        String type;
        PersonalCenterBean.StagesBean.ToolsBean toolsBean;
        /**
         * Holds either the course filter list or the event filter list, depending on the type.
         */
        List<String> courseFilterIndex;
        String stageId;
        EventListBean.BodyBean.ActivesBean eventDetailBean;
        CoursesBean coursesBean;
        HomeworkListBean.HomeworksBean homeworkBean;
        String quizAnswer;
        int optionalTime;
        int mandatoryTime;
        int optionalCount;
        int mandatoryCount;

        public int getOptionalCount() {
            return optionalCount;
        }

        public void setOptionalCount(int optionalCount) {
            this.optionalCount = optionalCount;
        }

        public int getMandatoryCount() {
            return mandatoryCount;
        }

        public void setMandatoryCount(int mandatoryCount) {
            this.mandatoryCount = mandatoryCount;
        }

        public void setOptionalTime(int optionalTime) {
            this.optionalTime = optionalTime;
        }

        public int getOptionalTime() {
            return optionalTime;
        }

        public int getMandatoryTime() {
            return mandatoryTime;
        }

        public void setMandatoryTime(int mandatoryTime) {
            this.mandatoryTime = mandatoryTime;
        }

        public String getQuizAnswer() {
            return quizAnswer;
        }

        public void setQuizAnswer(String quizAnswer) {
            this.quizAnswer = quizAnswer;
        }

        public HomeworkListBean.HomeworksBean getHomeworkBean() {
            return homeworkBean;
        }

        public void setHomeworkBean(HomeworkListBean.HomeworksBean homeworkBean) {
            this.homeworkBean = homeworkBean;
        }

        public CoursesBean getCoursesBean() {
            return coursesBean;
        }

        public void setCoursesBean(CoursesBean coursesBean) {
            this.coursesBean = coursesBean;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getProjectPosition() {
            return projectPosition;
        }

        public void setProjectPosition(int projectPosition) {
            this.projectPosition = projectPosition;
        }

        public PersonalCenterBean.StagesBean.ToolsBean getToolsBean() {
            return toolsBean;
        }

        public void setToolsBean(PersonalCenterBean.StagesBean.ToolsBean toolsBean) {
            this.toolsBean = toolsBean;
        }

        public List<String> getCourseFilterIndex() {
            return courseFilterIndex;
        }

        public void setCourseFilterIndex(List<String> courseFilterIndex) {
            this.courseFilterIndex = courseFilterIndex;
        }

        public String getStageId() {
            return stageId;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }

        public EventListBean.BodyBean.ActivesBean getEventDetailBean() {
            return eventDetailBean;
        }

        public void setEventDetailBean(EventListBean.BodyBean.ActivesBean eventDetailBean) {
            this.eventDetailBean = eventDetailBean;
        }
    }

    @Override
    protected StoreChanged changed() {
        // Returns null before the first action, because the static event is only created in
        // onAction.
        return learningStoreChanged;
    }
}
