/*
 * Wraps a TalkListBean under result, and that bean's own result is a list of HomeSubDynamicBean
 * next to an int total, so callers read the items as getResult().getResult().
 */
package com.lanvonix.gphone.training.teacher.bean;

import com.lanvonix.basecore.bean.LanvonixBaseBean;

import java.util.ArrayList;

public class MyTalkListBean implements LanvonixBaseBean{


    private TalkListBean result;

    public TalkListBean getResult() {
        return result;
    }

    public void setResult(TalkListBean result) {
        this.result = result;
    }

    public static class TalkListBean extends SrtBaseBean{
       /**
        * total is an int and reads 0 until set; it is stored apart from the list, so it need not
        * equal the list size.
        */
       private int total;
        private ArrayList<HomeSubDynamicBean> result;

        public ArrayList<HomeSubDynamicBean> getResult() {
            return result;
        }

        public void setResult(ArrayList<HomeSubDynamicBean> result) {
            this.result = result;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
