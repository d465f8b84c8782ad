/*
 * Builds a sorted contact list from the result field of a response. Each contact gets an index
 * letter taken from the first character of its nickname, and the list is then sorted by that
 * letter with PinyinComparator. When the constructor's type is 1, the application's user groups
 * are then put at the front of the list. getHeaderLetter computes the letters and PinyinComparator
 * orders them.
 */
package com.lanvonix.gphone.training.teacher.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvonix.basecore.parse.LanvonixMobileParser;
import com.lanvonix.gphone.training.teacher.LanvonixApplication;
import com.lanvonix.gphone.training.teacher.bean.ContractsBean;
import com.lanvonix.gphone.training.teacher.bean.ContractsBeanList;
import com.lanvonix.gphone.training.teacher.bean.UserGroupBean;
import com.lanvonix.gphone.training.teacher.utils.LogInfo;
import com.lanvonix.gphone.training.teacher.view.sortlistview.LetterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 用户列表解析bean
 */
public class ContractsBeanListParser extends LanvonixMobileParser<ContractsBeanList> {
    /**
     * 0x20 is the space character; it is the letter given to empty names and failed lookups, and
     * it sorts before 'A'.
     */
    private final static char ERROR_LETTER = 0X020;
    private final static char HEADER = '+';
    private final static char FOOTER = '#';
    /**
     * Set by the constructor; only the value 1 changes the result, by adding group entries.
     */
    private int type = -1;

    public ContractsBeanListParser(int type) {
        super();
        this.type = type;
    }

    @Override
    public ContractsBeanList parse(JSONObject json) throws Exception {
        if (json != null) {
            String result = getString(json, "result");
            LogInfo.log("haitian", "result=" + result);
            ContractsBeanList mBeanList = JSON.parseObject(result, ContractsBeanList.class);
            // Letters must be assigned before sorting because the comparator reads sortChar.
            for (ContractsBean mBean : mBeanList.getList()) {
                mBean.setSortChar("" + getHeaderLetter(mBean.getNickName()));
            }
            // Sorting runs before groups are added, so group rows are not placed by letter.
            Collections.sort(mBeanList.getList(), new PinyinComparator());

            if (type == 1) {
                ArrayList<UserGroupBean> groupBeanArrayList = LanvonixApplication.getInstance().getGroupList();
                if (groupBeanArrayList != null && groupBeanArrayList.size() > 0) {
                    for (UserGroupBean mUserGroupBean : groupBeanArrayList) {
                        ContractsBean mBean = new ContractsBean();
                        mBean.setSortChar("group");
                        mBean.setHead("");
                        mBean.setNickName(mUserGroupBean.getGname());
                        mBean.setUid(mUserGroupBean.getBarid());
                        mBean.setIsGroup(true);
                        // Each group is inserted at index 0, so the groups end up in front in the
                        // reverse of their order in the group list; for example, groups A then B
                        // become B, A.
                        mBeanList.getList().add(0, mBean);
                    }
                }
            }

            return mBeanList;
        }
        return null;
    }

    /**
     * Returns the index letter for a nickname. An empty name or a failed pinyin lookup gives the
     * ERROR_LETTER fallback. '+', '#' and letters are kept as they are. Digits map to 'a', and other
     * characters map to the first letter of their pinyin.
     */
    private char getHeaderLetter(String nickName) {
        char mLetter = ERROR_LETTER;
        try {
            if (TextUtils.isEmpty(nickName)) {
                return mLetter;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return mLetter;
        }
        char mChar = nickName.charAt(0);
        if (mChar == '+' || mChar == '#' || LetterUtil.isLetter(mChar)) {
            mLetter = mChar;
        } else {
            // Example: the nickname "5abc" gives 'a' here, which the step below turns into 'A'.
            if (mChar >= '0' && mChar <= '9') {
                mLetter = 'a';
            } else {
                String[] pingyin = LetterUtil.getFirstPinyin(mChar);
                if (pingyin != null && pingyin.length > 0) {
                    mLetter = pingyin[0].charAt(0);
                } else {
                    //汉字转拼音失败
                    LogInfo.log("haitian", mChar + " turn to letter fail");
                    return mLetter;
                }
            }
        }
        // Any char at or above 'a' is lowered by 32, which turns ASCII lowercase into uppercase;
        // '+', '#', the space fallback and uppercase letters are below 'a' and stay as they are.
        if (mLetter >= 'a')
            mLetter -= ('a' - 'A');
        return mLetter;
    }

    private class PinyinComparator implements Comparator<ContractsBean> {

        @Override
        public int compare(ContractsBean o1, ContractsBean o2) {
            // Equal letters compare as 0, and Collections.sort is stable, so contacts that share a
            // letter keep their response order.
            if (o1.getSortChar().equals(o2.getSortChar())) {
                return 0;
            } else if (o1.getSortChar().equals("@") || o2.getSortChar().equals("#")) {
                return -1;
            } else if (o1.getSortChar().equals("#") || o2.getSortChar().equals("@")) {
                return 1;
            } else {
                return ("" + o1.getSortChar()).compareTo("" + o2.getSortChar());
            }
        }
    }

}
