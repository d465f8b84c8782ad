/*
 * Builds the course module's network requests and parses their JSON replies into filter, scheme
 * and course-list beans, all through static methods that keep no state between calls. Each request
 * method reads the project id and token from the UserInfoMrg singleton when it is called, fills in
 * a request object and starts it with the caller's callback. Course-list, history and
 * center-condition replies come back as raw strings, which isDataError and the generate methods
 * then read. The parse methods catch every exception, print it and return null or whatever they
 * had built before the failure.
 */
package com.lanvonix.yxtrain_android.course_17;

import android.text.TextUtils;

import com.test.lanvonix.network.HttpCallback;
import com.test.lanvonix.network.RequestBase;
import com.lanvonix.common.db.UserInfoMrg;
import com.lanvonix.yxtrain_android.course_17.course.CouseListRequest;
import com.lanvonix.yxtrain_android.course_17.history.CourseHistoryRequest;
import com.lanvonix.yxtrain_android.course_17.quiz.QuizAnswerBean;
import com.lanvonix.yxtrain_android.course_17.quiz.QuizRequest;
import com.lanvonix.yxtrain_android.course_17.quiz.SubmitUserQuizesRequest;
import com.lanvonix.yxtrain_android.course_17.selectcenter.CenterConditionRequest;
import com.lanvonix.yxtrain_android.course_17.selectcenter.CenterListBean;
import com.lanvonix.yxtrain_android.course_17.selectcenter.CenterListRequest;
import com.lanvonix.yxtrain_android.model.entity.bean.TabBean;
import com.lanvonix.yxtrain_android.net.response.MockFilterData;
import com.lanvonix.yxtrain_android.network.course.QuizBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseUtils {

    public static void getCourseListData(String stageid, String segment, String study, String theme, String layer, String type, String page, String limit, HttpCallback<String> listener){
        CouseListRequest request = new CouseListRequest();
        // getTrainDetail() is dereferenced directly, so train details must already be loaded when
        // any request here is built.
        request.projectid = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.token = UserInfoMrg.getInstance().getToken();
        request.stageid = stageid;
        request.study = study;
        request.segment = segment;
        // The category is fixed to "1" for every course-list request; callers cannot change it.
        request.category = "1";
        request.themeid = theme;
        request.layerid = layer;
        request.stageid = stageid;
        request.type = type;
        request.page = page;
        request.limit = limit;
        // The listener receives the reply as a String, so the caller checks it with isDataError
        // and parses it with the generate methods.
        request.startRequest_unfixedResponse(String.class,listener);
    }

    /**
     * Uses the same pattern as the course list, but sends no segment, study, type or category.
     */
    public static void getCourseHistoryData(String stageid, String theme, String layer,String page, String limit, HttpCallback<String> listener){
        CourseHistoryRequest request = new CourseHistoryRequest();
        request.projectid = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.token = UserInfoMrg.getInstance().getToken();
        request.stageid = stageid;
        request.themeid = theme;
        request.layerid = layer;
        request.stageid = stageid;
        request.page = page;
        request.limit = limit;
        request.startRequest_unfixedResponse(String.class,listener);
    }

    public static void getQuizData(String courseId, HttpCallback<QuizBean> listener){
        QuizRequest request = new QuizRequest();
        request.pid = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.cid = courseId;
        request.token = UserInfoMrg.getInstance().getToken();
        // Unlike the string requests, startRequest maps the reply straight into a QuizBean before
        // the listener sees it.
        request.startRequest(QuizBean.class,listener);
    }

    /**
     * Sends aj exactly as the caller prepared it, along with the project id, course id and token.
     * The reply is mapped into a QuizAnswerBean.
     */
    public static void verifyAnswer(String courseId, String aj, HttpCallback<QuizAnswerBean> listener){
        SubmitUserQuizesRequest request = new SubmitUserQuizesRequest();
        request.pid = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.cid = courseId;
        request.token = UserInfoMrg.getInstance().getToken();
        request.aj = aj;
        request.startRequest(QuizAnswerBean.class,listener);
    }


    /**
     * Returns true only when the reply parses and its "code" differs from "0". For example,
     * {"code":"0"} gives false and {"code":"1"} gives true. Text that is not JSON, or a reply with
     * no "code" key, raises a JSONException, which is caught, so the result is false. "code" must
     * be a JSON string: a numeric code makes the cast throw a ClassCastException, which this catch
     * does not handle.
     */
    public static boolean isDataError(String response){
        boolean error = false;
        try {
            String code = (String)new JSONObject(response).get("code");
            if(!TextUtils.equals("0",code)){
                error = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }


    /**
     * Builds one ItemsBeanX per key of "segments", with that key as its id and the key's value as
     * its name. Each ItemsBeanX holds one TabBean per key of studys[segmentId].c. Order follows
     * the JSONObject key iteration and is not sorted. For example, segments {"2":"A"} with studys
     * {"2":{"c":{"21":"B"}}} gives one item "2"/"A" containing one tab "21"/"B".
     */
    public static MockFilterData generateCourseFilterData(String response,boolean isFromSelectCenter){
        JSONObject searchTermobj = null;
        JSONObject segmentObj = null;
        MockFilterData data = null;
        try {
            // Select-center replies have "segments" and "studys" at the top level. Every other
            // reply nests them under "searchTerm".
            if(isFromSelectCenter){
                segmentObj = (JSONObject) new JSONObject(response).get("segments");
                searchTermobj =  (JSONObject) new JSONObject(response).get("studys");
            }else{
                JSONObject allresponse = (JSONObject) new JSONObject(response).get("searchTerm");
                segmentObj = (JSONObject) allresponse.get("segments");
                searchTermobj =  (JSONObject) allresponse.get("studys");
            }
            Iterator<String> segmentsIter = segmentObj.keys();
            data = new MockFilterData();
            data.items = new ArrayList<MockFilterData.ItemsBeanX>();
            MockFilterData.ItemsBeanX itemsBeanX = new MockFilterData.ItemsBeanX();
            TabBean courseBean = new TabBean();
            while (segmentsIter.hasNext()){
                itemsBeanX = new MockFilterData.ItemsBeanX();
                String segmentId = segmentsIter.next();
                itemsBeanX.id = segmentId;
                itemsBeanX.name = segmentObj.getString(segmentId);
                itemsBeanX.items = new ArrayList<TabBean>();
                // Each segment id needs a matching studys entry that holds a "c" object. Otherwise
                // getJSONObject throws and the method returns the segments added up to that point.
                // A failure before data is created returns null.
                JSONObject studyMiddle = searchTermobj.getJSONObject(segmentId);
                JSONObject studyObj = studyMiddle.getJSONObject("c");
                Iterator<String> studysIter = studyObj.keys();
                while (studysIter.hasNext()){
                    courseBean = new TabBean();
                    String studyId = studysIter.next();
                    courseBean.setId(studyId);
                    courseBean.setName(studyObj.getString(studyId));
                    itemsBeanX.items.add(courseBean);
                }
                data.items.add(itemsBeanX);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds the segment/study filter data, both levels sorted by id, and records the
     * indexes of the default segment and study as the selected position.
     */
    public static CourseFilterData generateCourseFilterData(String response, String defaultSegmentId, String defaultStudyId, boolean isFromSelectCenter){
        CourseFilterData courseFilterData = null;
        // Starts at {0, 0}, so when no segment/study pair matches the defaults, the first study of
        // the first sorted segment stays selected.
        int[] selectedIndex = {0, 0};
        try {
            JSONObject searchTermobj = null;
            JSONObject segmentObj = null;
            if(isFromSelectCenter){
                segmentObj = (JSONObject) new JSONObject(response).get("segments");
                searchTermobj =  (JSONObject) new JSONObject(response).get("studys");
            }else{
                JSONObject allresponse = (JSONObject) new JSONObject(response).get("searchTerm");
                segmentObj = (JSONObject) allresponse.get("segments");
                searchTermobj =  (JSONObject) allresponse.get("studys");
            }
            courseFilterData = new CourseFilterData();
            Iterator<String> segmentsIter = segmentObj.keys();
            MockFilterData data = new MockFilterData();
            data.items = new ArrayList<MockFilterData.ItemsBeanX>();
            MockFilterData.ItemsBeanX itemsBeanX = new MockFilterData.ItemsBeanX();
            TabBean courseBean = new TabBean();
            int i = 0;
            while (segmentsIter.hasNext()){
                itemsBeanX = new MockFilterData.ItemsBeanX();
                String segmentId = segmentsIter.next();
                i++;
                itemsBeanX.id = segmentId;
                itemsBeanX.name = segmentObj.getString(segmentId);
                itemsBeanX.items = new ArrayList<TabBean>();
                JSONObject studyMiddle = searchTermobj.getJSONObject(segmentId);
                JSONObject studyObj = studyMiddle.getJSONObject("c");
                Iterator<String> studysIter = studyObj.keys();
                int j = 0;
                while (studysIter.hasNext()){
                    courseBean = new TabBean();
                    String studyId = studysIter.next();
                    j ++;
                    courseBean.setId(studyId);
                    courseBean.setName(studyObj.getString(studyId));
                    itemsBeanX.items.add(courseBean);
                }
                //排序
                Collections.sort(itemsBeanX.items, new Comparator<TabBean>() {
                    @Override
                    public int compare(TabBean arg0, TabBean arg1) {
                        // String.compareTo sorts ids as text rather than numbers, so "10" comes
                        // before "9".
                        return arg0.getId().compareTo(arg1.getId());
                    }
                });
                data.items.add(itemsBeanX);
            }

            //对数据排序
            Collections.sort(data.items, new Comparator<MockFilterData.ItemsBeanX>() {
                @Override
                public int compare(MockFilterData.ItemsBeanX arg0, MockFilterData.ItemsBeanX arg1) {
                    // Segments are sorted the same text-wise way by id. This runs after every
                    // segment has been filled, so the indexes found below refer to sorted
                    // positions.
                    return arg0.id.compareTo(arg1.id);
                }
            });

            courseFilterData.setData(data);
            // Scans every segment/study pair for the default ids. For example, sorted segments "1"
            // and "2", where "2" holds studies "21" and "22", with defaults "2"/"22", give {1, 1}.
            for(int index = 0; index < data.items.size(); index++){
                MockFilterData.ItemsBeanX beanX = data.items.get(index);

                String segmentId = beanX.id;

                for(int subindex = 0; subindex < beanX.items.size(); subindex++){
                    String studyId = beanX.items.get(subindex).getId();
                    // TextUtils.equals treats two nulls as equal. Ids come from JSON keys and are
                    // never null, so a null default matches nothing and leaves {0, 0}.
                    if(TextUtils.equals(segmentId, defaultSegmentId) && TextUtils.equals(studyId, defaultStudyId)){
                        selectedIndex[0] = index;
                        selectedIndex[1] = subindex;
                    }
                }
            }

            courseFilterData.setSelectedIndex(selectedIndex);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when the top-level keys cannot be read. A failure inside the segment loop
        // returns an object whose data and selected index were never set.
        return courseFilterData;
    }

    /**
     * Re-serializes each element of the "scheme" array and maps it with Gson into a SchemeBeanX. A
     * missing key or a value that is not an array is caught, as is an empty array, and the result
     * is null. A bad element stops the loop and returns the elements mapped before it.
     */
    public static List<SchemeBeanX> generateSchemeData(String response){
        JSONArray schemeArray = null;
        List<SchemeBeanX> list = null;
        try {
            schemeArray = (JSONArray) new JSONObject(response).get("scheme");
            if(schemeArray != null && schemeArray.length() != 0){
                list = new ArrayList<SchemeBeanX>();
                for(int i = 0; i < schemeArray.length(); i++){
                    JSONObject e = schemeArray.getJSONObject(i);
                    String s = e.toString();
                    SchemeBeanX data =  RequestBase.getGson().fromJson(s,SchemeBeanX.class);
                    list.add(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
      return list;
    }

    /**
     * Maps each element of "objs" into a CoursesBean through Gson. An empty or missing array
     * yields null. The list is attached only after the whole loop finishes, so a failing element
     * returns a bean with no objs set.
     */
    public static CourseListBean generateCourseList(String response){
        JSONArray schemeArray = null;
        CourseListBean bean = null;
        List<CoursesBean> list;
        try {
            schemeArray = (JSONArray) new JSONObject(response).get("objs");
            if(schemeArray != null && schemeArray.length() != 0) {
                bean = new CourseListBean();
                list = new ArrayList<CoursesBean>();
                for (int i = 0; i < schemeArray.length(); i++) {
                    CoursesBean data = new CoursesBean();
                    JSONObject e = schemeArray.getJSONObject(i);
                    String s = e.toString();
                    data = RequestBase.getGson().fromJson(e.toString(), CoursesBean.class);
                    list.add(data);
                }
                bean.setObjs(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Carries the same filters as the course list, plus status and tab. The reply is mapped into a
     * CenterListBean rather than passed on as a raw string.
     */
    public static void getCenterListData(String stageid, String segment, String study, String theme, String layer, String status,String tab, String page, String limit, HttpCallback<CenterListBean> listener){
        CenterListRequest request = new CenterListRequest();
        request.projectid = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.token = UserInfoMrg.getInstance().getToken();
        request.stageid = stageid;
        request.study = study;
        request.segment = segment;
        request.themeid = theme;
        request.layerid = layer;
        request.stageid = stageid;
        request.status = status;
        request.tab = tab;
        request.page = page;
        request.limit = limit;
        request.startRequest(CenterListBean.class,listener);
    }

    /**
     * Sends only the theme and layer along with the project id and token. The reply reaches the
     * listener as raw JSON text.
     */
    public static void getCenterCondition(String theme, String layer, HttpCallback<String> listener){
        CenterConditionRequest request = new CenterConditionRequest();
        request.projectid = UserInfoMrg.getInstance().getTrainDetail().getPid();
        request.token = UserInfoMrg.getInstance().getToken();
        request.themeid = theme;
        request.layerid = layer;
        request.startRequest_unfixedResponse(String.class, listener);
    }

}
