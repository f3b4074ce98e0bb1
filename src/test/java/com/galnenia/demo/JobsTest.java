/*
 * Robolectric tests that run the real activities, fragments and widgets against the servers
 * StandInServers starts, poll the main looper until answers land, and then check what a user would
 * see: splash countdown and permissions, tab switching, back confirmation, map markers, list rows,
 * the filter dialog, the detail screen and exit. Each test starts from cleared preferences;
 * helpers find views by id, read texts and toasts, and wait with a ten-second limit.
 */
package com.galnenia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UtilsFileProvider;
import com.galnenia.demo.bean.FeatureBean;
import com.galnenia.demo.ui.activity.DzDetailActivity;
import com.galnenia.demo.ui.activity.MainActivity;
import com.galnenia.demo.ui.activity.SplashActivity;
import com.galnenia.demo.ui.fragment.HomeFragment;
import com.galnenia.demo.ui.fragment.MessageFragment;
import com.galnenia.demo.ui.fragment.MyFragment;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The jobs of the app, driven as a person would, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Both storage permissions; the splash counts down only once both are granted.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so no filter saved by one test is seen by the next.
     */
    @Before
    public void startTheApp() {
        // Android starts the manifest's providers with the app; Robolectric leaves that to the test.
        Robolectric.buildContentProvider(UtilsFileProvider.class)
                .create(app.getPackageManager().resolveContentProvider("com.galnenia.demo.utilcode.fileprovider", 0));
        // utilcodex keeps its SharedPreferences across the tests of one JVM.
        SPUtils.getInstance().clear();
    }

    @Test
    public void splashCountsDownThenOpensMain() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView time = splash.findViewById(R.id.splashTime);
        List<String> seen = new ArrayList<>();
        waitFor(() -> {
            if (time.length() > 0 && (seen.isEmpty() || !seen.get(seen.size() - 1).equals(time.getText().toString()))) {
                seen.add(time.getText().toString());
            }
            return splash.isFinishing();
        });
        assertEquals(List.of("3 s", "2 s", "1 s", "0 s"), seen);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashWithoutBothPermissionsDoesNotCountDown() throws Exception {
        SplashActivity none = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertEquals(List.of("开启权限才能继续使用"), toasts());
        Intent settings = shadowOf(none).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.galnenia.demo", settings.getDataString());

        shadowOf(app).grantPermissions(STORAGE[0]);
        SplashActivity some = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Thread.sleep(1500);
        idle();
        // toasts() holds every toast since the app started, so after the first part only
        // containment can be checked.
        assertTrue(toasts().contains("你已拒相关权限"));
        assertEquals("", text(some.findViewById(R.id.splashTime)));
        assertFalse(some.isFinishing());
    }

    @Test
    public void bottomBarSwitchesTheTwoPagesAndSwipesDoNot() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.mainPaper);
        ViewGroup bar = main.findViewById(R.id.mainBottomBar);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof MessageFragment);
        assertEquals("震图", text(bar.getChildAt(0)));
        assertEquals("速报", text(bar.getChildAt(1)));
        assertTrue(bar.getChildAt(0).isSelected());

        // The click moves the page, and the page change moves the selection, through
        // BottomBarLayout's two links.
        bar.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());

        // A drag from x 10 to x 300 at y 100 would turn the page in a plain ViewPager;
        // NoScrollViewPager ignores it, so page 1 stays.
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], step[1], 100, 0));
        }
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("系统提示", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mapHoldsAMarkerPerQuakeOfTheDefaultQuery() throws Exception {
        ViewGroup map = main().findViewById(R.id.mapView);
        assertEquals(List.of("6.4", "5.8", "6.0", "5.6"), texts(map));
    }

    @Test
    public void markerOpensItsDetail() throws Exception {
        MainActivity main = main();
        ViewGroup map = main.findViewById(R.id.mapView);
        map.getChildAt(1).performClick();
        assertDetailOf("us1002", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void listShowsARowPerQuake() throws Exception {
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.publicRecycler);
        assertEquals(List.of("M 6.4 - Honshu Japan", "M 5.8 - Hualien Taiwan", "M 6.0 - Sichuan China", "M 5.6 - Xinjiang China"),
                titles(list));
        TextView first = list.getChildAt(0).findViewById(R.id.itemTitle);
        assertEquals(main.getColor(R.color.red), first.getCurrentTextColor());
        for (int row = 1; row < 4; row++) {
            TextView title = list.getChildAt(row).findViewById(R.id.itemTitle);
            assertEquals(main.getColor(R.color.black), title.getCurrentTextColor());
        }
        long threeDaysAgo = LocalDate.now(ZoneOffset.UTC).minusDays(3).atTime(8, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
        assertEquals(TimeUtils.millis2String(threeDaysAgo), text(list.getChildAt(0).findViewById(R.id.itemTime)));
        assertEquals(1, list.getChildAt(1).getTop() - list.getChildAt(0).getBottom());

        list.getChildAt(2).performClick();
        assertDetailOf("us1003", shadowOf(main).getNextStartedActivity());
    }

    @Test
    @Config(instrumentedPackages = "com.blankj.utilcode.util")
    public void listQueriesFromAMonthsEndBackToAShorterMonth() throws Exception {
        // TimeUtils reads the clock set here: a 31st, on or after us1001's day, six months after a
        // shorter month.
        LocalDate end = LocalDate.now(ZoneOffset.UTC).minusDays(2);
        // minusMonths clamps to a shorter month's last day: August 31st minus six months is the
        // end of February and is accepted, while July 31st minus six months is January 31st and is
        // skipped.
        while (end.getDayOfMonth() != 31 || end.minusMonths(6).getDayOfMonth() == 31) {
            end = end.plusDays(1);
        }
        SystemClock.setCurrentTimeMillis(end.atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli());
        RecyclerView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.publicRecycler);
        // Passing means the default query built from that clock still returned rows.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void filterIsSavedForBothTabsAndQueriedAgain() throws Exception {
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.publicRecycler);
        Dialog popup = openFilter(main, 1);
        TextView start = popup.findViewById(R.id.pupStart);
        LocalDate now = LocalDate.now();
        LocalDate back = now.minusMonths(6);
        assertEquals(back.getYear() + "-" + back.getMonthValue() + "-" + back.getDayOfMonth(), text(start));
        assertEquals(now.toString(), text(popup.findViewById(R.id.pupEnd)));

        start.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate from = now.minusDays(60);
        // DatePickerDialog months are zero-based, hence the minus one.
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(from.toString(), text(start));

        // Minimum magnitude 5, latitude 25 to 35 and longitude 80 to 105 leave only the Tibet and
        // Sichuan quakes.
        fill(popup, "5", "25,35", "80,105");
        popup.findViewById(R.id.pupConfirm).performClick();
        assertFalse(popup.isShowing());
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        idle();
        assertEquals(List.of("M 5.2 - Tibet China", "M 6.0 - Sichuan China"), titles(list));

        Dialog onMap = openFilter(main, 0);
        assertEquals(from.toString(), text(onMap.findViewById(R.id.pupStart)));
        assertEquals(List.of("5", "25,35", "80,105"), List.of(text(onMap.findViewById(R.id.pupMin)),
                text(onMap.findViewById(R.id.pupLat)), text(onMap.findViewById(R.id.pupLng))));
    }

    @Test
    public void filterRejectsBadValuesAndStaysOpen() throws Exception {
        MainActivity main = main();
        Dialog popup = openFilter(main, 0);
        String[][] cases = {
                {"", "4,54", "75,145", "参数输入为空"},
                {"9.4", "4,54", "75,145", "震级参数输入错误"},
                {"5", "54,4", "75,145", "纬度参数输入错误"},
                {"5", "4,54", "75,181", "经度参数输入错误"},
                {"5", "4", "75,145", "参数输入错误"},
        };
        for (String[] c : cases) {
            fill(popup, c[0], c[1], c[2]);
            popup.findViewById(R.id.pupConfirm).performClick();
            idle();
            List<String> shown = toasts();
            assertEquals(c[3], shown.get(shown.size() - 1));
            assertTrue(popup.isShowing());
        }
        // getString gives an empty string for a missing key, so nothing was saved, and the map
        // still holds its four markers from the default query.
        assertEquals("", SPUtils.getInstance().getString("SP_USER_INFO"));
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.mapView)).getChildCount());
    }

    @Test
    public void detailShowsTheQuakeAndSwitchesTypeAndMap() throws Exception {
        DzDetailActivity detail = detail("us1001");
        ViewGroup map = detail.findViewById(R.id.detailMap);
        waitFor(() -> map.getChildCount() == 2 && !text(detail.findViewById(R.id.detailTag3)).isEmpty()
                && !text(detail.findViewById(R.id.detailNumLeft)).isEmpty());
        assertEquals(List.of("地震详情", "6.4", "M 6.4 - Honshu Japan"), List.of(text(detail.findViewById(R.id.tabBarTitle)),
                text(detail.findViewById(R.id.detailSize)), text(detail.findViewById(R.id.detailTitle))));
        // The content text is built from the bean's longitude, latitude, depth and time.
        String content = text(detail.findViewById(R.id.detailContent));
        assertTrue(content, content.startsWith("经度：139.2°") && content.contains("纬度：35.5°\n深度：40.0公里\n时间："
                + TimeUtils.millis2String(1700000000000L)));
        assertTrue(((ImageView) map.getChildAt(0)).getDrawable() != null);
        assertEquals(List.of("9.6", "4.0", "10.37"), List.of(text(detail.findViewById(R.id.detailTag1)),
                text(detail.findViewById(R.id.detailTag2)), text(detail.findViewById(R.id.detailTag3))));
        assertNumbers(detail, "2.56", "22.4");
        ImageView overlay = (ImageView) map.getChildAt(1);
        // The first type's picture is painted 0xFFFFC800 and laid over at half opacity.
        assertEquals(0xFFFFC800, pixel(overlay));
        assertEquals(0.5f, overlay.getAlpha(), 0.001);
        // The loading dialog is closed once the requests are done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Switching type updates the numbers without waiting, but the overlay changes only after a
        // new picture arrives and replaces child 1.
        detail.findViewById(R.id.detailRadioZ).performClick();
        assertNumbers(detail, "0.64", "10.4");
        waitFor(() -> map.getChildCount() == 2 && map.getChildAt(1) != overlay);
        assertEquals(Color.RED, pixel(map.getChildAt(1)));
        // Baidu's map status is private, so reflection reads the camera: zoom 9, centred on the
        // quake's latitude 35.5.
        Object camera = ReflectionHelpers.getField(((com.baidu.mapapi.map.MapView) map).getMap(), "mapStatus");
        assertEquals(9f, (float) ReflectionHelpers.getField(camera, "zoom"), 0.001);
        assertEquals(35.5, ((com.baidu.mapapi.model.LatLng) ReflectionHelpers.getField(camera, "target")).latitude, 0.001);

        // The selected type's label turns white and the other colorPrimary, and going back to
        // normal restores the first background colour.
        TextView normal = detail.findViewById(R.id.detailMapLeft);
        TextView satellite = detail.findViewById(R.id.detailMapRight);
        int normalColour = ((ColorDrawable) map.getBackground()).getColor();
        satellite.performClick();
        idle();
        assertTrue(normalColour != ((ColorDrawable) map.getBackground()).getColor());
        assertEquals(List.of(detail.getColor(R.color.colorPrimary), detail.getColor(R.color.white)),
                List.of(normal.getCurrentTextColor(), satellite.getCurrentTextColor()));
        normal.performClick();
        idle();
        assertEquals(normalColour, ((ColorDrawable) map.getBackground()).getColor());
        assertEquals(detail.getColor(R.color.white), normal.getCurrentTextColor());

        // Clicking the marker opens an info window inside the map; its close button removes it
        // again.
        map.getChildAt(0).performClick();
        ImageView ball = map.findViewById(R.id.infoImg);
        waitFor(() -> ball.getDrawable() != null);
        map.findViewById(R.id.infoClose).performClick();
        assertTrue(map.findViewById(R.id.infoImg) == null);
    }

    @Test
    public void detailShowsTheServersErrorAndClosesTheLoadingDialogWhenTheBoundsOrThePictureFail() throws Exception {
        detail("nope");
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> toasts().size() == 3);
        for (String toast : toasts()) {
            assertTrue(toast, toast.contains("No event with id nope"));
        }
        assertFalse(loading.isShowing());

        // us1009 happened today: its bounds come, its picture does not yet.
        detail("us1009");
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        waitFor(() -> !waiting.isShowing());
    }

    @Test
    public void settingsExitClosesEveryActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyFragment.newInstance()).commitNow();
        host.findViewById(R.id.settingExit).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertTrue(host.isFinishing());
    }

    /**
     * Waits until the map has markers and the list has rows, then idles once more so pending posts
     * run before the test reads views.
     */
    private MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup map = main.findViewById(R.id.mapView);
        RecyclerView list = main.findViewById(R.id.publicRecycler);
        waitFor(() -> map.getChildCount() > 0 && list.getAdapter().getItemCount() > 0);
        idle();
        return main;
    }

    private DzDetailActivity detail(String id) {
        // Every call builds the same M 6.4 feature at 139.2, 35.5, 40 km and epoch 1700000000000
        // ms, changing only the id, so which answers come back depends on the id alone.
        FeatureBean.FeaturesBean bean = new Gson().fromJson("{\"id\":\"" + id + "\",\"properties\":{\"mag\":6.4,"
                + "\"time\":1700000000000,\"title\":\"M 6.4 - Honshu Japan\"},\"geometry\":{\"coordinates\":[139.2,35.5,40.0]}}",
                FeatureBean.FeaturesBean.class);
        // Serializable extra under the key FeaturesBean, the one assertDetailOf reads back.
        Intent intent = new Intent(app, DzDetailActivity.class).putExtra("FeaturesBean", bean);
        return Robolectric.buildActivity(DzDetailActivity.class, intent).setup().get();
    }

    /**
     * Uses the fragment the pager adapter returns for page, which must be the one already on
     * screen since its view is searched; the returned dialog is the newest, the filter popup.
     */
    private static Dialog openFilter(MainActivity main, int page) {
        idle();
        View tab = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.mainPaper)).getAdapter()).getItem(page).getView();
        tab.findViewById(R.id.tabBarMore).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(Dialog popup, String min, String lat, String lng) {
        ((TextView) popup.findViewById(R.id.pupMin)).setText(min);
        ((TextView) popup.findViewById(R.id.pupLat)).setText(lat);
        ((TextView) popup.findViewById(R.id.pupLng)).setText(lng);
    }

    private static void assertDetailOf(String id, Intent intent) {
        assertEquals(DzDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, ((FeatureBean.FeaturesBean) intent.getSerializableExtra("FeaturesBean")).getId());
    }

    private static void assertNumbers(DzDetailActivity detail, String left, String right) {
        assertEquals(List.of(left, right), List.of(text(detail.findViewById(R.id.detailNumLeft)), text(detail.findViewById(R.id.detailNumRight))));
    }

    /** The server paints each type's picture in a colour of its own. */
    private static int pixel(View overlay) {
        return ((BitmapDrawable) ((ImageView) overlay).getDrawable()).getBitmap().getPixel(1, 1);
    }

    /**
     * Reads only rows currently attached, which here covers all four.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int row = 0; row < list.getChildCount(); row++) {
            titles.add(text(list.getChildAt(row).findViewById(R.id.itemTitle)));
        }
        return titles;
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(text(group.getChildAt(i)));
        }
        return texts;
    }

    /**
     * Casts, so it fails on views that are not TextViews.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Every toast since the app started, in the order shown, as the text of its message view.
     */
    private List<String> toasts() {
        return shadowOf(app).getShownToasts().stream()
                .map(toast -> text(toast.getView().findViewById(android.R.id.message))).collect(Collectors.toList());
    }

    /**
     * Advances the main looper's clock by 100 ms, running whatever falls due; real time does not
     * pass.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Lets the servers answer and the main looper run until done holds, ten seconds at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 50 ms for the servers and advances looper time 100 ms; the final
        // assert fails with timed out.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
