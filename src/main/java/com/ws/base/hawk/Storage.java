package com.ws.base.hawk;

import android.util.Pair;

import java.util.List;

/**
 * Key-value contract; get infers T at the call site, so a wrong type fails there with
 * ClassCastException.
 */
public interface Storage {

    /*
    此变量作为存储
    支持primitive类型, 例如, 数组和列表 */
    <T> boolean put(String key, T value);

    /*获取HAWK存储的对象 v是Object的基本类型*/
    <T> T get(String key);

    /*检查key是否存在*/
    boolean contains(String key);

    /*删除单个存储对象*/
    boolean remove(String key);

    /*删除多个存储对象*/
    boolean remove(String... key);

    /*删除所有存储对象*/
    boolean clear();

    /*项目计数*/
    long count();

    /*item集合*/
    boolean put(List<Pair<String, ?>> list);
}
