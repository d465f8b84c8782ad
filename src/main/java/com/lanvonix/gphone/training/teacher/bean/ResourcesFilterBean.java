/*
 * Describes one filter category: its name and id, the list of selectable types in cataele, and
 * which of them is currently chosen. Extending SrtBaseBean makes it a LitePal DataSupport model
 * that can be saved to the local database. The class holds no logic, so callers must keep
 * selectType, saveType, cataCodeName and the isFilterData flag consistent with cataele.
 */
package com.lanvonix.gphone.training.teacher.bean;

import java.util.List;

public class ResourcesFilterBean extends SrtBaseBean{

    private String cataname ; //特征的名字
    private String id ;
    private ResourcesTypeBean selectType ; //选中的类型
    private List<ResourcesTypeBean> cataele ;
    private String cataCodeName ;  //保存每次选中的类型(按每级..)
    private ResourcesTypeBean saveType ;
    /**
     * Starts false. Its setter is named setIsFilterData, while its getter is isFilterData.
     */
    private boolean isFilterData = false ;

    public String getCataname() {
        return cataname;
    }

    public void setCataname(String cataname) {
        this.cataname = cataname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ResourcesTypeBean getSelectType() {
        return selectType;
    }

    public void setSelectType(ResourcesTypeBean selectType) {
        this.selectType = selectType;
    }

    public List<ResourcesTypeBean> getCataele() {
        return cataele;
    }

    public void setCataele(List<ResourcesTypeBean> cataele) {
        this.cataele = cataele;
    }

    public String getCataCodeName() {
        return cataCodeName;
    }

    public void setCataCodeName(String cataCodeName) {
        this.cataCodeName = cataCodeName;
    }

    public ResourcesTypeBean getSaveType() {
        return saveType;
    }

    public void setSaveType(ResourcesTypeBean saveType) {
        this.saveType = saveType;
    }

    public boolean isFilterData() {
        return isFilterData;
    }

    public void setIsFilterData(boolean isFilterData) {
        this.isFilterData = isFilterData;
    }
}
