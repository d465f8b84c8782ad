/*
 * Describes one contact: identity and name fields, avatar addresses in two sizes, school, area,
 * position and two UI flags. Its equals and hashCode base identity on isGroup, name, uid, school,
 * area and position, so the other fields can change without affecting equality.
 */
package com.lanvonix.gphone.training.teacher.bean;

public class ContractsBean extends SrtBaseBean {

    private long BaseBeanCreateTime;
    private String uid;
    private String    isFriend;
    private String    nickName;
    private String    realName;
    private boolean   isGroup;
    /**
     * Left out of equals and hashCode, so toggling selection keeps a bean equal to its copies and
     * in the same place in a hash set.
     */
    private boolean   isSelected;
    private String    sortChar;
    private String    name;
    private String    head;//用户头像小图
    private String    headDetail;//用户头像大图
    private String    school;//单位名字
    private String    area;//地区名字
    private String    position;//职位

    public long getBaseBeanCreateTime() {
        return BaseBeanCreateTime;
    }

    public void setBaseBeanCreateTime(long baseBeanCreateTime) {
        BaseBeanCreateTime = baseBeanCreateTime;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getSortChar() {
        return sortChar;
    }

    public void setSortChar(String sortChar) {
        this.sortChar = sortChar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHeadDetail() {
        return headDetail;
    }

    public void setHeadDetail(String headDetail) {
        this.headDetail = headDetail;
    }

    @Override
    public boolean equals(Object o) {
        // Requires an exact class match, so a subclass instance is never equal to a plain
        // ContractsBean.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContractsBean that = (ContractsBean) o;

        if (isGroup != that.isGroup) return false;
        // Each string is compared null-safely: two nulls count as equal, but a null and a non-null
        // do not.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
        if (school != null ? !school.equals(that.school) : that.school != null) return false;
        if (area != null ? !area.equals(that.area) : that.area != null) return false;
        // Returns true only when the positions also match; the double negation turns the mismatch
        // test into equality.
        return !(position != null ? !position.equals(that.position) : that.position != null);

    }

    @Override
    public int hashCode() {
        // Uses a subset of the fields that equals compares, leaving out position. Beans that
        // differ only in position are therefore unequal but share a hash code, which the equals
        // and hashCode contract allows.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (school != null ? school.hashCode() : 0);
        result = 31 * result + (area != null ? area.hashCode() : 0);
        // Worked example: with every string null and isGroup true, each earlier step yields 0, and
        // this step gives 31 * 0 + 1 = 1.
        result = 31 * result + (isGroup ? 1 : 0);
        return result;
    }
}
