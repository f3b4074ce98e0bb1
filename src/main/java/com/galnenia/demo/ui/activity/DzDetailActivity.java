/*
 * Shows one earthquake passed in as the "FeaturesBean" intent extra: its magnitude, title,
 * coordinates, depth and time, plus a red epicenter marker on a Baidu map. Three requests keyed by
 * the event id fill in a pair of values, three tags and a picture laid over the map inside bounds
 * the server gives. The radio group writes the chosen component into the shared type field, swaps
 * the value pair shown, and reloads the picture for that component. Clicking the marker opens an
 * info window with another image. The map view follows the activity's resume, pause and destroy.
 */
package com.galnenia.demo.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.galnenia.demo.R;
import com.galnenia.demo.base.BaseActivity;
import com.galnenia.demo.bean.BoundBean;
import com.galnenia.demo.bean.FeatureBean;
import com.galnenia.demo.bean.NumBean;
import com.galnenia.demo.http.JsonCallback;
import com.galnenia.demo.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class DzDetailActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener {
    @BindView(R.id.tabBarTitle)
    TextView tabBarTitle;
    @BindView(R.id.detailSize)
    TextView detailSize;
    @BindView(R.id.detailTitle)
    TextView detailTitle;
    @BindView(R.id.detailContent)
    TextView detailContent;
    @BindView(R.id.detailMap)
    MapView detailMap;
    @BindView(R.id.detailGroup)
    RadioGroup detailGroup;
    @BindView(R.id.detailNumLeft)
    TextView detailNumLeft;
    @BindView(R.id.detailNumRight)
    TextView detailNumRight;
    @BindView(R.id.detailTag1)
    TextView detailTag1;
    @BindView(R.id.detailTag2)
    TextView detailTag2;
    @BindView(R.id.detailTag3)
    TextView detailTag3;
    @BindView(R.id.detailMapLeft)
    TextView detailMapLeft;
    @BindView(R.id.detailMapRight)
    TextView detailMapRight;
    /**
     * Read from the intent in onCreateView. Every request and text below dereferences it, so the
     * extra must be present.
     */
    private FeatureBean.FeaturesBean featuresBean;
    private BaiduMap baiduMap;
    /**
     * Null until getNumData succeeds. The radio listener checks it, so an early switch changes
     * only type.
     */
    private NumBean numBean;
    /**
     * Sent as the picture's type parameter. It starts at "wA" to match the wA pair that getNumData
     * shows first.
     */
    private String type = "wA";
    /**
     * Ground overlays of the current picture, removed before a new one is added so only one
     * picture shows. The epicenter marker is not in this list, so it stays.
     */
    private List<Overlay> overlayList = new ArrayList<>();

    @Override
    protected void onCreateView(Bundle savedInstanceState) {

        tabBarTitle.setText("地震详情");
        baiduMap = detailMap.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setTrafficEnabled(true);
        baiduMap.setOnMarkerClickListener(this);

        featuresBean = (FeatureBean.FeaturesBean) getIntent().getSerializableExtra("FeaturesBean");
        getNumData();
        getTagData();
        // false keeps the view on the epicenter animation below; only radio switches recenter on
        // the picture.
        getImageData(false);

        detailSize.setText("" + featuresBean.getProperties().getMag());
        detailTitle.setText(featuresBean.getProperties().getTitle());
        // Coordinates are read as longitude, latitude and depth in kilometres, as the labels say.
        detailContent.setText("经度：" +
                (featuresBean.getGeometry().getCoordinates().get(0))
                + "°               纬度："
                + (featuresBean.getGeometry().getCoordinates().get(1))
                + "°\n深度："
                + (featuresBean.getGeometry().getCoordinates().get(2))
                + "公里\n时间："
                + TimeUtils.millis2String(featuresBean.getProperties().getTime()));

        // LatLng takes latitude first, so the indices are swapped: coordinates [100.5, 30.2, 10.0]
        // become LatLng(30.2, 100.5).
        LatLng latLng = new LatLng(featuresBean.getGeometry().getCoordinates().get(1), featuresBean.getGeometry().getCoordinates().get(0));
        //移动到当前
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 10));

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_oval_red);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(descriptor);
        // This marker is not added to overlayList, so picture reloads leave it in place.
        baiduMap.addOverlay(option);

        // Every selection ends in a picture reload that recenters the map, even one whose id
        // matches no case and leaves type unchanged.
        detailGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.detailRadioZ:
                    type = "Z";
                    if (numBean != null) {
                        detailNumLeft.setText("" + numBean.getSZ());
                        detailNumRight.setText("" + numBean.getLZ());
                    }
                    break;
                case R.id.detailRadio1:
                    type = "N";
                    if (numBean != null) {
                        detailNumLeft.setText("" + numBean.getSN());
                        detailNumRight.setText("" + numBean.getLN());
                    }
                    break;
                case R.id.detailRadio2:
                    type = "E";
                    if (numBean != null) {
                        detailNumLeft.setText("" + numBean.getSE());
                        detailNumRight.setText("" + numBean.getLE());
                    }
                    break;
                case R.id.detailRadio5:
                    type = "wA";
                    if (numBean != null) {
                        detailNumLeft.setText("" + numBean.getSwA());
                        detailNumRight.setText("" + numBean.getLwA());
                    }

                    break;
                case R.id.detailRadio6:
                    type = "wD";
                    if (numBean != null) {
                        detailNumLeft.setText("" + numBean.getSwD());
                        detailNumRight.setText("" + numBean.getLwD());
                    }

                    break;
            }
            getImageData(true);
        });

    }

    @OnClick({R.id.detailMapLeft, R.id.detailMapRight})
    public void onViewClicked(View view) {
        // Swaps the filled and outlined styles of the two buttons so the one for the current map
        // type is highlighted.
        switch (view.getId()) {
            case R.id.detailMapLeft:
                baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                detailMapLeft.setBackgroundResource(R.drawable.shape_map_left_primary);
                detailMapLeft.setTextColor(getResources().getColor(R.color.white));
                detailMapRight.setBackgroundResource(R.drawable.shape_map_right_white);
                detailMapRight.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case R.id.detailMapRight:
                baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                detailMapLeft.setBackgroundResource(R.drawable.shape_map_left_white);
                detailMapLeft.setTextColor(getResources().getColor(R.color.colorPrimary));
                detailMapRight.setBackgroundResource(R.drawable.shape_map_right_primary);
                detailMapRight.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }


    /**
     * Expects a list of at least three numbers and shows them in order in the three tag views.
     */
    private void getTagData() {
        OkGo.<List<Double>>get("http://quake-api.example:53535/getParameters?id=" + featuresBean.getId())
                .tag(this)
                .execute(new JsonCallback<List<Double>>() {
                    @Override
                    public void onCodeSuccess(List<Double> data) {
                        detailTag1.setText("" + data.get(0));
                        detailTag2.setText("" + data.get(1));
                        detailTag3.setText("" + data.get(2));
                    }
                });

    }

    /**
     * Loads the picture in two steps: first its bounds, then the image for the current type. The
     * image is laid over those bounds as a half-transparent ground overlay.
     */
    private void getImageData(boolean isAnimate) {
        // Closed in onError, after the overlay is placed, or when the picture fails.
        showLoadingDialog();
        OkGo.<BoundBean>get("http://quake-api.example:53535/getPictureBound?id=" + featuresBean.getId())
                .tag(this)
                .execute(new JsonCallback<BoundBean>() {
                    @Override
                    public void onCodeSuccess(BoundBean data) {

                        LatLngBounds latLngBounds = new LatLngBounds.Builder()
                                .include(new LatLng(data.getMin_lat(), data.getMin_lon()))
                                .include(new LatLng(data.getMax_lat(), data.getMax_lon()))
                                .build();

                        // type is read when the bounds reply arrives, so a selection made while
                        // waiting decides which image is fetched.
                        String url = "http://quake-api.example:53535/getPicture?id=" + featuresBean.getId() + "&type=" + type;
                        Glide.with(context).asBitmap()
                                .load(url)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                                        // Removing the old overlay first stops pictures from
                                        // stacking when the component changes.
                                        if (overlayList.size() > 0) {
                                            baiduMap.removeOverLays(overlayList);
                                            overlayList.clear();
                                        }
                                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(resource);
                                        GroundOverlayOptions options = new GroundOverlayOptions().positionFromBounds(latLngBounds).image(bitmapDescriptor).transparency(0.5f);
                                        Overlay overlay = baiduMap.addOverlay(options);
                                        overlayList.add(overlay);

                                        if (isAnimate) {
                                            // Centers on the middle of the bounds, e.g. latitudes
                                            // 30 to 32 give 31, at zoom 9, one step wider than the
                                            // epicenter view.
                                            double lat = (data.getMin_lat() + data.getMax_lat()) / 2;
                                            double lng = (data.getMin_lon() + data.getMax_lon()) / 2;
                                            LatLng latLng = new LatLng(lat, lng);
                                            //移动到当前
                                            baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 9));
                                        }

                                        closeLoadingDialog();
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        closeLoadingDialog();
                                    }
                                });

                    }

                    @Override
                    public void onError(Response<BoundBean> response) {
                        super.onError(response);
                        closeLoadingDialog();
                    }
                });

    }

    private void getNumData() {
        OkGo.<NumBean>get("http://quake-api.example:53535/getBarVaule?id=" + featuresBean.getId())
                .tag(this)
                .execute(new JsonCallback<NumBean>() {
                    @Override
                    public void onCodeSuccess(NumBean data) {
                        numBean = data;
                        if (numBean != null) {
                            // Shows the wA pair first to match the default value of type.
                            detailNumLeft.setText("" + numBean.getSwA());
                            detailNumRight.setText("" + numBean.getLwA());
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs these lifecycle calls from its host to resume, pause and release the
        // map.
        detailMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        detailMap.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Builds a new info view on each click; its close button hides the window again.
        View infoView = LayoutInflater.from(context).inflate(R.layout.layout_marker_info, null);
        infoView.findViewById(R.id.infoClose).setOnClickListener(v -> baiduMap.hideInfoWindow());
        String url = "http://quake-api.example:53535/getBallPicture?id=" + featuresBean.getId();
        ImageView infoImg = infoView.findViewById(R.id.infoImg);
        GlideUtils.getInstance().intoImageView(url, infoImg);
        // The window always opens at this event's epicenter, 10 pixels up, whichever marker was
        // clicked.
        LatLng latLng = new LatLng(featuresBean.getGeometry().getCoordinates().get(1), featuresBean.getGeometry().getCoordinates().get(0));
        InfoWindow infoWindow = new InfoWindow(infoView, latLng, -10);
        baiduMap.showInfoWindow(infoWindow);
        return false;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_dz_detail;
    }

}
