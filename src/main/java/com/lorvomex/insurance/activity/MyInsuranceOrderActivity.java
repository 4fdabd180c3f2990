/*
 * Lists the user's insurance orders under four status tabs and routes order actions to other
 * screens. Selecting a tab maps its position to a status code kept in tabIndex and calls
 * loadOrders. loadOrders hides both the list and the empty image and requests the orders for that
 * code. If the answer still matches the selected tab, it copies the answer into orderList and
 * hands it to showOrders, which chooses between the empty image and a new adapter. Order actions
 * arrive through the OrderActionCallback methods. The upload and payment screens are opened with
 * request code 293; an OK result from either reloads the current tab, as does a successful cancel.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.InsuranceOrderAdapter;
import com.lorvomex.insurance.bean.OrderInfoDataBean;
import com.lorvomex.insurance.callback.OrderActionCallback;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;
import com.lorvomex.insurance.view.CancelOrderDialog;

import java.util.ArrayList;

/**
 * 我的保险订单
 */
public class MyInsuranceOrderActivity extends BaseActivity implements OrderActionCallback{
    @BindView(R.id.order_back_img)
    ImageView order_back_img;// 返回按钮
    @BindView(R.id.order_tablayout)
    TabLayout order_tablayout;// 订单类型
    @BindView(R.id.order_null_img)
    ImageView order_null_img;
    @BindView(R.id.order_listview)
    ListView order_listview;
    /**
     * This is the status code sent to the server, not the tab position. Positions 0, 1 and 2 map
     * to 1, 2 and 3, and position 3 maps to 0. It starts at 1, the code of the first tab.
     */
    private int tabIndex = 1;
    /**
     * Holds a copy of the latest accepted answer in server order. showOrders reorders the answer
     * list itself, not this copy.
     */
    private ArrayList<OrderInfoDataBean> orderList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinsurance_order_activity);
        initTabs();
        loadOrders(tabIndex);
    }

    private void initTabs() {
        order_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.overrideExitAnim(MyInsuranceOrderActivity.this);
            }
        });
        order_tablayout.addTab(order_tablayout.newTab()
                .setText(getResources().getString(R.string.protection_among_str)));
        order_tablayout.addTab(order_tablayout.newTab()
                .setText(getResources().getString(R.string.to_be_paid_str)));
        order_tablayout.addTab(order_tablayout.newTab()
                .setText(getResources().getString(R.string.pending_effect_str)));
        order_tablayout.addTab(order_tablayout.newTab()
                .setText(getResources().getString(R.string.to_be_renewed_str)));
        order_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Example: selecting the fourth tab (position 3) sends 0, and selecting the second
                // tab (position 1) sends 2.
                if (tab.getPosition() == 3) {
                    tabIndex = 0;
                } else {
                    tabIndex = tab.getPosition() + 1;
                }
                loadOrders(tabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void loadOrders(final int tabIndex) {
        // Both views stay hidden until an answer for the selected tab is shown.
        order_null_img.setVisibility(View.GONE);
        order_listview.setVisibility(View.GONE);
        String userId = UserPrefs.getInstance(MyInsuranceOrderActivity.this, UserPrefs.PREF_NAME)
                .getString("sp_login_user_id", "");
        // The parameter is sent as text, so 3 becomes "3". It is final so the observer below can
        // compare it with the field when the answer arrives.
        RetrofitClient.getInstance().getApiService().getOrderInfo(userId, tabIndex + "")
                .compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<ArrayList<OrderInfoDataBean>>() {
                @Override
                public void onFailure(String message, Throwable e) {
                    if(!CommonUtil.isTextNull(message)) {
                        ToastUtil.showToast(MyInsuranceOrderActivity.this, message);
                    }
                }

                public void onFinish() {

                }

                @Override
                public void onSuccess(ArrayList<OrderInfoDataBean> list) {
                    // An earlier tab's late answer is dropped.
                    if (tabIndex != MyInsuranceOrderActivity.this.tabIndex) return;
                    if(orderList.size() > 0) {
                        orderList.clear();
                    }
                    // A null answer still clears the old copy and reaches showOrders, which shows
                    // the empty image.
                    if (list != null) {
                        orderList.addAll(list);
                    }
                    showOrders(list, tabIndex);
                }
            });
    }

    private void showOrders(ArrayList<OrderInfoDataBean> list, int tabIndex) {
        // A null or empty list shows only the empty image. The adapter is not replaced, so the
        // hidden list still holds the previous rows.
        if (list == null) {
            order_null_img.setVisibility(View.VISIBLE);
            order_listview.setVisibility(View.GONE);
            return;
        }
        if (list.size() == 0) {
            order_null_img.setVisibility(View.VISIBLE);
            order_listview.setVisibility(View.GONE);
        } else {
            order_null_img.setVisibility(View.GONE);
            order_listview.setVisibility(View.VISIBLE);
            // On status code 3 (the third tab), orders with loan_status 7 are moved to the front.
            // Each move removes the item at i and reinserts it at 0, which shifts the earlier
            // items right, so the moved items end up in reverse order. For example, statuses 1,
            // 7a, 2, 7b become 7b, 7a, 1, 2.
            if(tabIndex == 3) {
                for(int i = 0; i < list.size(); i++) {
                    if(list.get(i).orderinfo.loan_status == 7) {
                        OrderInfoDataBean bean = list.get(i);
                        list.remove(i);
                        list.add(0, bean);
                    }
                }
            }
            // A new adapter is created on every non-empty load, using the list as reordered and
            // the status code.
            InsuranceOrderAdapter adapter = new InsuranceOrderAdapter(this, list, tabIndex);
            order_listview.setAdapter(adapter);
        }
    }

    @Override
    public void onOrderAction(OrderInfoDataBean infoDataBean, int action) {
        // Actions 1, 3 and 4 open another screen and fall through to the skip animation at the
        // end. Action 2 and any other value return before it. Action 3 also returns without
        // opening anything when the order info or its manage_url is missing.
        if (action == 1) {
            Intent uploadIntent = new Intent(this, AnewUploadDataActivity.class);
            uploadIntent.putExtra("OrderInfoDataBean", infoDataBean);
            // onActivityResult checks request code 293 before reloading, and the payment page uses
            // the same code.
            startActivityForResult(uploadIntent, 293);
        } else if(action == 2) {
            if(!CommonUtil.isTextNull(infoDataBean.orderinfo.inscompanycontact)) {
                // The number is dialed only when isTextNull does not judge the contact empty.
                CommonUtil.callPhone(this, infoDataBean.orderinfo.inscompanycontact);
            }
            return;
        } else if (action == 3) {
            if(infoDataBean.orderinfo == null) {
                return;
            }
            if(CommonUtil.isTextNull(infoDataBean.orderinfo.manage_url)) {
                return;
            }
            Intent intent = new Intent(this, H5Activity.class);
            intent.putExtra("imgUrl", infoDataBean.orderinfo.manage_url);
            intent.putExtra("title", "支付");
            intent.putExtra("type", 1);
            startActivityForResult(intent, 293);
        } else if (action == 4) {
            // This screen closes before MainActivity is started with type 1.
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            return;
        }
        CommonUtil.overrideSkipAnim(this);
    }

    /**
     * Shows the cancel dialog for the given order. The current tab is reloaded only when
     * cancelling succeeded.
     */
    @Override
    public void onCancelOrder(String orderId) {
        CancelOrderDialog dialog = new CancelOrderDialog(MyInsuranceOrderActivity.this, orderId);
        dialog.show();
        dialog.setCallback(new CancelOrderDialog.CancelCallback() {
            @Override
            public void onCancelResult(boolean isSuccess) {
                if(isSuccess) {
                    loadOrders(tabIndex);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the list as it is. A reload uses the tab that is
        // selected when the result arrives.
        if(requestCode == 293 && resultCode == RESULT_OK) {
            loadOrders(tabIndex);
        }
    }
}
