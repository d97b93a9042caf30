/*
 * Lombok generates a getter and setter for each of the four int counters below.
 */
package com.ws.wuse.model;

import lombok.Getter;
import lombok.Setter;

/**
 * 直播间用户卡片上的统计数字
 */
@Getter
@Setter
public class OnliveUserModel {
    private int followTotal;
    private int fansTotal;
    private int cashNum;
    private int likeTotal;
}
