/*
 * Sends one request, getNewsDetail with the given id, and calls back on success. init must run
 * before submit, because both callbacks use the stored context and listener. The response list is
 * ignored; only arrival matters. On failure a non-empty message is shown as a toast.
 */
package com.lorvomex.insurance.utils;

import android.content.Context;

import com.lorvomex.insurance.bean.DataNullBean;
import com.lorvomex.insurance.http.ResponseObserver;
import com.lorvomex.insurance.http.RetrofitClient;
import com.lorvomex.insurance.http.SchedulerTransformer;

import java.util.List;

public class SubmitHelper {

    private Context context;
    private OnSubmitListener listener;

    public interface OnSubmitListener {
        void onSuccess();
    }

    public void init(Context context, OnSubmitListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public void submit(String newsId) {
        RetrofitClient.getInstance().getApiService().getNewsDetail(newsId)
                      .compose(SchedulerTransformer.<List<DataNullBean>>create())
                      .subscribe(new ResponseObserver<List<DataNullBean>>() {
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
                          public void onSuccess(List<DataNullBean> dataNullBeen) {
                              // listener is called without a null check.
                              listener.onSuccess();
                          }
                      });
    }

}
