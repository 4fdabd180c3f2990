/*
 * Lists the logged-in user's postal addresses and, depending on the "type" extra, lets the user
 * browse them, pick one to hand back to the caller, or pick one and submit it as the mailing
 * address of an order. onCreate reads the extras, wires the listeners and starts loadAddressList,
 * whose result fills addressList and, through showAddressList, the adapter. Adding an address
 * opens another screen for request 275 and reloads on success. In the order mode item taps set
 * selectedIndex, the commit button opens a confirmation view, and confirming runs
 * submitPostAddress with orderId and the chosen address.
 */
package com.lorvomex.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.PostAddressAdapter;
import com.lorvomex.insurance.bean.PostAddressBean;
import com.lorvomex.insurance.bean.PostAddressListBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;
import com.lorvomex.insurance.view.MyListView;

import java.util.ArrayList;

/**
 * 地址列表页面
 */
public class PostAddressListActivity extends BaseActivity {

    @BindView(R.id.address_list_back_img)
    ImageView address_list_back_img;
    @BindView(R.id.address_add_img)
    ImageView address_add_img;
    @BindView(R.id.address_null_img)
    ImageView address_null_img;
    @BindView(R.id.address_listview)
    MyListView address_listview;
    @BindView(R.id.post_address_commit_tv)
    TextView post_address_commit_tv;

    /**
     * Null until the first load that returns a non-empty list; item taps are ignored while it is
     * null.
     */
    private PostAddressAdapter addressAdapter;
    /**
     * The list exactly as returned by the server; list positions and selectedIndex index straight
     * into it.
     */
    private ArrayList<PostAddressListBean> addressList;
    /**
     * Any value other than 1 or 2 acts like 0: item taps do nothing and the commit button stays
     * hidden.
     */
    private int type = 0;           // 0：列表，1：选择，2：保单快递选择
    /**
     * Reset to -1 on every reload, so an index chosen in an old list can never be used against a
     * new one.
     */
    private int selectedIndex = -1; //已选择的保单快递
    private String orderId;         //订单号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_address_list_activity);

        Intent intent = getIntent();
        // The type defaults to 0 when the extra is absent; order_id may then be null, and it is
        // only sent in type 2.
        type = intent.getIntExtra("type", 0);
        orderId = intent.getStringExtra("order_id");

        bindListeners();
        loadAddressList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 275 is the code used when opening the add screen; a cancelled return leaves the current
        // list as it is.
        if (requestCode == 275 && resultCode == RESULT_OK) {
            loadAddressList();
        }
    }

    /**
     * 加载保单收件地址列表
     */
    private void loadAddressList() {
        // Cleared before the request goes out, so the commit button asks for a choice again until
        // a row is tapped in the new list.
        selectedIndex = -1;
        final UserPrefs userPrefs = UserPrefs.getInstance(this, UserPrefs.PREF_NAME);
        // When no user id is stored, the request is still sent, with an empty string.
        String userId = userPrefs.getString("sp_login_user_id", "");
        RetrofitClient.getInstance().getApiService().getAddressList(userId)
                .compose(SchedulerTransformer.<ArrayList<PostAddressListBean>>create())
                .subscribe(new ResponseObserver<ArrayList<PostAddressListBean>>() {
                    @Override
                    public void onSuccess(ArrayList<PostAddressListBean> response) {
                        // Stored even when null; showAddressList treats null like an empty list.
                        addressList = response;
                        showAddressList(response);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        // A failure whose message isTextNull flags shows nothing, and the screen
                        // keeps its previous state.
                        if (!CommonUtil.isTextNull(msg)) {
                            ToastUtil.showToast(PostAddressListActivity.this, msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 绑定所有的按钮事件
     */
    private void bindListeners() {
        address_list_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The exit animation is applied after finish so it replaces the default closing
                // transition.
                CommonUtil.overrideExitAnim(PostAddressListActivity.this);
            }
        });
        address_add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostAddressListActivity.this, AddressAddActivity.class);
                intent.putExtra("type", 0);
                // Started for result so that a RESULT_OK return triggers loadAddressList in
                // onActivityResult.
                startActivityForResult(intent, 275);
                CommonUtil.overrideSkipAnim(PostAddressListActivity.this);
            }
        });
        address_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against taps before any list has been shown.
                if (addressAdapter != null) {
                    if (type == 1 || type == 2) {               //如果是选择状态
                        // For example, in type 2 tapping the fourth row sets selectedIndex to 3,
                        // and submitPostAddress later sends addressList.get(3).
                        selectedIndex = position;
                        addressAdapter.setSelectedPosition(position);
                        addressAdapter.notifyDataSetChanged();
                    }
                    if (type == 1) {                            //选择后返回所选地址
                        Intent intent = new Intent();
                        // The whole bean is returned under the key "PostAddressListBean", so the
                        // bean class must be Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra("PostAddressListBean", addressList.get(position));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        post_address_commit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative index means no row has been tapped since the last load.
                if (selectedIndex < 0) {
                    ToastUtil.showToast(PostAddressListActivity.this, getResources().getString(R.string.please_choose_post_address_str));
                    return;
                } else {
                    if (type == 2) {
                        showCommitDialog();
                    }
                }
            }
        });
    }

    /**
     * 显示地址列表
     */
    private void showAddressList(ArrayList<PostAddressListBean> response) {
        // Null and empty responses look the same to the user: the empty image shows and the list
        // hides, while the old adapter and commit button visibility are left untouched.
        if (response == null) {
            address_null_img.setVisibility(View.VISIBLE);
            address_listview.setVisibility(View.GONE);
            return;
        }
        if (response.size() == 0) {
            address_null_img.setVisibility(View.VISIBLE);
            address_listview.setVisibility(View.GONE);
            return;
        } else {
            address_null_img.setVisibility(View.GONE);
            address_listview.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every load rather than updating the old one.
        addressAdapter = new PostAddressAdapter(PostAddressListActivity.this, response);
        address_listview.setAdapter(addressAdapter);
        // The commit button is only shown in type 2, the only mode whose commit click does
        // anything.
        if (type == 2) {           //确认提交
            post_address_commit_tv.setVisibility(View.VISIBLE);
        } else {
            post_address_commit_tv.setVisibility(View.GONE);
        }
    }

    /**
     * 显示提示弹出框
     */
    private void showCommitDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // The shared insured_hint_dialog layout is reused here with this screen's own title text.
        View view = inflater.inflate(R.layout.insured_hint_dialog, null);
        TextView title_tv = view.findViewById(R.id.insured_title_tv);
        title_tv.setText(getResources().getString(R.string.apply_post_commit_notice_str));
        TextView insured_hint_knows_tv = view.findViewById(R.id.insured_hint_knows_tv);
        // The "knows" text serves as the confirm action; tapping it sends the request.
        insured_hint_knows_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPostAddress();
            }
        });
        DialogUtil.showUpdateDialog(this, view, false);
    }

    /**
     * 保单邮寄地址选择
     */
    private void submitPostAddress() {
        // Concatenating with an empty string turns addr_id into a String whatever its declared
        // type.
        RetrofitClient.getInstance().getApiService().chooseAddress(orderId, "" + addressList.get(selectedIndex).addr_id)
                .compose(SchedulerTransformer.<PostAddressBean>create())
                .subscribe(new ResponseObserver<PostAddressBean>() {
                    @Override
                    public void onSuccess(PostAddressBean response) {
                        // dismissDialog is called only on success, so after a failure the toast
                        // shows and tapping confirm again repeats the request.
                        DialogUtil.dismissDialog();
                        Intent intent = new Intent();
                        // The request used addr_id, but the caller receives the bean's id field,
                        // as a string under "postId".
                        intent.putExtra("postId", String.valueOf(addressList.get(selectedIndex).id));
                        setResult(RESULT_OK, intent);
                        finish();
                        CommonUtil.overrideExitAnim(PostAddressListActivity.this);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        if (!CommonUtil.isTextNull(msg)) {
                            ToastUtil.showToast(PostAddressListActivity.this, msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });

    }
}
