/*
 * Turns a response body into the declared result type in two passes over the same text. It reads
 * the body once as a string and parses it as a raw HttpResult to look at status. It then parses
 * the text again with the TypeAdapter for the full declared type. ResponseObserver later decides
 * success or failure from that status.
 */
package com.lorvomex.insurance.http;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //读取响应体字符串
        String response = value.string();
        //解析自定义的HttpResult
        HttpResult httpResult = gson.fromJson(response, HttpResult.class);

        if (httpResult.status != 0) {
            try {
                value.close();
                throw new ApiException(httpResult.status, httpResult.info);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        MediaType mediaType = value.contentType();
        Charset charset = mediaType != null ? mediaType.charset(Util.UTF_8) : Util.UTF_8;
        // The body stream was used up by string(), so the second pass reads the kept text from
        // memory instead of from the network.
        InputStream inputStream = new ByteArrayInputStream(response.getBytes());
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            T result = adapter.read(jsonReader);
            // Rejects trailing content after the first value, such as a second object following
            // the first, with JsonIOException.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Runs whether parsing succeeds or throws, so the body is closed in both cases.
            value.close();
        }
    }

}
