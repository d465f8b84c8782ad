/*
 * Carries a reply code and a body with a homework's title, six meizi_ text fields and an upload
 * object for a file, holding its resource id, file name and two URLs. The body holds one upload,
 * since upload is a single object and not a list. The accessors only read and write fields, so
 * anything never set stays null.
 */
package com.lanvonix.yxtrain_android.network.homework;

/**
 * Reply of the homework to edit: its fields and uploaded video.
 */
public class ModifyHomeworkBean {
    private String code;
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
        private String title;
        /**
         * Each meizi_ field is a plain String with its own getter and setter; none is checked or
         * trimmed, so null or blank values pass through as they are.
         */
        private String meizi_segment;
        private String meizi_study;
        private String meizi_edition;
        private String meizi_grade;
        private String meizi_chapter;
        private String meizi_keyword;
        /**
         * Null until setUpload, so getUpload().getResId() needs a null check first.
         */
        private UploadBean upload;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMeizi_segment() {
            return meizi_segment;
        }

        public void setMeizi_segment(String meizi_segment) {
            this.meizi_segment = meizi_segment;
        }

        public String getMeizi_study() {
            return meizi_study;
        }

        public void setMeizi_study(String meizi_study) {
            this.meizi_study = meizi_study;
        }

        public String getMeizi_edition() {
            return meizi_edition;
        }

        public void setMeizi_edition(String meizi_edition) {
            this.meizi_edition = meizi_edition;
        }

        public String getMeizi_grade() {
            return meizi_grade;
        }

        public void setMeizi_grade(String meizi_grade) {
            this.meizi_grade = meizi_grade;
        }

        public String getMeizi_chapter() {
            return meizi_chapter;
        }

        public void setMeizi_chapter(String meizi_chapter) {
            this.meizi_chapter = meizi_chapter;
        }

        public String getMeizi_keyword() {
            return meizi_keyword;
        }

        public void setMeizi_keyword(String meizi_keyword) {
            this.meizi_keyword = meizi_keyword;
        }

        public UploadBean getUpload() {
            return upload;
        }

        public void setUpload(UploadBean upload) {
            this.upload = upload;
        }

        public static class UploadBean {
            /**
             * Spelled resId, with a capital I, while HomeworkModifyBean spells its field resid;
             * the getters are getResId and getResid, so code moving the value between them must
             * use each class's own spelling.
             */
            private String resId;
            private String fileName;
            /**
             * downloadUrl and previewUrl are separate Strings; neither is set from the other, so
             * one can be null while the other is set.
             */
            private String downloadUrl;
            private String previewUrl;

            public String getResId() {
                return resId;
            }

            public void setResId(String resId) {
                this.resId = resId;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public String getPreviewUrl() {
                return previewUrl;
            }

            public void setPreviewUrl(String previewUrl) {
                this.previewUrl = previewUrl;
            }
        }
    }
}
