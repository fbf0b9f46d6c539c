/*
 * Holds the step-to-gold home screen as one DataBean: gold and reward counters, int flags, label
 * cards and a list of ads. LabelBean.ShareBean is a nested type distinct from the top-level
 * ShareBean in this package, and it serves both the share card and the signin card. AdInfoBean has
 * the image/type/link fields of the report banners but is a separate class.
 */
package com.alleria.yiliaochaoren.bean;

import java.util.List;

/**
 * 步数换金币首页 (GET sport/index).
 */
public class StepGoldBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total_gold_count;
        private int new_user_reward;
        /**
         * An int rate taken as received. Turning steps into gold with it is left to the caller.
         */
        private int step_rate;
        /**
         * is_take_reward and today_is_signin are int flags, and a missing key reads as 0 just like
         * a real 0 flag.
         */
        private int is_take_reward;
        private int today_is_signin;
        private LabelBean label;
        private List<AdInfoBean> ad_info;

        public int getTotal_gold_count() {
            return total_gold_count;
        }

        public int getNew_user_reward() {
            return new_user_reward;
        }

        public int getStep_rate() {
            return step_rate;
        }

        public int getIs_take_reward() {
            return is_take_reward;
        }

        public int getToday_is_signin() {
            return today_is_signin;
        }

        public LabelBean getLabel() {
            return label;
        }

        public List<AdInfoBean> getAd_info() {
            return ad_info;
        }

        public static class LabelBean {

            private TakeGoldBean take_gold;
            /**
             * Uses the nested LabelBean.ShareBean, not the top-level ShareBean. Inside this class
             * the inner name shadows the outer one.
             */
            private ShareBean share;
            /**
             * The signin card has the share card's shape, so it uses the same type.
             */
            private ShareBean signin;

            public TakeGoldBean getTake_gold() {
                return take_gold;
            }

            public ShareBean getShare() {
                return share;
            }

            public ShareBean getSignin() {
                return signin;
            }

            public static class TakeGoldBean {

                private String title;
                private String img;

                public String getTitle() {
                    return title;
                }

                public String getImg() {
                    return img;
                }
            }

            /** A label card: share and signin have the same shape. */
            public static class ShareBean {

                private String title;
                private String content;
                private String img;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getImg() {
                    return img;
                }
            }
        }

        /**
         * type: 2 = share screen, 3 = open link in the browser.
         */
        public static class AdInfoBean {

            private String image_url;
            /**
             * 2 opens the share screen and 3 the browser, as listed above. Other values match
             * neither.
             */
            private int type;
            private String link;

            public String getImage_url() {
                return image_url;
            }

            public int getType() {
                return type;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
