/*
 * Shows the logged-in user's bills in month sections, with a search box that refilters them. Every
 * load goes through loadBillOrders, which sends the stored user id and the current search text. A
 * successful answer replaces the contents of billOrders and passes control to groupBillsByMonth.
 * That method sorts the list by date, builds the month sections and installs a fresh adapter with
 * every section expanded. Opening the screen, typing a non-empty search and tapping the clear icon
 * each start a load, and billOrders is the state these paths share.
 */
package com.lorvomex.insurance.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.BillOrderAdapter;
import com.lorvomex.insurance.bean.BillOrderListBean;
import com.lorvomex.insurance.bean.BillOrderListResultBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DateFormatUtil;
import com.lorvomex.insurance.utils.ToastUtil;
import com.lorvomex.insurance.utils.UserPrefs;

import java.util.ArrayList;
import java.util.Date;

/**
 * 我的账单
 */
public class MyBillOrderActivity extends BaseActivity {
    @BindView(R.id.bill_order_back_img)
    ImageView bill_order_back_img;
    @BindView(R.id.bill_order_searche_et)
    EditText bill_order_searche_et;
    @BindView(R.id.bill_order_search_delete)
    ImageView bill_order_search_delete;
    @BindView(R.id.bill_order_list)
    ExpandableListView bill_order_list;
    /**
     * Holds the latest server answer. It stays null until the first successful load; after that
     * the same list object is emptied and refilled on each success, and the sort reorders it in
     * place.
     */
    private ArrayList<BillOrderListBean> billOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_bill_order_activity);
        initListeners();
        // The first load runs with an empty search box, so the request sends an empty keyword.
        loadBillOrders();
    }

    private void initListeners() {
        bill_order_back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                CommonUtil.overrideExitAnim(MyBillOrderActivity.this);
            }
        });
        bill_order_searche_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit that leaves text starts a new request with the whole current text. An
                // edit that empties the box only hides the clear icon and does not reload, so the
                // last results stay on screen.
                if (s.length() > 0) {
                    bill_order_search_delete.setVisibility(View.VISIBLE);
                    loadBillOrders();
                } else {
                    bill_order_search_delete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        bill_order_searche_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard and consumes the action. It sends no
                // request of its own, because the text was already sent as it was typed. Other
                // actions return false so their default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtil.closeSoftKeyboard(MyBillOrderActivity.this);
                    return true;
                }
                return false;
            }
        });
        bill_order_search_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with length 0, which hides this icon. The
                // watcher does not reload on empty text, so the explicit reload that follows is
                // what fetches the list without a keyword.
                bill_order_searche_et.setText("");
                loadBillOrders();
            }
        });
        // With no group indicator and every group click consumed, month headers show no arrow and
        // cannot be collapsed; groupBillsByMonth expands them all.
        bill_order_list.setGroupIndicator(null);
        bill_order_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * firstBean must be the element currently at position1. It is written to position2 after
     * position1 has been overwritten.
     */
    private void swapItems(int position1, int position2, BillOrderListBean firstBean) {
        billOrders.set(position1, billOrders.get(position2));
        billOrders.set(position2, firstBean);
    }

    private void loadBillOrders() {
        // The user id is read from preferences and falls back to an empty string when no login id
        // is stored. The keyword is read from the search box at the moment of the call.
        String userId = UserPrefs.getInstance(this, UserPrefs.PREF_NAME).getString("sp_login_user_id", "");
        RetrofitClient.getInstance().getApiService().getBillOrders(userId, bill_order_searche_et.getText().toString())
                .compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<ArrayList<BillOrderListBean>>() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(String message, Throwable e) {
                    // A toast appears only when isTextNull does not judge the message empty, and
                    // the list on screen is left unchanged.
                    if(!CommonUtil.isTextNull(message)) {
                        ToastUtil.showToast(MyBillOrderActivity.this, message);
                    }
                }

                @Override
                public void onSuccess(ArrayList<BillOrderListBean> list) {
                    // billOrders is created on the first success and cleared on later ones, so
                    // each answer replaces the previous one rather than extending it.
                    if(billOrders != null) {
                        if(billOrders.size() > 0) {
                            billOrders.clear();
                        }
                    } else {
                        billOrders = new ArrayList<>();
                    }
                    billOrders.addAll(list);
                    groupBillsByMonth();
                }
            });
    }

    /**
     * Sorts billOrders oldest first, splits it into month sections and replaces the adapter; an
     * empty list shows no rows. On a null list it returns early and the previous adapter stays.
     */
    private void groupBillsByMonth() {
        if(billOrders == null) {
            return;
        }
        // Bubble sort by create_dt, oldest first. After pass i the last i+1 items are in their
        // final place, so each inner loop stops one step earlier. A pair is swapped only when the
        // left item is strictly later by year, then month, then day, so items on the same day keep
        // their server order. For example, a left item in year 2 and a right item in year 1 are
        // swapped whatever their months.
        for (int i = 0; i < billOrders.size() - 1; i++) {
            for (int j = 0; j < billOrders.size() - 1 - i; j++) {
                boolean isSwap = false;
                BillOrderListBean bean1 = billOrders.get(j);
                BillOrderListBean bean2 = billOrders.get(j + 1);
                try {
                    // Each date is parsed and split into integer year, month and day through
                    // formatted strings. A parse or number error is caught for that pair alone,
                    // which leaves the pair unswapped while the sort continues.
                    Date date = DateFormatUtil.parseIsoDate(bean1.create_dt);
                    int year = Integer.valueOf(DateFormatUtil.formatYear(date));
                    int month = Integer.valueOf(DateFormatUtil.formatMonth(date));
                    int day = Integer.valueOf(DateFormatUtil.formatDay(date));
                    Date date2 = DateFormatUtil.parseIsoDate(bean2.create_dt);
                    int year2 = Integer.valueOf(DateFormatUtil.formatYear(date2));
                    int month2 = Integer.valueOf(DateFormatUtil.formatMonth(date2));
                    int day2 = Integer.valueOf(DateFormatUtil.formatDay(date2));
                    if (year > year2) {
                        isSwap = true;
                    } else if (year == year2) {
                        if (month > month2) {
                            isSwap = true;
                        } else if (month == month2) {
                            isSwap = day > day2;
                        }
                    }
                    if(isSwap) {
                        // bean1 is the element still at j, which is the precondition swapItems
                        // requires.
                        swapItems(j, j + 1, bean1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This second pass walks the sorted list. It opens a new section when an item's year or
        // month is greater than that of lastBean; otherwise the item joins the current section.
        // Only a section opened by a year change carries the year in its label. Example: items in
        // month 12 of one year, then months 1, 1 and 2 of the next year, give the sections "12月",
        // "<year>年1月" with two items, and "2月".
        ArrayList<BillOrderListResultBean> resultBeans = new ArrayList<>();
        BillOrderListResultBean resultBean = null;
        BillOrderListBean lastBean = null;
        for (int i = 0; i < billOrders.size(); i++) {
            try {
                BillOrderListBean bean = billOrders.get(i);
                Date date = DateFormatUtil.parseIsoDate(bean.create_dt);
                int year = Integer.valueOf(DateFormatUtil.formatYear(date));
                int month = Integer.valueOf(DateFormatUtil.formatMonth(date));
                int day = Integer.valueOf(DateFormatUtil.formatDay(date));
                if (i == 0) {
                    resultBean = new BillOrderListResultBean();
                    resultBean.month = month + "月";
                    if (resultBean.billOrderListBeans == null) {
                        resultBean.billOrderListBeans = new ArrayList<>();
                    }
                    resultBean.billOrderListBeans.add(bean);
                    resultBeans.add(resultBean);
                } else {
                    Date date2 = DateFormatUtil.parseIsoDate(lastBean.create_dt);
                    int year2 = Integer.valueOf(DateFormatUtil.formatYear(date2));
                    int month2 = Integer.valueOf(DateFormatUtil.formatMonth(date2));
                    int day2 = Integer.valueOf(DateFormatUtil.formatDay(date2));
                    if (year > year2) {
                        resultBean = new BillOrderListResultBean();
                        resultBean.month = year + "年" + month + "月";
                        if (resultBean.billOrderListBeans == null) {
                            resultBean.billOrderListBeans = new ArrayList<>();
                        }
                        resultBean.billOrderListBeans.add(bean);
                        resultBeans.add(resultBean);
                    } else {
                        // This branch runs when the year is not greater, which after sorting means
                        // the same year. A greater month then opens a section whose label has no
                        // year.
                        if (month > month2) {
                            resultBean = new BillOrderListResultBean();
                            resultBean.month = month + "月";
                            if (resultBean.billOrderListBeans == null) {
                                resultBean.billOrderListBeans = new ArrayList<>();
                            }
                            resultBean.billOrderListBeans.add(bean);
                            resultBeans.add(resultBean);
                        } else {
                            if (resultBean.billOrderListBeans == null) {
                                resultBean.billOrderListBeans = new ArrayList<>();
                            }
                            resultBean.billOrderListBeans.add(bean);
                            // keep comparing against the bean that opened the current group
                            continue;
                        }
                    }
                }
                lastBean = bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new adapter is built from the sections on every load. The loop then expands each
        // section, and together with the group click handler this keeps every month's rows
        // visible.
        BillOrderAdapter adapter = new BillOrderAdapter(this, resultBeans);
        bill_order_list.setAdapter(adapter);
        for(int i = 0; i < resultBeans.size(); i++) {
            bill_order_list.expandGroup(i);
        }
    }
}
