/*
 * Holds two int counters, begin and isFinish, with list kept as a raw String that callers must
 * parse themselves; unset fields read 0 or null.
 */
package com.ws.wuse.model;

public class ListModel {

    private int begin;
    private int isFinish;
    private String list;
    public void setBegin(int begin) {
        this.begin = begin;
    }
    public int getBegin() {
        return begin;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }
    public int getIsFinish() {
        return isFinish;
    }

    public void setList(String list) {
        this.list = list;
    }
    public String getList() {
        return list;
    }

}
