/*
 * Sends the stored login user id to the changeNickname endpoint, together with the nickname,
 * username, ID-card number and referrer id set through the setters. The setters must run before
 * submit, because their values are read when the request is built. The call is asynchronous:
 * success calls the listener with true, and a failure only shows the server message as a toast
 * when it isn't blank, without calling the listener. The listener must be set before a success
 * arrives.
 */
package com.lorvomex.insurance.utils;

import android.content.Context;

import com.lorvomex.insurance.bean.DataNullBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;

public class LoginSubmitter {
    private Context context;

    public LoginSubmitter(Context context) {
        this.context = context;
    }

    public void submit() {
        UserPrefs prefs = UserPrefs.getInstance(context, UserPrefs.PREF_NAME);
        // Falls back to an empty id when no login id is stored, and the request is still sent.
        String userId = prefs.getString("sp_login_user_id", "");
        RetrofitClient.getInstance().getApiService().changeNickname(userId, nickname, username, idCardNo, referrerId)
                .compose(SchedulerTransformer.create())
                .subscribe(new ResponseObserver<DataNullBean>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(DataNullBean dataNullBean) {
                        listener.onResult(true);
                    }

                    @Override
                    public void onFailure(String msg, Throwable e) {
                        if (!CommonUtil.isTextNull(msg)) {
                            ToastUtil.showToast(context, msg);
                        }
                    }
                });
    }

    private OnResultListener listener;

    public interface OnResultListener {
        void onResult(boolean success);
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }


    private String referrerId;

    public void setReferrerId(String referrerId) {
        this.referrerId = referrerId;
    }

    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    private String username;

    public void setUsername(String username) {
        this.username = username;
    }


    private String idCardNo;
    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

}
