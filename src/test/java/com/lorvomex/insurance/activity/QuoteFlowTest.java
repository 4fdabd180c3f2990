/*
 * Drives the insurance quote flow through its screens in Robolectric, from the vehicle-details
 * form to the created order. The flow runs from the vehicle-details form and the three-level model
 * picker, through the plan list and the custom plan, to the insurer quotes, the quote detail and
 * the instalment screen. Screens started for a result are built by hand from the intent the
 * previous screen started, and each result is passed back with receiveResult. Tests rely on
 * AppTest helpers such as logIn, click, type, await and awaitStarted, and on the test server's
 * state. Each test logs in with its own phone number so that cars and orders from one test do not
 * show up in another.
 */
package com.lorvomex.insurance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvomex.insurance.AppTest;
import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.CarTransferBean;
import com.lorvomex.insurance.bean.InsuranceRelatedBean;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.http.RetrofitClient;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QuoteFlowTest extends AppTest {

    /**
     * Expected prefix for the price texts, taken from the JVM's currency data for the China
     * locale.
     */
    private static final String YUAN = Currency.getInstance(Locale.CHINA).getSymbol();

    private static void awaitToastOf(Activity activity, int message) {
        awaitToast(activity.getString(message));
    }

    /**
     * Converts the group and child pair into the packed position, and then into the flat position
     * that performItemClick expects, because an ExpandableListView counts its group headers and
     * its children in one sequence.
     */
    private static void clickChild(ExpandableListView list, int group, int child) {
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
    }

    /** Runs brand, series and model and returns the model screen's result to the form. */
    private static CarTransferBean chooseModel(Activity form) {
        // Each level of the picker runs as a separate activity started for a result, so every
        // level is built from the intent that the level above it started.
        ShadowActivity.IntentForResult one = shadowOf(form).getNextStartedActivityForResult();
        ModelOneGradeActivity brands = Robolectric.buildActivity(ModelOneGradeActivity.class, one.intent).setup().get();
        ExpandableListView brandList = brands.findViewById(R.id.model_one_list);
        // The brand and series lists load asynchronously, so clicking before the adapter is set
        // would hit an empty list.
        await(() -> brandList.getExpandableListAdapter() != null);
        clickChild(brandList, 1, 0);
        ShadowActivity.IntentForResult two = shadowOf(brands).getNextStartedActivityForResult();
        ModelTwoGradeActivity series = Robolectric.buildActivity(ModelTwoGradeActivity.class, two.intent).setup().get();
        ExpandableListView seriesList = series.findViewById(R.id.model_two_list);
        await(() -> seriesList.getExpandableListAdapter() != null);
        clickChild(seriesList, 0, 0);
        ShadowActivity.IntentForResult three = shadowOf(series).getNextStartedActivityForResult();
        ModelThreeGradeActivity models = Robolectric.buildActivity(ModelThreeGradeActivity.class, three.intent).setup().get();
        ListView modelList = models.findViewById(R.id.model_three_list);
        await(() -> modelList.getAdapter() != null);
        modelList.performItemClick(null, 0, 0);
        // Results are delivered innermost first, so each level already holds the result of the
        // level below it before that result is read and passed upward. In the other order the form
        // would read a result that is not set yet.
        shadowOf(series).receiveResult(three.intent, shadowOf(models).getResultCode(), shadowOf(models).getResultIntent());
        shadowOf(brands).receiveResult(two.intent, shadowOf(series).getResultCode(), shadowOf(series).getResultIntent());
        shadowOf(form).receiveResult(one.intent, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
        assertTrue(brands.isFinishing() && series.isFinishing() && models.isFinishing());
        // The bean is read from the brand screen's result because that is the one the form
        // received.
        return (CarTransferBean) shadowOf(brands).getResultIntent().getSerializableExtra("carTransferBean");
    }

    /**
     * Opens the date dialog for the field and confirms the date it shows at first, without
     * changing it.
     */
    private static void pickToday(Activity activity, int id) {
        click(activity, id);
        ShadowDialog.getLatestDialog().findViewById(R.id.date_ensure_tv).performClick();
    }

    @Test
    public void vehicleDetailsWithBothLicencePhotosSaveTheCarAndOpenThePlans() throws Exception {
        logIn("13700000001");
        Intent fromHome = new Intent().putExtra("plateStr", "粤A12345").putExtra("city", "广东省  广州市  天河区");
        PerfectInfoActivity form = Robolectric.buildActivity(PerfectInfoActivity.class, fromHome).setup().get();
        // With nothing filled in, the first check to fail is the front licence photo, so
        // validation runs in the order of the form's fields.
        click(form, R.id.choose_insurance_tv);
        assertEquals(form.getString(R.string.please_upload_driving_positive_str), ShadowToast.getTextOfLatestToast());

        click(form, R.id.driving_positive_img);
        shootWithIdCamera(form);
        click(form, R.id.driving_negative_img);
        shootWithIdCamera(form);
        assertEquals(View.VISIBLE, form.findViewById(R.id.driving_negative_delete_bt).getVisibility());
        // The 16-character VIN is one character short and is rejected. The 17-character one typed
        // next is accepted.
        type(form, R.id.frame_number_et, "lsvab4180j212345");
        click(form, R.id.choose_insurance_tv);
        assertEquals(form.getString(R.string.please_input_complete_vin_str), ShadowToast.getTextOfLatestToast());
        type(form, R.id.frame_number_et, "lsvab4180j2123456");
        click(form, R.id.car_model_tv);
        chooseModel(form);
        type(form, R.id.engine_number_et, "en123456");
        click(form, R.id.choose_insurance_tv);
        assertEquals(form.getString(R.string.please_choose_register_date_str), ShadowToast.getTextOfLatestToast());
        pickToday(form, R.id.register_date_tv);
        ((Switch) form.findViewById(R.id.whether_transfer_switch)).setChecked(true);
        // Turning the transfer switch on opens another date dialog, this one for the transfer
        // date. Confirming it shows the transfer date row.
        ShadowDialog.getLatestDialog().findViewById(R.id.date_ensure_tv).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.transfer_date_layout).getVisibility());
        type(form, R.id.car_owner_name_et, "张三");
        type(form, R.id.car_owner_idcard_et, "110101199001011234");
        ((Switch) form.findViewById(R.id.car_owner_consitent_switch)).setChecked(true);
        // With the consistent switch on, the owner name is copied from the car-owner field into
        // the owner field.
        assertEquals("张三", text(form, R.id.owner_name_et));

        click(form, R.id.choose_insurance_tv);
        Intent plans = awaitStarted(form, ChooseInsurancePlanActivity.class);
        PayTransferBean transfer = (PayTransferBean) plans.getSerializableExtra("PayTransferBean");
        // The VIN was typed in lower case and reaches the plans screen upper-cased.
        assertEquals("LSVAB4180J2123456", transfer.vin);
        assertEquals("粤A12345", transfer.licensePlate);
        assertEquals("79800", transfer.carPrice);
        // A non-empty usercarid shows that the car was saved on the server before the plans screen
        // opened.
        assertFalse(transfer.usercarid.isEmpty());
    }

    @Test
    public void theCarModelComesFromBrandSeriesAndModel() {
        PerfectInfoActivity form = Robolectric.setupActivity(PerfectInfoActivity.class);
        click(form, R.id.car_model_tv);
        ModelOneGradeActivity brands = Robolectric.buildActivity(ModelOneGradeActivity.class,
                shadowOf(form).peekNextStartedActivityForResult().intent).setup().get();
        ListView index = brands.findViewById(R.id.model_one_listview);
        await(() -> index.getAdapter() != null);
        assertEquals("A", text(brands, R.id.model_one_item_name_tv));
        // Tapping index entry 1 moves the brand list to its second letter group, and the header
        // changes from A to B.
        index.performItemClick(null, 1, 1);
        assertEquals("B", text(brands, R.id.model_one_item_name_tv));
        ExpandableListView brandList = brands.findViewById(R.id.model_one_list);
        AbsListView.OnScrollListener scroll = shadowOf(brandList).getOnScrollListener();
        // The touch-scroll state is set first, as a real drag would set it, before the scroll
        // callback is fired by hand.
        scroll.onScrollStateChanged(brandList, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // the second group's header at the top
        scroll.onScroll(brandList, brandList.getExpandableListAdapter().getChildrenCount(0) + 1, 1, 100);
        assertEquals("B", text(brands, R.id.model_one_item_name_tv));

        CarTransferBean car = chooseModel(form);
        assertEquals("比亚迪", car.carBrand);
        assertEquals("秦", car.carSeries);
        assertEquals("2019款 1.5L 手动舒适型", car.carModel);
        assertEquals("79800", car.carPrice);
        assertEquals("秦 2019款 1.5L 手动舒适型", text(form, R.id.car_model_tv));
    }

    /**
     * Builds the transfer bean that the plan, custom and company screens expect. Each call adds a
     * new car for the logged-in user through addCar.
     */
    private PayTransferBean transfer() {
        PayTransferBean transfer = new PayTransferBean();
        transfer.usercarid = addCar();
        transfer.city = "广东省  广州市  天河区";
        transfer.vin = "LSVAB4180J2123456";
        transfer.idcardno = "110101199001011234";
        transfer.idname = "张三";
        return transfer;
    }

    @Test
    public void plansExpandAndAChosenPlanIsQuotedByEachInsurer() {
        logIn("13700000003");
        ChooseInsurancePlanActivity plans = Robolectric.buildActivity(ChooseInsurancePlanActivity.class,
                new Intent().putExtra("PayTransferBean", transfer())).setup().get();
        ListView list = plans.findViewById(R.id.plan_listview);
        await(() -> list.getAdapter() != null);
        // The plan list has three rows. Row 1 is the popular plan and row 2 opens the custom plan.
        assertEquals(3, list.getAdapter().getCount());
        // A freshly inflated row is used because the adapter binds its click listeners when it
        // builds the view.
        View popular = list.getAdapter().getView(1, null, list);
        View details = popular.findViewById(R.id.insurance_type_layout);
        assertEquals(View.GONE, details.getVisibility());
        // The details link toggles the cover list of the row. The first click shows it with 5
        // covers, and the second click hides it again.
        popular.findViewById(R.id.insurance_detail_tv).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(5, ((ListView) popular.findViewById(R.id.plan_listview)).getAdapter().getCount());
        popular.findViewById(R.id.insurance_detail_tv).performClick();
        assertEquals(View.GONE, details.getVisibility());

        list.getAdapter().getView(2, null, list).findViewById(R.id.choose_firm_tv).performClick();
        // Taking the custom-plan intent here removes it from the started list, so the awaitStarted
        // call below finds the companies screen and not this one.
        assertEquals(CustomizeInsuranceActivity.class.getName(), shadowOf(plans).getNextStartedActivity().getComponent().getClassName());
        popular.findViewById(R.id.choose_firm_tv).performClick();
        Intent companies = awaitStarted(plans, ChooseInsuredCompanyActivity.class);
        InsuranceRelatedBean quote = (InsuranceRelatedBean) companies.getSerializableExtra("InsuranceRelatedBean");
        // The popular plan is quoted by 3 insurers, and the plan type travels on in the transfer
        // bean.
        assertEquals(3, quote.companys.size());
        assertEquals("热销套餐", ((PayTransferBean) companies.getSerializableExtra("PayTransferBean")).packagetype);
    }

    @Test
    public void theCustomPlanChecksItsSwitchesAndQuotesTheChosenLevels() {
        logIn("13700000004");
        CustomizeInsuranceActivity custom = Robolectric.buildActivity(CustomizeInsuranceActivity.class,
                new Intent().putExtra("PayTransferBean", transfer())).setup().get();
        // The checks run in order: first the compulsory switch must be on, then at least one
        // business cover must have a level.
        click(custom, R.id.quote_now_tv);
        assertEquals(custom.getString(R.string.please_check_customize_strong_str), ShadowToast.getTextOfLatestToast());
        ((Switch) custom.findViewById(R.id.customize_strong_switch)).setChecked(true);
        ((Switch) custom.findViewById(R.id.customize_business_switch)).setChecked(true);
        click(custom, R.id.quote_now_tv);
        assertEquals(custom.getString(R.string.customize_business_least_one_str), ShadowToast.getTextOfLatestToast());

        click(custom, R.id.other_duty_insurance_value);
        Dialog levels = ShadowDialog.getLatestDialog();
        levels.findViewById(R.id.no_insured_tv).performClick(); // before the levels arrive
        AdapterView<?> grid = levels.findViewById(R.id.customize_gridview);
        await(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // Grid position 1 is the 500000 level. Turning the excluding switch on adds the (不计免赔)
        // suffix to the shown value.
        grid.performItemClick(null, 1, 1);
        ((Switch) levels.findViewById(R.id.excluding_indemnify_switch)).setChecked(true);
        levels.findViewById(R.id.customize_ensure_tv).performClick();
        assertEquals("500000(不计免赔)", text(custom, R.id.other_duty_insurance_value));

        click(custom, R.id.quote_now_tv);
        Intent companies = awaitStarted(custom, ChooseInsuredCompanyActivity.class);
        InsuranceRelatedBean quote = (InsuranceRelatedBean) companies.getSerializableExtra("InsuranceRelatedBean");
        // 600 + 500000 * 0.0012 = 1200, and 15% more without deductible, at the first insurer's factor 1.0
        assertEquals("1200.00", quote.companys.get(0).price_list.third_p);
        // 180.00 is 15% of 1200.00. Damage was never chosen, so its premium is 0.00.
        assertEquals("180.00", quote.companys.get(0).price_list.third_np);
        assertEquals("0.00", quote.companys.get(0).price_list.damage_p);
    }

    /**
     * Asks the API for a quote directly instead of going through the plan screen. It asks for
     * damage cover of 100000 with the excluding flag 1 and third-party cover of 1000000 with flag
     * 0, and blockingFirst waits for the first response.
     */
    private InsuranceRelatedBean quote(String usercarid) {
        Map<String, String> covers = new HashMap<>();
        covers.put("usercarid", usercarid);
        covers.put("damage_t", "100000");
        covers.put("damage_n", "1");
        covers.put("third_t", "1000000");
        covers.put("third_n", "0");
        return RetrofitClient.getInstance().getApiService().getInsuranceDetail(covers).blockingFirst().result;
    }

    @Test
    public void insurerQuotesLeadToTheDetailAndTheInstalmentsCreateTheOrder() {
        logIn("13700000005");
        bindCard("6222021234567890123", "13700000005");
        PayTransferBean transfer = transfer();
        transfer.packagetype = "热销套餐";
        ChooseInsuredCompanyActivity companies = Robolectric.buildActivity(ChooseInsuredCompanyActivity.class, new Intent()
                .putExtra("InsuranceRelatedBean", quote(transfer.usercarid)).putExtra("PayTransferBean", transfer)).setup().get();
        // The companies screen opens a hint dialog as soon as it starts. The dialog must be
        // dismissed before the list is used.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.insured_hint_knows_tv).performClick();
        assertFalse(hint.isShowing());
        ListView list = companies.findViewById(R.id.insured_company_listview);
        // Row 1 is the second insurer, the one quoted at factor 0.95.
        View second = list.getAdapter().getView(1, null, list);
        // 300 + 100000 * 0.012 = 1500 for the car, 15% more without deductible, 600 + 1000000 * 0.0012 = 1800
        // for third parties: 3525 at factor 0.95 = 3348.75, plus 950 + 360 compulsory = 4658.75
        assertEquals(YUAN + "4658.75", ((TextView) second.findViewById(R.id.insured_price_tv)).getText().toString());
        second.findViewById(R.id.see_detail_quote_tv).performClick();

        InsuranceDetailQuoteActivity detail = next(companies, InsuranceDetailQuoteActivity.class);
        assertEquals(YUAN + "4658.75", text(detail, R.id.detail_price_bottom_tv));
        assertEquals(3, ((ListView) detail.findViewById(R.id.detail_business_list)).getAdapter().getCount());
        click(detail, R.id.detail_next_step_tv);

        PayStagingActivity staging = next(detail, PayStagingActivity.class);
        ViewGroup groups = staging.findViewById(R.id.staging_first_layout);
        // The instalment groups are added and laid out asynchronously. The loop then checks that
        // the four groups fill the full width and are stacked with no gaps, each one's top at the
        // previous one's bottom.
        await(() -> groups.getChildCount() == 4);
        await(() -> groups.getWidth() > 0);
        for (int i = 0; i < 4; i++) {
            assertEquals(groups.getWidth(), groups.getChildAt(i).getWidth());
            assertEquals(i == 0 ? 0 : groups.getChildAt(i - 1).getBottom(), groups.getChildAt(i).getTop());
        }
        assertEquals("分6期", ((TextView) groups.getChildAt(1).findViewById(R.id.group_staging_count_tv)).getText().toString());
        // Expanding group 1, the 6-instalment option, shows its child layout while group 0's stays
        // hidden.
        groups.getChildAt(1).findViewById(R.id.staging_group_layout).performClick();
        assertEquals(View.VISIBLE, groups.getChildAt(1).findViewById(R.id.staging_child_layout).getVisibility());
        assertEquals(View.GONE, groups.getChildAt(0).findViewById(R.id.staging_child_layout).getVisibility());

        click(staging, R.id.pay_card_tv);
        ShadowActivity.IntentForResult choose = shadowOf(staging).getNextStartedActivityForResult();
        ChooseBankCardActivity cards = Robolectric.buildActivity(ChooseBankCardActivity.class, choose.intent).setup().get();
        ListView cardList = cards.findViewById(R.id.bank_card_list);
        await(() -> cardList.getAdapter() != null);
        // Picking the first card sends it back to the instalment screen. There it shows the bank
        // name and the last four digits of the card bound above, 0123.
        cardList.performItemClick(null, 0, 0);
        shadowOf(staging).receiveResult(choose.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("中国工商银行(0123)", text(staging, R.id.pay_card_tv));

        click(staging, R.id.next_step_tv);
        Intent review = awaitStarted(staging, DataReviewActivity.class);
        PayTransferBean order = (PayTransferBean) review.getSerializableExtra("PayTransferBean");
        assertNotNull(order.order_id);
        assertEquals("6", order.total_staging);
        // The comcode is the second insurer's code as the server sent it.
        assertEquals("102", order.comcode);
        // The business premium is split (3348.75 / 6); the compulsory 950 + 360 go in the deposit, and the order keeps the plan's instalment.
        assertEquals("558.12", order.div_price);
        // The first payment is one instalment plus the compulsory parts: 558.12 + 950 + 360 =
        // 1868.12.
        assertEquals("1868.12", order.firstpay);
        // The order stored on the server carries the same instalment amount as the one passed to
        // the review screen.
        assertEquals(order.div_price, orders(-1).get(0).orderinfo.div_price);
    }
}
