/*
 * Converts an all-resources response into a DataFragmentBeanList. parse binds the whole JSON to
 * AllReourcesBean, then changeAllResToMyRes copies code, desc and total across and builds a new
 * DataFragmentBean from each data item. A null JSON gives null. A bean with null data gives a list
 * that has code and desc but no result.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.AllReourcesBean;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBean;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBeanList;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 解析所有资源的接口
 */
public class AllDataFragmentBeanListParser extends LanvonixMobileParser<DataFragmentBeanList> {
    @Override
    public DataFragmentBeanList parse(JSONObject json) throws Exception {
         DataFragmentBeanList dataFragmentBeanList = null;
        if (json != null) {
            // Only the result field is logged; the conversion below uses the whole object.
            LogInfo.log("haitian", "data=" + getString(json, "result"));
            AllReourcesBean bean = JSON.parseObject(json.toString(), AllReourcesBean.class);
            dataFragmentBeanList = changeAllResToMyRes(bean);
        }
        return dataFragmentBeanList;
    }

    /**
     * Never returns null; with a null input bean every field of the returned object stays unset.
     */
    private DataFragmentBeanList changeAllResToMyRes(AllReourcesBean beanList){
        DataFragmentBeanList dataFragmentBeanList = new DataFragmentBeanList();
        if (beanList != null){
            dataFragmentBeanList.setCode(beanList.getCode());
            dataFragmentBeanList.setDesc(beanList.getDesc());
            if (beanList.getData() != null){
                // The size is read once, and each item is fetched again by index for every field
                // copied below.
                int count = beanList.getData().size();
                List<DataFragmentBean> list = new ArrayList<>();
                for (int i = 0; i < count; i++){
                    DataFragmentBean dataFragmentBean = new DataFragmentBean();
                    // filename fills both title and name; time becomes pubTime, url becomes
                    // previewUrl and id becomes aid.
                    dataFragmentBean.setTitle(beanList.getData().get(i).getFilename());
                    dataFragmentBean.setName(beanList.getData().get(i).getFilename());
                    dataFragmentBean.setType(beanList.getData().get(i).getFiletype());
                    dataFragmentBean.setPubTime(beanList.getData().get(i).getTime());
                    dataFragmentBean.setUid(beanList.getData().get(i).getUid());
                    dataFragmentBean.setPreviewUrl(beanList.getData().get(i).getUrl());
                    dataFragmentBean.setIsCollection(beanList.getData().get(i).getIsCollection());
                    dataFragmentBean.setFileSize(beanList.getData().get(i).getFilesize());
                    dataFragmentBean.setAid(beanList.getData().get(i).getId());

                    list.add(dataFragmentBean);
                }
                // Result is an inner class, so it has to be created through the outer instance.
                DataFragmentBeanList.Result result=dataFragmentBeanList.new Result();
                // The cast holds because list was created as an ArrayList above.
                result.setList((ArrayList<DataFragmentBean>) list);
                result.setTotal(beanList.getTotal());
                dataFragmentBeanList.setResult(result);
            }
        }

        return dataFragmentBeanList;
    }
}
