/*
 * Gson adapter for every String field. It writes strings unchanged. When reading, it turns the
 * literal text null or an empty value into an empty string, and any other primitive into its text,
 * so the number 12 becomes the string 12.
 */
package com.lorvomex.insurance.http;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class StringTypeAdapter implements JsonDeserializer<String>, JsonSerializer<String> {
    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            if (json.getAsString().equals("null") || json.getAsString().equals("")) {
                return "";
            }
        } catch (Exception ignore) {

        }

        // Exceptions from the check above are ignored, and this second call decides; a
        // NumberFormatException is rethrown as JsonSyntaxException.
        try {
            return json.getAsString();
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
