package com.ws.wuse.db;

/**
 * 敏感词: one row of SENSITIVE_WORD (see SensitiveWordDao). flag 0 is in force; the word applies
 * from startDate to endDate; operTime is when the server last changed it. The server's list is
 * read into this class too, so it keeps a no-argument constructor and plain accessors.
 */
public class SensitiveWord {
    private long id;
    private String keyword;
    private int flag;
    private long startDate;
    private long endDate;
    private long operTime;

    public SensitiveWord() {
    }

    public SensitiveWord(long id, String keyword, int flag, long startDate, long endDate, long operTime) {
        this.id = id;
        this.keyword = keyword;
        this.flag = flag;
        this.startDate = startDate;
        this.endDate = endDate;
        this.operTime = operTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getOperTime() {
        return operTime;
    }

    public void setOperTime(long operTime) {
        this.operTime = operTime;
    }
}
