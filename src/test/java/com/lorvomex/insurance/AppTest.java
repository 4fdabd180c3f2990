/*
 * Base class for Robolectric tests that drive the app's activities against a fresh ApiServer
 * started before each test. The helpers fall into three groups. Looper pumping (await, settle,
 * awaitToast) lets answers from other threads reach the main thread. Screen helpers find views by
 * id and follow started intents. Setup helpers log in, add cars, make orders and bind cards
 * through the app's own ApiService with blocking calls. Most setup helpers depend on userId, so
 * logIn must run first in a test.
 */
package com.lorvomex.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvomex.insurance.activity.LoginActivity;
import com.lorvomex.insurance.bean.InsuranceRelatedBean;
import com.lorvomex.insurance.bean.OrderInfoDataBean;
import com.lorvomex.insurance.http.ApiService;
import com.lorvomex.insurance.http.FilePaths;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.fragment.CenterFragment;
import com.lorvomex.insurance.fragment.HomeFragment;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;

import insuranceserver.ApiServer;

import org.devio.takephoto.idcardcamera.camera.CameraActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the server stand-in. The app keeps some singletons that
 * outlive a test here (each test gets a new application), so they start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new instance is made per test. logIn and bindCard read lastCode from it to get the
     * verification code it sent to a phone.
     */
    protected ApiServer server;

    @Before
    public void startServerAndApp() throws Exception {
        server = ApiServer.start();
        // The static singletons are cleared so the next getInstance builds them again on this
        // test's application instead of an earlier one.
        UserPrefs.instance = null;
        HomeFragment.instance = null;
        CenterFragment.instance = null;
        // ToastUtil's cached toast is private, so it is reached by reflection and set to null.
        Field toast = ToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
        // The app keeps its photo folder and the FileProvider its roots from the first test:
        // this test's storage is put where they point.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(FilePaths.INSURANCE_DIR).getParent().getParent());
        // Emptying FileProvider's static sCache makes it build its path roots again on the next
        // lookup.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper until the condition holds, as server answers arrive. */
    protected static void await(BooleanSupplier condition) {
        // Each wait is bounded by 10 seconds of wall-clock time. On timeout the test fails with
        // the message timed out.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling first runs the main-looper tasks already posted, so the condition sees their
            // effect.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 10 ms sleep gives server and network threads time to post answers between
                // checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** Runs the main looper for half a second, long enough for the server's answers to arrive. */
    protected static void settle() {
        // Unlike await, this has no condition and no sleep. It spins, idling the looper, for the
        // full 500 ms.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the server's answer to show as the latest toast. */
    protected static void awaitToast(String text) {
        // Only the latest toast is compared, and it counts even if it was shown before the call. A
        // text that is already the latest toast returns at once.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen that the activity started last, started for real. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so the same start cannot be
        // followed twice.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new screen through create, start and resume with the intent, so it reads
        // its extras as it would when launched.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen of this kind that the activity starts last, once the server has answered; intents with no component (a camera's) are passed over. */
    protected static Intent awaitStarted(Activity activity, Class<? extends Activity> type) {
        // peek leaves the queue untouched while waiting, and the intent is taken off only once the
        // newest start names this class. If an intent with no component is on top, or another
        // screen was started later, the wait keeps going until it times out.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null
                && shadowOf(activity).peekNextStartedActivity().getComponent() != null
                && type.getName().equals(shadowOf(activity).peekNextStartedActivity().getComponent().getClassName()));
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView. EditText counts, since it extends
        // TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText replaces the whole text in one step, so no key events are sent.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // The click listener runs right away. Any server request it starts is answered later, so
        // callers await afterwards.
        activity.findViewById(id).performClick();
    }

    /** Lets the photo picker use the camera and storage. */
    protected static void grantPhotoPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Plays the system camera: writes a small JPEG where the capture intent asks. */
    protected static void photograph(Intent capture) throws IOException {
        // The capture intent carries the target Uri in EXTRA_OUTPUT. It is opened through the
        // content resolver, so a content Uri reaches the file behind it.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
            // An 8 by 8 bitmap compressed as JPEG at quality 90 gives a small image that can be
            // decoded. Try-with-resources closes the stream, so the file is complete before the
            // results are delivered.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Takes a photo with the ID-card camera from the open photo dialog; returns its result to the activity. */
    protected static void shootWithIdCamera(Activity activity) throws IOException {
        // The photo dialog must already be open as the latest dialog. Its take-photo row makes the
        // activity start CameraActivity for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_tv).performClick();
        Intent cameraIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The camera screen is built from the exact intent the activity sent, so its request
        // extras reach it.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraIntent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // Order matters here. The file is written before the camera gets RESULT_OK for its
        // capture. Then the camera's own result code and intent are handed back as the reply to
        // the activity's request.
        photograph(capture);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(activity).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** The logged-in user's id. */
    protected static String userId() {
        // Empty until logIn has stored a user id under sp_login_user_id.
        return UserPrefs.getInstance(RuntimeEnvironment.getApplication(), UserPrefs.PREF_NAME).getString("sp_login_user_id", "");
    }

    /** A car of the logged-in user, saved on the server as the vehicle form saves it; its id. */
    protected static String addCar() {
        Map<String, String> car = new HashMap<>();
        car.put("user_id", userId());
        car.put("carowner", "张三");
        car.put("idcardno", "110101199001011234");
        car.put("vin", "LSVAB4180J2123456");
        car.put("plate", "粤A12345");
        car.put("enginenum", "EN123456");
        car.put("brand", "大众");
        car.put("carseries", "朗逸");
        car.put("model", "2019款 1.5L 自动舒适版");
        car.put("guide_price", "99900");
        car.put("register_time", "2019-5-1");
        car.put("is_change", "0");
        car.put("insinsurant", "张三");
        car.put("insinsurantid", "110101199001011234");
        // blockingFirst waits on the test thread for the first answer, so no looper pumping is
        // needed. The car id is read from the result.
        return RetrofitClient.getInstance().getApiService().addUserCar(car).blockingFirst().result.usercarid;
    }

    /** An order of the logged-in user for a new car, made as the instalment screen makes it; its id. */
    protected static String createOrder() {
        ApiService api = RetrofitClient.getInstance().getApiService();
        Map<String, String> covers = new HashMap<>();
        // The quote is requested for one freshly added car, with a single third_t cover value.
        covers.put("usercarid", addCar());
        covers.put("third_t", "1000000");
        InsuranceRelatedBean quote = api.getInsuranceDetail(covers).blockingFirst().result;
        // The order copies the quote's cover fields and adds the first quoted company's prices and
        // code. get(0) throws if no company is quoted.
        Map<String, String> order = new HashMap<>(covers);
        order.put("user_id", userId());
        order.put("city", "广东省  广州市  天河区");
        order.put("third_p", quote.companys.get(0).price_list.third_p);
        order.put("jq_p", quote.jq_p.jq);
        order.put("cc_p", quote.jq_p.cc);
        order.put("total_p", quote.companys.get(0).price_list.total_p);
        order.put("business_p", quote.companys.get(0).price_list.business_p);
        order.put("comcode", quote.companys.get(0).com_code);
        order.put("packagetype", "基础套餐");
        order.put("total_staging", "6");
        order.put("nextpaytime", "2027-02-15");
        return api.prepareStagingPay(order).blockingFirst().result.order_id;
    }

    /** The user's orders of one status, as the order list asks for them. */
    protected static ArrayList<OrderInfoDataBean> orders(int status) {
        // The status number is sent as its decimal string, so 3 goes as "3".
        return RetrofitClient.getInstance().getApiService().getOrderInfo(userId(), String.valueOf(status)).blockingFirst().result;
    }

    /** Binds a bank card to the logged-in user with the code that the server sends; the card number. */
    protected void bindCard(String cardNo, String phone) {
        Map<String, String> card = new HashMap<>();
        card.put("user_id", userId());
        card.put("username", "张三");
        card.put("idcardno", "110101199001011234");
        card.put("cardno", cardNo);
        card.put("phone", phone);
        ApiService api = RetrofitClient.getInstance().getApiService();
        // The bind request is sent first so that lastCode has a code for this phone. The assert
        // fails the test unless the confirm answer's status is BIND_SUCCESS.
        api.sendBindCard(card).blockingFirst();
        assertEquals("BIND_SUCCESS", api.confirmBindCard(server.lastCode(phone), userId(), cardNo).blockingFirst().result.status);
    }

    /** Logs in through the login screen with the code that the server sends. */
    protected void logIn(String phone) {
        // Each call opens a fresh login screen. The code is typed only after await sees lastCode
        // return one for this phone.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.phone_et, phone);
        click(login, R.id.get_vertification_code_tv);
        await(() -> server.lastCode(phone) != null);
        type(login, R.id.verifi_code_et, server.lastCode(phone));
        click(login, R.id.phone_login_tv);
        // The login screen finishing is what this helper waits for before it returns.
        await(login::isFinishing);
    }
}
