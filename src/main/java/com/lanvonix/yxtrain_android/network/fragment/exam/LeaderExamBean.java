/*
 * Holds a reply as a three-level tree: a code and a body, a body with a total and a list of types,
 * and each type with an int power and a list of details. Each accessor only reads or writes its
 * field, with no checks or copies, so a field never set stays null, or 0 for power.
 */
package com.lanvonix.yxtrain_android.network.fragment.exam;

import java.util.List;

/**
 * Reply of leaderexam: the leader's assessment by type.
 */
public class LeaderExamBean {
    private String code;
    /**
     * Null until setBody is called, so reading the types through getBody().getTypes() needs a null
     * check at each step.
     */
    private BodyBean body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {
        /**
         * Kept as a String, so a caller that adds or compares it must parse it first;
         * Integer.parseInt throws NumberFormatException on null.
         */
        private String total;
        private List<TypesBean> types;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public List<TypesBean> getTypes() {
            return types;
        }

        public void setTypes(List<TypesBean> types) {
            this.types = types;
        }

        public static class TypesBean {
            /**
             * An int, so a power never set reads as 0, the same as a real 0.
             */
            private int power;
            private List<DetailsBean> details;

            public int getPower() {
                return power;
            }

            public void setPower(int power) {
                this.power = power;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            public static class DetailsBean {
                private String typecode;
                private String descripe;
                /**
                 * score and userscore are both Strings, and compareTo orders them by characters,
                 * so "9" sorts after "10" unless both are parsed first.
                 */
                private String score;
                private String userscore;

                public String getTypecode() {
                    return typecode;
                }

                public void setTypecode(String typecode) {
                    this.typecode = typecode;
                }

                public String getDescripe() {
                    return descripe;
                }

                public void setDescripe(String descripe) {
                    this.descripe = descripe;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getUserscore() {
                    return userscore;
                }

                public void setUserscore(String userscore) {
                    this.userscore = userscore;
                }
            }
        }
    }
}
