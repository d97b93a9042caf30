// Stand-in for the Tencent IM SDK (com.tencent.TIMLogLevel): how much the IM service logs.
package com.tencent;

public enum TIMLogLevel {
    OFF, INFO
}
