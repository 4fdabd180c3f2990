package com.lorvomex.insurance.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorvomex.insurance.bean.LoginBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;

import retrofit2.Converter;

public class GsonConverterTest {

    private final GsonConverterFactory factory = GsonConverterFactory.create(RetrofitClient.getGson());

    @SuppressWarnings("unchecked")
    private <T> T read(Type type, String json) throws Exception {
        Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, new Annotation[0], null);
        return (T) converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    private final Type loginResult = new TypeToken<HttpResult<LoginBean>>() {}.getType();

    @Test
    public void aFailingStatusStillReachesTheObserverWithItsMessage() throws Exception {
        HttpResult<LoginBean> result = read(loginResult, "{\"status\":1,\"info\":\"验证码错误\",\"result\":null}");

        assertEquals(1, result.status);
        assertEquals("验证码错误", result.info);
    }

    @Test
    public void nullAndEmptyStringsBecomeEmptyAndNumbersBecomeText() throws Exception {
        HttpResult<String> result = read(new TypeToken<HttpResult<String>>() {}.getType(),
                "{\"status\":0,\"info\":\"null\",\"result\":42}");

        assertEquals("", result.info);
        assertEquals("42", result.result);
    }

    @Test
    public void badJsonIsASyntaxError() throws Exception {
        try {
            read(loginResult, "{\"status\":0,\"info\":[1,2]}");
            fail();
        } catch (JsonSyntaxException expected) {
        }
    }

    @Test
    public void requestBodiesAreUtf8Json() throws Exception {
        Converter<HttpResult<String>, RequestBody> converter = (Converter<HttpResult<String>, RequestBody>)
                factory.requestBodyConverter(new TypeToken<HttpResult<String>>() {}.getType(), new Annotation[0], new Annotation[0], null);
        HttpResult<String> value = new HttpResult<>();
        value.info = "车险";
        Buffer buffer = new Buffer();
        RequestBody body = converter.convert(value);
        body.writeTo(buffer);

        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        assertEquals("{\"status\":0,\"info\":\"车险\"}", buffer.readUtf8());
    }
}
