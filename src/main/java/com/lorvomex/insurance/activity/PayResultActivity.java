/*
 * Shows the result of the first installment payment using the PayTransferBean extra, and sends the
 * user back to MainActivity. setupViews fills in the installment count, order number, amount and
 * card. Both buttons then do the same thing: start MainActivity and finish this screen. Key
 * presses are swallowed, so those buttons are the way out.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.PayTransferBean;
import com.lorvomex.insurance.utils.CommonUtil;

public class PayResultActivity extends BaseActivity {

    @BindView(R.id.pay_result_carry_out_tv)
    TextView pay_result_carry_out_tv;

    @BindView(R.id.pay_result_price_hint_tv)
    TextView pay_result_price_hint_tv;

    @BindView(R.id.pay_info_name_tv)
    TextView pay_info_name_tv;

    @BindView(R.id.pay_info_price_tv)
    TextView pay_info_price_tv;

    @BindView(R.id.order_number_value_tv)
    TextView order_number_value_tv;

    @BindView(R.id.back_home_tv)
    TextView back_home_tv;

    /**
     * Must be present in the launching intent, because setupViews reads its fields directly.
     */
    private PayTransferBean payTransfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result_activity);

        payTransfer = (PayTransferBean) getIntent().getSerializableExtra("PayTransferBean");

        setupViews();
    }

    private void setupViews() {
        // Builds the label for installment 1 of total_staging installments; a value of 12 gives
        // 共12期 inside the parentheses.
        pay_result_price_hint_tv.setText("车险分期 第1期费用(共"+payTransfer.total_staging+"期)");

        order_number_value_tv.setText(payTransfer.order_id);
        pay_info_price_tv.setText(payTransfer.firstpay+"元");
        // The card appears as the bank name, with the last digits after 尾号 inside the parentheses.
        pay_info_name_tv.setText(payTransfer.bankname+"(尾号"+payTransfer.cardlast+")");

        pay_result_carry_out_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayResultActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing after starting MainActivity removes this result screen from the back
                // stack.
                finish();
                CommonUtil.overrideExitAnim(PayResultActivity.this);
            }
        });

        back_home_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayResultActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                CommonUtil.overrideExitAnim(PayResultActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes every key-down, including back, so the
        // default back handling does not start from here.
        return true;
    }
}
