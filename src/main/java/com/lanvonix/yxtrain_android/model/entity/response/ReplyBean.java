/*
 * Each reply carries the received fields (ids, author, content, time, up count, child count) and
 * its nested child replies, plus four fields that place it once the tree is flattened into one
 * list. level gives depth, parentId names the parent, parentChildNum copies the parent's child
 * count and childIndex gives the position among siblings, so a row can be drawn without walking
 * back up the tree.
 */
package com.lanvonix.yxtrain_android.model.entity.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A reply (comment) of an activity tool, with its first child replies; level, parentId,
 * parentChildNum and childIndex place it in the flattened list.
 */
public class ReplyBean implements Serializable {
    private String id;
    private String topicid;
    private String userId;
    private String userName;
    private String headUrl;
    private String content;
    private boolean isRanked;
    private String time;
    /**
     * up is a string, so any arithmetic on it needs parsing first.
     */
    private String up;
    /**
     * childNum is the count reported for the reply, while replies holds only the first children,
     * so childNum can exceed replies.size(), for example 12 against 3.
     */
    private int childNum;
    /**
     * replies starts as an empty list, so a reply with no children iterates zero times; getReplies
     * returns this same list, so adding to it changes the reply itself.
     */
    private List<ReplyBean> replies = new ArrayList<>();
    private int level;
    private String parentId;
    private int parentChildNum;
    private int childIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopicid() {
        return topicid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRanked() {
        return isRanked;
    }

    public void setIsRanked(boolean isRanked) {
        this.isRanked = isRanked;
    }

    public String getTime() {
        return time;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public List<ReplyBean> getReplies() {
        return replies;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * parentId has a setter but no getter in this class.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getParentChildNum() {
        return parentChildNum;
    }

    public void setParentChildNum(int parentChildNum) {
        this.parentChildNum = parentChildNum;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }
}
