/*
 * Backend answer for one page of a bike's alarms, nested as data.obj.records. Each record holds
 * its alarm type, a mark text and its creation time, and implements Item for use as a list row.
 */
package com.renbenix.smart.bike.bean;

import com.fast.library.Adapter.multi.Item;
import com.renbenix.smart.bike.common.http.BaseResponse;

import java.util.List;

/**
 * A page of a bike's alarms.
 */
public class WarningReportBean extends BaseResponse {

    public DataBean data;

    public static class DataBean {

        public ObjBean obj;

        public static class ObjBean {

            public List<RecordsBean> records;

            public static class RecordsBean implements Item {
                /**
                 * 1 move alarm, 2 shake alarm (see ComStringUtils.parseWarnType).
                 */
                public int warningType;
                public String warningMark;
                /**
                 * Milliseconds.
                 */
                public long createTime;
            }
        }
    }
}
