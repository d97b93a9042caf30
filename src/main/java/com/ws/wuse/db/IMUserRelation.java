/*
 * Stores one relation record: another user's numeric id, an integer relationType and the string id
 * of the local user who owns the record. IMUserRelationDao stores it with userId as the key.
 */
package com.ws.wuse.db;

import com.ws.wuse.cache.UserInfoCache;

public class IMUserRelation {
    private long userId;

    private int relationType;
    
    private String ownUserId;

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Reads ownUserId from UserInfoCache when the object is built; the three-argument form takes
     * it as given, as the DAO does when reading rows.
     */
    public IMUserRelation(long userId, int relationType) {
        this.userId = userId;
        this.relationType = relationType;
        this.ownUserId = UserInfoCache.getInstance().getStrUserId();
    }

    public IMUserRelation(long userId, int relationType, String ownUserId) {
        this.userId = userId;
        this.relationType = relationType;
        this.ownUserId = ownUserId;
    }

    public IMUserRelation() {
    }

    public String getOwnUserId() {
        return ownUserId;
    }

    public void setOwnUserId(String ownUserId) {
        this.ownUserId = ownUserId;
    }
}
