/*
 * Base observer for API calls. onNext casts each item to HttpResult, and handleResult dispatches
 * on its status, while onError maps the exception type to a Chinese user message. Subclasses get
 * onSuccess with the payload, onFailure with a message (plus the cause, for errors) and onFinish
 * after a completed stream.
 */
package com.lorvomex.insurance.http;

import io.reactivex.Observer;

import android.net.ParseException;

import com.lorvomex.insurance.utils.LogUtil;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class ResponseObserver<T> implements Observer {

    public void handleResult(HttpResult<T> result) {
        switch (result.status) {
            case 0:
                onSuccess(result.result);
                break;
            default:
                // Any nonzero status is a server-reported failure. It is passed with the server's
                // info and a null throwable, which tells it apart from transport errors.
                onFailure(result.info, null);
        }

    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg, Throwable e);

    public abstract void onFinish();

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable b) {
        // do nothing
    }

    @Override
    public void onComplete() {
        // RxJava delivers either onComplete or onError, never both, so onFinish does not run after
        // a failure.
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        // ConnectException is a SocketException, so it must be tested here, before the timeout
        // branch below, or it would get the timeout message.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            msg = "连接服务器出错,请稍后再试!";
            LogUtil.e(msg);
        } else if (e instanceof ApiException) {
            msg = ((ApiException) e).getErrorMessage();
        } else if (e instanceof HttpException) {
            msg = "网络异常，请稍后再试!";
            LogUtil.e(msg);
        } else if (e instanceof TimeoutException
                || e instanceof SocketException
                || e instanceof InterruptedIOException) {
            // SocketTimeoutException is an InterruptedIOException, so OkHttp connect and read
            // timeouts land in this branch.
            msg = "连接超时,请稍后再试!";
            LogUtil.e(msg);
        } else if (e instanceof JsonSyntaxException
                || e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            msg = "数据解析异常,请稍后再试!";
            LogUtil.e(msg);
        } else {
            msg = "连接异常,请稍后再试!";
            LogUtil.e(msg);
        }
        e.printStackTrace();
        onFailure(msg, e);
    }

    @Override
    public void onNext(Object t) {
        handleResult((HttpResult<T>) t);
    }

}
