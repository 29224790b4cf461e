package com.renbenix.smart.bike.bean;

import com.fast.library.Adapter.multi.Item;
import com.renbenix.smart.bike.common.http.BaseResponse;

import java.util.List;

/**
 * The user's insurance policies.
 */
public class MineInsuranceBean extends BaseResponse {

    public List<DataBean> data;

    public static class DataBean implements Item {
        public int id;
        public int insuranceId;
        public String insuranceName;
        public String gpsCode;
        /**
         * 1 unpaid, 2 paid (see InsuranceStatus).
         */
        public int payStatus;
        /**
         * 1 paid online, 0 paid offline.
         */
        public int onlinePayment;
        /**
         * Milliseconds; 1000 or less while under review.
         */
        public long startTime;
        public long endTime;
    }
}
