// Stand-in of the map SDK's map (the map SDK is not served): keeps the camera, info window and overlays; draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);
        void onMapStatusChangeStart(MapStatus status, int reason);
        void onMapStatusChange(MapStatus status);
        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
        void onMapPoiClick(MapPoi poi);
    }

    public interface OnBaseIndoorMapListener {
        void onBaseIndoorMapMode(boolean isIndoor, MapBaseIndoorMapInfo info);
    }

    private final UiSettings uiSettings = new UiSettings();
    final List<Overlay> overlays = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus mapStatus;
    private InfoWindow infoWindow;
    private OnMapStatusChangeListener statusListener;
    private OnMapClickListener clickListener;

    public UiSettings getUiSettings() { return uiSettings; }
    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; }
    public MapStatus getMapStatus() { return mapStatus; }
    public InfoWindow getInfoWindow() { return infoWindow; }
    public List<Overlay> getOverlays() { return overlays; }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
        if (statusListener != null) statusListener.onMapStatusChangeFinish(mapStatus);
    }

    public void showInfoWindow(InfoWindow window) { infoWindow = window; }
    public void hideInfoWindow() { infoWindow = null; }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void setIndoorEnable(boolean enable) {}
    public void showMapIndoorPoi(boolean show) {}

    public MapBaseIndoorMapInfo.SwitchFloorError switchBaseIndoorMapFloor(String floor, String buildingId) {
        return MapBaseIndoorMapInfo.SwitchFloorError.FLOOR_INFO_ERROR;
    }

    public void setOnBaseIndoorMapListener(OnBaseIndoorMapListener listener) {}
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) { statusListener = listener; }
    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }
}
