/*
 * Defines the string constants that name event types and payload keys, grouped in nested classes
 * by screen or feature. TYPE_ values say what happened, and KEY_ values name an entry in an
 * event's data. ActionCreator passes them to Dispatcher.dispatch either as a type alone or as a
 * type, a key and a value. Since only the string itself is sent, two constants with equal text are
 * indistinguishable once dispatched.
 */
package com.lanvonix.yxtrain_android.action;

/**
 * 这里定义了各类Action的类型和key
 */

public class Actions {

    /**
     * ActionCreator.SendDefaultMessage stores its message under this key.
     */
    public static final String KEY_DEFAULT = "key_default";
    /**
     * SendNetLoadError with a message stores it under this key; the one-argument form sends no key
     * at all.
     */
    public static final String KEY_NETWORK_ERROR = "key_network_error";

    /**
     * Every value in this group begins with allresources_, which keeps it apart from the
     * ResourcesAction values that begin with resources_.
     */
    public static class AllResourceActions {
        /**
         * A result event pairs this type with KEY_HTTP_RESULT, in the shape
         * SendNetLoadResult(type, key, result).
         */
        public static final String TYPE_HTTP_RESULT = "allresources_type_http_result";
        public static final String KEY_HTTP_RESULT = "allresources_key_http_result";
        //        onclick
        public static final String TYPE_TAGER_ONCLICK = "allresources_type_tager_onclick";
        /**
         * Two separate keys, so one event can carry both the selection and its name.
         */
        public static final String KEY_ITEM_SELECT = "allresources_key_item_select";
        public static final String KEY_ITEM_SELECT_NAME = "allresources_key_item_select_name";

        public static final String TYPE_ADAPTER_ALLRESOURCES_ONCLICK = "allresources_adapter_allrecources_onclick";

        public static final String TYPE_HTTP_RESULT_SEARCH = "allresources_type_http_result_search";

        /**
         * Start, restart and error must stay distinct strings, because when they are sent through
         * the one-argument ActionCreator methods the type is the only thing that tells them apart.
         */
        public static final String TYPE_NETWORK_START = "allresources_type_network_start";

        public static final String TYPE_NETWORK_RESTART = "allresources_type_network_restart";

        public static final String TYPE_NETWORK_ERROR = "allresources_type_network_error";
        //        pop
        public static final String TYPE_POP_ONCLICK = "allresources_type_pop_onclick";
        public static final String TYPE_POP_DISMISS = "allresources_type_pop_dismiss";

    }

    /**
     * Most values here begin with meresources_, but TYPE_HTTP_RESULT_MERESOURCES and
     * TYPE_NETWORK_START begin with myresources_, so a prefix does not identify this group.
     */
    public static class MyReasourceActions {
        public static final String TYPE_HTTP_RESULT_MERESOURCES = "myresources_type_http_result_meresources";
        public static final String KEY_HTTP_RESULT = "meresources_key_http_result";
        public static final String TYPE_NETWORK_START = "myresources_type_network_start";

        public static final String TYPE_NETWORK_RESTART = "meresources_type_network_restart";

        public static final String TYPE_NETWORK_ERROR = "meresources_type_network_error";

        /**
         * TYPE_OPEN and TYPE_DELETE each pair with their own key for the payload.
         */
        public static final String TYPE_OPEN = "meresources_type_open";
        public static final String KEY_OPEN = "meresources_key_open";

        public static final String TYPE_DELETE = "meresources_type_delete";
        public static final String KEY_DELETE = "meresources_key_delete";
        /**
         * The delete flow has separate start, success and error types besides the TYPE_DELETE
         * event itself.
         */
        public static final String TYPE_DELETE_SUCCESS = "meresources_type_delete_success";
        public static final String TYPE_DELETE_START = "meresources_type_delete_start";
        public static final String TYPE_DELETE_ERROR = "meresources_type_delete_error";
        public static final String TYPE_COLLECTION = "meresources_type_collection";
    }

    /**
     * Holds two types and no keys; both values begin with resource_, without the s used by the
     * next group.
     */
    public static class ResourceActions {
        public static final String TYPE_COLLECTION = "resource_type_collection";
        public static final String TYPE_SHARE_COLLECTION = "resource_share_collection";
    }

    /**
     * Values begin with resources_. ResourcesSearchActions values begin with resources_search_, so
     * a test on the resources_ prefix alone also matches search events.
     */
    public static class ResourcesAction {
        //        list
        public static final String TYPE_HTTP_RESULT = "resources_type_http_result";
        public static final String KEY_HTTP_RESULT = "resources_key_http_result";

        //        onclick
        public static final String TYPE_TAGER_ONCLICK = "resources_type_tager_onclick";
        /**
         * The tag-click and destroy-click types are separate events; the two keys below carry the
         * selection and its name.
         */
        public static final String TYPE_TAGER_DESTORYONCLICK = "resources_type_item_destoryonclick";
        public static final String KEY_ITEM_SELECT = "resources_key_item_select";
        public static final String KEY_ITEM_SELECT_NAME = "resources_key_item_select_name";

        /**
         * Two adapter click types, which differ only in their allrecources and merecources parts.
         */
        public static final String TYPE_ADAPTER_ALLRESOURCES_ONCLICK = "resources_adapter_allrecources_onclick";
        public static final String TYPE_ADAPTER_MERESOURCES_ONCLICK = "resources_adapter_merecources_onclick";

        public static final String TYPE_HTTP_RESULT_SEARCH = "resources_type_http_result_search";

        //      网络层
        public static final String TYPE_NETWORK_END = "resources_type_network_end";
        /**
         * This group has start, end, restart and error types, whereas AllResourceActions has no
         * end type.
         */
        public static final String TYPE_NETWORK_START = "resources_type_network_start";

        public static final String TYPE_NETWORK_RESTART = "resources_type_network_restart";

        public static final String TYPE_NETWORK_ERROR = "resources_type_network_error";
        //        pop
        public static final String TYPE_POP_DISMISS = "resources_type_pop_dismiss";
        //        我的资源
        public static final String TYPE_HTTP_RESULT_MERESOURCES = "resources_type_http_result_meresources";
        /**
         * Separate delete types for the meresources and resources variants.
         */
        public static final String TYPE_HTTP_DELETE_MERESOURCES = "resources_type_http_delete_meresources";

        public static final String TYPE_HTTP_DELETE_RESOURCES = "resources_type_http_delete_resources";

        //        组内
        public static final String KEY_OPEN = "resources_key_open";
        /**
         * TYPE_OPEN pairs with KEY_OPEN, and TYPE_DELETE pairs with KEY_DELETE.
         */
        public static final String TYPE_OPEN = "resources_type_open";

        public static final String KEY_DELETE = "resources_key_delete";
        public static final String TYPE_DELETE = "resources_type_delete";
        /**
         * Success, start and error of a delete are separate events from TYPE_DELETE.
         */
        public static final String TYPE_DELETE_SUCCESS = "resources_type_delete_success";
        public static final String TYPE_DELETE_START = "resources_type_delete_start";
        public static final String TYPE_DELETE_ERROR = "resources_type_delete_error";
        public static final String TYPE_COLLECTION = "resources_type_collection";

    }


    /**
     * ResourcesSearchActions 资源搜索结果界面事件
     */

    public static class ResourcesSearchActions {
        /**
         * Values here begin with resources_search_.
         */
        public static final String TYPE_HTTP_RESULT = "resources_search_type_http_result";
        public static final String KEY_HTTP_RESULT = "resources_search_key_http_result";

        public static final String TYPE_NETWORK_END = "resources_search_type_network_end";
        public static final String TYPE_NETWORK_START = "resources_search_type_network_start";

        public static final String TYPE_NETWORK_RESTART = "resources_search_type_network_restart";

        public static final String TYPE_NETWORK_ERROR = "resources_search_type_network_error";
        /**
         * The only selection key here; unlike the resource groups, there is no separate name key.
         */
        public static final String KEY_ITEM_SELECT = "resources_search_key_item_select";
        public static final String TYPE_ADAPTER_RESOURCESSEARCH_ONCLICK = "resources_search_adapter_recourcessearch_onclick";

        /**
         * A collection result comes as its own success type and not through TYPE_HTTP_RESULT.
         */
        public static final String TYPE_COLLECTION_SUCCESS = "resources_search_type_collection_success";
    }

    /**
     * Values begin with cultureclass_, except TYPE_RESULT_MORE and KEY_RESULT_MORE, which carry no
     * group prefix.
     */
    public static class CultureClassFragmentActions {
        public static final String TYPE_HTTP_RESULT = "cultureclass_type_http_result";
        public static final String KEY_HTTP_RESULT = "cultureclass_key_http_result";

        public static final String TYPE_NETWORK_START = "cultureclass_type_network_start";

        public static final String TYPE_NETWORK_RESTART = "cultureclass_type_network_restart";

        public static final String TYPE_NETWORK_ERROR = "cultureclass_type_network_error";

        public static final String TYPE_RECORD_CLICK = "cultureclass_type_record_click";

        /**
         * A key whose text starts with cultureclass_type_key_, unlike the other keys in this
         * group.
         */
        public static final String KEY_RECORD_CLICK = "cultureclass_type_key_record_click";

        /**
         * There are two load-more pairs, TYPE_HTTP_RESULTMORE with KEY_HTTP_RESULTMORE and
         * TYPE_RESULT_MORE with KEY_RESULT_MORE; their strings differ, so they are different
         * events.
         */
        public static final String TYPE_HTTP_RESULTMORE = "cultureclass_type_http_result_more";

        public static final String KEY_HTTP_RESULTMORE = "cultureclass_key_http_result_more";

        public static final String TYPE_RESULT_MORE = "type_result_more";
        public static final String KEY_RESULT_MORE = "key_result_more";
    }

    public static class ImageActions {
        /**
         * Success is reported as TYPE_HTTP_SUCCESS, which pairs with KEY_HTTP_RESULT; this group
         * has no TYPE_HTTP_RESULT.
         */
        public static final String TYPE_HTTP_SUCCESS = "image_type_http_success";
        public static final String TYPE_NETWORK_START = "image_type_network_start";
        public static final String KEY_HTTP_RESULT = "image_key_http_result";
        public static final String TYPE_NETWORK_ERROR = "image_type_network_error";
    }

    /**
     * 课程列表的action
     */
    public static class CourseListActions {
        /**
         * These are ints rather than strings, so they cannot be Action types; their values, 0 and
         * 1, differ.
         */
        public static final int RESULT_REFRESH = 0;
        public static final int RESULT_MORE = 1;
        public static final String TYPE_HTTP_RESULT = "courselist_type_http_result";
        public static final String KEY_HTTP_RESULT = "courselist_key_http_result";
        /**
         * The network types begin with course_ rather than courselist_ like the rest of this
         * group, and so does TYPE_DEFAULT.
         */
        public static final String TYPE_NETWORK_START = "course_type_network_start";
        public static final String TYPE_NETWORK_END = "course_type_network_end";
        public static final String TYPE_NETWORK_ERROR = "course_type_network_error";
        public static final String TYPE_NETWORK_RESTART = "courselist_type_network_restart";
        /**
         * Click and long click are separate types.
         */
        public static final String TYPE_ITEM_ONCLICK = "courselist_type_item_onclick";
        public static final String TYPE_TAGER_ONCLICK = "courselist_type_tager_onclick";
        /**
         * Two keys, so one event can carry both the selection and its name.
         */
        public static final String KEY_ITEM_SELECT = "courselist_key_item_select";
        public static final String KEY_ITEM_SELECT_NAME = "courselist_key_item_select_name";
        public static final String TYPE_POP_ONCLICK = "courselist_type_pop_onclick";
        public static final String TYPE_POP_DISMISS = "courselist_type_pop_dismiss";
        public static final String TYPE_ITEM_ONLONGCLICK = "courselist_type_item_onlongclick";
        public static final String TYPE_TAGER_DESTORYONCLICK = "courselist_type_item_destoryonclick";
        public static final String TYPE_DEFAULT = "course_type_default";

    }

    /**
     * Values begin with seeclass_.
     */
    public static class SeeClassRecordActions {
        public static final String TYPE_NETWORK_START = "seeclass_type_network_start";//开始
        public static final String TYPE_NETWORK_END = "seeclass_type_network_end";//结束
        public static final String TYPE_NETWORK_ERROR = "seeclass_type_network_error";//失败
        public static final String TYPE_NETWORK_RESTART = "seeclass_type_network_restart";//重试

        public static final String TYPE_HTTP_RESULT = "seeclass_type_http_result";
        public static final String KEY_HTTP_RESULT = "seeclass_key_http_result";
        /**
         * Same string as TYPE_NETWORK_ERROR, so once dispatched the two constants are the same
         * event.
         */
        public static final String TYPE_NETWORK_ERREO = "seeclass_type_network_error";
        /**
         * TYPE_RECORD_CLICK pairs with KEY_RECORD_CLICK.
         */
        public static final String TYPE_RECORD_CLICK = "seeclass_type_record_click";
        public static final String KEY_RECORD_CLICK = "seeclass_key_record_click";
        public static final String TYPE_DEFAULT = "seeclass_type_default";
    }

    /**
     * 课程详情的action
     */
    public static class ClassDetailsActions {

        /**
         * The network types begin with classdetai_ and the result and selection constants with
         * classdetail_, so the two sets do not share a prefix.
         */
        public static final String TYPE_NETWORK_START = "classdetai_type_network_start";//开始
        public static final String TYPE_NETWORK_RESTART = "classdetai_type_network_restart";//重试
        public static final String TYPE_NETWORK_END = "classdetai_type_network_end";//结束
        public static final String TYPE_NETWORK_ERROR = "classdetai_type_network_error";//失败

        public static final String KEY_HTTP_RESULT = "classdetail_key_http_result";
        public static final String TYPE_HTTP_RESULT = "classdetail_type_http_result";
        public static final String KEY_ITEM_SELECT = "classdetail_key_item_select";

        /**
         * This constant and the second-comment constants carry no classdetail prefix.
         */
        public static final String TYPE_COMMENT_NETWORK_ERROR = "comment_type_network_error";//失败
        public static final String KEY_GET_SECONDE_COMMENT = "comment_parentid";
        public static final String TYPE_GET_SECONDE_COMMENT = "type_get_second_comment";

        /**
         * Holds the same string as KEY_SEETIME_SENDTOHTTP; one is a type and the other a map key,
         * so the match does not make them collide.
         */
        public static final String TYPE_SEETIME_SENDTOHTTP = "type_seetime_sendtohttp";

        public static final String TYPE_DEFAULT = "classdetai_type_default";

        /**
         * TYPE_HTTP_RECORD pairs with this key, and neither has a group prefix.
         */
        public static final String KEY_HTTP_RECORD = "key_sendtorecord";

        public static final String TYPE_HTTP_RECORD = "type_sendtorecord";

        public static final String TYPE_ITEM_ONCLICK = "classdetail_type_item_onclick";

        public static final String KEY_SEETIME_SENDTOHTTP = "type_seetime_sendtohttp";

        /**
         * A separate type from TYPE_GET_SECONDE_COMMENT; its string extends that one's text, so
         * the two are never equal.
         */
        public static final String TYPE_GET_SECONDE_COMMENT_FROM_REPLY_NUMBER = "type_get_second_comment_from_reply_number";

    }

    /**
     * 任务的action
     */
    public static class TaskActions {

        /**
         * Values begin with task_.
         */
        public static final String TYPE_NETWORK_START = "task_type_network_start";//开始
        public static final String TYPE_NETWORK_RESTART = "task_type_network_restart";//重试
        public static final String TYPE_NETWORK_END = "task_type_network_end";//结束
        public static final String TYPE_NETWORK_ERROR = "task_type_network_error";//失败

        public static final String KEY_HTTP_RESULT = "task_key_http_result";
        public static final String TYPE_HTTP_RESULT = "task_type_http_result";
        public static final String KEY_ITEM_SELECT = "task_key_item_select";
        public static final String TYPE_DEFAULT = "task_type_default";

        /**
         * Click and long click are separate types.
         */
        public static final String TYPE_ITEM_ONCLICK = "task_type_item_onclick";
        public static final String TYPE_ITEM_ONLONGCLICK = "task_type_item_onlongclick";

    }

    public static class HomeworkActions {
        /**
         * The only constant in this group, and its text has no type_ segment.
         */
        public static final String TYPE_HOMEWORK_COMPLETE = "homework_complete";
    }

    /**
     * Learning 界面的 Action
     */
    public static class LearningActions {
        /**
         * One tool-stage event can carry two entries in its map, KEY_TOOL_STAGE and KEY_STAGE_ID.
         */
        public static final String TYPE_TOOL_STAGE = "learning_type_tool_stage";
        public static final String KEY_TOOL_STAGE = "learning_key_tool_stage";
        public static final String KEY_STAGE_ID = "learning_key_stage_id";

        /**
         * A single type whose map has four keys: course time and course count, each split into
         * optional and mandatory.
         */
        public static final String TYPE_UPDATE_COURSE_TIME_FROM_HISTORY = "learning_type_update_course_time_from_history";

        public static final String KEY_UPDATE_COURSE_TIME_OPTIONAL = "learning_key_update_course_time_optional";
        public static final String KEY_UPDATE_COURSE_TIME_MANDATORY = "learning_key_update_course_time_mandatory";

        public static final String KEY_UPDATE_COURSE_COUNT_OPTIONAL = "learning_key_update_course_count_optional";
        public static final String KEY_UPDATE_COURSE_COUNT_MANDATORY = "learning_key_update_course_count_mandatory";

        // 选修课 item 被点击的事件 type
        public static final String TYPE_COURSE_OPTIONAL_LIST_ITEM_CLICK = "learning_type_course_optional_item_click";
        // 课程 item 被点击的事件 key
        public static final String KEY_COURSE_LIST_ITEM_CLICK = "learning_key_course_item_click";

        // 必修课 item 被点击的事件 type
        public static final String TYPE_COURSE_MANDATORY_LIST_ITEM_CLICK = "learning_type_course_mandatory_item_click";

        // 历史记录 item 被点击的事件 type
        public static final String TYPE_COURSE_HISTORY_LIST_ITEM_CLICK = "learning_type_course_history_item_click";

        // 缓存课件 item 被点击的事件 type
        public static final String TYPE_COURSE_LOCAL_LIST_ITEM_CLICK = "learning_type_course_local_item_click";

        // 选课 item 被点击的事件 type
        public static final String TYPE_COURSE_SELECT_LIST_ITEM_CLICK = "learning_type_course_select_item_click";

        // 课程筛选 type
        public static final String TYPE_COURSE_FILTER = "learning_type_course_filter";
        // 课程筛选 key
        public static final String KEY_COURSE_FILTER = "learning_key_course_filter";

        // 快速继续学习
        public static final String TYPE_COURSE_CONTINUE = "learning_type_course_continue";

        // 作业练习 item 被点击的事件 type
        public static final String TYPE_HOMEWORK_LIST_ITEM_CLICK = "learning_type_homework_item_click";

        // 作业练习 item 被点击的事件 key
        public static final String KEY_HOMEWORK_LIST_ITEM_CLICK = "learning_key_homework_item_click";

        // 切换项目
        public static final String TYPE_SWITCH_PROJECT = "learning_type_switch_project";

        // 切换项目
        public static final String KEY_SWITCH_PROJECT = "learning_key_switch_project";

        // 参与互动
        public static final String TYPE_TAKE_PART_IN_EVENT = "learning_type_take_part_in_event";

        // 活动列表，item被点击
        public static final String TYPE_EVENT_LIST_ITEM_CLICK = "learning_type_event_item_click";
        /**
         * Pairs with TYPE_EVENT_LIST_ITEM_CLICK; the filter type and key below form a second pair.
         */
        public static final String KEY_EVENT_LIST_ITEM_CLICK = "learning_key_event_item_click";

        // 活动筛选
        public static final String TYPE_EVENT_FILTER = "learning_type_event_filter";

        // 活动筛选
        public static final String KEY_EVENT_FILTER = "learning_key_event_filter";


        /**
         * The submit-answer type and key strings lack the course segment that their constant names
         * include.
         */
        public static final String TYPE_COURSE_SUBMIT_ANSWER = "learning_type_submit_answer";

        public static final String KEY_COURSE_SUBMIT_ANSWER = "learning_key_submit_answer";
    }

}
