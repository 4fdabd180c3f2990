package com.lorvomex.insurance.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ResponseObserverTest {

    private final List<String> calls = new ArrayList<>();

    private final ResponseObserver<String> observer = new ResponseObserver<String>() {
        @Override
        public void onSuccess(String s) {
            calls.add("success:" + s);
        }

        @Override
        public void onFailure(String msg, Throwable e) {
            calls.add("failure:" + msg + (e == null ? "" : ":" + e.getClass().getSimpleName()));
        }

        @Override
        public void onFinish() {
            calls.add("finish");
        }
    };

    private static HttpResult<String> result(int status, String info, String value) {
        HttpResult<String> result = new HttpResult<>();
        result.status = status;
        result.info = info;
        result.result = value;
        return result;
    }

    @Test
    public void statusZeroIsSuccessAndAnyOtherStatusFailsWithTheServerMessage() {
        observer.onNext(result(0, "ok", "data"));
        observer.onNext(result(1, "验证码错误", null));
        observer.onComplete();

        assertEquals("[success:data, failure:验证码错误, finish]", calls.toString());
    }

    @Test
    public void eachKindOfErrorFailsWithItsOwnMessage() {
        observer.onError(new ConnectException());
        observer.onError(new ApiException(3, "用户不存在"));
        observer.onError(new HttpException(Response.error(500, ResponseBody.create(null, ""))));
        observer.onError(new SocketTimeoutException());
        observer.onError(new JsonSyntaxException("bad"));
        observer.onError(new IllegalStateException());

        assertEquals("[failure:连接服务器出错,请稍后再试!:ConnectException, "
                + "failure:用户不存在:ApiException, "
                + "failure:网络异常，请稍后再试!:HttpException, "
                + "failure:连接超时,请稍后再试!:SocketTimeoutException, "
                + "failure:数据解析异常,请稍后再试!:JsonSyntaxException, "
                + "failure:连接异常,请稍后再试!:IllegalStateException]", calls.toString());
    }
}
