/*
 * Shows a right-side panel where the user picks a coverage level for one insurance type. The
 * chosen id, name, level and indemnify flag are written into slot index of a shared resultList.
 * showDialog resets the grid state and requests the level list for the title. It then inflates the
 * panel and wires the grid, the separate not-insured option, the indemnify switch and the buttons.
 * The caller must call setResultList with an entry at index before showDialog, and must call
 * setEnsureListener before the user can press ensure. The panel is shown and dismissed through
 * RightDialogUtil.
 */
package com.lorvomex.insurance.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.adapter.CustomizeInsuranceAdapter;
import com.lorvomex.insurance.bean.CustomizeInsuranceBean;
import com.lorvomex.insurance.bean.CustomizeResultBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.view.MyGridView;
import com.lorvomex.insurance.view.MyScrollView;

import java.util.ArrayList;

public class CustomizeInsuranceDialog {

    private Context context;
    private MyGridView insuranceGrid;
    private CustomizeInsuranceAdapter adapter;
    private ArrayList<CustomizeInsuranceBean> insuranceList;
    private ArrayList<CustomizeResultBean> resultList;
    private int itemWidth = 0;
    private OnEnsureListener ensureListener;

    public CustomizeInsuranceDialog(Context context) {
        this.context = context;
        // Half of the panel width (two thirds of the screen), after removing 16dp twice and 55dp.
        // With a 1080px screen and dp2px returning 48 and 165, this gives (720 − 96 − 165) / 2 =
        // 229. noInsuredTv takes this width.
        itemWidth = (CommonUtil.getScreenWidth(context) * 2 / 3 - CommonUtil.dp2px(context, 16.0F) * 2 - CommonUtil.dp2px(context, 55.0F)) / 2;
    }

    // An index outside the list clears every selection.
    private void selectItem(int position) {
        for (int i = 0; i < insuranceList.size(); i++) {
            CustomizeInsuranceBean bean = insuranceList.get(i);
            if (i == position) {
                bean.isClick = true;
            } else {
                bean.isClick = false;
            }
            insuranceList.set(i, bean);
        }
        // adapter must be set, which only happens after a successful load.
        adapter.notifyDataSetChanged();
    }

    /**
     * The title passed to showDialog is sent as insuranceType. onSuccess replaces insuranceList
     * and builds a new adapter on insuranceGrid. The response must therefore arrive after
     * showDialog has assigned the new grid.
     */
    private void loadInsuranceList(String insuranceType) {
        RetrofitClient.getInstance().getApiService().getCustomizeInsurance(insuranceType)
                      .compose(SchedulerTransformer.<ArrayList<CustomizeInsuranceBean>>create())
                      .subscribe(new ResponseObserver<ArrayList<CustomizeInsuranceBean>>() {
                          @Override
                          public void onFailure(String message, Throwable e) {
                              if (!CommonUtil.isTextNull(message)) {
                                  ToastUtil.showToast(context, message);
                              }
                          }

                          @Override
                          public void onFinish() {

                          }

                          @Override
                          public void onSuccess(ArrayList<CustomizeInsuranceBean> insuranceBeen) {
                              insuranceList = insuranceBeen;
                              // The last entry is dropped when its level is the not-insured value.
                              // noInsuredTv offers that choice separately and writes the same
                              // level string.
                              if (insuranceList.get(insuranceList.size() - 1).level.equals("不投保")) {
                                  insuranceList.remove(insuranceBeen.size() - 1);
                              }
                              adapter = new CustomizeInsuranceAdapter(context, insuranceList);
                              insuranceGrid.setAdapter(adapter);
                          }
                      });
    }

    public ArrayList<CustomizeResultBean> getResultList() {
        return resultList;
    }

    public interface OnEnsureListener {
        void onEnsure();
    }

    public void setEnsureListener(OnEnsureListener listener) {
        ensureListener = listener;
    }


    public void setResultList(ArrayList<CustomizeResultBean> resultList) {
        this.resultList = resultList;
    }

    /**
     * Each call drops the previous grid and adapter and starts a fresh load. Until that load
     * succeeds, adapter is null, and the not-insured click does nothing.
     */
    public void showDialog(final String title, final int index) {
        if (insuranceList != null) {
            insuranceList.clear();
        }
        if (insuranceGrid != null) {
            insuranceGrid = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        loadInsuranceList(title);
        View root = LayoutInflater.from(context).inflate(R.layout.customize_insurance_dialog, null);
        TextView titleTv = (TextView) root.findViewById(R.id.customize_insurance_title);
        titleTv.setText(title);
        MyScrollView scrollView = (MyScrollView) root.findViewById(R.id.customize_scrollview);
        scrollView.setIsCanZoom(false);

        final TextView noInsuredTv = (TextView) root.findViewById(R.id.no_insured_tv);
        final Switch excludingSwitch = (Switch) root.findViewById(R.id.excluding_indemnify_switch);
        insuranceGrid = (MyGridView) root.findViewById(R.id.customize_gridview);
        // Picking a grid item copies its id, name and level into resultList[index]. It also clears
        // the not-insured highlight and re-enables the switch that the not-insured option
        // disables.
        insuranceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
                noInsuredTv.setTextColor(context.getResources().getColor(R.color.agree_cb_color));
                noInsuredTv.setBackgroundResource(R.drawable.customize_normal_img);
                CustomizeResultBean resultBean = resultList.get(index);
                resultBean.id = insuranceList.get(position).id;
                resultBean.name = insuranceList.get(position).name;
                resultBean.level = insuranceList.get(position).level;
                resultList.set(index, resultBean);
                excludingSwitch.setFocusable(true);
                excludingSwitch.setEnabled(true);
            }
        });
        noInsuredTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter == null) return;
                // insuranceList.size() is one past the last index, so every grid item is
                // deselected.
                selectItem(insuranceList.size());
                noInsuredTv.setBackgroundResource(R.drawable.customize_select_img);
                noInsuredTv.setTextColor(context.getResources().getColor(R.color.bottom_select_tv_color));
                CustomizeResultBean resultBean = resultList.get(index);
                // The name comes from the first list entry, and an id of −1 with indemnify "0"
                // marks the type as not taken. setChecked(false) also fires the listener below,
                // which writes "0" again.
                resultBean.id = -1;
                resultBean.name = insuranceList.get(0).name;
                resultBean.level = "不投保";
                resultBean.indemnify = "0";
                resultList.set(index, resultBean);
                excludingSwitch.setChecked(false);
                excludingSwitch.setFocusable(false);
                excludingSwitch.setEnabled(false);
            }
        });

        ViewGroup.LayoutParams params = noInsuredTv.getLayoutParams();
        params.width = itemWidth;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        noInsuredTv.setLayoutParams(params);

        noInsuredTv.setTextColor(context.getResources().getColor(R.color.agree_cb_color));
        noInsuredTv.setBackgroundResource(R.drawable.customize_normal_img);

        RelativeLayout excludingLayout = (RelativeLayout) root.findViewById(R.id.excluding_indemnify_layout);
        // indemnify "0" means unchecked, and any other value means checked. The entry at index
        // must already exist here.
        String indemnify = resultList.get(index).indemnify;
        if (indemnify.equals("0")) {
            excludingSwitch.setChecked(false);
        } else {
            excludingSwitch.setChecked(true);
        }
        excludingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CustomizeResultBean resultBean = resultList.get(index);
                resultBean.indemnify = isChecked ? "1" : "0";
                resultList.set(index, resultBean);
            }
        });

        TextView descriptionTv = (TextView) root.findViewById(R.id.customize_description_tv);

        TextView cancel = (TextView) root.findViewById(R.id.customize_cancel_tv);
        // Cancel only closes the panel. Changes to resultList are written on every click, so
        // cancelling does not undo them.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RightDialogUtil.dismissDialog();
            }
        });
        TextView ensure = (TextView) root.findViewById(R.id.customize_ensure_tv);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ensureListener is called without a null check.
                ensureListener.onEnsure();
                RightDialogUtil.dismissDialog();
            }
        });

        // Maps the title to a description index. A title outside these nine cases leaves type at
        // −1, and the description stays empty.
        int type = -1;
        switch (title) {
            case "车辆损失险":
                type = 0;
                break;
            case "第三方责任险":
                type = 1;
                break;
            case "司机责任险":
                type = 2;
                break;
            case "乘客责任险":
                type = 3;
                break;
            case "盗抢险":
                type = 4;
                break;
            case "玻璃破碎险":
                type = 5;
                break;
            case "划痕险":
                type = 6;
                break;
            case "自燃险":
                type = 7;
                break;
            case "涉水险":
                type = 8;
                break;
        }
        switch (type) {
            case 0:
                descriptionTv.setText(context.getResources().getString(R.string.car_loss_insurance_description_str));
                break;
            case 1:
                descriptionTv.setText(context.getResources().getString(R.string.other_duty_insurance_description_str));
                break;
            case 2:
                descriptionTv.setText(context.getResources().getString(R.string.driver_duty_insurance_description_str));
                break;
            case 3:
                descriptionTv.setText(context.getResources().getString(R.string.passenger_duty_insurance_description_str));
                break;
            case 4:
                descriptionTv.setText(context.getResources().getString(R.string.stealing_insurance_description_str));
                break;
            case 5:
                // Only type 5 also hides the indemnify switch row.
                excludingLayout.setVisibility(View.GONE);
                descriptionTv.setText(context.getResources().getString(R.string.glass_insurance_description_str));
                break;
            case 6:
                descriptionTv.setText(context.getResources().getString(R.string.nick_insurance_description_str));
                break;
            case 7:
                descriptionTv.setText(context.getResources().getString(R.string.self_ignition_insurance_description_str));
                break;
            case 8:
                descriptionTv.setText(context.getResources().getString(R.string.wading_insurance_description_str));
                break;
        }
        RightDialogUtil.showRightDialog(context, root);
    }
}
