/*
 * Holds the body of the home-page response: count bars, module entries, the user's examine summary
 * and a schemes string, all as nested beans extending MasterBaseBean. The collection and MyExamine
 * fields start as empty instances, so their getters return non-null values unless a setter assigns
 * null. getModules pads the module list in place with placeholder Modules, so its size becomes a
 * multiple of four. Every inner class is non-static, so instances are tied to an enclosing object;
 * the placeholders created inside getModules get this body as that outer instance.
 */
package com.lanvonix.yxtrainMaster_android.main.bean;

import com.lanvonix.common.bean.MasterBaseBean;

import java.util.ArrayList;

public class HomeResponeBody extends MasterBaseBean {
    /**
     * These initializers give empty lists and an empty MyExamine whenever nothing else is
     * assigned.
     */
    private ArrayList<CountBars> countBars = new ArrayList<>();
    private ArrayList<Modules> modules = new ArrayList<>();
    private MyExamine myExamine = new MyExamine();
    private String schemes;

    /**
     * One home module entry. A placeholder is told apart from a real module by its zhanwei field.
     */
    public class Modules extends MasterBaseBean {
        private int code;//Number类型
        private String name;//String类型，模块名称
        private int toolId;//Number类型，工具id
        private int iconStatus;//0：灰色，1：有颜色
        /**
         * extend has no initializer, so getExtend returns null unless setExtend or the parsed data
         * supplies it.
         */
        private Extend extend;

        public class Extend {
            private int stageId;

            public int getStageId() {
                return stageId;
            }

            public void setStageId(int stageId) {
                this.stageId = stageId;
            }
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getToolId() {
            return toolId;
        }

        public void setToolId(int toolId) {
            this.toolId = toolId;
        }

        public int getIconStatus() {
            return iconStatus;
        }

        public void setIconStatus(int iconStatus) {
            this.iconStatus = iconStatus;
        }

        public Extend getExtend() {
            return extend;
        }

        public void setExtend(Extend extend) {
            this.extend = extend;
        }

        /**
         * zhanwei stays null on ordinary modules and is set to TAG only on the padding entries
         * that getModules appends. Comparing it with TAG therefore separates padding from real
         * modules, unless the data itself fills this field.
         */
        public String zhanwei;
        /**
         * Static constant. placeholder.TAG in getModules reads this value.
         */
        public static final String TAG = "zhanwei";
    }


    public class CountBars extends MasterBaseBean {
        private String name;
        /**
         * Both counts are kept as strings, so any arithmetic on them needs parsing first.
         */
        private String allCount;
        private String passCount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAllCount() {
            return allCount;
        }

        public void setAllCount(String allCount) {
            this.allCount = allCount;
        }

        public String getPassCount() {
            return passCount;
        }

        public void setPassCount(String passCount) {
            this.passCount = passCount;
        }
    }


    /**
     * The examine summary. AssessFragment also builds this type directly from cached JSON, without
     * going through the enclosing body.
     */
    public class MyExamine extends MasterBaseBean {
        private int ifexam;
        private int viewType;
        private int egscore;
        private int totalscore;
        private int isPass;  //	0未通过 1通过
        private String total; //	这是个字符串
        /**
         * types starts empty, so getTypes returns an empty list rather than null when no types
         * were assigned.
         */
        private ArrayList<Types> types = new ArrayList<>();

        public int getEgscore() {
            return egscore;
        }

        public void setEgscore(int egscore) {
            this.egscore = egscore;
        }

        public int getTotalscore() {
            return totalscore;
        }

        public void setTotalscore(int totalscore) {
            this.totalscore = totalscore;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public int getIfexam() {
            return ifexam;
        }

        public void setIfexam(int ifexam) {
            this.ifexam = ifexam;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getIsPass() {
            return isPass;
        }

        public void setIsPass(int isPass) {
            this.isPass = isPass;
        }

        public ArrayList<Types> getTypes() {
            return types;
        }

        public void setTypes(ArrayList<Types> types) {
            this.types = types;
        }

        /**
         * One scored group inside the examine summary, with its own power, score and list of
         * requirement details.
         */
        public class Types extends MasterBaseBean {
            private int power;
            private int score;
            private ArrayList<Details> details = new ArrayList<>();

            public int getPower() {
                return power;
            }

            public void setPower(int power) {
                this.power = power;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }


            public void setDetails(ArrayList<Details> details) {
                this.details = details;
            }

            public ArrayList<Details> getDetails() {
                return details;
            }

            /**
             * One requirement inside a type. It holds the required amount and its score value, and
             * the user's progress on it is kept in userscore, userfinishnum and isfinish.
             */
            public class Details extends MasterBaseBean {
                private String typecode;
                private int type;  //	考试类型
                private int amount;//	应完成的数量
                private int score;//	10	分值
                private String descripe;//	数量要求描述
                /**
                 * userscore is a string even though the neighbouring score field is an int.
                 */
                private String userscore;
                private int userfinishnum; //应完成数量0-如果值为0，则不显示
                private String isfinish;//*-无需完成标红显示，到达或超过amount显示为汉字已完成，其他情况显示数字

                public String getTypecode() {
                    return typecode;
                }

                public void setTypecode(String typecode) {
                    this.typecode = typecode;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getAmount() {
                    return amount;
                }

                public void setAmount(int amount) {
                    this.amount = amount;
                }

                public int getScore() {
                    return score;
                }

                public void setScore(int score) {
                    this.score = score;
                }

                public String getDescripe() {
                    return descripe;
                }

                public void setDescripe(String descripe) {
                    this.descripe = descripe;
                }

                public String getUserscore() {
                    return userscore;
                }

                public void setUserscore(String userscore) {
                    this.userscore = userscore;
                }

                public int getUserfinishnum() {
                    return userfinishnum;
                }

                public void setUserfinishnum(int userfinishnum) {
                    this.userfinishnum = userfinishnum;
                }

                public String getIsfinish() {
                    return isfinish;
                }

                public void setIsfinish(String isfinish) {
                    this.isfinish = isfinish;
                }
            }
        }
    }

    public String getSchemes() {
        return schemes;
    }

    public void setSchemes(String schemes) {
        this.schemes = schemes;
    }

    public ArrayList<CountBars> getCountBars() {
        return countBars;
    }

    public void setCountBars(ArrayList<CountBars> countBars) {
        this.countBars = countBars;
    }

    /**
     * The padding changes the stored list itself. After the first call the size is already a
     * multiple of four, so later calls add nothing. An empty list has size 0, which leaves 0 % 4
     * == 0, so it gets no placeholders. A null list is returned as null.
     */
    public ArrayList<Modules> getModules() {
        // pad with placeholder modules up to a multiple of 4
        if (modules != null && modules.size() % 4 != 0){
            // Example: 6 modules gives 6 % 4 = 2, so padding = 2 and the size becomes 8. Sizes 4 and 8
            // give no padding.
            int padding = 4 - modules.size() % 4;
            for (int i = 0;i < padding;i++){
                // Each placeholder is a new Modules with default fields: code, toolId and
                // iconStatus are 0, while name and extend are null.
                Modules placeholder = new Modules();
                // TAG is a static constant read through the instance. Only this mark distinguishes
                // the entry from a real module.
                placeholder.zhanwei = placeholder.TAG;
                modules.add(placeholder);
            }
        }
        return modules;
    }

    /**
     * The caller's list is stored by reference, so a later getModules call pads that same list.
     */
    public void setModules(ArrayList<Modules> modules) {
        this.modules = modules;
    }

    public MyExamine getMyExamine() {
        return myExamine;
    }

    public void setMyExamine(MyExamine myExamine) {
        this.myExamine = myExamine;
    }
}
