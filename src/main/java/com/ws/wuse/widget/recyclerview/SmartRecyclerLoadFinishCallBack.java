/*
 * One callback that receives an untyped object when a load finishes.
 */
package com.ws.wuse.widget.recyclerview;

public interface SmartRecyclerLoadFinishCallBack {
    void loadFinish(Object o);
}
