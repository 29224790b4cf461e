/*
 * Queries trip records in three ways, each through a static factory: by bike id and gps id for one
 * day, by gps id between a start and an end time, or a single trip by its id. add always passes
 * all seven keys to addParams, so any field a factory leaves unset is passed as null.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class TripRecordRequest extends BaseRequest {
    public String bicycleId;

    public String tripId;

    public String gpsId;

    public String gpsCode;

    public String day;

    public String startTime;

    public String endTime;

    private TripRecordRequest(String tripId) {
        this.tripId = tripId;
    }

    private TripRecordRequest(String bicycleId, String gpsId) {
        this.bicycleId = bicycleId;
        this.gpsId = gpsId;
    }

    public static TripRecordRequest tripRecordByDay(String bicycleId, String gpsId, String date) {
        TripRecordRequest tripRecordRequest = new TripRecordRequest(bicycleId, gpsId);
        tripRecordRequest.day = date;
        return tripRecordRequest;
    }

    public static TripRecordRequest tripRecordBetweenTime(String gpsId, String startTime, String endTime) {
        // bicycleId is given as the empty string here, not left null, while gpsId, startTime and
        // endTime come from the arguments.
        TripRecordRequest tripRecordRequest = new TripRecordRequest("", gpsId);
        tripRecordRequest.startTime = startTime;
        tripRecordRequest.endTime = endTime;
        return tripRecordRequest;
    }

    public static TripRecordRequest tripingRecord(String tripId) {
        TripRecordRequest tripRecordRequest = new TripRecordRequest(tripId);
        // The one-argument constructor has already set tripId to the same value.
        tripRecordRequest.tripId = tripId;
        return tripRecordRequest;
    }

    @Override
    public void add(RequestParams params) {
        addParams("bicycleId", bicycleId);
        addParams("tripId", tripId);
        addParams("gpsId", gpsId);
        // No factory sets gpsCode, so it carries a value only if a caller assigns the public
        // field.
        addParams("gpsCode", gpsCode);
        addParams("day", day);
        addParams("startTime", startTime);
        addParams("endTime", endTime);
    }
}
