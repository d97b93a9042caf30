/*
 * Lists the red-bag kinds as enum constants, each pairing a drawable resource id, a display name,
 * an int money value, an ascending array of eight int values and an animNum value. The constants
 * are built once when the enum loads and expose only getters, so code picks a kind by constant and
 * reads its values. In each constant the money value matches the number at the end of its drawable
 * resource name, for example 520 for LOVE_YOU.
 */
package com.ws.wuse.model;

import com.ws.wuse.R;

public enum RedbagTypeEnum {

    /**
     * The first three constants carry their own last nums entry and animNum (DOUBLE: 2485 and 100,
     * SINGLE_DOG: 2205 and 20, LIKE_YOU: 2105 and 10); from HUG on, every constant shares the same
     * nums values and an animNum of 1.
     */
    DOUBLE(R.drawable.icon_live_redbag2, "好事成双", 2, new int[]{1, 50, 100, 200, 300, 520, 1314, 2485}, 100),
    SINGLE_DOG(R.drawable.icon_live_redbag11, "单身狗", 11, new int[]{1, 20, 50, 100, 200, 520, 1314, 2205}, 20),
    LIKE_YOU(R.drawable.icon_live_redbag21, "喜欢你", 21, new int[]{1, 10, 50, 100, 200, 520, 1314, 2105}, 10),
    HUG(R.drawable.icon_live_redbag55, "抱抱", 55, new int[]{1, 20, 50, 100, 200, 520, 1314, 2205}, 1),
    SMOOTH(R.drawable.icon_live_redbag66, "一帆风顺", 66, new int[]{1, 20, 50, 100, 200, 520, 1314, 2205}, 1),
    RICE(R.drawable.icon_live_redbag88, "财源滚滚", 88, new int[]{1, 20, 50, 100, 200, 520, 1314, 2205}, 1),
    KISS(R.drawable.icon_live_redbag188, "Kiss", 188, new int[]{1, 20, 50, 100, 200, 520, 1314, 2205}, 1),
    LOVE_YOU(R.drawable.icon_live_redbag520, "我爱你", 520, new int[]{1, 20, 50, 100, 200, 520, 1314, 2205}, 1),
    DEEPLY_LOVE(R.drawable.icon_live_redbag1314, "爱你一万年", 1314, new int[]{1, 20, 50, 100, 200, 520, 1314, 2205}, 1),
    LOVE_MAKING(R.drawable.icon_live_redbag2888, "水晶马车", 2888, new int[]{1, 20, 50, 100, 200, 520, 1314, 2205}, 1),
    HONEYMOON(R.drawable.icon_live_redbag6888, "豪华蜜月", 6888, new int[]{1, 20, 50, 100, 200, 520, 1314, 2205}, 1),
    LOVE_CASTLE(R.drawable.icon_live_redbag18888, "爱的城堡", 18888, new int[]{1, 20, 50, 100, 200, 520, 1314, 2205}, 1),
    KING(R.drawable.icon_live_redbag30929, "帝王套", 30929, new int[]{1, 20, 50, 100, 200, 520, 1314, 2205}, 1);


    private int redId;
    private String name;
    private int money;
    private int[] nums;
    private int animNum;


    /**
     * Runs once per constant when the enum loads; the nums array passed in is stored as is, not
     * copied.
     */
    RedbagTypeEnum(int redId, String name, int money, int[] nums, int animNum) {
        this.redId = redId;
        this.name = name;
        this.nums = nums;
        this.money = money;
        this.animNum = animNum;
    }

    public int getRedId() {
        return redId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the constant's own array, so writing into it changes the values that every later
     * caller sees for that constant.
     */
    public int[] getNums() {
        return nums;
    }

    public int getMoney() {
        return money;
    }

    public int getAnimNum() {
        return animNum;
    }
}
