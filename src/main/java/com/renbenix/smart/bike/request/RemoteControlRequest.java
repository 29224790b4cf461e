/*
 * Builds remote bike control commands through static factories. Each factory fixes one ctrl code
 * from the code list below and passes the bike id along. add then sends ctrl together with the
 * bike id under the key bicycleId.
 */
package com.renbenix.smart.bike.request;

import com.renbenix.smart.bike.common.http.BaseRequest;
import com.fast.library.http.RequestParams;

public class RemoteControlRequest extends BaseRequest {

    //手机 1：开锁 2：关锁 3：系统重启 4：设置防盗 5：解除防盗 6：寻车

    private RemoteControlRequest(String bikeId) {
        this.bikeId = bikeId;
    }

    private RemoteControlRequest(String bikeId, String ctrl) {
        this.bikeId = bikeId;
        this.ctrl = ctrl;
    }

    /**
     * Each factory pairs the given bike id with one code; for example remoteCloseLock("x") sends
     * ctrl 2 and bicycleId x.
     */
    public static RemoteControlRequest remoteOpenLock(String bikeId) {
        return new RemoteControlRequest(bikeId, "1");
    }

    public static RemoteControlRequest remoteCloseLock(String bikeId) {
        return new RemoteControlRequest(bikeId, "2");
    }

    public static RemoteControlRequest restartSystem(String bikeId) {
        return new RemoteControlRequest(bikeId, "3");
    }

    public static RemoteControlRequest setFortify(String bikeId) {
        return new RemoteControlRequest(bikeId, "4");
    }

    public static RemoteControlRequest cancelFortify(String bikeId) {
        return new RemoteControlRequest(bikeId, "5");
    }

    public static RemoteControlRequest tracking(String bikeId) {
        return new RemoteControlRequest(bikeId, "6");
    }

    public static RemoteControlRequest cancelTracking(String bikeId) {
        return new RemoteControlRequest(bikeId, "6");
    }

    private String bikeId;

    /**
     * Holds the command code as a string, set only through the two-argument constructor that the
     * factories call.
     */
    private String ctrl;

    /**
     * Both values come straight from the factory arguments, with ctrl added before bicycleId.
     */
    @Override
    public void add(RequestParams params) {
        addParams("ctrl", ctrl);
        addParams("bicycleId", bikeId);
    }
}
