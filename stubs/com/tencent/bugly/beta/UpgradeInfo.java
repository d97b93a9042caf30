/*
 * Stand-in for Tencent Bugly's upgrade description (com.tencent.bugly.beta.UpgradeInfo).
 */
package com.tencent.bugly.beta;

public class UpgradeInfo {
    /** 1 suggested, 2 forced. */
    public int upgradeType;
}
