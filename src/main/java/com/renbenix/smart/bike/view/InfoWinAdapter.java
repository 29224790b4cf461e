/*
 * Builds the custom AMap info window for a map marker that carries a BikeInfo. getInfoWindow first
 * runs initData, which fills four shared string fields from the marker. It then runs initView,
 * which writes those fields into a single inflated view. That view is kept and reused for every
 * marker, so initData must always run before initView.
 */
package com.renbenix.smart.bike.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renbenix.smart.bike.R;
import com.renbenix.smart.bike.bean.BikeInfo;
import com.renbenix.smart.bike.utils.ComStringUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public class InfoWinAdapter implements AMap.InfoWindowAdapter {
    Context mContext;

    public InfoWinAdapter(Context context) {
        mContext = context;
    }

    /**
     * Inflated on first use in initView and then shared by all markers.
     */
    View infoWindow = null;

    @Override
    public View getInfoWindow(Marker marker) {
        initData(marker);
        return initView();
    }

    String status;
    String totalDistance;
    String place;
    String gpsUpdated;
    String speed;

    private void initData(Marker marker) {
        BikeInfo bikeInfo = null;
        if (marker != null) {
            if (marker.getObject() != null && marker.getObject() instanceof BikeInfo){
                bikeInfo = (BikeInfo) marker.getObject();
            }
        }
        // A marker whose object is not a BikeInfo with data and obj set gets empty texts.
        if (bikeInfo == null || bikeInfo.data == null || bikeInfo.data.obj == null) {
            // These fields are cleared because the view is reused; otherwise the last marker's
            // texts would still show.
            status = totalDistance = place = gpsUpdated = null;
            return;
        }
        status ="状态："+bikeInfo.data.obj.statusX;
        totalDistance = "总里程："+bikeInfo.data.obj.totalDistance + "m";
        place ="位置："+ bikeInfo.data.obj.place;
        // The GPS time is formatted by ComStringUtils.parseValTime before display.
        gpsUpdated = "时间："+ComStringUtils.parseValTime(bikeInfo.data.obj.gpsUpdated);
    }

    @NonNull
    private View initView() {
        if (infoWindow == null) {
            // Inflated with no parent, since the map hosts the returned view itself.
            infoWindow = LayoutInflater.from(mContext).inflate(
                    R.layout.point_custom_info_window, null);
        }

        TextView tvStatus = (TextView) infoWindow.findViewById(R.id.tv_point_bike_status);
        TextView tvTotalDistance = (TextView) infoWindow.findViewById(R.id.tv_point_bike_total_millimeter);
        TextView tvAddress = (TextView) infoWindow.findViewById(R.id.tv_point_bike_address);
        TextView tvUpdateTime = (TextView) infoWindow.findViewById(R.id.tv_point_bike_update_time);
        tvStatus.setText(status);
        tvTotalDistance.setText(totalDistance);
        tvAddress.setText(place);
        tvUpdateTime.setText(gpsUpdated);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
