/*
 * Covers the app's start, the main screen and the pages opened from it, driving each activity in
 * Robolectric against the test server. The guide is shown on first launch and skipped after. The
 * main screen switches between tab fragments found by their tags "1" and "4", handles a type-1
 * intent and a double back press, shows the update dialog and fills its tiles from server data.
 * Other tests check the quote form, code login, the help hotline and the two web screens. Server
 * state changed by a test, such as the app version, is put back afterwards because other tests
 * share it.
 */
package com.lorvomex.insurance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvomex.insurance.AppTest;
import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.CityAddressBean;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartAndHomeTest extends AppTest {

    /**
     * Returns null until the main screen has added the fragment with that tag, so callers check
     * for null before asking whether it is visible.
     */
    private static Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static MainActivity startMain() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void firstLaunchShowsTheGuideAndTheNextGoesStraightToMain() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        int width = CommonUtil.getScreenWidth(guide);
        long now = SystemClock.uptimeMillis();
        // A quick drag from 90% to 10% of the screen width on the last guide page, with the up
        // event 100 ms after the down event, moves past the end and opens the main screen.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width * 0.9f, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, width * 0.1f, 100, 0));

        MainActivity main = next(guide, MainActivity.class);
        assertTrue(guide.isFinishing());
        await(() -> tab(main, "1") != null && tab(main, "1").isVisible());

        // The first run is remembered, so a second launch of the guide goes straight to the main
        // screen without showing any pages.
        GuideActivity again = Robolectric.setupActivity(GuideActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchATypeOneIntentBringsHomeBackAndASecondBackExitsAndTheAppOpensAgain() {
        logIn("13800000002");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TextView home = main.findViewById(R.id.home_tab_tv);
        TextView center = main.findViewById(R.id.mycenter_tab_tv);

        center.performClick();
        await(() -> tab(main, "4") != null && tab(main, "4").isVisible() && tab(main, "1").isHidden());
        // The selected tab's label takes the selected colour and the other labels go back to the
        // normal colour.
        assertEquals(main.getResources().getColor(R.color.bottom_select_tv_color), center.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.bottom_tv_color), home.getCurrentTextColor());

        // The intent with type 1 is delivered while the activity is paused, as the system delivers
        // it, and on resume it brings the home tab back.
        controller.pause().newIntent(new Intent(main, MainActivity.class).putExtra("type", 1)).resume();
        await(() -> tab(main, "1").isVisible() && tab(main, "4").isHidden());

        // The first back press only shows the exit toast. The second press finishes the activity
        // even with a tab switch between the two.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        center.performClick();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        // Launched again in the same process, with the same tab fragments.
        controller.pause().stop().destroy();
        MainActivity again = startMain();
        await(() -> tab(again, "1").isVisible());
        // In the new instance the quote form again asks for a city first, so its state was not
        // carried over from the destroyed one.
        click(again, R.id.quote_now_tv);
        assertEquals(again.getString(R.string.please_choose_city_address_str), ShadowToast.getTextOfLatestToast());
        click(again, R.id.mycenter_tab_tv);
        await(() -> tab(again, "4").isVisible());
        assertEquals("", text(again, R.id.immidiate_log_tv));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() {
        startMain();
        // Lets the version check finish. With the server's version equal to the app's, no dialog
        // appears.
        settle();
        assertNull(ShadowDialog.getLatestDialog());

        server.setAppVersion("2", "1.1", true);
        try {
            startMain();
            await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView version = dialog.findViewById(R.id.new_version_tv);
            assertEquals(dialog.getContext().getString(R.string.find_new_version_str) + "\nV1.1", version.getText().toString());
            // For this server answer the update dialog cannot be dismissed with back or by
            // touching outside it.
            assertFalse(shadowOf(dialog).isCancelable());
        } finally {
            server.setAppVersion("1", "1.0", false);
        }
    }

    @Test
    public void homeDataFromTheServerFillsTheTilesAndTheyOpenTheirPages() {
        MainActivity main = startMain();
        TextView guide = main.findViewById(R.id.xszn_tv);
        // The tile texts come from home data loaded asynchronously, so the test waits for one of
        // them before reading the others.
        await(() -> "新手指南".equals(guide.getText().toString()));
        assertEquals("获取报价", ((TextView) main.findViewById(R.id.get_quote_tv)).getText().toString());
        assertEquals("《车险分期服务协议》", ((TextView) main.findViewById(R.id.insurance_service_protocol_tv)).getText().toString());

        guide.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(FullWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.app-host.example/h5/guide.html", page.getStringExtra("imgUrl"));
        // The guide tile opens the full-screen web page with the guide address from the home data
        // and type 1.
        assertEquals(1, page.getIntExtra("type", 0));

        click(main, R.id.yqhy_tv);
        page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("邀请好友", page.getStringExtra("title"));

        ViewGroup pager = main.findViewById(R.id.adv_pager);
        // The first banner page opens a web page with the activity address from the home data.
        pager.getChildAt(0).performClick();
        page = shadowOf(main).getNextStartedActivity();
        assertEquals("http://www.app-host.example/h5/activity.html", page.getStringExtra("imgUrl"));

        click(main, R.id.kfrx_tv);
        // The customer-service tile asks for confirmation in a dialog, and only the call button
        // starts the dialer with the hotline number.
        ShadowDialog.getLatestDialog().findViewById(R.id.customer_call_tv).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void theQuoteFormChecksEachFieldThenOpensLoginOrTheVehicleDetails() {
        MainActivity main = startMain();
        settle();
        click(main, R.id.quote_now_tv);
        // With no user logged in, the quote button opens the login screen before any field is
        // checked.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn("13800000001");
        click(main, R.id.quote_now_tv);
        assertEquals(main.getString(R.string.please_choose_city_address_str), ShadowToast.getTextOfLatestToast());

        click(main, R.id.license_tv);
        ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.province_grid)).performItemClick(null, 1, 1);
        assertEquals("沪", ((TextView) main.findViewById(R.id.license_tv)).getText().toString());

        click(main, R.id.insured_city_tv);
        Dialog cities = ShadowDialog.getLatestDialog();
        ListView list = cities.findViewById(R.id.address_list);
        for (String name : new String[]{"广东省", "广州市", "天河区"}) {
            // Each level of the picker loads after the previous choice, so every name is awaited
            // before it is clicked.
            await(() -> list.getAdapter() != null && indexOf(list, name) >= 0);
            list.performItemClick(null, indexOf(list, name), 0);
        }
        cities.findViewById(R.id.city_ensure_tv).performClick();
        assertEquals("广东省  广州市  天河区", ((TextView) main.findViewById(R.id.insured_city_tv)).getText().toString());
        // Opened again, the picker starts with nothing chosen.
        click(main, R.id.insured_city_tv);
        ListView again = ShadowDialog.getLatestDialog().findViewById(R.id.address_list);
        await(() -> again.getAdapter() != null && indexOf(again, "广东省") >= 0);
        // Choosing only a province and confirming is rejected with the toast asking for a city,
        // and the field keeps the city chosen before.
        again.performItemClick(null, indexOf(again, "广东省"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.city_ensure_tv).performClick();
        assertEquals(main.getString(R.string.choose_shi_str), ShadowToast.getTextOfLatestToast());
        assertEquals("广东省  广州市  天河区", ((TextView) main.findViewById(R.id.insured_city_tv)).getText().toString());

        click(main, R.id.quote_now_tv);
        assertEquals(main.getString(R.string.please_input_car_license_str), ShadowToast.getTextOfLatestToast());
        EditText plate = main.findViewById(R.id.license_number_et);
        ((Switch) main.findViewById(R.id.boarding_switch)).setChecked(true);
        assertEquals("******", plate.getText().toString());
        assertFalse(plate.isFocusable());
        ((Switch) main.findViewById(R.id.boarding_switch)).setChecked(false);
        plate.setText("ab123");
        // The field keeps the typed lower-case text and only shows it upper-cased through its
        // transformation method. The extra sent on goes out upper-case with the province prefix in
        // front.
        assertEquals("AB123", plate.getTransformationMethod().getTransformation(plate.getText(), plate).toString());
        ((CheckBox) main.findViewById(R.id.agree_carinsurance_cb)).setChecked(false);
        click(main, R.id.quote_now_tv);
        assertEquals(main.getString(R.string.please_check_agree_carinsurance_str), ShadowToast.getTextOfLatestToast());

        ((CheckBox) main.findViewById(R.id.agree_carinsurance_cb)).setChecked(true);
        click(main, R.id.quote_now_tv);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(PerfectInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("沪AB123", details.getStringExtra("plateStr"));
        assertEquals("广东省  广州市  天河区", details.getStringExtra("city"));
    }

    /**
     * Linear search of the picker's items by name. It returns -1 when the name is not loaded yet,
     * which keeps the await above waiting. Every item must be a CityAddressBean.
     */
    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((CityAddressBean) list.getAdapter().getItem(i)).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void loginWithTheCodeThatTheServerSentSavesTheUser() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.phone_et, "12345");
        click(login, R.id.get_vertification_code_tv);
        // A 5-digit phone number is rejected before any code is requested.
        assertEquals(login.getString(R.string.please_input_correct_phone_str), ShadowToast.getTextOfLatestToast());

        type(login, R.id.phone_et, "13800000002");
        click(login, R.id.get_vertification_code_tv);
        // The countdown view appears only after the server has accepted the request and sent a
        // code.
        await(() -> login.findViewById(R.id.login_countdown_code_tv).isShown());
        String code = server.lastCode("13800000002");
        // The wrong code is chosen to differ from the real one, so the failure toast cannot be
        // caused by a lucky match.
        type(login, R.id.verifi_code_et, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.phone_login_tv);
        awaitToast("验证码错误");

        type(login, R.id.verifi_code_et, code);
        click(login, R.id.phone_login_tv);
        await(login::isFinishing);
        // A successful login finishes with RESULT_OK and stores the login flag, the phone number
        // and a non-empty user id in UserPrefs.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserPrefs prefs = UserPrefs.getInstance(login, UserPrefs.PREF_NAME);
        assertTrue(prefs.getBoolean("sp_login_status", false));
        assertEquals("13800000002", prefs.getString("sp_phone", ""));
        assertFalse(prefs.getString("sp_login_user_id", "").isEmpty());
    }

    @Test
    public void helpCentreDialsTheHotline() {
        HelpCenterActivity help = Robolectric.setupActivity(HelpCenterActivity.class);
        click(help, R.id.help_center_call_phone_tv);
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void webPagesShowTheTitleGoBackThroughTheirHistoryAndShareTheInvite() {
        Intent intent = new Intent().putExtra("imgUrl", "http://www.app-host.example/h5/invite.html").putExtra("title", "邀请好友").putExtra("type", 1);
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
        assertEquals("邀请好友", ((TextView) h5.findViewById(R.id.h5_title_tv)).getText().toString());
        WebView web = h5.findViewById(R.id.h5_webview);
        // An ordinary page link is loaded inside the WebView. The inviteFriends path instead opens
        // a share chooser that wraps an ACTION_SEND intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.app-host.example/h5/rules.html");
        assertEquals("http://www.app-host.example/h5/rules.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.app-host.example/h5/inviteFriends");
        Intent share = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // The first back press returns to the previous page in the WebView's history. The second
        // press, with no history left, finishes with RESULT_OK.
        click(h5, R.id.h5_back_img);
        assertEquals("http://www.app-host.example/h5/invite.html", shadowOf(web).getLastLoadedUrl());
        assertFalse(h5.isFinishing());
        click(h5, R.id.h5_back_img);
        assertTrue(h5.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(h5).getResultCode());

        FullWebActivity full = Robolectric.buildActivity(FullWebActivity.class,
                new Intent().putExtra("imgUrl", "http://www.app-host.example/h5/guide.html")).setup().get();
        WebView fullWeb = full.findViewById(R.id.h5_webview);
        assertEquals("http://www.app-host.example/h5/guide.html", shadowOf(fullWeb).getLastLoadedUrl());
        // The full-screen page loads imgUrl as it starts, and the closeGuide path finishes the
        // activity.
        shadowOf(fullWeb).getWebViewClient().shouldOverrideUrlLoading(fullWeb, "http://www.app-host.example/h5/closeGuide");
        assertTrue(full.isFinishing());
    }
}
