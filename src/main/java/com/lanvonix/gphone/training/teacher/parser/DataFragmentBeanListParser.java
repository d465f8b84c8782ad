/*
 * Binds a resource-list response to DataFragmentBeanList with fastjson, then marks each item as
 * downloaded or not. parserIsLoad builds a cache id from the hash code of each item's preview URL
 * and asks PdfSaveBean.has whether an entry with that id exists. A null JSON returns null and
 * skips this check.
 */
package com.lanvonix.gphone.training.teacher.parser;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBean;
import com.lanvonix.gphone.training.teacher.bean.DataFragmentBeanList;
import com.lanvonix.gphone.training.teacher.bean.PdfSaveBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class DataFragmentBeanListParser extends LanvonixMobileParser<DataFragmentBeanList> {
    @Override
    public DataFragmentBeanList parse(JSONObject json) throws Exception {
        DataFragmentBeanList dataFragmentBeanList = null;
        if (json != null) {
            // Only the result field is logged; binding uses the whole object.
            LogInfo.log("haitian", "data=" + getString(json, "result"));
            dataFragmentBeanList = JSON.parseObject(json.toString(), DataFragmentBeanList.class);
            //解析逻辑判断资源是否在本地
            parserIsLoad(dataFragmentBeanList);
        }
        return dataFragmentBeanList;
    }

    /**
     * 解析逻辑判断资源是否在本地
     *
     * @param dataFragmentBeanList 待标记下载状态的列表
     */
    private void parserIsLoad(DataFragmentBeanList dataFragmentBeanList) {
        // Nothing is marked when the bound list or its result is null.
        if (dataFragmentBeanList != null && dataFragmentBeanList.getResult() != null) {
            ArrayList<DataFragmentBean> dataBeanList = dataFragmentBeanList.getResult().getList();
            for (DataFragmentBean dataBean : dataBeanList) {
                String url = dataBean.getPreviewUrl();
                PdfSaveBean pdfSaveBean = new PdfSaveBean();
                // The cache id is the decimal String.hashCode of the URL, so an item is marked as
                // downloaded only if an entry was stored under that same hash string; a hash of -5
                // gives the id "-5".
                pdfSaveBean.setCacheId("" + url.hashCode());
                boolean isHas = PdfSaveBean.has(pdfSaveBean);
                if (!isHas) {
                    dataBean.setIsDownLoad(false);
                } else {
                    dataBean.setIsDownLoad(true);
                }
            }
        }
    }


}
