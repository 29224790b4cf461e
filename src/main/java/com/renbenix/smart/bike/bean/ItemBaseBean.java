/*
 * Wraps a list of titled options and turns it into adapter Items, with one of them marked as
 * selected.
 */
package com.renbenix.smart.bike.bean;

import com.renbenix.smart.bike.common.http.BaseResponse;
import com.fast.library.Adapter.multi.Item;

import java.util.ArrayList;
import java.util.List;

public class ItemBaseBean extends BaseResponse {
    public List<ListBean> list;

    public static ArrayList<Item> get(ItemBaseBean data, int selectIndex) {
        ArrayList<Item> list = new ArrayList<>();
        // Missing input or an index at or past the end returns an empty list; a negative
        // selectIndex passes and marks nothing.
        if (data == null || data.list == null || data.list.isEmpty() || selectIndex >= data.list.size()) {
            return list;
        }
        for (int i = 0; i < data.list.size(); i++) {
            ListBean type = data.list.get(i);
            // Flags are set on the shared beans themselves, so a later call overwrites them.
            type.isSelected = selectIndex == i;
            list.add(type);
        }
        return list;
    }

    public static class ListBean implements Item {
        public int id;
        public boolean isSelected = false;
        public String title;
    }
}
