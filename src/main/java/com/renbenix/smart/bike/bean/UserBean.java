package com.renbenix.smart.bike.bean;

import com.renbenix.smart.bike.common.http.BaseResponse;

/**
 * The signed-in user's profile.
 */
public class UserBean extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public String userPhone;
        public String userName;
        public String nickName;
        public String userHeadImg;
        public String userImg;

        /**
         * The real name, "" when unset.
         */
        public String getUserName() {
            return userName == null ? "" : userName;
        }

        /**
         * The nickname to show: the mobile while none is set.
         */
        public String getNickname() {
            return nickName == null || nickName.isEmpty() ? userPhone : nickName;
        }

        /**
         * The nickname to edit, "" when unset.
         */
        public String getNicknameToEdit() {
            return nickName == null ? "" : nickName;
        }
    }
}
