package com.ws.base.grant;

/**
 * 获取权限
 */

public enum Permissions {

    /*GRANTED      表示当前权限已经开启*/
    GRANTED,
    /*DENIED       表示当前权限未授权*/
    DENIED,
    /*NOT_FOUND    表示Manifest文件并未发现此权限*/
    NOT_FOUND

}
