/*
 * Converts between JSON strings and objects of a given reflected type.
 */
package com.ws.base.hawk;

import java.lang.reflect.Type;

public interface Parser {
    /*转换String为T*/
    <T> T fromJson(String content, Type type)throws Exception;

    /**转换对象为String */
    String toJson(Object body);

}
