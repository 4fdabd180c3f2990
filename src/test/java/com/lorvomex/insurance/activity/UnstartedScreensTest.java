package com.lorvomex.insurance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorvomex.insurance.AppTest;
import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.AdvisoryBean;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.fragment.AdvisoryFragment;
import com.lorvomex.insurance.http.RetrofitClient;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class UnstartedScreensTest extends AppTest {

    @Test
    public void anOrderIsPaidWithTheChosenAddressAndTheCodeOnceTheBankHasTakenIt() throws Exception {
        logIn("13400000001");
        bindCard("6222021234567890123", "13400000001");
        RetrofitClient.getInstance().getApiService().addAddress(userId(), "赵六", "13400000011", "浙江省-杭州市-西湖区-文三路1号", "").blockingFirst();
        PayTransferBean transfer = new PayTransferBean();
        transfer.order_id = createOrder();
        transfer.total_p = "3000.00";
        transfer.firstpay = "1450.00";
        transfer.div_price = "500.00";
        transfer.total_staging = "6";
        transfer.nextpaytime = "2027年02月15日";
        transfer.bankname = "中国工商银行";
        transfer.cardtop = "622202";
        transfer.cardlast = "0123";
        // a failing first send (here no address is chosen yet) opens the button for another try
        PayVerifiActivity refused = Robolectric.buildActivity(PayVerifiActivity.class, new Intent().putExtra("PayTransferBean", transfer)).setup().get();
        await(() -> refused.findViewById(R.id.verifi_code_tv).isClickable());
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("PayTransferBean", transfer)).setup().get();
        assertEquals(transfer.order_id, text(pay, R.id.order_number_tv));
        click(pay, R.id.order_pay_ensure_tv);
        assertEquals(pay.getString(R.string.please_choose_address_str), ShadowToast.getTextOfLatestToast());

        click(pay, R.id.order_address_value_tv);
        ShadowActivity.IntentForResult choose = shadowOf(pay).getNextStartedActivityForResult();
        PostAddressListActivity addresses = Robolectric.buildActivity(PostAddressListActivity.class, choose.intent).setup().get();
        ListView list = addresses.findViewById(R.id.address_listview);
        await(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        assertTrue(addresses.isFinishing());
        shadowOf(pay).receiveResult(choose.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(text(pay, R.id.order_address_value_tv).contains("赵六"));
        click(pay, R.id.order_pay_ensure_tv);

        PayVerifiActivity verify = next(pay, PayVerifiActivity.class);
        await(() -> server.lastCode("13400000001") != null && !"60".equals(text(verify, R.id.verifi_code_tv)));
        await(() -> text(verify, R.id.verifi_code_tv).endsWith("s"));
        verify.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(verify.getString(R.string.again_verifi_number_str), text(verify, R.id.verifi_code_tv));
        type(verify, R.id.verifi_et, server.lastCode("13400000001"));
        click(verify, R.id.verifi_pay_tv);
        awaitToast("支付未完成");

        server.setPaid(transfer.order_id);
        click(verify, R.id.verifi_pay_tv);
        PayResultActivity result = awaitResult(verify);
        assertEquals("1450.00元", text(result, R.id.pay_info_price_tv));
        click(result, R.id.back_home_tv);
        assertTrue(result.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    private static PayResultActivity awaitResult(Activity verify) {
        Intent intent = awaitStarted(verify, PayResultActivity.class);
        return Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
    }

    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theNewsGuideStepsThroughItsSevenPagesAndCloses() {
        NewsGuideActivity guide = Robolectric.setupActivity(NewsGuideActivity.class);
        // light status bar text, as asked
        assertEquals(0, guide.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        assertEquals(R.drawable.guide_one_img, image(guide, R.id.news_bg_img));
        click(guide, R.id.news_bottom_center_img);
        assertEquals(R.drawable.guide_two_img, image(guide, R.id.news_bg_img));
        click(guide, R.id.news_up_step_img);
        assertEquals(R.drawable.guide_one_img, image(guide, R.id.news_bg_img));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.news_bottom_center_img).getVisibility());
        click(guide, R.id.news_bottom_center_img);
        for (int i = 0; i < 5; i++) {
            click(guide, R.id.news_next_step_img);
        }
        assertEquals(R.drawable.guide_seven_img, image(guide, R.id.news_bg_img));
        assertEquals(R.drawable.see_again_img, image(guide, R.id.news_bottom_center_img));
        click(guide, R.id.news_bottom_center_img);
        assertEquals(R.drawable.guide_one_img, image(guide, R.id.news_bg_img));
        click(guide, R.id.news_clean_img);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theNewsListShowsTheServersNewsAndOpensBannersAndReadNews() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_layout, new AdvisoryFragment(), "2").commitNow();
        ListView news = main.findViewById(R.id.advisory_list);
        await(() -> news.getAdapter() != null);
        assertEquals(2, news.getAdapter().getCount());
        assertEquals("车险分期怎么办理", ((AdvisoryBean.NewsBean) news.getAdapter().getItem(0)).title);

        ((ViewGroup) main.findViewById(R.id.advisory_carsouel_img).findViewById(R.id.adv_pager)).getChildAt(0).performClick();
        assertEquals("http://www.app-host.example/h5/news-activity.html", shadowOf(main).getNextStartedActivity().getStringExtra("imgUrl"));

        news.performItemClick(null, 1, 1);
        Intent page = awaitStarted(main, H5Activity.class);
        assertEquals("http://www.app-host.example/h5/news2.html", page.getStringExtra("imgUrl"));
        assertEquals("87", RetrofitClient.getInstance().getApiService().getAdvisory().blockingFirst().result.news.get(1).heat);
    }
}
