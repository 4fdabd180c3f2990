/*
 * Shows an installment order's details for payment and collects a delivery address before handing
 * off to payment verification. onCreate reads the PayTransferBean extra and wires the click
 * handlers, and it fills the order fields only when that extra is present. Tapping the address row
 * opens PostAddressListActivity for a result, and onActivityResult stores the chosen
 * PostAddressListBean and redraws the row. The confirm button requires an address, writes its id
 * into the transfer bean and passes the bean on to PayVerifiActivity, so the address step has to
 * come first.
 */
package com.lorvomex.insurance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.bean.PostAddressListBean;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ImageLoaderUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.view.MyScrollView;

import java.util.Currency;
import java.util.Locale;

public class OrderPayActivity extends BaseActivity {

    /**
     * These view fields are filled by OrderPayActivity_ViewBinding, which requires every id below
     * to exist in the layout.
     */
    @BindView(R.id.order_pay_back_img)
    ImageView order_pay_back_img;

    @BindView(R.id.order_pay_scroll)
    MyScrollView order_pay_scroll;

    @BindView(R.id.order_address_tv)
    TextView order_address_tv;

    @BindView(R.id.order_address_value_tv)
    TextView order_address_value_tv;

    @BindView(R.id.insured_car_tv)
    TextView insured_car_tv;

    @BindView(R.id.insured_company_tv)
    TextView insured_company_tv;

    @BindView(R.id.order_date_tv)
    TextView order_date_tv;

    @BindView(R.id.order_number_tv)
    TextView order_number_tv;

    @BindView(R.id.order_money_tv)
    TextView order_money_tv;

    @BindView(R.id.interest_tv)
    TextView interest_tv;

    @BindView(R.id.actual_money_tv)
    TextView actual_money_tv;

    @BindView(R.id.pay_bank_tv)
    TextView pay_bank_tv;

    @BindView(R.id.paybank_img)
    ImageView paybank_img;

    @BindView(R.id.order_pay_ensure_tv)
    TextView order_pay_ensure_tv;

    /**
     * Order data received from the launching intent; it is passed on to the next screen with
     * address_id filled in.
     */
    private PayTransferBean payTransfer;

    /**
     * Set only by a successful address pick and null until then, which makes the confirm button
     * stop at a toast.
     */
    private PostAddressListBean postAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_pay_activity);

        payTransfer = (PayTransferBean) getIntent().getSerializableExtra("PayTransferBean");

        setupListeners();
        if (payTransfer != null) {
            bindData();
        }
    }

    private void setupListeners() {
        order_pay_scroll.setIsCanZoom(false);
        order_pay_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.overrideExitAnim(OrderPayActivity.this);
            }
        });

        order_address_value_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent addressActivity = new Intent(OrderPayActivity.this, PostAddressListActivity.class);
                addressActivity.putExtra("type", 1);
                // Request code 274 must match the check in onActivityResult, or the picked address
                // is ignored.
                startActivityForResult(addressActivity, 274);
                CommonUtil.overrideSkipAnim(OrderPayActivity.this);
            }
        });

        order_pay_ensure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an address the user only sees a toast and stays on this screen.
                if (postAddress == null) {
                    ToastUtil.showToast(OrderPayActivity.this,getResources().getString(R.string.please_choose_address_str));
                    return;
                }
                Intent intent = new Intent(OrderPayActivity.this, PayVerifiActivity.class);
                // Concatenating with an empty string stores the id as text, for example 12 becomes
                // "12".
                payTransfer.address_id = postAddress.id + "";
                intent.putExtra("PayTransferBean", payTransfer);
                startActivity(intent);
                CommonUtil.overrideSkipAnim(OrderPayActivity.this);
            }
        });
        //颜色
        Spanned addressStr = Html.fromHtml("<font color=#999999>"+getResources().getString(R.string.please_choose_address_str)+"</font>");
        // This gray placeholder stays until onActivityResult replaces it with the chosen contact
        // and address.
        order_address_value_tv.setText(addressStr);
    }

    private void bindData() {
        insured_car_tv.setText(payTransfer.licensePlate);
        insured_company_tv.setText(payTransfer.comname);
        order_date_tv.setText(payTransfer.order_date);
        order_number_tv.setText(payTransfer.order_id);
        // Each amount is the currency symbol for the China locale followed by the raw bean value;
        // the symbol's exact text depends on the device's default display locale.
        order_money_tv.setText(Currency.getInstance(Locale.CHINA).getSymbol()+payTransfer.total_p);
        // The literal 0.00 is a double, so string concatenation renders it as 0.0 after the
        // symbol.
        interest_tv.setText(Currency.getInstance(Locale.CHINA).getSymbol()+0.00);
        actual_money_tv.setText(Currency.getInstance(Locale.CHINA).getSymbol()+payTransfer.firstpay);

        // Shows the bank name with the card tail in parentheses; a cardlast of 1234 gives the bank
        // name followed by (1234).
        pay_bank_tv.setText(payTransfer.bankname+"("+payTransfer.cardlast+")");
        // The logo value is appended to a fixed image host path and loaded into the bank icon.
        ImageLoaderUtil.loadDefaultImage(this,"http://img.insurer.example/"+payTransfer.logo,paybank_img);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker started with code 274 is handled; a cancelled
        // pick leaves the placeholder and the null address in place.
        if (requestCode == 274 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                postAddress = (PostAddressListBean) data.getSerializableExtra("PostAddressListBean");

                // Changes the confirm button's background once an address has been chosen.
                order_pay_ensure_tv.setBackgroundResource(R.drawable.next_step_bg_shape);

                // The name keeps the default color and the phone is gray. TextUtils.concat then
                // adds the address on a second line while keeping the HTML styling.
                Spanned addressStr = Html.fromHtml(postAddress.username+"  <font color=#999999>"+postAddress.phone+"</font>");
                order_address_value_tv.setTextColor(getResources().getColor(R.color.title_tv_color));
                order_address_value_tv.setText(TextUtils.concat(addressStr, "\n", String.valueOf(postAddress.addr)));

                // Places the address marker on the left and the arrow on the right, each at its
                // own intrinsic size.
                order_address_value_tv.
                        setCompoundDrawablesWithIntrinsicBounds(
                                getResources().getDrawable(R.drawable.address_mark_img),
                                null,
                                getResources().getDrawable(R.drawable.right_img),
                                null);
                // 设置文本内容与左右图标的间距
                order_address_value_tv.setCompoundDrawablePadding(CommonUtil.dp2px(this,10));
                // The padding values are given in dp and converted to pixels for the current
                // screen density.
                order_address_value_tv.setPadding(CommonUtil.dp2px(this,16), CommonUtil.dp2px(this,5), CommonUtil.dp2px(this,16), CommonUtil.dp2px(this,5));
                // The separate address label is hidden because the row now shows the full contact
                // text.
                order_address_tv.setVisibility(View.GONE);
            }
        }
    }
}
