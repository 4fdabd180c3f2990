/*
 * Shows the logged-in user's bank cards and, when started with a non-zero "type" extra, hands a
 * tapped card back to the caller as the activity result. onCreate reads the mode, wires the click
 * handlers and starts loadBankCards. The load's success callback stores the response in
 * bankCardList and calls showCardList, which switches between the card list and the add-card
 * panel. The add and manage buttons open other screens for a result, and a RESULT_OK from either
 * starts a fresh load. bankCardList is the state shared by the network callback, the item click
 * handler and the manage button.
 */
package com.lorvomex.insurance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.BankCardAdapter;
import com.lorvomex.insurance.bean.BankCardListBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;

public class ChooseBankCardActivity extends BaseActivity {

    @BindView(R.id.choose_bank_back_img)
    ImageView choose_bank_back_img;

    @BindView(R.id.add_bank_img)
    ImageView add_bank_img;

    @BindView(R.id.bank_card_list)
    ListView bank_card_list;

    @BindView(R.id.bank_manage_tv)
    TextView bank_manage_tv;

    @BindView(R.id.add_bank_card_tv)
    TextView add_bank_card_tv;

    @BindView(R.id.add_bank_layouot)
    RelativeLayout add_bank_layouot;

    private BankCardListBean bankCardList;

    private int type = 0; // 0：仅查看银行卡，其他：点击银行卡后返回所选银行卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_bank_activity);
        // A missing extra gives 0, the view-only mode. The value is read once here and never
        // changed afterwards.
        this.type = getIntent().getIntExtra("type", 0);
        // The listeners use the bound view fields, so those fields must already be set here.
        // Because they are attached before any response arrives, the item click handler has to
        // cope with a still-null bankCardList.
        bindListeners();
        loadBankCards();
    }

    // 加载银行卡
    private void loadBankCards() {
        // If no login id is stored, the request is still sent, with an empty user id.
        String userId = UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_login_user_id", "");
        RetrofitClient.getInstance().getApiService().getBankCardList(userId)
                .compose(SchedulerTransformer.create()).subscribe(new ResponseObserver<BankCardListBean>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BankCardListBean response) {
                // Replaces any earlier response, so a reload after adding or unbinding a card
                // overwrites the old list before the view is rebuilt.
                bankCardList = response;
                showCardList();
            }

            @Override
            public void onFailure(String message, Throwable error) {
                // A failure with an empty message shows nothing, and whatever list is already on
                // screen stays as it was.
                if (!CommonUtil.isTextNull(message)) {
                    ToastUtil.showToast(ChooseBankCardActivity.this, message);
                }
            }
        });
    }

    private void showCardList() {
        // Nothing changes on screen until a response has arrived.
        if (bankCardList == null) {
            return;
        }
        // A null card list and an empty one (checked next) are treated alike: the add-card panel
        // is shown and the list is hidden.
        if (bankCardList.cardlist == null) {
            add_bank_layouot.setVisibility(View.VISIBLE);
            bank_card_list.setVisibility(View.GONE);
            return;
        }
        if (bankCardList.cardlist.size() == 0) {
            add_bank_layouot.setVisibility(View.VISIBLE);
            bank_card_list.setVisibility(View.GONE);
            return;
        }
        add_bank_layouot.setVisibility(View.GONE);
        bank_card_list.setVisibility(View.VISIBLE);
        // A new adapter is built on every call, so each reload redraws the list entirely from the
        // latest response.
        BankCardAdapter adapter = new BankCardAdapter(this, bankCardList.cardlist);
        bank_card_list.setAdapter(adapter);
    }

    private void bindListeners() {
        choose_bank_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.overrideExitAnim(ChooseBankCardActivity.this);
            }
        });
        add_bank_card_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddCard();

            }
        });
        // A tap returns a card only in selection mode (type other than 0). The card at the tapped
        // position goes into the result under "CardlistBean" with RESULT_OK, and the screen
        // closes. For example, with type 1, tapping the second row returns cardlist.get(1).
        bank_card_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 0) {
                    return;
                }
                if (bankCardList == null) {
                    return;
                }
                if (bankCardList.cardlist == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("CardlistBean", bankCardList.cardlist.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
                CommonUtil.overrideExitAnim(ChooseBankCardActivity.this);
            }
        });
        add_bank_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddCard();

            }
        });
        bank_manage_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseBankCardActivity.this, BankCardManageActivity.class);
                // Passes the response as currently loaded, which is still null if no load has
                // succeeded yet.
                intent.putExtra("BankCardListBean", bankCardList);
                // Request code 264 tags the manage screen so that onActivityResult can reload
                // after it returns RESULT_OK.
                startActivityForResult(intent, 264);
                CommonUtil.overrideSkipAnim(ChooseBankCardActivity.this);
            }
        });
    }

    public void openAddCard() {
        Intent intent = new Intent(this, AddBankCardActivity.class);
        // Request code 263 tags the add-card screen. Both the add icon and the add-card text link
        // arrive here.
        startActivityForResult(intent, 263);
        CommonUtil.overrideSkipAnim(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加银行卡成功或解绑银行卡后刷新列表
        if ((requestCode == 263 || requestCode == 264) && resultCode == Activity.RESULT_OK) {
            // Cancelled returns and any other request code skip the reload. A reload goes back
            // through onSuccess and showCardList.
            loadBankCards();
        }

    }
}
