/*
 * Parser that hands all JSON conversion to the supplied Gson instance.
 */
package com.ws.base.hawk;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 默认的解析
 */
public final class GsonParser implements Parser {
    private Gson gson;

    public GsonParser(Gson gson){
        this.gson = gson;
    }

    /**
     * Gson throws JsonSyntaxException when the content does not match the target type.
     */
    @Override public <T> T fromJson(String content, Type type) throws JsonSyntaxException {
        return gson.fromJson(content, type);
    }

    @Override public String toJson(Object body) {
        return gson.toJson(body);
    }
}
