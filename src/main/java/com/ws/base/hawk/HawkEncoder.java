package com.ws.base.hawk;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Encoder over a Parser: values become their JSON text in UTF-8, and come back as the class
 * (or list of the class) that DataInfo names.
 */
final class HawkEncoder implements Encoder {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Parser parser;

    HawkEncoder(Parser parser) {
        this.parser = parser;
    }

    @Override
    public <T> T decode(byte[] data, DataInfo info) throws Exception {
        String json = new String(data, UTF_8);
        Type type = info.valueClazz;
        if (info.isList()) {
            type = TypeToken.getParameterized(List.class, info.valueClazz).getType();
        }
        return parser.fromJson(json, type);
    }

    @Override
    public <T> byte[] encode(T data) {
        return parser.toJson(data).getBytes(UTF_8);
    }
}
