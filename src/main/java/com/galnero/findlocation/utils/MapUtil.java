/*
 * Keeps one shared map view with its BaiduMap and draws tracking data on it: a moving arrow marker
 * for live positions, and a polyline with start and end markers for a past track. Callers take the
 * single instance and call init with a MapView before any drawing or status call, since those use
 * baiduMap directly. They forward pause and resume, and call clear to destroy the view, after
 * which init is needed again. Static helpers convert between the trace SDK's coordinate types and
 * the map's LatLng.
 */
package com.galnero.findlocation.utils;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TraceLocation;

import java.util.List;

/**
 * description ： 地图相关类
 */
public class MapUtil {
    /**
     * Created eagerly when the class loads, so every caller shares the same view, map, marker and
     * track state.
     */
    private static MapUtil INSTANCE = new MapUtil();
    private MapStatus mapStatus = null;
    /**
     * 跟随图标
     */
    private Marker mMoveMarker = null;
    /**
     * 地图
     */
    public MapView mapView = null;
    /**
     * 百度地图对象
     */
    public BaiduMap baiduMap = null;
    /**
     * 上个点对象
     */
    public LatLng lastPoint = null;

    /**
     * 绘制线路对象，及覆盖物
     */
    public Overlay polylineOverlay = null;

    private MapUtil() {
    }

    public static MapUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化地图实例
     */
    public void init(MapView view) {
        // BitmapUtil.init runs here so the icons that addMarker and drawHistoryTrack take from
        // BitmapUtil exist before they are needed.
        this.mapView = view;
        baiduMap = mapView.getMap();
        BitmapUtil.init();
        //隐藏缩放控件
        mapView.showZoomControls(false);
    }

    public void onPause() {
        // The null checks make the lifecycle calls do nothing before init and after clear.
        if (mapView != null)
            mapView.onPause();
    }

    public void onResume() {
        if (mapView != null)
            mapView.onResume();
    }

    /**
     * 清除轨迹，不再记录
     */
    public void clear() {
        //清除上一次的点
        lastPoint = null;
        // Teardown order: the marker and polyline are removed first, then all overlays are
        // cleared, then the view is destroyed. Every reference is nulled so a later init starts
        // fresh.
        if (mMoveMarker != null) {
            mMoveMarker.remove();
            mMoveMarker = null;
        }
        if (polylineOverlay != null) {
            polylineOverlay.remove();
            polylineOverlay = null;
        }
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
        mapStatus = null;
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * 轨迹组件坐标系为百度坐标系
     */

    public static LatLng convertTraceLocation2Map(com.baidu.trace.model.TraceLocation location) {
        // A null location, or one whose latitude and longitude are both within 0.000001 of zero,
        // counts as having no fix and yields null, so callers must handle null.
        if (location == null) {
            return null;
        }
        double x = location.getLatitude();
        double y = location.getLongitude();
        if (Math.abs(x - 0.0) < 0.000001 && Math.abs(y - 0.0) < 0.000001) {
            return null;
        }
        LatLng latLng = new LatLng(x, y);
        // Only WGS84 points are converted, with CoordinateConverter set to the GPS source; points
        // of any other type are returned as read.
        if (CoordType.wgs84 == location.getCoordType()) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(latLng);
            latLng = converter.convert();
        }
        return latLng;
    }

    /**
     * 坐标转换
     */
    public static com.baidu.trace.model.LatLng convertMap2Trace(LatLng latLng) {
        // Copies latitude and longitude unchanged with no datum conversion; a null argument throws
        // a NullPointerException.
        return new com.baidu.trace.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * 坐标转换
     */
    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng traceLatLng) {
        return new LatLng(traceLatLng.latitude, traceLatLng.longitude);
    }

    /**
     * 添加图标
     */
    public Marker addOverlay(LatLng latLng, BitmapDescriptor icondescriptor, Bundle extraInfo) {
        //构建Marker图标
        OverlayOptions options = new MarkerOptions()
                .position(latLng)
                .icon(icondescriptor)
                .zIndex(9)
                .draggable(true);
        // The cast holds because MarkerOptions produce a Marker. extraInfo is attached only when
        // given, so a null Bundle leaves the marker without one.
        Marker marker = (Marker) (baiduMap.addOverlay(options));
        if (extraInfo != null) {
            marker.setExtraInfo(extraInfo);
        }
        return marker;
    }

    /**
     * 构建地图,移动图标
     */
    public void addMarker(LatLng curPoint) {
        // The first call creates the arrow at curPoint and leaves lastPoint null. The second call
        // stores curPoint as lastPoint and moves the arrow there. Later calls step from lastPoint
        // through moveLooper, which never changes lastPoint, so each one restarts from the point
        // stored on the second call.
        if (mMoveMarker == null) {
            mMoveMarker = addOverlay(curPoint, BitmapUtil.bmArrowPoint, null);
        } else {
            if (null != lastPoint) {
                //移动位置点
                moveLooper(curPoint);
            } else {
                lastPoint = curPoint;
                mMoveMarker.setPosition(curPoint);
            }
        }
    }

    /**
     * 移动之间的轨迹
     *
     * @param curPoint 需要移动point
     */
    public void moveLooper(LatLng curPoint) {
        mMoveMarker.setPosition(lastPoint);
        //旋转覆盖物
        mMoveMarker.setRotate((float) CommonUtil.getAngle(lastPoint, curPoint));
        //斜率
        double k = CommonUtil.getSlope(lastPoint, curPoint);
        //是否往又偏离
        double ex = (lastPoint.latitude > curPoint.latitude ? 1 : 0);
        //截距
        double b = CommonUtil.getInterception(k, lastPoint);
        // The step is signed so that px moves toward curPoint: with ex 1 a positive distance is
        // subtracted, and with ex 0 the negated distance makes px grow.
        double xMoveDistance = (ex == 1 ? (CommonUtil.getXMoveDistance(k)) : (CommonUtil.getXMoveDistance(k) * -1));
        double px = lastPoint.latitude;
        // Runs while px stays on the starting side of curPoint's latitude. For example, going from
        // 30.0 toward 29.99 with step d, px takes 30.0, then 30.0 - d, and so on while it stays
        // above 29.99. The arrow ends on the last sample before the crossing, not exactly on
        // curPoint.
        while ((px > curPoint.latitude ? 1 : 0) == ex) {
            LatLng newLatLng;
            // Longitude is solved from latitude = k * longitude + b. For the slope sentinel
            // Double.MAX_VALUE and for a flat line (0) longitude stays at lastPoint's value.
            if (k != Double.MAX_VALUE && k != 0) {
                newLatLng = new LatLng(px, (px - b) / k);
            } else {
                newLatLng = new LatLng(px, lastPoint.longitude);
            }
            mMoveMarker.setPosition(newLatLng);
            px = px - xMoveDistance;
        }
    }

    /**
     * 绘制轨迹
     */
    public void drawHistoryTrack(List<LatLng> points, com.baidu.trace.model.SortType sortType) {
        // Every overlay is cleared first, including the moving arrow, so each call redraws from
        // scratch.
        baiduMap.clear();
        // With no points, the old polyline reference is dropped and nothing is drawn.
        if (points == null || points.size() == 0) {
            if (polylineOverlay != null) {
                polylineOverlay.remove();
                polylineOverlay = null;
            }
            return;
        }
        // A single point gets only a start marker and a centered zoom of 18, because a polyline
        // needs at least two points.
        if (points.size() == 1) {
            OverlayOptions markerOptions = new MarkerOptions()
                    .position(points.get(0))
                    .icon(BitmapUtil.bmStart)
                    .zIndex(9)
                    .draggable(true);
            baiduMap.addOverlay(markerOptions);
            animateMapStatus(points.get(0), 18);
            return;
        }
        LatLng startPoint = null;
        LatLng endPoint = null;
        // With asc, the first point is the start; any other value, including null, makes the last
        // point the start.
        if (sortType == com.baidu.trace.model.SortType.asc) {
            startPoint = points.get(0);
            endPoint = points.get(points.size() - 1);
        } else {
            startPoint = points.get(points.size() - 1);
            endPoint = points.get(0);
        }
        //构建Marker图标
        OverlayOptions markerOptions = new MarkerOptions()
                .position(startPoint)
                .icon(BitmapUtil.bmStart)
                .zIndex(9)
                .draggable(true);
        //构建Marker图标
        OverlayOptions overlayOptionsEnd = new MarkerOptions()
                .position(endPoint)
                .icon(BitmapUtil.bmEnd)
                .zIndex(9)
                .draggable(true);
        //构建路线
        OverlayOptions polyOptions = new PolylineOptions()
                .width(10)
                .color(Color.parseColor("#FF5E00"))
                .points(points);
        baiduMap.addOverlay(markerOptions);
        baiduMap.addOverlay(overlayOptionsEnd);
        // Only the polyline is kept in polylineOverlay; the two markers have no reference and go
        // away on the next clear.
        polylineOverlay = baiduMap.addOverlay(polyOptions);
        //调整缩放比例
        animateMapStatus(points);
    }

    /**
     * 设置中心点和缩放比例
     */
    public void animateMapStatus(List<LatLng> points) {
        // A null or empty list leaves the camera unchanged. Otherwise the bounds cover every point
        // and the map animates to fit them.
        if (points == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            builder.include(latLng);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * 移动中心点和设置缩放的比例
     */
    public void animateMapStatus(LatLng latLng, float zoom) {
        // The built status is also kept in mapStatus. This change animates, while setMapStatus
        // applies it at once.
        mapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
        //改变地图状态
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * 仅仅设置中心点和缩放比例
     */
    public void setMapStatus(LatLng latLng, float zoom) {
        mapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
        //改变地图状态
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * 调整缩放比例
     */
    public void refresh() {
        // Keeps the current center and zooms out one level without animation; for example, zoom 15
        // becomes 14.
        setMapStatus(baiduMap.getMapStatus().target, baiduMap.getMapStatus().zoom - 1);
    }
}
