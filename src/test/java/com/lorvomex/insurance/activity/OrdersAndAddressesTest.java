/*
 * Drives the policy order list, order detail, resubmission, bill list and postal address screens.
 * Each order state is first built through the API, then the screen is opened. signedUpOrder and
 * orderToPay call the Retrofit API service with blocking calls, and the server calls move orders
 * through review, payment, charging and expiry. Test data is therefore ready before a screen
 * opens, and the tests then wait on the screens' own asynchronous loads. find locates an order in
 * a status list. row and shownIn inspect list rows by getting them from the adapter. Child screens
 * opened for a result are built from the captured intent, and their results are forwarded with
 * receiveResult.
 */
package com.lorvomex.insurance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lorvomex.insurance.AppTest;
import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.BillOrderListResultBean;
import com.lorvomex.insurance.bean.CityAddressBean;
import com.lorvomex.insurance.bean.OrderInfoDataBean;
import com.lorvomex.insurance.bean.PostAddressListBean;
import com.lorvomex.insurance.http.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersAndAddressesTest extends AppTest {

    /** An order signed up for with the applicant data, waiting for the insurer's review; its id. */
    private static String signedUpOrder() {
        String orderId = createOrder();
        Map<String, String> applicant = new HashMap<>();
        applicant.put("order_id", orderId);
        applicant.put("applyer", "张三");
        applicant.put("phonenum", "13500000000");
        applicant.put("idcardno", "110101199001011234");
        applicant.put("validity", "2030-1-1");
        applicant.put("personbankname", "中国工商银行");
        applicant.put("personbankcode", "ICBC");
        applicant.put("personbankaccountid", "6222021234567890123");
        // blockingFirst makes the sign-up complete before returning, so a review that follows acts
        // on a signed-up order.
        RetrofitClient.getInstance().getApiService().applySign(applicant).blockingFirst();
        return orderId;
    }

    /** An approved order that the user has made take effect, so it waits for payment; its id. */
    private String orderToPay() throws Exception {
        String orderId = signedUpOrder();
        // Reviewing with no rejected items and no reason approves the order. signOrder then makes
        // it take effect.
        server.review(orderId, null, null);
        RetrofitClient.getInstance().getApiService().signOrder(orderId, "100").blockingFirst();
        return orderId;
    }

    /**
     * Searches only the list for one status and returns null when the order is absent. Tests use
     * that null to show an order has left a list.
     */
    private static OrderInfoDataBean find(int status, String orderId) {
        for (OrderInfoDataBean order : orders(status)) {
            if (order.orderinfo.order_id.equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row on every call, so each call
        // reflects the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }

    /** Whether the view is shown within its row: it and each container up to the row are visible. */
    private static boolean shownIn(View row, int id) {
        // Walks up from the found view to the row, checking each level, but not the row itself. A
        // VISIBLE button inside a GONE layout gives false. The id must exist inside the row, or
        // findViewById returns null and the walk fails.
        for (View view = row.findViewById(id); view != row; view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static void selectTab(MyInsuranceOrderActivity activity, int position, int rows) {
        // Tab 0 is already selected when the screen opens, so only later tabs are selected
        // explicitly.
        if (position > 0) {
            ((TabLayout) activity.findViewById(R.id.order_tablayout)).getTabAt(position).select();
        }
        ListView list = activity.findViewById(R.id.order_listview);
        // The wait ends once the list is visible and holds exactly the expected number of rows.
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    @Test
    public void policiesAreListedByStatusWithTheirRowActions() throws Exception {
        logIn("13500000001");
        MyInsuranceOrderActivity empty = Robolectric.setupActivity(MyInsuranceOrderActivity.class);
        // With no orders at all, the empty-state image appears.
        await(() -> empty.findViewById(R.id.order_null_img).getVisibility() == View.VISIBLE);

        // Five orders are prepared. One is paid (in force) and one waits for payment. One is
        // rejected on items 1,2 with a reason, one is still under review, and one is paid and then
        // expired.
        String inForce = orderToPay();
        server.paid(inForce);
        orderToPay();
        String rejected = signedUpOrder();
        server.review(rejected, "1,2", "行驶证照片不清晰");
        String reviewing = signedUpOrder();
        String expired = orderToPay();
        server.paid(expired);
        server.expired(expired);
        MyInsuranceOrderActivity policies = Robolectric.setupActivity(MyInsuranceOrderActivity.class);
        ListView list = policies.findViewById(R.id.order_listview);

        // The in-force tab has no cancel action. Its row button dials the claim number, and
        // tapping the row header opens the detail with the order as a serializable extra.
        selectTab(policies, 0, 1);
        assertFalse(shownIn(row(list, 0), R.id.cancel_order_tv));
        row(list, 0).findViewById(R.id.anew_upload_data_tv).performClick();
        assertEquals("tel:95500", shadowOf(policies).getNextStartedActivity().getDataString());
        row(list, 0).findViewById(R.id.order_item_head_layout).performClick();
        InsuranceOrderDetailActivity detail = next(policies, InsuranceOrderDetailActivity.class);
        assertEquals(inForce, ((OrderInfoDataBean) detail.getIntent().getSerializableExtra("OrderInfoDataBean")).orderinfo.order_id);
        // An in-force detail hides the next-step button and shows the mailing-address entry.
        assertFalse(detail.findViewById(R.id.detail_next_step_tv).isShown());
        assertTrue(detail.findViewById(R.id.order_detail_right_post_tv).isShown());

        // In the to-pay tab, the same row button opens H5Activity with the payment page in the
        // imgUrl extra.
        selectTab(policies, 1, 1);
        row(list, 0).findViewById(R.id.anew_upload_data_tv).performClick();
        Intent pay = shadowOf(policies).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("imgUrl").startsWith("http://www.pay-host.example/pay.html"));

        // Tab 2 holds both the rejected order, in row 0, and the one under review. Only the order
        // under review can be cancelled.
        selectTab(policies, 2, 2);
        View first = row(list, 0);
        assertEquals(rejected, ((OrderInfoDataBean) list.getAdapter().getItem(0)).orderinfo.order_id);
        first.findViewById(R.id.anew_upload_data_tv).performClick();
        assertEquals(AnewUploadDataActivity.class.getName(), shadowOf(policies).getNextStartedActivity().getComponent().getClassName());
        assertFalse(shownIn(first, R.id.cancel_order_tv));
        assertTrue(shownIn(row(list, 1), R.id.cancel_order_tv));
        row(list, 1).findViewById(R.id.cancel_order_tv).performClick();
        // Confirming the cancel dialog removes that order. The tab drops to one row, and the
        // status 3 list no longer holds it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ensure_cancel_tv).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(null, find(3, reviewing));

        // In the expired tab, the row button finishes the list and starts MainActivity with type
        // 1.
        selectTab(policies, 3, 1);
        row(list, 0).findViewById(R.id.anew_upload_data_tv).performClick();
        assertTrue(policies.isFinishing());
        Intent home = shadowOf(policies).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("type", 0));
    }

    private static InsuranceOrderDetailActivity detail(OrderInfoDataBean order, int type) {
        // type is set on the bean before it is put in the intent, so the detail screen receives it
        // together with the order.
        order.type = type;
        return Robolectric.buildActivity(InsuranceOrderDetailActivity.class, new Intent().putExtra("OrderInfoDataBean", order)).setup().get();
    }

    @Test
    public void orderDetailsTakeEffectPayChooseTheMailingAddressAndDialTheClaim() throws Exception {
        logIn("13500000002");
        String approved = signedUpOrder();
        server.review(approved, null, null);
        signedUpOrder(); // one under review beside it
        MyInsuranceOrderActivity policies = Robolectric.setupActivity(MyInsuranceOrderActivity.class);
        ListView rows = policies.findViewById(R.id.order_listview);
        selectTab(policies, 2, 2);
        // The two rows in tab 2 have no fixed order, so the approved order's position is looked
        // up. 1 - approvedRow is then the other row.
        int approvedRow = approved.equals(((OrderInfoDataBean) rows.getAdapter().getItem(0)).orderinfo.order_id) ? 0 : 1;
        // the row drawn for the order under review, reused for the approved one, enables its effective button
        View reused = rows.getAdapter().getView(approvedRow, row(rows, 1 - approvedRow), rows);
        assertTrue(reused.findViewById(R.id.immidi_effective_tv).isEnabled());
        // For a status 3 order opened with type 4, the next-step button reads as take effect.
        // Confirming in the dialog finishes with RESULT_OK.
        InsuranceOrderDetailActivity pending = detail(find(3, approved), 4);
        assertEquals(pending.getString(R.string.immidi_effective_str), text(pending, R.id.detail_next_step_tv));
        click(pending, R.id.detail_next_step_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.immidi_insured_tv).performClick();
        await(pending::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pending).getResultCode());

        // Having taken effect, the order now sits in the status 2 list. The test waits for layout
        // so the widths compare against a laid-out screen.
        InsuranceOrderDetailActivity toPay = detail(find(2, approved), 2);
        View screen = toPay.getWindow().getDecorView();
        await(() -> screen.getWidth() > 0);
        assertEquals(screen.getWidth(), toPay.findViewById(R.id.detail_license_plate_tv).getWidth());
        assertEquals(screen.getWidth(), toPay.findViewById(R.id.repayment_date_number_tv).getWidth());
        click(toPay, R.id.detail_next_step_tv);
        // Next step opens the payment page, titled 支付, for a result. The order is marked paid on
        // the server before RESULT_OK is delivered, and the detail then finishes.
        ShadowActivity.IntentForResult payPage = shadowOf(toPay).getNextStartedActivityForResult();
        assertEquals("支付", payPage.intent.getStringExtra("title"));
        server.paid(approved);
        shadowOf(toPay).receiveResult(payPage.intent, Activity.RESULT_OK, null);
        assertTrue(toPay.isFinishing());

        // One address is added through the API so the chooser has a row to pick.
        addAddress("李四", "13500000022", "广东省-广州市-天河区-体育西路1号");
        InsuranceOrderDetailActivity inForce = detail(find(1, approved), 1);
        click(inForce, R.id.detail_company_bottom_tv);
        assertEquals("tel:95500", shadowOf(inForce).getNextStartedActivity().getDataString());
        click(inForce, R.id.order_detail_right_post_tv);
        ShadowActivity.IntentForResult choose = shadowOf(inForce).getNextStartedActivityForResult();
        assertEquals(2, choose.intent.getIntExtra("type", 0));
        PostAddressListActivity addresses = Robolectric.buildActivity(PostAddressListActivity.class, choose.intent).setup().get();
        ListView list = addresses.findViewById(R.id.address_listview);
        await(() -> list.getAdapter() != null);
        // Committing with nothing selected toasts and stays open.
        click(addresses, R.id.post_address_commit_tv);
        assertEquals(addresses.getString(R.string.please_choose_post_address_str), ShadowToast.getTextOfLatestToast());
        // Position 0 with a null view and id 0 selects the first and only address.
        list.performItemClick(null, 0, 0);
        click(addresses, R.id.post_address_commit_tv);
        // The commit shows a notice dialog. Acknowledging it finishes the chooser, and its result
        // intent is forwarded to the detail.
        ShadowDialog.getLatestDialog().findViewById(R.id.insured_hint_knows_tv).performClick();
        await(addresses::isFinishing);
        shadowOf(inForce).receiveResult(choose.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());

        // With an address now bound, the same entry starts ShowPostAddressActivity directly. The
        // order's address_id is passed as a string extra.
        click(inForce, R.id.order_detail_right_post_tv);
        Intent show = shadowOf(inForce).getNextStartedActivity();
        assertEquals(ShowPostAddressActivity.class.getName(), show.getComponent().getClassName());
        ShowPostAddressActivity shown = Robolectric.buildActivity(ShowPostAddressActivity.class, show).setup().get();
        await(() -> "李四".equals(text(shown, R.id.post_name_tv)));
        assertEquals(String.valueOf(find(1, approved).orderinfo.address_id), show.getStringExtra("address_id"));
    }

    private void addAddress(String name, String phone, String addr) {
        RetrofitClient.getInstance().getApiService().addAddress(userId(), name, phone, addr, "lisi@example.com").blockingFirst();
    }

    @Test
    public void aRejectedOrderIsResubmittedOnceItsItemsAreCommittedAgain() throws Exception {
        logIn("13500000003");
        String orderId = signedUpOrder();
        // Only item 1, the driving licence, is rejected. Its row reads not passed, and
        // resubmitting before replacing it toasts.
        server.review(orderId, "1", "行驶证照片不清晰");
        AnewUploadDataActivity upload = Robolectric.buildActivity(AnewUploadDataActivity.class,
                new Intent().putExtra("OrderInfoDataBean", find(3, orderId))).setup().get();
        assertEquals("行驶证照片不清晰", text(upload, R.id.anew_reject_info_tv));
        assertEquals(upload.getString(R.string.not_pass_str), text(upload, R.id.driving_photo_value_tv));
        click(upload, R.id.anew_upload_tv);
        assertEquals(upload.getString(R.string.please_change_driving_str), ShadowToast.getTextOfLatestToast());

        click(upload, R.id.idcard_photo_value_tv); // and back out without uploading
        // Cancelling leaves the ID-card row unchanged, as checked further down.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(upload, R.id.driving_photo_value_tv);
        ShadowActivity.IntentForResult driving = shadowOf(upload).getNextStartedActivityForResult();
        UploadDrivingActivity licences = Robolectric.buildActivity(UploadDrivingActivity.class, driving.intent).setup().get();
        click(licences, R.id.driving_positive_img);
        shootWithIdCamera(licences);
        click(licences, R.id.driving_negative_img);
        shootWithIdCamera(licences);
        // A licence screen opened without an order intent fails its upload with the server's
        // message. The screen opened from the rejected order is the one that succeeds.
        UploadDrivingActivity noOrder = Robolectric.setupActivity(UploadDrivingActivity.class);
        click(noOrder, R.id.driving_positive_img);
        shootWithIdCamera(noOrder);
        click(noOrder, R.id.driving_negative_img);
        shootWithIdCamera(noOrder);
        click(noOrder, R.id.immidite_upload_tv);
        awaitToast("车辆不存在");
        click(licences, R.id.immidite_upload_tv);
        await(licences::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the back side's upload is done before the screen closes
        shadowOf(upload).receiveResult(driving.intent, shadowOf(licences).getResultCode(), null);
        // After the licence screen's result arrives, the driving row reads committed.
        await(() -> upload.getString(R.string.already_commit_str).equals(text(upload, R.id.driving_photo_value_tv)));
        assertEquals(upload.getString(R.string.not_upload_str), text(upload, R.id.idcard_photo_value_tv));

        click(upload, R.id.apply_info_value_tv);
        ShadowActivity.IntentForResult info = shadowOf(upload).getNextStartedActivityForResult();
        DataReviewActivity review = Robolectric.buildActivity(DataReviewActivity.class, info.intent).setup().get();
        // The review form is filled with the applicant data given at sign-up.
        assertEquals("张三", text(review, R.id.apply_name_et));
        click(review, R.id.commit_review_tv);
        await(review::isFinishing);
        shadowOf(upload).receiveResult(info.intent, shadowOf(review).getResultCode(), null);

        click(upload, R.id.apply_sign_value_tv);
        ShadowActivity.IntentForResult signature = shadowOf(upload).getNextStartedActivityForResult();
        SignUploadActivity sign = Robolectric.buildActivity(SignUploadActivity.class, signature.intent).setup().get();
        View pad = sign.findViewById(R.id.sign_view);
        // A down and a move event draw a stroke on the pad, so a signature exists before next
        // step.
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 30, 0));
        click(sign, R.id.sign_next_step_tv);
        await(sign::isFinishing);
        shadowOf(upload).receiveResult(signature.intent, shadowOf(sign).getResultCode(), null);

        // Each remaining photo row opens OnlineSigningActivity. Answering RESULT_OK without
        // running it is enough for the row to read committed, and the last row is awaited.
        for (int row : new int[]{R.id.idcard_photo_value_tv, R.id.idcard_handheld_value_tv, R.id.bank_card_photo_value_tv}) {
            click(upload, row);
            ShadowActivity.IntentForResult photos = shadowOf(upload).getNextStartedActivityForResult();
            assertEquals(OnlineSigningActivity.class.getName(), photos.intent.getComponent().getClassName());
            shadowOf(upload).receiveResult(photos.intent, Activity.RESULT_OK, null);
        }
        await(() -> upload.getString(R.string.already_commit_str).equals(text(upload, R.id.bank_card_photo_value_tv)));
        // Resubmitting finishes the screen and sets the order's loan_status to 1.
        click(upload, R.id.anew_upload_tv);
        await(upload::isFinishing);
        assertEquals(1, find(3, orderId).orderinfo.loan_status);
    }

    @Test
    public void billsAreGroupedByMonthAndSearched() throws Exception {
        logIn("13500000004");
        // The first order gets two charges, one marked true and one false; the second order gets
        // none. The list is expected to show three month groups.
        String first = orderToPay();
        server.paid(first);
        server.charged(first, "2026-10-15 09:00:00", true);
        server.charged(first, "2026-11-15 09:00:00", false);
        String second = orderToPay();
        server.paid(second);
        MyBillOrderActivity bills = Robolectric.setupActivity(MyBillOrderActivity.class);
        ExpandableListView list = bills.findViewById(R.id.bill_order_list);
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals("10月", ((BillOrderListResultBean) list.getExpandableListAdapter().getGroup(0)).month);
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(2));

        // Searching by the second order's id leaves one group, and text matching no bill leaves
        // none.
        type(bills, R.id.bill_order_searche_et, second);
        await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        type(bills, R.id.bill_order_searche_et, "豪华套餐");
        await(() -> list.getExpandableListAdapter().getGroupCount() == 0);
        // The delete button clears the search field and restores all three groups.
        click(bills, R.id.bill_order_search_delete);
        await(() -> list.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals("", text(bills, R.id.bill_order_searche_et));
    }

    @Test
    public void postalAddressesAreAddedEditedAndDeleted() {
        logIn("13500000005");
        // Type 0 opens the list for managing addresses rather than choosing one.
        PostAddressListActivity addresses = Robolectric.buildActivity(PostAddressListActivity.class, new Intent().putExtra("type", 0)).setup().get();
        await(() -> addresses.findViewById(R.id.address_null_img).getVisibility() == View.VISIBLE);
        click(addresses, R.id.address_add_img);
        ShadowActivity.IntentForResult add = shadowOf(addresses).getNextStartedActivityForResult();
        AddressAddActivity form = Robolectric.buildActivity(AddressAddActivity.class, add.intent).setup().get();
        type(form, R.id.receive_people_et, "王五");
        type(form, R.id.contact_phone_et, "13500000055");
        type(form, R.id.email_et, "wangwu@example.com");
        click(form, R.id.address_save_tv);
        // Saving without a chosen region toasts.
        assertEquals(form.getString(R.string.please_choose_receive_address_str), ShadowToast.getTextOfLatestToast());
        click(form, R.id.receive_address_tv);
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.address_list);
        // The region dialog steps through three levels, and each level's items carry type level +
        // 1. The test waits for each level before taking its first item. expected is a copy of
        // level so the lambda can capture it.
        for (int level = 0; level < 3; level++) {
            int expected = level;
            await(() -> regions.getAdapter() != null && regions.getAdapter().getCount() > 0
                    && ((CityAddressBean) regions.getAdapter().getItem(0)).type == expected + 1);
            regions.performItemClick(null, 0, 0);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.city_ensure_tv).performClick();
        // Choosing the first item at each level joins the three names with '-'.
        assertEquals("广东省-广州市-天河区", text(form, R.id.receive_address_tv));
        type(form, R.id.receive_address_detail_et, "体育西路1号");
        click(form, R.id.address_save_tv);
        await(form::isFinishing);
        shadowOf(addresses).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
        ListView list = addresses.findViewById(R.id.address_listview);
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);

        // The edit button opens the same form for a result, filled from the saved address.
        list.getAdapter().getView(0, null, list).findViewById(R.id.address_item_edit_tv).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(addresses).getNextStartedActivityForResult();
        AddressAddActivity editForm = Robolectric.buildActivity(AddressAddActivity.class, edit.intent).setup().get();
        assertEquals("体育西路1号", text(editForm, R.id.receive_address_detail_et));
        type(editForm, R.id.receive_address_detail_et, "体育西路2号");
        click(editForm, R.id.address_save_tv);
        await(editForm::isFinishing);
        ArrayList<PostAddressListBean> saved = RetrofitClient.getInstance().getApiService().getAddressList(userId()).blockingFirst().result;
        // The saved addr is the region joined to the detail with '-'.
        assertEquals("广东省-广州市-天河区-体育西路2号", saved.get(0).addr);

        // The edit intent is reused to open the form again, where the title's right button deletes
        // the address.
        AddressAddActivity deleteForm = Robolectric.buildActivity(AddressAddActivity.class, edit.intent).setup().get();
        click(deleteForm, R.id.address_add_title_right_tv);
        await(deleteForm::isFinishing);
        assertTrue(RetrofitClient.getInstance().getApiService().getAddressList(userId()).blockingFirst().result.isEmpty());
    }
}
