/*
 * Shows the name, phone, email and address of one saved postal address, chosen by an id passed in
 * the intent. onCreate reads that id, wires the back and call handlers, then asks the API for the
 * logged-in user's full address list. When the list arrives, showAddress scans it for the entry
 * whose addr_id matches the id and fills the four text views. A failed request only shows a toast,
 * and only when its message is not empty.
 */
package com.lorvomex.insurance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.PostAddressListBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;

import java.util.ArrayList;

public class ShowPostAddressActivity extends BaseActivity {

    @BindView(R.id.show_post_back_img)
    ImageView show_post_back_img;
    @BindView(R.id.post_name_tv)
    TextView post_name_tv;
    @BindView(R.id.post_phone_tv)
    TextView post_phone_tv;
    @BindView(R.id.post_email_tv)
    TextView post_email_tv;
    @BindView(R.id.post_address_tv)
    TextView post_address_tv;
    @BindView(R.id.customer_service_phone_tv)
    TextView customer_service_phone_tv;

    /**
     * Raw string extra from the intent. When it is null or empty, nothing is displayed; it is
     * parsed as an integer only at comparison time.
     */
    private String addressId;

    private void initListeners(){

        show_post_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                // Called after finish() so the app's own exit transition applies to this closing
                // activity.
                CommonUtil.overrideExitAnim(ShowPostAddressActivity.this);
            }
        });

        customer_service_phone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the customer-service view passes a fixed number to CommonUtil.callPhone.
                CommonUtil.callPhone(ShowPostAddressActivity.this, "4000000000");
            }
        });
    }

    private void loadPostAddress() {

        UserPrefs prefs = UserPrefs.getInstance(this, UserPrefs.PREF_NAME);
        // Falls back to an empty user id when no login id is stored, and the request is still sent
        // with it.
        String loginUserId = prefs.getString("sp_login_user_id", "");

        // The request fetches the user's whole list rather than a single address, and the match is
        // made on the client in showAddress. The observable goes through SchedulerTransformer
        // before it is subscribed.
        RetrofitClient.getInstance().getApiService()
                .getAddressList(loginUserId)
                .compose(SchedulerTransformer.<ArrayList<PostAddressListBean>>create())
                .subscribe(new ResponseObserver<ArrayList<PostAddressListBean>>() {
                    @Override
                    public void onSuccess(ArrayList<PostAddressListBean> postAddressListBeen) {

                        showAddress(postAddressListBeen);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(String message, Throwable throwable) {

                        // A message that isTextNull treats as empty produces no toast, so such
                        // failures are silent.
                        if (!CommonUtil.isTextNull(message)) {
                            ToastUtil.showToast(ShowPostAddressActivity.this, message);
                        }
                    }
                });
    }

    private void showAddress(ArrayList<PostAddressListBean> postAddressListBeen){

        // Without an address id there is nothing to match, so the fetched list is discarded.
        if (CommonUtil.isTextNull(addressId)) {
            return;
        }

        PostAddressListBean postAddress = null;

        // A linear scan that stops at the first matching addr_id, so with duplicates only the
        // first is shown. Example: id "12" with entries whose addr_id values are 7, 12, 12 selects
        // the second entry.
        for (PostAddressListBean bean : postAddressListBeen) {
            if (bean.addr_id == Integer.valueOf(addressId)) {
                postAddress = bean;
                break;
            }
        }

        // When no entry matches, the four text views keep whatever the layout gave them.
        if (postAddress != null) {
            post_name_tv.setText(postAddress.username);
            post_phone_tv.setText(postAddress.phone);
            post_email_tv.setText(postAddress.email);
            post_address_tv.setText(postAddress.addr);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_post_address_activity);

        addressId = getIntent().getStringExtra("address_id");

        initListeners();
        loadPostAddress();
    }
}
