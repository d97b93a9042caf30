/*
 * Carries a RedbagModel with an optional index and count. Int fields a constructor skips read as
 * 0, so getIndex and getNum cannot tell a missing value from a real 0.
 */
package com.ws.wuse.events;

import com.ws.wuse.model.RedbagModel;

/**
 * 房间里选择红包事件类
 */

public class SelectedRedbagEvent {
    private RedbagModel model;
    private int index;
    private int num;

    /**
     * Both index and num stay 0 here.
     */
    public SelectedRedbagEvent(RedbagModel model) {
        this.model = model;
    }

    public SelectedRedbagEvent(RedbagModel model, int index) {
        this.model = model;
        this.index = index;
    }

    public SelectedRedbagEvent(RedbagModel model, int index, int num) {
        this.model = model;
        this.index = index;
        this.num = num;
    }

    /**
     * Has the same effect as the (model, index) constructor; only the argument order differs, and
     * num stays 0.
     */
    public SelectedRedbagEvent(int index, RedbagModel model) {
        this.index = index;
        this.model = model;
    }

    public int getIndex() {
        return index;
    }

    public int getNum() {
        return num;
    }

    public RedbagModel getModel() {
        return model;
    }

}
