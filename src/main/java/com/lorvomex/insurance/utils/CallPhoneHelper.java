/*
 * Shows a bottom dialog with a service-number row that starts a call through CommonUtil.callPhone
 * and a cancel row that dismisses the dialog through DialogUtil.
 */
package com.lorvomex.insurance.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvomex.insurance.R;

public class CallPhoneHelper {
    private Context context;

    public CallPhoneHelper(Context context) {
        this.context = context;
    }

    public void showCallDialog() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.perfect_callphone_layout, null);
        TextView servicePhoneTv = (TextView) dialogView.findViewById(R.id.call_service_phone_tv);
        TextView cancelTv = (TextView) dialogView.findViewById(R.id.call_service_cancel_tv);

        servicePhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is a fixed literal here, so changing the service line means editing
                // this string.
                CommonUtil.callPhone(context, "4001234567");
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.dismissDialog();
            }
        });
        DialogUtil.showBottomDialog(context, dialogView);
    }
}
