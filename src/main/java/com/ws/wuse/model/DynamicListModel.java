/*
 * Wraps a list of DynamicModel entries as dynList; the getter hands back the stored list itself.
 */
package com.ws.wuse.model;

import java.util.List;

public class DynamicListModel {
    private List<DynamicModel> dynList;

    public List<DynamicModel> getDynList() {
        return dynList;
    }

    public void setDynList(List<DynamicModel> dynList) {
        this.dynList = dynList;
    }
}
