/*
 * Shows one side panel anchored to the right, two thirds of the screen wide and full height. It
 * keeps its own static dialog, separate from DialogUtil's, so closing one does not affect the
 * other. CustomizeInsuranceDialog opens and closes its panel through here.
 */
package com.lorvomex.insurance.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorvomex.insurance.R;

public class RightDialogUtil {

    static private Dialog dialog;

    static public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
              dialog.dismiss();
            }
        }
    }

    static public void showRightDialog(Context context, View nameView) {
        dialog = new Dialog(context, R.style.set_right_dialog_style);
        try {
            dialog.setCancelable(true); // 用户可以点击后退键关闭Dialog
            dialog.setContentView(nameView);
            dialog.setCanceledOnTouchOutside(true); // 用户可以点击外部而关闭Dialog
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setWindowAnimations(R.style.set_right_dialog_style);  //添加动画
            lp.gravity = Gravity.RIGHT;
            // For example, a 1080px-wide screen gives a 720px panel. CustomizeInsuranceDialog
            // sizes its items against the same width.
            lp.width = CommonUtil.getScreenWidth(context) * 2 / 3;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            LogUtil.e(DialogUtil.class,
                    "nameOrHeadDialog(Context context, int who)", e);
        }
    }
}
