/*
 * Drives the personal-centre tab of MainActivity and the settings, nickname, referrer, feedback,
 * about and ID-card screens under Robolectric. Each test checks what a tap starts, shows, toasts
 * or writes to UserPrefs. Each test logs in with its own phone number. A child screen opened for a
 * result is built from the captured intent and driven until it finishes. Its result code is then
 * handed back to the parent with receiveResult, which runs the parent's result handling without a
 * real activity stack.
 */
package com.lorvomex.insurance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvomex.insurance.AppTest;
import com.lorvomex.insurance.R;
import com.lorvomex.insurance.utils.UserPrefs;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CentreAndProfileTest extends AppTest {

    /**
     * Reads the same named preference store the screens write to, so assertions see keys such as
     * sp_login_status and sp_image as the activities left them.
     */
    private static UserPrefs prefs(Activity activity) {
        return UserPrefs.getInstance(activity, UserPrefs.PREF_NAME);
    }

    /**
     * The tab click is followed by settle so the centre's views are in place before a test reads
     * them.
     */
    private static MainActivity centreTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.mycenter_tab_tv);
        settle();
        return main;
    }

    private static String started(Activity activity) {
        // Takes the next queued started intent off the shadow, so each call consumes one. If the
        // last click started nothing, getComponent is called on null and the test fails there.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theCentreAsksForALoginThenOpensItsEntries() {
        MainActivity main = centreTab();
        // Logged out, the centre shows the login prompt text.
        assertEquals(main.getString(R.string.immidiately_log_str), text(main, R.id.immidiate_log_tv));
        click(main, R.id.help_center_tv);
        assertEquals(HelpCenterActivity.class.getName(), started(main));

        // Logged out, the warranty entry starts LoginActivity for a result instead of the order
        // list. Logging in and returning RESULT_OK to the main activity clears the prompt.
        click(main, R.id.my_warranty_tv);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        logIn("13900000001");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals("", text(main, R.id.immidiate_log_tv));

        // The same entry, once logged in, goes straight to the order list.
        click(main, R.id.my_warranty_tv);
        assertEquals(MyInsuranceOrderActivity.class.getName(), started(main));
        click(main, R.id.my_bill_tv);
        assertEquals(MyBillOrderActivity.class.getName(), started(main));
        click(main, R.id.mail_address_tv);
        Intent addresses = shadowOf(main).getNextStartedActivity();
        assertEquals(PostAddressListActivity.class.getName(), addresses.getComponent().getClassName());
        // Opened from the centre, the address list gets type 0. The order detail screen passes 2
        // when an address is to be chosen.
        assertEquals(0, addresses.getIntExtra("type", -1));
        click(main, R.id.center_setting_img);
        assertEquals(SettingActivity.class.getName(), started(main));
    }

    @Test
    public void aCroppedCameraPhotoBecomesTheUploadedAvatar() throws Exception {
        logIn("13900000002");
        MainActivity main = centreTab();
        // Permissions are granted before the avatar tap so the dialog's take-photo entry can start
        // the capture intent.
        grantPhotoPermissions();
        click(main, R.id.avatar_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.take_photo_tv).performClick();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        photograph(capture);
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        // The avatar upload finishes asynchronously, so the test waits until sp_image holds a name
        // starting with headimg_.
        await(() -> prefs(main).getString("sp_image", "").startsWith("headimg_"));
    }

    @Test
    public void settingsShowTheProfileClearTheCacheAndSignOut() throws Exception {
        logIn("13900000003");
        // AboutOurActivity is only used to reach the app's cache directory. 200000 bytes there
        // keep the size label from reading 0.0MB.
        File cached = new File(Robolectric.setupActivity(AboutOurActivity.class).getCacheDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[200000]);
        }
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // With no nickname saved yet, the nickname field shows the login phone number.
        assertEquals("13900000003", text(settings, R.id.nick_name_tv));
        assertFalse(settings.getString(R.string.already_vertifi_str).equals(text(settings, R.id.real_name_vertifi_tv)));
        assertFalse("0.0MB".equals(text(settings, R.id.clear_cache_tv)));

        // Clearing the cache both deletes the file and resets the label to 0.0MB.
        click(settings, R.id.clean_cache_layout);
        assertEquals("0.0MB", text(settings, R.id.clear_cache_tv));
        assertFalse(cached.exists());

        click(settings, R.id.sign_out_bt);
        assertTrue(settings.isFinishing());
        // The default of true means a missing key would also fail, so sign-out must write false
        // explicitly.
        assertFalse(prefs(settings).getBoolean("sp_login_status", true));
    }

    @Test
    public void theNicknameAndTheReferrerAreSavedOnTheServerAndShownInSettings() {
        logIn("13900000004");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        click(settings, R.id.nick_name_tv);
        ShadowActivity.IntentForResult change = shadowOf(settings).getNextStartedActivityForResult();
        NickNameChangeActivity nickname = Robolectric.buildActivity(NickNameChangeActivity.class, change.intent).setup().get();
        // An empty nickname is refused with a toast, and the screen stays open.
        type(nickname, R.id.nickname_tv, "");
        click(nickname, R.id.nickname_save_tv);
        assertEquals(nickname.getString(R.string.please_input_nickname_str), ShadowToast.getTextOfLatestToast());
        type(nickname, R.id.nickname_tv, "小明");
        click(nickname, R.id.nickname_save_tv);
        // Saving goes through the server, so the test waits for the screen to finish before
        // forwarding its result code to settings.
        await(nickname::isFinishing);
        shadowOf(settings).receiveResult(change.intent, shadowOf(nickname).getResultCode(), null);
        assertEquals("小明", text(settings, R.id.nick_name_tv));

        click(settings, R.id.referrer_id_tv);
        ShadowActivity.IntentForResult refer = shadowOf(settings).getNextStartedActivityForResult();
        ReferrerIdActivity referrer = Robolectric.buildActivity(ReferrerIdActivity.class, refer.intent).setup().get();
        type(referrer, R.id.referrer_id_et, "A1001");
        click(referrer, R.id.referrer_save_tv);
        await(referrer::isFinishing);
        shadowOf(settings).receiveResult(refer.intent, shadowOf(referrer).getResultCode(), null);
        assertEquals("A1001", text(settings, R.id.referrer_id_tv));

        // Both values are read again after signing out and logging in once more.
        click(settings, R.id.sign_out_bt);
        logIn("13900000004");
        assertEquals("小明", prefs(settings).getString("sp_nickname", ""));
        assertEquals("A1001", prefs(settings).getString("sp_login_referrerid", ""));
    }

    @Test
    public void feedbackNeedsADescriptionAndAContact() {
        logIn("13900000005");
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        type(feedback, R.id.problem_description_et, "无法报价");
        // The counter shows the characters typed out of 135. The four characters typed give 4/135.
        assertEquals("4/135", text(feedback, R.id.description_number_tv));
        // A description alone is refused; a contact is also required.
        click(feedback, R.id.feedback_commit_tv);
        assertEquals(feedback.getString(R.string.please_input_contract_infor_str), ShadowToast.getTextOfLatestToast());

        type(feedback, R.id.phone_email_et, "13900000005");
        click(feedback, R.id.feedback_commit_tv);
        await(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.commit_data_success_str), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersion() {
        assertEquals("V 1.0 版本", text(Robolectric.setupActivity(AboutOurActivity.class), R.id.about_our_version_tv));
    }

    @Test
    public void realNameVerificationUploadsBothSidesAndThenIsReadOnly() throws Exception {
        logIn("13900000006");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        click(settings, R.id.real_name_vertifi_tv);
        ShadowActivity.IntentForResult verify = shadowOf(settings).getNextStartedActivityForResult();
        UploadIdCardActivity idCard = Robolectric.buildActivity(UploadIdCardActivity.class, verify.intent).setup().get();
        // The save checks run in a fixed order: front photo, then back photo, then the owner's
        // name and number.
        click(idCard, R.id.idcard_save_tv);
        assertEquals(idCard.getString(R.string.please_upload_idcard_positive_str), ShadowToast.getTextOfLatestToast());

        click(idCard, R.id.idcard_positive_img);
        shootWithIdCamera(idCard);
        // After a photo is taken, that side's delete button becomes visible.
        assertEquals(View.VISIBLE, idCard.findViewById(R.id.idcard_positive_delete_bt).getVisibility());
        click(idCard, R.id.idcard_save_tv);
        assertEquals(idCard.getString(R.string.please_upload_idcard_negative_str), ShadowToast.getTextOfLatestToast());
        click(idCard, R.id.idcard_negative_img);
        shootWithIdCamera(idCard);
        click(idCard, R.id.idcard_save_tv);
        assertEquals(idCard.getString(R.string.please_input_owner_str), ShadowToast.getTextOfLatestToast());

        type(idCard, R.id.idcard_name_et, "张三");
        type(idCard, R.id.idcard_number_et, "110101199001011234");
        click(idCard, R.id.idcard_save_tv);
        await(idCard::isFinishing);
        // Each uploaded side is stored under its own key, with the prefix idcardfront_ or
        // idcardback_.
        assertTrue(prefs(idCard).getString("sp_img_front", "").startsWith("idcardfront_"));
        assertTrue(prefs(idCard).getString("sp_img_back", "").startsWith("idcardback_"));
        shadowOf(settings).receiveResult(verify.intent, shadowOf(idCard).getResultCode(), null);
        assertEquals(settings.getString(R.string.already_vertifi_str), text(settings, R.id.real_name_vertifi_tv));

        // Once verified, a fresh screen opened without an intent is read-only. The save button is
        // INVISIBLE, and the saved name is filled in and not focusable.
        UploadIdCardActivity again = Robolectric.setupActivity(UploadIdCardActivity.class);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.idcard_save_tv).getVisibility());
        assertEquals("张三", text(again, R.id.idcard_name_et));
        assertFalse(again.findViewById(R.id.idcard_name_et).isFocusable());
    }
}
