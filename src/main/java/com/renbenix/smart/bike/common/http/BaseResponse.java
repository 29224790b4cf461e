/*
 * Gson target for the common reply envelope; isSuccess reads only the success flag.
 */
package com.renbenix.smart.bike.common.http;

public class BaseResponse {

    public String msg;
    public boolean success;
    public int status;
    public String info;
    public int  is_quit ;

    public boolean isSuccess() {
        return success;
    }
}
