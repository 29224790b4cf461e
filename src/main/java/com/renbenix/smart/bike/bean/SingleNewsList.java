/*
 * Backend answer whose data holds the user's system notices. Each notice carries a title, its
 * content and a creation time, and implements Item so that it can serve as a row of a multi-type
 * list.
 */
package com.renbenix.smart.bike.bean;

import com.fast.library.Adapter.multi.Item;
import com.renbenix.smart.bike.common.http.BaseResponse;

import java.util.List;

/**
 * The user's messages.
 */
public class SingleNewsList extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public List<SysNoticeBean> sysNotice;

        public static class SysNoticeBean implements Item {
            public String title;
            public String content;
            /**
             * Milliseconds.
             */
            public long createTime;
        }
    }
}
