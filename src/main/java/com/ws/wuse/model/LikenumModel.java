/*
 * Holds a single like count, which reads 0 until setLikeNum is called.
 */
package com.ws.wuse.model;

public class LikenumModel {
    private int likeNum;

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
