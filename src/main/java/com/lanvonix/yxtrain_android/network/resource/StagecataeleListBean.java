/*
 * Holds the catalogue reply for one stage: a list of Mdata groups, each with a code name, a
 * display name and its elements.
 */
package com.lanvonix.yxtrain_android.network.resource;

import com.lanvonix.yxtrain_android.model.mockData.CourListTypeBean;

import java.util.List;

public class StagecataeleListBean {

    public String BaseBeanCreateTime;

    public String code;

    public String debugDesc;

    public List<Mdata> data;

    public class Mdata {

        public String BaseBeanCreateTime;

        public String cataCodeName;

        public String cataName;

        /**
         * The elements are parsed into CourListTypeBean from the mockData package, so that type
         * decides which element fields are read.
         */
        public List<CourListTypeBean> cataele;

    }

}
