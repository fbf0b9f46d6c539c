/*
 * Holds the report home screen as one DataBean with five sections: top banners, the report
 * entries, center banners, the health-management block and the doctor block. CenterBannerBean
 * inherits all of TopBannerBean's fields, so both banner lists are read the same way.
 * HealthManageBean and DocterBean share a title-plus-list shape. Their element types are named
 * ListBeanX and ListBeanXX to keep them apart from ReportBean.ListBean.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 报告解读首页 (GET report/index).
 */
public class ReportUnscrambleBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each section reads null when its key is missing, so each must be checked on its own.
         */
        private List<TopBannerBean> top_banner;
        private ReportBean report;
        /**
         * The subclass adds nothing, so its items can be passed wherever a TopBannerBean is
         * expected.
         */
        private List<CenterBannerBean> center_banner;
        private HealthManageBean health_manage;
        private DocterBean docter;

        public List<TopBannerBean> getTop_banner() {
            return top_banner;
        }

        public ReportBean getReport() {
            return report;
        }

        public List<CenterBannerBean> getCenter_banner() {
            return center_banner;
        }

        public HealthManageBean getHealth_manage() {
            return health_manage;
        }

        public DocterBean getDocter() {
            return docter;
        }

        /**
         * type: 2 = open link in the app, 3 = open link in the browser.
         */
        public static class TopBannerBean {

            private String image_url;
            /**
             * Chooses how link is opened. Any other int, including 0 when the key is absent,
             * matches neither case listed above.
             */
            private int type;
            private String desc;
            /**
             * Stored as given. Nothing here checks that it is a valid URL.
             */
            private String link;

            public String getImage_url() {
                return image_url;
            }

            public int getType() {
                return type;
            }

            public String getDesc() {
                return desc;
            }

            public String getLink() {
                return link;
            }
        }

        /** Same shape as the top banner. */
        public static class CenterBannerBean extends TopBannerBean {
        }

        /**
         * list: the upload entry and the manage entry, in that order.
         */
        public static class ReportBean {

            /**
             * Meaning depends on position: index 0 is the upload entry and index 1 the manage
             * entry. A reader must handle a list shorter than two.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {

                private String image;
                private String name;

                public String getImage() {
                    return image;
                }

                public String getName() {
                    return name;
                }
            }
        }

        public static class HealthManageBean {

            private String title;
            /**
             * Cards of this block, typed ListBeanX to keep them apart from the other nested list
             * types.
             */
            private List<ListBeanX> list;

            public String getTitle() {
                return title;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            /**
             * type: "1".."4", the health record kind.
             */
            public static class ListBeanX {

                /**
                 * A string here, unlike the int type of the banners, so it is compared as text
                 * such as "1".
                 */
                private String type;
                private String image;
                private String name;
                private String content;
                /**
                 * Display text paired with each record kind.
                 */
                private String status_text;

                public String getType() {
                    return type;
                }

                public String getImage() {
                    return image;
                }

                public String getName() {
                    return name;
                }

                public String getContent() {
                    return content;
                }

                public String getStatus_text() {
                    return status_text;
                }
            }
        }

        public static class DocterBean {

            private String title;
            /**
             * Doctor cards, with their own element type ListBeanXX.
             */
            private List<ListBeanXX> list;

            public String getTitle() {
                return title;
            }

            public List<ListBeanXX> getList() {
                return list;
            }

            public static class ListBeanXX {

                private String head_ico;
                private String name;
                private String title;
                /**
                 * Page linked to the doctor card. Like the banner links, it is stored as given.
                 */
                private String h5_url;

                public String getHead_ico() {
                    return head_ico;
                }

                public String getName() {
                    return name;
                }

                public String getTitle() {
                    return title;
                }

                public String getH5_url() {
                    return h5_url;
                }
            }
        }
    }
}
