/*
 * Lists the user's bound bank cards, received through the intent, and lets the user unbind one
 * through a confirmation dialog. Tapping a card stores its position and shows the dialog.
 * Confirming sends that card's cardtop and cardlast to the server. On success, the card is removed
 * from the list the adapter shares, the list is refreshed, and the dialog closes. cardRemoved
 * records that a removal succeeded, so leaving by the back image or the back key returns RESULT_OK
 * to the caller.
 */
package com.lorvomex.insurance.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.CardListAdapter;
import com.lorvomex.insurance.bean.BankCardListBean;
import com.lorvomex.insurance.bean.DataNullBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.LogUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;

import java.util.List;

// 银行卡管理页
public class BankCardManageActivity extends BaseActivity {
    @BindView(R.id.manage_bank_back_img)
    ImageView         manage_bank_back_img;
    @BindView(R.id.manage_bank_list)
    ListView          manage_bank_list;
    private BankCardListBean cardListBean;
    /**
     * -1 means no card chosen; the confirm button then does nothing.
     */
    private int              selectedPosition = -1;     // 选择的位置
    /**
     * Set only after a server-confirmed removal, and read on exit to decide the result code.
     */
    private boolean          cardRemoved      = false;
    private Dialog           removeDialog;
    // 已添加银行卡适配器
    private CardListAdapter  cardAdapter;

    private void initRemoveDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.bank_card_remove_dialog_layout, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.remove_cancel_tv);
        TextView ensureTv = (TextView) view.findViewById(R.id.remove_ensure_tv);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDialog.dismiss();
            }
        });

        ensureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only makes the request. The dialog stays open until it succeeds, and
                // stays open with a toast if it fails.
                if (selectedPosition >= 0) {
                    removeCard();
                }
            }
        });

        removeDialog = new Dialog(this, R.style.update_dialog_style);
        // Window setup errors are only logged; the dialog object still exists and can be shown
        // with default window settings.
        try {
            removeDialog.setContentView(view);
            removeDialog.setCancelable(true);
            removeDialog.setCanceledOnTouchOutside(true);
            Window window = removeDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setWindowAnimations(R.style.update_dialog_style);
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

        } catch (Exception e) {
            LogUtil.e(BankCardManageActivity.class, "initDialog()", e);
        }
    }

    // 移除指定的银行卡
    private void removeCard() {
        RetrofitClient.getInstance().getApiService().unbindCard(UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_login_user_id", ""),
                cardListBean.cardlist.get(selectedPosition).cardtop, cardListBean.cardlist.get(selectedPosition).cardlast)
                .compose(SchedulerTransformer.<List<DataNullBean>>create()).subscribe(new ResponseObserver<List<DataNullBean>>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(List<DataNullBean> dataBeanList) {
                cardRemoved = true;
                // Removal is by index, using selectedPosition as it stands when the response
                // arrives.
                cardListBean.cardlist.remove(selectedPosition);
                cardAdapter.notifyDataSetChanged();
                removeDialog.dismiss();
            }

            @Override
            public void onFailure(String msg, Throwable e) {
                if (!CommonUtil.isTextNull(msg)) {
                    ToastUtil.showToast(BankCardManageActivity.this, msg);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_card_manage_activity);
        cardListBean = (BankCardListBean) getIntent().getSerializableExtra("BankCardListBean");
        manage_bank_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardRemoved) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                CommonUtil.overrideExitAnim(BankCardManageActivity.this);
            }
        });
        // Without the list extra, only the back image is wired; no adapter or dialog is created.
        if (cardListBean == null) {
            return;
        }

        cardAdapter = new CardListAdapter(this, cardListBean.cardlist);
        cardAdapter.setOnCardClickListener(new CardListAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(int position) {
                selectedPosition = position;
                removeDialog.show();
            }
        });
        manage_bank_list.setAdapter(cardAdapter);
        initRemoveDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // The back key sets the same result as the back image and finishes, then still falls
            // through to the superclass handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
                if (cardRemoved) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
                CommonUtil.overrideExitAnim(this);
            } else if (keyCode == KeyEvent.KEYCODE_HOME) { // Home键
                // The home key moves the task to the background and consumes the event without
                // finishing.
                moveTaskToBack(true);
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(this.getClass(), "onKeyDown(int keyCode, KeyEvent event)", e);
        }
        return super.onKeyDown(keyCode, event);
    }
}
