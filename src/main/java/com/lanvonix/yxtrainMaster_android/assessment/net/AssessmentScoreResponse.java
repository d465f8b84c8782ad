/*
 * Holds the reply to a score submission: a body with a total, a page count, a scored-versus-all
 * user count, per-user score entries, bar entries and a description string. The body matches
 * Assessment_MasterResponse field for field, but its nested types are separate classes and cannot
 * be assigned to those of that response.
 */
package com.lanvonix.yxtrainMaster_android.assessment.net;

import com.lanvonix.common.bean.BarBean1;
import com.lanvonix.common.bean.MasterBaseBean;
import com.lanvonix.yxtrainMaster_android.assessment.bean.AssessmentUserScores;
import com.lanvonix.yxtrainMaster_android.base.net.MasterBaseResponse;

import java.util.ArrayList;

public class AssessmentScoreResponse extends MasterBaseResponse {
    public Assessment_MasterResponseBody getBody() {
        return body;
    }

    public void setBody(Assessment_MasterResponseBody body) {
        this.body = body;
    }

    /**
     * Starts as a fresh body, so getBody returns an object before any setter runs. Because the
     * body is a non-static inner class, it can only be built inside an enclosing response like
     * this one.
     */
    private Assessment_MasterResponseBody body = new Assessment_MasterResponseBody();

    public class Assessment_MasterResponseBody extends MasterBaseBean {

        private int total;
        /**
         * CountUser is an inner class of the body, so this initializer binds it to the enclosing
         * body. Both of its counts start at zero.
         */
        private CountUser countUser = new CountUser();

        /**
         * Both lists start empty, so callers can iterate them before any data is set. The setters
         * store the given list reference itself, so later changes to that list show up here.
         */
        private ArrayList<AssessmentUserScores> userSocres = new ArrayList<>();
        private ArrayList<BarBean1> bars = new ArrayList<>();
        private String exmineDesc;
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public CountUser getCountUser() {
            return countUser;
        }

        public void setCountUser(CountUser countUser) {
            this.countUser = countUser;
        }

        public String getExmineDesc() {
            return exmineDesc;
        }

        public void setExmineDesc(String exmineDesc) {
            this.exmineDesc = exmineDesc;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public ArrayList<BarBean1> getBars() {
            return bars;
        }

        public void setBars(ArrayList<BarBean1> bars) {
            this.bars = bars;
        }

        public ArrayList<AssessmentUserScores> getUserSocres() {
            return userSocres;
        }

        public void setUserSocres(ArrayList<AssessmentUserScores> userSocres) {
            this.userSocres = userSocres;
        }

        public class CountUser extends MasterBaseBean {
            private int scoreCount;
            private int allCount;

            public int getScoreCount() {
                return scoreCount;
            }

            public void setScoreCount(int scoreCount) {
                this.scoreCount = scoreCount;
            }

            public int getAllCount() {
                return allCount;
            }

            public void setAllCount(int allCount) {
                this.allCount = allCount;
            }
        }
    }
}
