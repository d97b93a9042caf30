package com.ws.wuse.avlive.helper.viewinface;

/**
 * 基类，该接口主要是绑定view层与presenter层的关系
 *
 */

public interface MvpView {
}
