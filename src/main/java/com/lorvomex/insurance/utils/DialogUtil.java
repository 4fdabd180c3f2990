/*
 * Shows one dialog at a time in two fixed styles: a full-width sheet anchored at the bottom, or a
 * centered full-width update dialog. Both kinds share the single static dialog field. Each show
 * call replaces it, so dismissDialog only closes the dialog shown most recently. Errors while
 * building or showing are logged and not rethrown.
 */
package com.lorvomex.insurance.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorvomex.insurance.R;

public class DialogUtil {

    static private Dialog dialog;

    /**
     * Does nothing if nothing has been shown or the dialog is already closed.
     */
    static public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    static public void showBottomDialog(Context context, View nameView) {
        // Replaces the previous reference without dismissing it.
        dialog = new Dialog(context, R.style.set_dialog_style);
        try {
            dialog.setCancelable(true); // 用户可以点击后退键关闭Dialog
            dialog.setContentView(nameView);
            dialog.setCanceledOnTouchOutside(true); // 用户可以点击外部而关闭Dialog
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setWindowAnimations(R.style.set_dialog_style);  //添加动画
            // The window is anchored at the bottom, spans the full width and is as tall as its
            // content.
            lp.gravity = Gravity.BOTTOM;
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            LogUtil.e(DialogUtil.class, "nameOrHeadDialog(Context context, int who)", e);
        }
    }

    /**
     * 升级对话框
     *
     * @param context
     * @param nameView
     * @param cancelable
     */
    static public void showUpdateDialog(Context context, View nameView, boolean cancelable) {
        dialog = new Dialog(context, R.style.update_dialog_style);
        try {
            dialog.setContentView(nameView);
            // 用户可以点击后退键关闭Dialog
            if (cancelable) {
                // With cancelable false, back and an outside touch both leave the dialog open. It
                // can then only be closed through dismissDialog or its own views.
                dialog.setCancelable(true);
            } else {
                dialog.setCancelable(false);
            }
            // 用户可以点击外部而关闭Dialog
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            //  添加动画
            window.setWindowAnimations(R.style.update_dialog_style);
            lp.gravity = Gravity.CENTER;
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            LogUtil.e(DialogUtil.class, "nameOrHeadDialog(Context context, int who)", e);
        }
    }
}
