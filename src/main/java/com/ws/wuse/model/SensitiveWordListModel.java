/*
 * Carries a list of SensitiveWord entries from the db package as modifySensitiveWordList; the list
 * stays null until its setter is called.
 */
package com.ws.wuse.model;

import com.ws.wuse.db.SensitiveWord;

import java.util.List;

public class SensitiveWordListModel {

    private List<SensitiveWord> modifySensitiveWordList;

    public List<SensitiveWord> getModifySensitiveWordList() {
        return modifySensitiveWordList;
    }

    public void setModifySensitiveWordList(List<SensitiveWord> modifySensitiveWordList) {
        this.modifySensitiveWordList = modifySensitiveWordList;
    }
}
