/*
 * Drives the card, applicant-data, photo and signature screens end to end against ApiServer. Each
 * test logs in with a phone number of its own and prepares cars, orders and cards through blocking
 * API calls. It then opens the screen with the extras that screen reads and pumps the looper until
 * the server's answers show. Results of screens started for a result are fed back with
 * receiveResult instead of running those screens.
 */
package com.lorvomex.insurance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvomex.insurance.AppTest;
import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.BankCardListBean;
import com.lorvomex.insurance.bean.DataPhotoTransferBean;
import com.lorvomex.insurance.bean.OrderInfoDataBean;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.http.RetrofitClient;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CardsAndSigningTest extends AppTest {

    /**
     * Returns the logged-in user's bound cards as the server reports them now, using a blocking
     * call.
     */
    private static BankCardListBean cards() {
        return RetrofitClient.getInstance().getApiService().getBankCardList(userId()).blockingFirst().result;
    }

    private static void unbindAll() {
        for (BankCardListBean.CardlistBean card : cards().cardlist) {
            // Each card is unbound by its cardtop and cardlast values, the fields the unbind call
            // takes.
            RetrofitClient.getInstance().getApiService().unbindCard(userId(), card.cardtop, card.cardlast).blockingFirst();
        }
    }

    @Test
    public void theCardChooserOffersToAddThenListsReturnsAndManagesTheCards() {
        logIn("13600000001");
        ChooseBankCardActivity chooser = Robolectric.buildActivity(ChooseBankCardActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // With no card bound yet, the chooser is expected to hide the list and show the add layout
        // once its card list answer arrives.
        await(() -> chooser.findViewById(R.id.bank_card_list).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.add_bank_layouot).getVisibility());
        click(chooser, R.id.add_bank_card_tv);
        // The add screen is not run. The card is bound through the API, and RESULT_OK is delivered
        // as that screen's reply.
        ShadowActivity.IntentForResult add = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(AddBankCardActivity.class.getName(), add.intent.getComponent().getClassName());

        bindCard("6217001234567890", "13600000001");
        shadowOf(chooser).receiveResult(add.intent, Activity.RESULT_OK, null);
        ListView list = chooser.findViewById(R.id.bank_card_list);
        // Both a shown list and a set adapter are awaited before the count is read.
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());

        click(chooser, R.id.bank_manage_tv);
        ShadowActivity.IntentForResult manage = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(BankCardManageActivity.class.getName(), manage.intent.getComponent().getClassName());
        // The manage screen receives the whole card list as a serializable extra, here holding one
        // card.
        assertEquals(1, ((BankCardListBean) manage.intent.getSerializableExtra("BankCardListBean")).cardlist.size());

        // Cards are unbound through the API without launching the manage screen. Its RESULT_OK
        // reply then makes the chooser find no cards and hide the list.
        unbindAll();
        shadowOf(chooser).receiveResult(manage.intent, Activity.RESULT_OK, null);
        await(() -> list.getVisibility() == View.GONE);

        bindCard("6217001234567890", "13600000001");
        // The add screen's earlier request intent is reused for the reply, since receiveResult
        // matches the reply to that intent.
        shadowOf(chooser).receiveResult(add.intent, Activity.RESULT_OK, null);
        await(() -> list.getVisibility() == View.VISIBLE);
        // A click on row 0 is expected to finish the chooser with the tapped card in the
        // CardlistBean extra. The bound number ends in 7890, so cardlast is 7890.
        list.performItemClick(null, 0, 0);
        assertTrue(chooser.isFinishing());
        BankCardListBean.CardlistBean chosen = (BankCardListBean.CardlistBean) shadowOf(chooser).getResultIntent().getSerializableExtra("CardlistBean");
        assertEquals("7890", chosen.cardlast);
    }

    @Test
    public void addingACardNeedsTheCodeThatTheBankSent() {
        logIn("13600000002");
        AddBankCardActivity add = Robolectric.setupActivity(AddBankCardActivity.class);
        type(add, R.id.cardholder_et, "张三");
        type(add, R.id.identity_number_et, "110101199001011234");
        type(add, R.id.bank_card_number_et, "6225881234567890");
        // The card's phone differs from the login phone, so lastCode for this number returns only
        // the bank-card codes.
        type(add, R.id.phone_number_et, "13600000012");
        click(add, R.id.verifi_number_tv);
        await(() -> server.lastCode("13600000012") != null);
        String first = server.lastCode("13600000012");
        // A label ending in s is taken as the sign that the countdown is running.
        await(() -> text(add, R.id.verifi_number_tv).endsWith("s"));
        // A volume key press is sent to onKeyDown during the countdown, and the test still expects
        // the countdown to end as usual.
        add.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));

        // idleFor advances the looper clock by 121 seconds and runs whatever falls due, so the
        // countdown finishes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(add.getString(R.string.get_vertification_code_str), text(add, R.id.verifi_number_tv));
        click(add, R.id.verifi_number_tv);
        // A second request must produce a code different from the first, which is then typed as
        // the outdated one.
        await(() -> !first.equals(server.lastCode("13600000012")));
        type(add, R.id.verifi_number_et, first);
        click(add, R.id.add_bank_tv);
        awaitToast("验证码错误");

        // Only the newest code is accepted, after which the screen finishes with RESULT_OK.
        type(add, R.id.verifi_number_et, server.lastCode("13600000012"));
        click(add, R.id.add_bank_tv);
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Only one card is bound for this user, so the first listed card is the new one.
        assertEquals("招商银行", cards().cardlist.get(0).bankname);
    }

    @Test
    public void managingCardsUnbindsTheTappedOne() {
        logIn("13600000003");
        bindCard("6222021111222233334", "13600000003");
        BankCardManageActivity manage = Robolectric.buildActivity(BankCardManageActivity.class,
                new Intent().putExtra("BankCardListBean", cards())).setup().get();
        ListView list = manage.findViewById(R.id.manage_bank_list);
        // getView with a null convertView builds a fresh row. Clicking it is expected to open the
        // remove confirmation, whose ensure button starts the unbind.
        list.getAdapter().getView(0, null, list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_ensure_tv).performClick();
        // The screen's own list count must drop to 0, and the server's list is checked as well.
        await(() -> list.getAdapter().getCount() == 0);
        assertTrue(cards().cardlist.isEmpty());
        click(manage, R.id.manage_bank_back_img);
        // Leaving by the back image is expected to set RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(manage).getResultCode());
    }

    @Test
    public void applicantDataIsCheckedAndSubmittedThenTheSignatureIsAsked() {
        logIn("13600000004");
        PayTransferBean transfer = new PayTransferBean();
        // The review screen receives only the order id, inside a PayTransferBean.
        transfer.order_id = createOrder();
        DataReviewActivity review = Robolectric.buildActivity(DataReviewActivity.class,
                new Intent().putExtra("PayTransferBean", transfer)).setup().get();
        click(review, R.id.commit_review_tv);
        // Submitting before the ID photos is refused with a toast that is checked at once, without
        // waiting.
        assertEquals(review.getString(R.string.please_upload_idcard_data_str), ShadowToast.getTextOfLatestToast());
        click(review, R.id.idcard_upload_tv);
        ShadowActivity.IntentForResult photos = shadowOf(review).getNextStartedActivityForResult();
        // The photo screen is opened for a result with type 1. Here its RESULT_OK alone is enough
        // to mark the photos as committed.
        assertEquals(1, photos.intent.getIntExtra("type", 0));
        shadowOf(review).receiveResult(photos.intent, Activity.RESULT_OK, null);
        assertEquals(review.getString(R.string.already_commit_str), text(review, R.id.idcard_upload_tv));

        type(review, R.id.apply_name_et, "张三");
        type(review, R.id.contact_type_et, "13600000004");
        type(review, R.id.apply_idcard_et, "110101199001011234");
        click(review, R.id.commit_review_tv);
        // With the text fields filled, the missing validity is the next refusal.
        assertEquals(review.getString(R.string.please_choose_idcard_validity_str), ShadowToast.getTextOfLatestToast());
        click(review, R.id.idcard_validity_tv);
        // The date dialog is confirmed as it opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.date_ensure_tv).performClick();
        click(review, R.id.account_number_tv);
        // The bank dialog appears only after the bank list answer arrives, hence the wait. Row 1
        // is then chosen, and its name shows on the field.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bank_dialog_listview) != null);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_dialog_listview)).performItemClick(null, 1, 1);
        assertEquals("中国建设银行", text(review, R.id.account_number_tv));
        type(review, R.id.bank_card_number_et, "6217001234567890");
        click(review, R.id.commit_review_tv);

        // A valid submit is expected to start SignUploadActivity with the order id. The chosen
        // bank is read back from the server among status 3 orders.
        Intent sign = awaitStarted(review, SignUploadActivity.class);
        assertEquals(transfer.order_id, sign.getStringExtra("order_id"));
        assertEquals("中国建设银行", orders(3).get(0).orderinfo.personbankname);

        // edit mode with an order that lacks its details: the photo row takes the handed-in order id,
        // and the submit reaches the server, which asks for the order
        DataReviewActivity edit = Robolectric.buildActivity(DataReviewActivity.class, new Intent().putExtra("type", 1)
                .putExtra("OrderInfoDataBean", new OrderInfoDataBean()).putExtra("order_id", transfer.order_id)).setup().get();
        click(edit, R.id.idcard_upload_tv);
        ShadowActivity.IntentForResult editPhotos = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(transfer.order_id, editPhotos.intent.getStringExtra("order_id"));
        shadowOf(edit).receiveResult(editPhotos.intent, Activity.RESULT_OK, null);
        // Every checked field gets the text 1, which is expected to pass the screen's own checks
        // so the submit goes to the server.
        for (int field : new int[]{R.id.apply_name_et, R.id.contact_type_et, R.id.apply_idcard_et, R.id.idcard_validity_tv, R.id.bank_card_number_et}) {
            ((TextView) edit.findViewById(field)).setText("1");
        }
        // An earlier bank dialog is still the latest one, so the wait compares against it to
        // detect the new dialog.
        Dialog banks = ShadowDialog.getLatestDialog();
        click(edit, R.id.account_number_tv);
        await(() -> ShadowDialog.getLatestDialog() != banks);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_dialog_listview)).performItemClick(null, 1, 1);
        click(edit, R.id.commit_review_tv);
        awaitToast("缺少订单号");
    }

    @Test
    public void theFourDocumentPhotosAreUploadedInOrderAndHandedBack() throws Exception {
        logIn("13600000005");
        Intent fromReview = new Intent().putExtra("type", 1).putExtra("order_id", createOrder());
        // type 1 and an order id are the extras the signing screen is opened with here.
        OnlineSigningActivity signing = Robolectric.buildActivity(OnlineSigningActivity.class, fromReview).setup().get();
        click(signing, R.id.online_signing_tv);
        // With no photo taken, the first missing slot is the ID front, so its toast shows.
        assertEquals(signing.getString(R.string.please_upload_idcard_positive_str), ShadowToast.getTextOfLatestToast());
        // Each slot click opens the photo dialog, and shootWithIdCamera fills that slot: front,
        // back, hand-held and bank card, in that order.
        for (int slot : new int[]{R.id.idcard_positive_img, R.id.idcard_negative_img, R.id.idcard_handheld_img, R.id.bank_card_img}) {
            click(signing, slot);
            shootWithIdCamera(signing);
        }
        // Deleting the bank-card photo hides its delete button and makes the bank card the missing
        // slot again.
        click(signing, R.id.bank_card_delete_bt);
        assertEquals(View.GONE, signing.findViewById(R.id.bank_card_delete_bt).getVisibility());
        click(signing, R.id.online_signing_tv);
        assertEquals(signing.getString(R.string.please_upload_bank_card_str), ShadowToast.getTextOfLatestToast());
        click(signing, R.id.bank_card_img);
        shootWithIdCamera(signing);

        click(signing, R.id.online_signing_tv);
        await(signing::isFinishing);
        // The upload finishes the screen with RESULT_OK and a DataPhotoTransferBean that carries
        // the photo uris.
        assertEquals(Activity.RESULT_OK, shadowOf(signing).getResultCode());
        DataPhotoTransferBean photos = (DataPhotoTransferBean) shadowOf(signing).getResultIntent().getSerializableExtra("DataPhotoTransferBean");
        assertFalse(photos.bankCardUri.isEmpty());
        // The front and back uris must differ, so each shot is stored separately.
        assertNotEquals(photos.idcardPositiveFileUri, photos.idcardNegativeFilUri);
    }

    /**
     * Draws one stroke: a down at (10, 10), a move to (60, 40) 10 ms later, and the up at the same
     * point 10 ms after that, all sharing one down time.
     */
    private static void draw(View pad) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    @Test
    public void theDrawnSignatureIsUploadedAndTheNoticeLeadsHome() {
        logIn("13600000006");
        SignUploadActivity sign = Robolectric.buildActivity(SignUploadActivity.class,
                new Intent().putExtra("order_id", createOrder())).setup().get();
        View pad = sign.findViewById(R.id.sign_view);
        // Submitting with an empty pad asks for a signature.
        click(sign, R.id.sign_next_step_tv);
        assertEquals(sign.getString(R.string.canvas_sign_str), ShadowToast.getTextOfLatestToast());
        draw(pad);
        // Sign again clears the pad, so the next submit is refused the same way as an empty pad.
        click(sign, R.id.sign_again_tv);
        click(sign, R.id.sign_next_step_tv);
        assertEquals(sign.getString(R.string.canvas_sign_str), ShadowToast.getTextOfLatestToast());

        draw(pad);
        click(sign, R.id.sign_next_step_tv);
        // The wait checks that the latest dialog exists, has the title view and shows the upload
        // notice.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.insured_title_tv) != null
                && sign.getString(R.string.sign_data_upload_notice_str).equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.insured_title_tv)).getText().toString()));
        // Confirming the notice finishes the screen and starts MainActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.insured_hint_knows_tv).performClick();
        assertTrue(sign.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
    }
}
