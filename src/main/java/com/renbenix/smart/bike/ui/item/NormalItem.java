/*
 * Row data for settings-style lists, plus static builders that assemble each list in display
 * order. The id comes from ItemId and tells a screen which row was used, title is the label, and
 * desc is the secondary text that the providers show only when it is non-empty. Builders read the
 * current user from UserHelper on every call, so calling one again picks up changed user data.
 */
package com.renbenix.smart.bike.ui.item;

import com.renbenix.smart.bike.helper.UserHelper;
import com.renbenix.smart.bike.utils.ComStringUtils;
import com.fast.library.Adapter.multi.Item;
import com.fast.library.utils.AndroidInfoUtils;

import java.util.ArrayList;

public class NormalItem implements Item {

    public int id;
    public String title;
    public String desc;
    public String content;
    public int isChecked = 0;

    public NormalItem() {
    }
    public NormalItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public NormalItem(int id, String title, String desc) {
        this.id = id;
        this.title = title;
        this.desc = desc;

    }



    /**
     * Both branches add the same five rows with the same ids in the same order, so the list shape
     * never depends on login state; without user data every value is empty.
     */
    public static ArrayList<Item> getUserCenter() {
        ArrayList<Item> items = new ArrayList<>();
        // The user can exist with null data, so both checks are needed before reading any profile
        // field.
        if (UserHelper.getUser() != null && UserHelper.getUser().data != null) {
            items.add(new HeadimgItem(ItemId.USER_HEAD, "头像", UserHelper.getUser().data.userHeadImg));
            items.add(new NormalItem(ItemId.USER_NAME, "姓名", UserHelper.getUser().data.getUserName()));
            items.add(new NormalItem(ItemId.USER_NICK, "昵称", UserHelper.getUser().data.getNicknameToEdit()));
            items.add(new NormalItem(ItemId.CHANGE_BIND_PHOTO, "更换手机号", UserHelper.getUser().data.userPhone));
            items.add(new NormalItem(ItemId.RESET_PASSWORD, "重置密码", ""));
        }else{
            items.add(new HeadimgItem(ItemId.USER_HEAD, "头像", ""));
            items.add(new NormalItem(ItemId.USER_NAME, "姓名", ""));
            items.add(new NormalItem(ItemId.USER_NICK, "昵称", ""));
            items.add(new NormalItem(ItemId.CHANGE_BIND_PHOTO, "更换手机号", ""));
            items.add(new NormalItem(ItemId.RESET_PASSWORD, "重置密码", ""));
        }


        return items;
    }

    /**
     * The two-argument rows leave desc null, so no description is shown and the version text sits
     * in the title itself; a versionName of 1.2.0 gives 当前版本：1.2.0.
     */
    public static ArrayList<Item> getSettingList() {
        ArrayList<Item> items = new ArrayList<>(2);
        items.add(new NormalItem(ItemId.App_VersionName, "当前版本：" + AndroidInfoUtils.versionName()));
        items.add(new NormalItem(ItemId.Clear, "清理缓存"));
        return items;
    }

    /**
     * move gets a metre suffix, so 50 becomes 50m; parseValStatus turns shake into the boolean a
     * ShockAlarmItem needs, so that row is drawn by ShockAlarmProvider.
     */
    public static ArrayList<Item> getBikeSettingList(String name, int move, int shake) {
        ArrayList<Item> items = new ArrayList<>(3);
        items.add(new NormalItem(ItemId.BIKE_NAME, "车辆名称", name));
        // Without user data the phone row is still added, with an empty value, so the list always
        // has four rows.
        if (UserHelper.getUser() != null && UserHelper.getUser().data != null) {
            items.add(new NormalItem(ItemId.MOBILE, "手机号", UserHelper.getUser().data.userPhone));
        }else{
            items.add(new NormalItem(ItemId.MOBILE, "手机号", ""));
        }
        items.add(new NormalItem(ItemId.MOVE_ALARM, "移动报警", move + "m"));

        items.add( new ShockAlarmItem(ItemId.SHOCK_ALARM, "震动报警", ComStringUtils.parseValStatus(shake)));

        return items;
    }

    /**
     * Several of these rows share ItemId.Clear, so a chosen reason can only be told apart by its
     * title or position.
     */
    public static ArrayList<Item> getUnbindReasons() {
        ArrayList<Item> items = new ArrayList<>(5);
        items.add(new NormalItem(ItemId.App_VersionName, "车辆出售" ));
        items.add(new NormalItem(ItemId.Clear, "车辆更换"));
        items.add(new NormalItem(ItemId.Clear, "设备故障"));
        items.add(new NormalItem(ItemId.Clear, "购买其他类似设备"));
        items.add(new NormalItem(ItemId.Clear, "其他"));
        return items;
    }


    /**
     * Values for NormalItem.id; each constant here is distinct, so a handler can switch on them.
     */
    public interface ItemId {
        // 普通车辆设置
        int BIKE_NAME = 7;
        int MOBILE = 8;
        int MOVE_ALARM = 9;
        int SHOCK_ALARM = 10;

        // 个人中心
        int USER_HEAD = 1;
        int RESET_PASSWORD = 11;
        int CHANGE_BIND_PHOTO = 2;
        int USER_NICK = 3;
        int USER_NAME = 4;
        int App_VersionName = 5;
        int Clear = 6;

    }


}
