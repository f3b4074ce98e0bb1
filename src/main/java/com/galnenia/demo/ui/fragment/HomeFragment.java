/*
 * Shows earthquake events as markers on a Baidu map. On creation it centres the map and loads the
 * last six months of events inside fixed latitude, longitude and magnitude bounds. The filter
 * button opens a SelectPopup prefilled from the filter saved in SPUtils. The popup's callback
 * saves the new choice, copies it into the string fields and reloads through getSelectData. Every
 * response replaces all markers, and each marker carries its event in an extra bundle that
 * onMarkerClick hands to DzDetailActivity. The map view's resume, pause and destroy are forwarded
 * from the fragment's lifecycle.
 */
package com.galnenia.demo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.galnenia.demo.R;
import com.galnenia.demo.base.BaseFragment;
import com.galnenia.demo.bean.DataBean;
import com.galnenia.demo.bean.FeatureBean;
import com.galnenia.demo.http.JsonCallback;
import com.galnenia.demo.http.NetworkConfig;
import com.galnenia.demo.ui.activity.DzDetailActivity;
import com.galnenia.demo.widgets.pup.SelectPopup;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class HomeFragment extends BaseFragment implements BaiduMap.OnMarkerClickListener {
  @BindView(R.id.tabBarBack)
  ImageView tabBarBack;
  @BindView(R.id.tabBarTitle)
  TextView tabBarTitle;
  @BindView(R.id.tabBarMore)
  TextView tabBarMore;
  @BindView(R.id.mapView)
  MapView mapView;
  /**
   * Set in onCreateFragment before any load, since both response handlers and marker clicks use
   * it.
   */
  private BaiduMap baiduMap;
  /**
   * Null until a filter has been saved. When the stored string is empty it keeps its previous
   * value and is passed to the popup as-is.
   */
  private DataBean dataBean;
  /**
   * The filter fields are written only by the popup callback and read only by getSelectData. They
   * stay as the popup's strings and are sent unconverted.
   */
  private String starttime = "";
  private String endtime = "";
  private String maxlatitude = "";
  private String minlatitude = "";
  private String maxlongitude = "";
  private String minlongitude = "";
  private String minmagnitude = "";

  public static HomeFragment newInstance() {
    return new HomeFragment();
  }


  @Override
  protected int provideContentViewId() {
    return R.layout.fragment_main0;
  }


  @Override
  public void onCreateFragment() {
    tabBarBack.setVisibility(View.GONE);
    tabBarTitle.setText("震图");
    tabBarMore.setVisibility(View.VISIBLE);
    tabBarMore.setText("筛选");
    baiduMap = mapView.getMap();
    baiduMap.setOnMarkerClickListener(this);
    getData();
  }


  @OnClick(R.id.tabBarMore)
  public void onViewClicked() {
    // The popup callback writes this JSON, and MessageFragment uses the same key, so a filter
    // chosen on either screen prefills the other.
    String userInfo = SPUtils.getInstance().getString("SP_USER_INFO", "");
    if (!TextUtils.isEmpty(userInfo)) {
      dataBean = GsonUtils.fromJson(userInfo, DataBean.class);
    }
    SelectPopup selectPopup = new SelectPopup(mContext, dataBean, (startTime, endTime, magnitudeRange, latitudeRange, longitudeRange) -> {
      //保存数据，以便下次使用
      DataBean dataBean = new DataBean(startTime, endTime, latitudeRange, longitudeRange, magnitudeRange);
      SPUtils.getInstance().put("SP_USER_INFO", GsonUtils.toJson(dataBean));

      starttime = startTime;
      endtime = endTime;
      minmagnitude = magnitudeRange;
      // Ranges arrive as "min,max"; "4,54" gives minlatitude 4 and maxlatitude 54. A string with
      // no comma makes lat[1] throw ArrayIndexOutOfBoundsException.
      String[] lat = latitudeRange.split(",");
      minlatitude = lat[0];
      maxlatitude = lat[1];
      String[] lon = longitudeRange.split(",");
      minlongitude = lon[0];
      maxlongitude = lon[1];
      // Called last because getSelectData reads the fields assigned just above.
      getSelectData();
    });
    new XPopup.Builder(mContext).asCustom(selectPopup).show();

  }

  @Override
  public void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
    mapView.onPause();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The map view belongs to the view hierarchy, so it is destroyed together with the fragment's
    // view.
    mapView.onDestroy();
  }

  private void getData() {
    // The map is centred at a fixed point at zoom level 5 before any data arrives.
    LatLng latLng = new LatLng(36.397626, 105.541815);
    baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 5f));
    // Zero-padded end date for the default query; the computed start date below is not padded.
    String now_time = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
    int year = Integer.parseInt(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy")));
    int month = Integer.parseInt(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("MM")));
    int day = Integer.parseInt(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("dd")));
    // 起始时间为六个月前
    String starttime;
    // Goes back six months by month number only. Month 3 gives month 9 of the previous year, and
    // month 8 gives month 2 of the same year. The day is kept, or cut to the last day of a shorter
    // month, and nothing is zero-padded.
    day = Math.min(day, new GregorianCalendar(year, month - 7, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    // The clamp above relies on GregorianCalendar taking a zero-based month and rolling negative
    // values into the previous year. In March (3), month - 7 = -4 is September of last year, so
    // day 31 becomes 30 and the start is that year's "9-30".
    if (month < 7) {
      month = month + 6;
      year = year - 1;
      starttime = year + "-" + month + "-" + day;
    } else {
      month = month - 6;
      starttime = year + "-" + month + "-" + day;
    }
    // The default query hits significant_month_list with dates that have no time part and with
    // fixed bounds, unlike the filtered query.
    OkGo.<FeatureBean>get(NetworkConfig.significant_month_list)
            .tag(this)
            .params("starttime", starttime)
            .params("endtime", now_time)
            .params("maxlatitude", 54)//纬度范围：-90~90        最大纬度
            .params("minlatitude", 4)//最小纬度
            .params("maxlongitude", 145)//经度范围：-180~180      最大经度
            .params("minlongitude", 75)//最小经度
            .params("minmagnitude", 5.5)//震级
            .params("orderby", "time")//排序方式查询
            .execute(new JsonCallback<FeatureBean>(mActivity) {
              @Override
              public void onCodeSuccess(FeatureBean bean) {
                // Clearing first makes each response replace the markers instead of adding to
                // them.
                baiduMap.clear();
                for (int i = 0; i < bean.getFeatures().size(); i++) {
                  FeatureBean.FeaturesBean.GeometryBean geometry = bean.getFeatures().get(i).getGeometry();
                  // coordinates holds longitude at index 0 and latitude at index 1, while LatLng
                  // takes latitude first.
                  LatLng point = new LatLng(geometry.getCoordinates().get(1), geometry.getCoordinates().get(0));
                  View markerView = LayoutInflater.from(mContext).inflate(R.layout.icon_marker, null);
                  TextView markerText = markerView.findViewById(R.id.markerText);
                  markerText.setText(bean.getFeatures().get(i).getProperties().getMag() + "");
                  // The icon is a bitmap rendered from the inflated layout that shows the event's
                  // magnitude.
                  BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerView);
                  Bundle bundle = new Bundle();
                  // onMarkerClick reads the event back from this bundle to open the detail screen.
                  bundle.putSerializable("FeatureBean", bean.getFeatures().get(i));
                  MarkerOptions options = new MarkerOptions().position(point).extraInfo(bundle).icon(bitmap);
                  baiduMap.addOverlay(options);
                }
              }
            });
  }

  private void getSelectData() {
    // Filtered query: appending T00:00:00 and T23:59:59 makes the range cover both the start and
    // end days in full.
    OkGo.<FeatureBean>get(NetworkConfig.fdsnws)
            .tag(this)
            .params("starttime", starttime + "T00:00:00")
            .params("endtime", endtime + "T23:59:59")
            .params("maxlatitude", maxlatitude)//纬度范围：-90~90        最大纬度
            .params("minlatitude", minlatitude)//最小纬度
            .params("maxlongitude", maxlongitude)//经度范围：-180~180      最大经度
            .params("minlongitude", minlongitude)//最小经度
            .params("minmagnitude", minmagnitude)//震级
            .params("orderby", "time")//排序方式查询
            .execute(new JsonCallback<FeatureBean>(mActivity) {
              @Override
              public void onCodeSuccess(FeatureBean bean) {
                // Same marker rebuild as the default load; the markers shown depend only on the
                // latest response handled.
                baiduMap.clear();
                for (int i = 0; i < bean.getFeatures().size(); i++) {
                  FeatureBean.FeaturesBean.GeometryBean geometry = bean.getFeatures().get(i).getGeometry();
                  LatLng point = new LatLng(geometry.getCoordinates().get(1), geometry.getCoordinates().get(0));
                  View markerView = LayoutInflater.from(mContext).inflate(R.layout.icon_marker, null);
                  TextView markerText = markerView.findViewById(R.id.markerText);
                  markerText.setText(bean.getFeatures().get(i).getProperties().getMag() + "");
                  BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(markerView);
                  Bundle bundle = new Bundle();
                  bundle.putSerializable("FeatureBean", bean.getFeatures().get(i));
                  MarkerOptions options = new MarkerOptions().position(point).extraInfo(bundle).icon(bitmap);
                  baiduMap.addOverlay(options);
                }
              }
            });
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    // Both loaders attach this bundle to every marker. A missing entry gives null, and then
    // nothing opens.
    FeatureBean.FeaturesBean bean = (FeatureBean.FeaturesBean) marker.getExtraInfo().getSerializable("FeatureBean");
    if (bean != null) {
      startActivity(new Intent(mContext, DzDetailActivity.class).putExtra("FeaturesBean", bean));
    }
    return false;
  }
}
