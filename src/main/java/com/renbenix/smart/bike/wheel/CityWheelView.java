/*
 * Parses the JSON from init into province beans, then on each showCityPicker builds three
 * NumberPickers in an AlertDialog. Changing the province refills the city wheel and changing the
 * city refills the district wheel. showCities and showDistricts read the current indexes from the
 * pickers themselves, so picker values must be set before they run. On confirm the beans at the
 * wheel positions go to the listener, null where a province has no cities or a city no districts;
 * cancel calls onCancel. The config is read only while the dialog is built.
 */
package com.renbenix.smart.bike.wheel;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The province / city / district picker: a dialog with three wheels over the city list given to
 * init, reporting the picked names through OnCityItemClickListener.
 */
public class CityWheelView {

    private Context mContext;
    /**
     * Never null: init swaps a null parse result for an empty list, and an empty list keeps
     * showCityPicker from showing anything.
     */
    private List<ProvinceBean> mProvinces = new ArrayList<>();
    private CityConfig mConfig;
    private OnCityItemClickListener mListener;

    /**
     * Made anew on each showCityPicker; the fill helpers and the confirm handler read these
     * fields.
     */
    private NumberPicker mProvincePicker;
    private NumberPicker mCityPicker;
    private NumberPicker mDistrictPicker;

    /**
     * cityListJson: the JSON array of provinces, each with its cityList of cities, each with its
     * cityList of districts.
     */
    public void init(Context context, String cityListJson) {
        mContext = context;
        List<ProvinceBean> provinces = new Gson().fromJson(cityListJson, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        mProvinces = provinces == null ? new ArrayList<ProvinceBean>() : provinces;
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows nothing until init has given the list.
     */
    public void showCityPicker() {
        if (mContext == null || mProvinces.isEmpty()) return;
        mProvincePicker = new NumberPicker(mContext);
        mCityPicker = new NumberPicker(mContext);
        mDistrictPicker = new NumberPicker(mContext);
        LinearLayout layout = new LinearLayout(mContext);
        // Width 0 with weight 1 splits the dialog width evenly among the three wheels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(mProvincePicker, params);
        layout.addView(mCityPicker, params);
        layout.addView(mDistrictPicker, params);

        String[] provinceNames = new String[mProvinces.size()];
        int provinceIndex = 0;
        for (int i = 0; i < mProvinces.size(); i++) {
            provinceNames[i] = mProvinces.get(i).getName();
            // Without a config, or with no matching name, the first province is preselected; if
            // names repeat, the last match wins.
            if (mConfig != null && provinceNames[i].equals(mConfig.getDefaultProvinceName())) {
                provinceIndex = i;
            }
        }
        fill(mProvincePicker, provinceNames);
        // Set after fill, which resets the value to 0, and before showCities, which reads it.
        mProvincePicker.setValue(provinceIndex);
        if (mConfig != null) {
            mCityPicker.setWrapSelectorWheel(mConfig.isCityCyclic());
        }
        showCities(mConfig == null ? null : mConfig.getDefaultCityName());

        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province drops the default city name, so its first city shows.
                showCities(null);
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDistricts();
            }
        });

        new AlertDialog.Builder(mContext)
                .setTitle(mConfig == null ? null : mConfig.getTitle())
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            ProvinceBean province = mProvinces.get(mProvincePicker.getValue());
                            CityBean city = item(province.cityList, mCityPicker.getValue());
                            // An empty wheel shows one blank entry at index 0, which item turns
                            // into null here.
                            DistrictBean district = city == null ? null : item(city.cityList, mDistrictPicker.getValue());
                            mListener.onSelected(province, city, district);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                })
                .show();
    }

    private void showCities(String selectName) {
        List<CityBean> cities = mProvinces.get(mProvincePicker.getValue()).cityList;
        int size = cities == null ? 0 : cities.size();
        String[] names = new String[size];
        int index = 0;
        for (int i = 0; i < size; i++) {
            names[i] = cities.get(i).getName();
            // A null selectName matches nothing, leaving index at 0.
            if (names[i].equals(selectName)) {
                index = i;
            }
        }
        fill(mCityPicker, names);
        // fill already reset the value to 0, so this only matters when a name matched; the
        // district wheel then follows that city.
        mCityPicker.setValue(index);
        showDistricts();
    }

    private void showDistricts() {
        CityBean city = item(mProvinces.get(mProvincePicker.getValue()).cityList, mCityPicker.getValue());
        List<DistrictBean> districts = city == null ? null : city.cityList;
        int size = districts == null ? 0 : districts.size();
        String[] names = new String[size];
        for (int i = 0; i < size; i++) {
            names[i] = districts.get(i).getName();
        }
        fill(mDistrictPicker, names);
    }

    private static void fill(NumberPicker picker, String[] names) {
        // Clearing the displayed values first keeps NumberPicker from indexing the old array
        // against the new range, which can throw when the new list is longer.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(names.length - 1, 0));
        // E.g. 3 names give the range 0..2; an empty list gets the range 0..0 and one blank entry
        // to show for it.
        picker.setDisplayedValues(names.length == 0 ? new String[]{""} : names);
        picker.setValue(0);
    }

    private static <T> T item(List<T> list, int index) {
        // Null for a null list or an index past its end, such as index 0 of an empty city list.
        return list == null || index >= list.size() ? null : list.get(index);
    }
}
