/*
 * Fetches the current user's profile from the server and hands it to a listener. The user id is
 * read from UserPrefs under the key that saveLoginInfo writes. It falls back to an empty string
 * when nobody has logged in. setListener must be called before the response arrives, because
 * onSuccess calls the listener without a null check. On failure a non-empty message is shown as a
 * toast.
 */
package com.lorvomex.insurance.utils;

import android.content.Context;

import com.lorvomex.insurance.bean.GetUserInfoBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;

public class UserInfoLoader {

    private Context context;
    public OnUserInfoListener listener;

    public interface OnUserInfoListener {
        void onUserInfoLoaded(GetUserInfoBean infoBean);
    }

    public void setListener(OnUserInfoListener listener) {
        this.listener = listener;
    }

    public UserInfoLoader(Context context) {
        this.context = context;
    }

    /**
     * 获取最新个人信息
     */
    public void loadUserInfo() {
        // getInstance returns the first instance created. The preferences name passed here only
        // matters if this is the first call.
        String userId = UserPrefs.getInstance(context, UserPrefs.PREF_NAME).getString(
                "sp_login_user_id", "");
        RetrofitClient.getInstance().getApiService().getUserInfo(userId)
                      .compose(SchedulerTransformer.<GetUserInfoBean>create())
                      .subscribe(new ResponseObserver<GetUserInfoBean>() {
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
                          public void onSuccess(GetUserInfoBean getUserInfoBean) {
                              listener.onUserInfoLoaded(getUserInfoBean);
                          }
                      });
    }


}
