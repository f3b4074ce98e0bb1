/*
 * Lists earthquake events in a RecyclerView. It loads the same six-month default query as the map
 * screen and, after the filter popup, the filtered query. Each response replaces the contents of
 * dataList, which the adapter reads directly, and the adapter is then notified. Tapping a row
 * opens DzDetailActivity with that event. The chosen filter is saved in SPUtils under the key the
 * map screen also reads.
 */
package com.galnenia.demo.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.galnenia.demo.R;
import com.galnenia.demo.base.BaseFragment;
import com.galnenia.demo.bean.DataBean;
import com.galnenia.demo.bean.FeatureBean;
import com.galnenia.demo.http.JsonCallback;
import com.galnenia.demo.http.NetworkConfig;
import com.galnenia.demo.ui.activity.DzDetailActivity;
import com.galnenia.demo.widgets.decoration.LinearLayoutDividerItemDecoration;
import com.galnenia.demo.widgets.pup.SelectPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class MessageFragment extends BaseFragment {
  @BindView(R.id.tabBarBack)
  ImageView tabBarBack;
  @BindView(R.id.tabBarMore)
  TextView tabBarMore;
  @BindView(R.id.tabBarTitle)
  TextView tabBarTitle;
  @BindView(R.id.publicRecycler)
  RecyclerView publicRecycler;

  private CommonAdapter<FeatureBean.FeaturesBean> adapter;
  /**
   * The adapter holds this same list. It must be changed in place with clear and addAll;
   * reassigning it would leave the adapter showing the old list.
   */
  private List<FeatureBean.FeaturesBean> dataList = new ArrayList<>();
  private DataBean dataBean;
  private String starttime = "";
  private String endtime = "";
  private String maxlatitude = "";
  private String minlatitude = "";
  private String maxlongitude = "";
  private String minlongitude = "";
  private String minmagnitude = "";

  public static MessageFragment newInstance() {
    return new MessageFragment();
  }

  @Override
  protected int provideContentViewId() {
    return R.layout.fragment_message;
  }

  @Override
  public void onCreateFragment() {
    tabBarBack.setVisibility(View.GONE);
    tabBarMore.setVisibility(View.VISIBLE);
    tabBarTitle.setText("速报");
    tabBarMore.setText("筛选");
    // initAdapter must run before getData, because the response handler calls notifyDataSetChanged
    // on the adapter.
    initAdapter();
    getData();
  }

  @OnClick(R.id.tabBarMore)
  public void onViewClicked() {
    // This is the same stored filter HomeFragment writes, so the popup opens with the last choice
    // made on either screen.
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
      // "min,max" strings are split at the comma; a value without a comma throws at lat[1] or
      // lon[1].
      String[] lat = latitudeRange.split(",");
      minlatitude = lat[0];
      maxlatitude = lat[1];
      String[] lon = longitudeRange.split(",");
      minlongitude = lon[0];
      maxlongitude = lon[1];
      getSelectData();
    });
    new XPopup.Builder(mContext).asCustom(selectPopup).show();

  }

  private void initAdapter() {
    adapter = new CommonAdapter<FeatureBean.FeaturesBean>(mContext, R.layout.item_list, dataList) {

      @Override
      protected void convert(ViewHolder holder, FeatureBean.FeaturesBean item, int position) {
        holder.setText(R.id.itemTitle, item.getProperties().getTitle());
        // Events above magnitude 6 appear in red; exactly 6.0 stays black.
        if (item.getProperties().getMag() > 6) {
          holder.setTextColorRes(R.id.itemTitle, R.color.red);
        } else {
          holder.setTextColorRes(R.id.itemTitle, R.color.black);
        }
        // The event time is treated as epoch milliseconds and formatted with TimeUtils' default
        // pattern.
        holder.setText(R.id.itemTime, TimeUtils.millis2String(item.getProperties().getTime()));
        // The listener is set on every bind so a recycled row opens the item it currently shows.
        holder.itemView.setOnClickListener(v -> startActivity(new Intent(mContext, DzDetailActivity.class).putExtra("FeaturesBean", item)));
      }
    };
    publicRecycler.addItemDecoration(new LinearLayoutDividerItemDecoration.Builder().build());
    publicRecycler.setAdapter(adapter);
  }

  private void getData() {
    String now_time = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
    int year = Integer.parseInt(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy")));
    int month = Integer.parseInt(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("MM")));
    int day = Integer.parseInt(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("dd")));
    // 起始时间为六个月前
    String starttime;
    // Six-month step by month number only. Month 3 gives month 9 of the previous year, and month 8
    // gives month 2. The day is kept, or cut to the last day of a shorter month, with no zero padding.
    day = Math.min(day, new GregorianCalendar(year, month - 7, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    // The clamp above uses a zero-based month, so month - 7 names the month six back. In August
    // (8) it is 1, February, so day 31 becomes 28 or 29 and the start date is "year-2-28" or
    // "year-2-29".
    if (month < 7) {
      month = month + 6;
      year = year - 1;
      starttime = year + "-" + month + "-" + day;
    } else {
      month = month - 6;
      starttime = year + "-" + month + "-" + day;
    }
    // The default query uses fixed bounds and plain dates, the same as on the map screen.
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
                // Replaces the list in place so the adapter's reference stays valid.
                dataList.clear();
                dataList.addAll(bean.getFeatures());
                adapter.notifyDataSetChanged();
              }
            });
  }

  private void getSelectData() {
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
                // Filtered results replace the default ones in the same way.
                dataList.clear();
                dataList.addAll(bean.getFeatures());
                adapter.notifyDataSetChanged();
              }
            });
  }


}
