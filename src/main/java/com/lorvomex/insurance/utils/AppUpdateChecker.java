/*
 * Asks the server for the latest version record and, when its Android version code is an integer
 * larger than the installed app's, shows a centred dialog offering the new version. The call runs
 * through the shared Retrofit client and scheduler transformer. onSuccess filters the reply and
 * passes it to showUpdateDialog, while failure and completion are ignored. The dialog's button
 * opens this app's listing in a market app, and a force-update flag of "1" stops the dialog from
 * being dismissed.
 */
package com.lorvomex.insurance.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvomex.insurance.R;
import com.lorvomex.insurance.bean.VersionUpdateBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;

public class AppUpdateChecker {
    private Context context;

    public AppUpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Returns at once, and the result arrives later in the observer callbacks. The empty string is
     * passed as the request's only argument.
     */
    public void checkUpdate() {
        RetrofitClient.getInstance().getApiService().getVersionUpdate("")
                .compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<VersionUpdateBean>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(VersionUpdateBean versionUpdateBean) {
                        // Each missing piece ends the check without a dialog: the reply, its
                        // android section, or a version code that is blank or the literal "null".
                        if (versionUpdateBean == null) {
                            return;
                        }
                        if (versionUpdateBean.android == null) {
                            return;
                        }
                        if (CommonUtil.isTextNull(versionUpdateBean.android.versioncode)) {
                            return;
                        }
                        // Compares numbers: a remote "12" against an installed 11 shows the
                        // dialog, and "11" does not. getVersionCode returns -1 when the lookup
                        // fails, so in that case any non-negative remote code shows the dialog.
                        if (Integer.valueOf(versionUpdateBean.android.versioncode) <= CommonUtil.getVersionCode(context)) {
                            return;
                        }
                        showUpdateDialog(versionUpdateBean);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                    }
                });
    }

    /**
     * Holds the most recent dialog, and each showUpdateDialog call replaces it with a new one.
     */
    private Dialog dialog;
    public void showUpdateDialog(VersionUpdateBean versionBeanInfo) {
        View updateView = LayoutInflater.from(context).inflate(R.layout.update_layout, null);
        TextView experiece_now_tv = (TextView) updateView.findViewById(R.id.experiece_now_tv);
        TextView new_version_tv = (TextView) updateView.findViewById(R.id.new_version_tv);
        // The text is the localized prompt, a line break, then "V" and the server's versionname,
        // for example "V2.1".
        new_version_tv.setText(context.getResources().getString(R.string.find_new_version_str) + "\n" + "V" + versionBeanInfo.android.versionname);
        experiece_now_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the market listing for this app's own package. If no market app exists,
                // openAppMarket swallows the failure and the dialog stays open.
                CommonUtil.openAppMarket(context,context.getPackageName());
            }
        });
        // 创建Dialog
        dialog = new Dialog(context, R.style.update_dialog_style);
        try {
            dialog.setContentView(updateView);
            // Compares against the literal "1", and any other value lets back press and outside
            // touch cancel the dialog. A null flag throws here and is caught below, so no dialog
            // is shown.
            if (versionBeanInfo.android.is_forceupdate.equals("1")) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
            }
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setWindowAnimations(R.style.update_dialog_style);
            // Centres the window and sizes it to its content rather than to the theme's default
            // width.
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            LogUtil.e(DialogUtil.class, "nameOrHeadDialog(Context context, int who)", e);
        }
    }

}
