/*
 * Shows a centered, full-width confirmation dialog for cancelling one order, and on confirmation
 * sends a cancel request for that order id through the shared Retrofit service. show() builds the
 * dialog and stores it in the dialog field, which the success handler later dismisses, so show()
 * has to run before the confirm button can send a request. setCallback must be called before a
 * response succeeds, since onSuccess calls the callback directly. A failure only shows the server
 * message as a toast and leaves the dialog open.
 */
package com.lorvomex.insurance.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.CancelOrderBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;
import com.lorvomex.insurance.utils.CommonUtil;
import com.lorvomex.insurance.utils.DialogUtil;
import com.lorvomex.insurance.utils.LogUtil;
import com.lorvomex.insurance.utils.ToastUtil;

public class CancelOrderDialog {
    
    private Context context;
    private String orderId;
    private CancelCallback callback;
    private Dialog dialog;
    
    public CancelOrderDialog(Context context,String orderId){
        this.context = context;
        this.orderId = orderId;
    }
    
    private void sendCancelRequest(){
        RetrofitClient.getInstance().getApiService().cancelOrder(orderId)
                .compose(SchedulerTransformer.<CancelOrderBean>create())
                .subscribe(new ResponseObserver<CancelOrderBean>() {
                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(CancelOrderBean bean) {
                        // The dialog is closed before the caller is told, and the callback only
                        // ever receives true; failures never reach it.
                        dialog.dismiss();
                        callback.onCancelResult(true);
                    }

                    @Override
                    public void onFailure(String msg, Throwable error) {
                        // A toast appears only for a message that CommonUtil.isTextNull does not
                        // reject, so a failure with no message is silent.
                        if (!CommonUtil.isTextNull(msg)) ToastUtil.showToast(context, msg);
                    }
                });
    }
    

    public void show(){
        View view = LayoutInflater.from(context).inflate(R.layout.cancel_order_dialog, null);
        TextView ensureCancel = (TextView) view.findViewById(R.id.ensure_cancel_tv);
        TextView renewEnsureCancel = (TextView) view.findViewById(R.id.renew_ensure_cancel_tv);
        ensureCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCancelRequest();
            }
        });
        renewEnsureCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The same style supplies both the dialog theme and, below, the window animations.
        dialog = new Dialog(context, R.style.update_dialog_style);
        // Failures while configuring or showing the window are logged here rather than thrown to
        // the caller of show().
        try {
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setWindowAnimations(R.style.update_dialog_style);
            lp.gravity = Gravity.CENTER;
            // The window spans the full screen width, takes the height of its content and sits
            // centered vertically.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            LogUtil.e(DialogUtil.class, "showCancelView", e);
        }
    }

    public void setCallback(CancelCallback callback) {
        this.callback = callback;
    }

    public interface CancelCallback{
        void onCancelResult(boolean isSuccess);
    }
}
