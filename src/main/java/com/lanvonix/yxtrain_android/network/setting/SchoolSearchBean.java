/*
 * Holds a module list reply as a nested tree: a body with a title, then modules, and in each
 * module its courses with an optional quiz progress. Every level implements Serializable, so the
 * whole tree can be passed as one object.
 */
package com.lanvonix.yxtrain_android.network.setting;

import java.io.Serializable;
import java.util.List;

public class SchoolSearchBean implements Serializable {

    public String BaseBeanCreateTime;

    public String code;

    public String debugDesc;

    public String desc;

    public Mbody body;

    /**
     * The nested classes are non-static inner classes, so serializing one also writes its
     * enclosing instance; this works only because every enclosing class is Serializable as well.
     */
    public class Mbody implements Serializable {

        public String BaseBeanCreateTime;

        public String title;

        public List<Mmodules> modules;

        public class Mmodules implements Serializable {

            public String BaseBeanCreateTime;

            public String more;

            public String module_name;

            public List<Mcourses> courses;

            public String module_id;

            public class Mcourses implements Serializable {

                public String BaseBeanCreateTime;

                public Quiz quiz;

                public String type;

                public String course_img;

                public String courses_id;

                public String record;

                public String course_title;

                /**
                 * Unlike the other fields, total and finish are ints, so if either is absent from
                 * the data it stays 0.
                 */
                public class Quiz implements Serializable {

                    public int total;

                    public int finish;
                }

            }

        }

    }

}
