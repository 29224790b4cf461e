package com.renbenix.smart.bike.oss;

import com.renbenix.smart.bike.common.http.Api;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Names pictures in the object store and gives the addresses they are put to and read from. The
 * store is the setting bike.oss.base, or Api.getApi() + "/oss" when unset.
 */
public class OSSConfig {

    /**
     * The object key last made by getOssFile (or set by a caller).
     */
    public static String uploadObject;

    /**
     * The key "dir/name.jpg" (just "name.jpg" for an empty dir); it also becomes uploadObject.
     */
    public static String getOssFile(String dir, String name) {
        uploadObject = (dir == null || dir.isEmpty() ? "" : dir + "/") + name + ".jpg";
        return uploadObject;
    }

    /**
     * The address of the object with this key.
     */
    public static String getImgFilePath(String objectKey) {
        String base = System.getProperty("bike.oss.base");
        if (base == null || base.isEmpty()) {
            base = Api.getApi() + "/oss";
        }
        StringBuilder url = new StringBuilder(base);
        try {
            for (String segment : objectKey.split("/")) {
                url.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return url.toString();
    }
}
