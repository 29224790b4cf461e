package com.renbenix.smart.bike.utils;

/**
 * A policy's payStatus and its text.
 */
public enum InsuranceStatus {
    UNPAID(1, "未支付"),
    PAID(2, "已支付"),
    UNKNOWN(0, "未知状态");

    private final int status;
    private final String desc;

    InsuranceStatus(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    /**
     * The constant for a payStatus; UNKNOWN for any other value.
     */
    public static InsuranceStatus getStatus(int payStatus) {
        for (InsuranceStatus value : values()) {
            if (value.status == payStatus) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
