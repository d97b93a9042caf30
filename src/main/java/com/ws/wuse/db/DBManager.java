/*
 * Keeps the app's local SQLite store for chat, reached through one lazily built instance.
 * Conversations are stored one row per peer and are filled from three sources: the IM SDK's
 * conversation list, single chat messages, and server lookups for peer profile and relation.
 * Relation rows then let queries split conversations by relation type and sum their unread counts.
 * Every DAO fetch opens the database through the shared helper and swaps the shared greenDAO
 * session for a new one, so nothing loaded earlier is cached between calls. It also checks chat
 * text against sensitive words that are valid at the current time, and holds per-room live
 * messages in memory.
 */
package com.ws.wuse.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.ws.base.utils.L;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.GuestInfoModel;
import com.ws.wuse.model.IMChatMsgModel;
import com.ws.wuse.model.LiveChatMsgModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.Query;

public class DBManager {

    /**
     * Set once by the first getInstance call; the constructor is private, so every caller shares
     * this one instance, its helper and its in-memory room lists.
     */
    private static DBManager mInstance = null;
    private static final String dbName = "IMCHAT_DB";


    private Context context;
    private DaoMaster.DevOpenHelper openHelper;
    /**
     * Replaced on every DAO fetch below; the previous session's identity scopes are cleared first.
     */
    private DaoSession mDaoSession;

    private DBManager() {
        // Uses the application context, which lives as long as the process, so the helper can be
        // kept in a static instance.
        context = WSApp.getInstance()
                .getApplicationContext();
        openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
    }

    public static DBManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // building an instance.
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager();
                }
            }
        }
        return mInstance;
    }

    //获取只读数据库
    private SQLiteDatabase getReadableDatabase() {
        // Rebuilds the helper if it is absent; SQLite opens or creates the database file on the
        // first get call.
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        SQLiteDatabase db = openHelper.getReadableDatabase();
        return db;
    }

    //获取可读写数据库
    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        SQLiteDatabase db = openHelper.getWritableDatabase();
        return db;
    }

    /**
     * Builds a new DaoMaster and session over the given database on each call, so a conversation
     * loaded through an earlier DAO is read again from disk rather than from a cache.
     */
    private IMConversationDao getIMConversationDao(SQLiteDatabase db) {
        DaoMaster mDaoMaster = new DaoMaster(db);
        if (mDaoSession != null) {
            mDaoSession.clear();
        }
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession.getIMConversationDao();
    }


    /**
     * Inserts when no row has this peer as its key and updates otherwise, so the caller's object
     * replaces the whole stored row, unread count included.
     */
    public void saveConversation(IMConversation con) {
        IMConversationDao dao = getIMConversationDao(getWritableDatabase());
        IMConversation existCon = this.getConversationByPeer(con.getPeer());
        if (existCon == null) {
            dao.insert(con);
        } else {
            dao.update(con);
        }
    }

    /**
     * Only the newest message counts. Peer "1" is skipped. The first undeleted custom element
     * whose ext reads "PrimaryChat" decides, and the conversation is keyed by the sender's user id
     * from that message; a self-sent message is saved under its peer instead.
     */
    public void saveConversation(TIMConversation con) {
        // Asks the SDK for at most one message, the newest one.
        List<TIMMessage> timMessages = con.getLastMsgs(1l);
        if (!con.getPeer().equals("1") &&
                timMessages != null && timMessages.size() > 0) {
            TIMCustomElem timCustomElem = null;
            for (int n = 0; n < timMessages.get(0).getElementCount(); n++) {
                if (timMessages.get(0).getElement(n).getType() == TIMElemType.Custom &&
                        timMessages.get(0).status() != TIMMessageStatus.HasDeleted) {
                    timCustomElem = (TIMCustomElem) timMessages.get(0).getElement(n);
                    if ("PrimaryChat".equals(new String(timCustomElem.getExt()))) {
                        IMChatMsgModel timMessage = new IMChatMsgModel(timMessages.get(0));
                        if (timMessage.isSelf()) {
                            saveConversation(timMessage);
                            return;
                        }
                        // The peer key comes from the sender's user id in the message, and the
                        // unread count comes from the SDK conversation, not from the local row.
                        IMConversation imConversation = new IMConversation(Long.valueOf(timMessage.getUserId()), timMessage
                                .getUserNickName(),
                                timMessage.getUserHeadUrl(),
                                timMessage.getUserArea(),
                                timMessage.getUserSex(),
                                timMessage.getUserClass(),
                                timMessage.getUserAge(),
                                timMessage.getContentStr(),
                                timMessage.getTimestamp(),
                                con.getUnreadMessageNum(),
                                UserInfoCache.getInstance().getStrUserId());
                        this.saveConversation(imConversation);

                        //本地没有用户关系时从服务端加载
                        if (getIMUserRelationByUserId(timMessage.getUserId()) == null) {
                            // The relation is fetched only when no local row exists for this user,
                            // so a known relation is never overwritten here.
                            HttpApi.getInstance().getRelation(timMessage.getUserId(), new BaseRequestListener<String>() {

                                // Starts at 0 and changes only when the response's stat is 0, for
                                // example stat 0 with resultFlag 1 gives 1.
                                int relation = 0;

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(String response) {

                                    if (JSON.parseObject(response).getInteger("stat") == 0) {
                                        relation = JSON.parseObject(response).getJSONObject("content").getInteger("resultFlag");
                                    }
                                }

                                @Override
                                public void onError(int errorNo, String strMsg) {

                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();

                                    // Stores whatever relation holds when the request finishes,
                                    // which is 0 unless onSuccess parsed a resultFlag.
                                    saveUserRelation(new IMUserRelation(Long.valueOf(timMessage.getUserId()), relation));
                                }
                            });
                        }
                        // Returns after the first matching element, so later custom elements of
                        // the same message are never read.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Peer 2 is the notice conversation; each call raises its unread count by one, for example 3
     * to 4, and moves its last time to lastTime.
     */
    public void updateNoticeConversation(long lastTime) {
        IMConversation notice = getConversationByPeer(2);
        if (notice == null) {
            // A missing notice row is created here, so the first call both creates and counts.
            notice = new IMConversation(2, "通知", "您收到一条动态消息,请查看.");
        }
        notice.setUnreadMessageNum(notice.getUnreadMessageNum() + 1);
        notice.setLastTime(lastTime);
        saveConversation(notice);
    }

    public void saveConversation(final IMChatMsgModel con) {

        // Peer is parsed with Long.valueOf, so a non-numeric peer throws NumberFormatException
        // before anything is saved.
        IMConversation existCon = this.getConversationByPeer(Long.valueOf(con.getPeer()));

        IMConversation savCon = existCon;
        if (existCon == null) {
            savCon = new IMConversation();
        }

        // Adds one for an unread message and nothing for a read one, for example 2 stays 2 when
        // isRead is true and becomes 3 otherwise.
        long newMsgCount = savCon.getUnreadMessageNum();
        newMsgCount += con.isRead() ? 0 : 1;
        savCon.setUnreadMessageNum(newMsgCount);
        savCon.setLastMsg(con.getContentStr());
        savCon.setLastTime(con.getTimestamp());
        savCon.setPeer(Long.valueOf(con.getPeer()));
        savCon.setPeerAge(con.getUserAge());
        savCon.setUserId(UserInfoCache.getInstance().getStrUserId());

        L.e("saveConversation con = " + con.toString());

        final IMConversation finalSavCon = savCon;
        // For a self-sent message the row is saved only in onSuccess; when the lookup fails
        // nothing is stored.
        if (con.isSelf()) {
            //自己发的消息不含对方信息，需要向服务端请求用户信息
            HttpApi.getInstance().userInfo(con.getPeer(), new BaseRequestListener<GuestInfoModel>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(GuestInfoModel resultModel) {
                    // Resets the unread count to 0, replacing the count computed above.
                    finalSavCon.setUnreadMessageNum(0L);
                    finalSavCon.setPeerArea(resultModel.getUserInfo().getUserArea());
                    finalSavCon.setPeerClass(resultModel.getUserInfo().getUserClass());
                    finalSavCon.setPeerHeadUrl(resultModel.getUserInfo().getUserHeadUrl());
                    finalSavCon.setPeerNickName(resultModel.getUserInfo().getUserNickName());
                    finalSavCon.setPeerSex(resultModel.getUserInfo().getUserSex());
                    saveConversation(finalSavCon);
                }

                @Override
                public void onError(int errorNo, String strMsg) {

                }
            });
        } else {
            // The sender fields of an incoming message describe the peer, so they are copied
            // directly and the row is saved at once.
            savCon.setPeerArea(con.getUserArea());
            savCon.setPeerClass(con.getUserClass());
            savCon.setPeerHeadUrl(con.getUserHeadUrl());
            savCon.setPeerNickName(con.getUserNickName());
            savCon.setPeerSex(con.getUserSex());
            saveConversation(savCon);
        }
    }

    /**
     * Writes all rows in one transaction, replacing rows whose key already exists; null or empty
     * input does nothing.
     */
    public void saveConversation(List<IMConversation> conversations) {
        if (conversations != null && !conversations.isEmpty()) {
            IMConversationDao dao = getIMConversationDao(getWritableDatabase());
            dao.insertOrReplaceInTx(conversations);
        }
    }

    public List<IMConversation> queryConversationListByRelation(int relationType) {

        //同时拉取通知与系统邀约
        StringBuffer strSql = new StringBuffer();
        // queryRawCreate puts this text after a select from the conversation table aliased T.
        // Because the WHERE tests R columns, conversations with no relation row fall out of the
        // left join.
        strSql
                .append(" LEFT JOIN IMUSER_RELATION R ON T." + IMConversationDao.Properties.Peer
                        .columnName + "= R." + IMUserRelationDao.Properties.UserId.columnName)
                .append(" WHERE (R." + IMUserRelationDao.Properties.RelationType.columnName + " = ? OR R." + IMUserRelationDao.Properties.RelationType.columnName + " = ?) AND T." + IMConversationDao.Properties.Peer.columnName + "<>1 AND T." + IMConversationDao.Properties.Peer.columnName + "<>2 AND T." + IMConversationDao.Properties.Peer.columnName + "<> " + UserInfoCache.getInstance().getStrUserId() + " AND T." + IMConversationDao.Properties.UserId.columnName + " = " + UserInfoCache.getInstance().getStrUserId())
                .append("" + " AND R." + IMUserRelationDao.Properties.OwnUserId.columnName + " = " + UserInfoCache.getInstance().getStrUserId())
                .append(" ORDER BY T." + IMConversationDao.Properties.LastTime.columnName + " DESC ");

        IMConversationDao dao = getIMConversationDao(getReadableDatabase());

        // Binds relationType and relationType + 2, for example 1 and 3; peers 1, 2 and the current
        // user's own id are excluded, and only the current user's rows are kept, newest first.
        Query<IMConversation> query = dao.queryRawCreate(strSql.toString(), relationType, relationType + 2);

        List<IMConversation> conversations = query.list();

        if (conversations == null) {
            conversations = new ArrayList<>();
        }
        // Notice is put at the front first, then peer 1, so peer 1 ends at index 0 and the notice
        // at index 1 when both exist.
        if (relationType == 1) {
            IMConversation notice = getConversationByPeer(2);
            if (notice != null) {
                conversations.add(0, notice);
            }
            IMConversation system = getConversationByPeer(1);
            if (system != null) {
                conversations.add(0, system);
            }
        }
        return conversations;
    }

    /**
     * Turns the SDK's conversations into rows in one batch. Only the newest message counts, and
     * only when it carries an undeleted custom element whose ext reads PrimaryChat; peer 1 and
     * conversations without messages are skipped.
     */
    public List<IMConversation> initConversion(boolean isLogin) {

        //从 IM 会话列表生成本地会话
        List<IMConversation> conversations = new ArrayList<>();
        for (int n = 0; n < TIMManager.getInstance().getConversationCount(); n++) {

            TIMConversation con = TIMManager.getInstance().getConversationByIndex(n);
            //只处理最后一条消息
            List<TIMMessage> timMessages = con.getLastMsgs(1);
            if (con.getPeer().equals("1") ||
                    timMessages == null || timMessages.size() == 0) {
                continue;
            }
            TIMCustomElem timCustomElem = null;
            for (int n1 = 0; n1 < timMessages.get(0).getElementCount(); n1++) {
                if (timMessages.get(0).getElement(n1).getType() == TIMElemType.Custom &&
                        timMessages.get(0).status() != TIMMessageStatus.HasDeleted) {
                    timCustomElem = (TIMCustomElem) timMessages.get(0).getElement(n1);
                    if ("PrimaryChat".equals(new String(timCustomElem.getExt()))) {
                        IMChatMsgModel timMessage = new IMChatMsgModel(timMessages.get(0));
                        // A self-sent message is saved at once through the profile lookup and is
                        // not added to the returned list.
                        if (timMessage.isSelf()) {
                            saveConversation(timMessage);
                            break;
                        }
                        IMConversation imConversation = new IMConversation(Long.valueOf(timMessage.getUserId()), timMessage
                                .getUserNickName(),
                                timMessage.getUserHeadUrl(),
                                timMessage.getUserArea(),
                                timMessage.getUserSex(),
                                timMessage.getUserClass(),
                                timMessage.getUserAge(),
                                timMessage.getContentStr(),
                                timMessage.getTimestamp(),
                                con.getUnreadMessageNum(),
                                UserInfoCache.getInstance().getStrUserId());
                        // Collected here and written together at the end by the batch save, which
                        // replaces rows that have the same peer key.
                        conversations.add(imConversation);

                        //本地没有用户关系时从服务端加载
                        if (getIMUserRelationByUserId(timMessage.getUserId()) == null) {
                            HttpApi.getInstance().getRelation(timMessage.getUserId(), new BaseRequestListener<String>() {

                                int relation = 0;

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(String response) {

                                    if (JSON.parseObject(response).getInteger("stat") == 0) {
                                        relation = JSON.parseObject(response).getJSONObject("content").getInteger("resultFlag");
                                    }
                                }

                                @Override
                                public void onError(int errorNo, String strMsg) {

                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();

                                    saveUserRelation(new IMUserRelation(Long.valueOf(timMessage.getUserId()), relation));
                                }
                            });
                        }
                        // Leaves only the element loop, so the next SDK conversation is still
                        // processed.
                        break;
                    }
                }
            }
        }
        saveConversation(conversations);
        return conversations;
    }


    public List<IMConversation> getConversionList(int userRelation) {
        List<IMConversation> conList = new ArrayList<>();
        Collections.sort(conList, new Comparator<IMConversation>() {
            @Override
            public int compare(IMConversation o1, IMConversation o2) {
                // Orders larger lastTime first, so the newest conversation comes first.
                return o1.getLastTime() < o2.getLastTime() ? 1 : (o1.getLastTime() == o2
                        .getLastTime() ? 0 : -1);
            }
        });
        return conList;
    }

    /**
     * Parses with Long.valueOf, so a non-numeric peer throws NumberFormatException.
     */
    public void setReadMessageByPeer(String peer) {
        setReadMessageByPeer(Long.valueOf(peer));
    }

    /**
     * Zeroes the unread count of an existing row and writes it back; an unknown peer does nothing.
     */
    public void setReadMessageByPeer(long peerAccount) {
        IMConversation existCon = this.getConversationByPeer(peerAccount);
        if (existCon != null) {
            existCon.setUnreadMessageNum(0L);
            saveConversation(existCon);
        }
    }


    public IMConversation getConversationByPeer(String peer) {
        return getConversationByPeer(Long.valueOf(peer));
    }

    /**
     * Loads by primary key, which is the peer id; returns null when no row exists.
     */
    public IMConversation getConversationByPeer(long userId) {
        IMConversationDao dao = getIMConversationDao(getReadableDatabase());
        IMConversation existCon = dao.load(userId);
        return existCon;
    }


    public int queryAllUnreadMessageNum() {
        long unReadMessageNum = 0;
        IMConversationDao dao = getIMConversationDao(getReadableDatabase());
        for (IMConversation con : dao.loadAll()) {
            unReadMessageNum += con.getUnreadMessageNum();
        }

        // 统计当前用户所有会话的未读数
        String strSql = "select sum(" + IMConversationDao.Properties.UnreadMessageNum.columnName + ") from IMCONVERSATION"
                + " where " + IMConversationDao.Properties.UserId.columnName + " = " + UserInfoCache.getInstance().getStrUserId();
        // Sums the unread column over the current user's rows only; a row read from the cursor
        // replaces the total added up above, and the long is cast to int on return.
        Cursor cursor = getReadableDatabase().rawQuery(strSql, null);
        try {
            if (cursor.moveToFirst()) {
                unReadMessageNum = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return (int) unReadMessageNum;
    }

    public int queryUnreadMessageNumByRelation(int relationType) {
        long unReadMessageNum = 0;
        StringBuffer strSql = new StringBuffer();
        // Unlike the list query, peers 1 and 2 are not excluded here; rows whose peer is the
        // current user's own id are.
        strSql.append("select sum(").append(IMConversationDao.Properties.UnreadMessageNum.columnName).append(") from ")
                .append("IMCONVERSATION T ").append(" LEFT JOIN IMUSER_RELATION R ON T." + IMConversationDao.Properties.Peer.columnName + "= R." + IMUserRelationDao.Properties.UserId.columnName)
                .append(" WHERE (R." + IMUserRelationDao.Properties.RelationType.columnName + " = ? OR R." + IMUserRelationDao.Properties.RelationType.columnName + " = ?) AND T." + IMConversationDao.Properties.Peer.columnName + "<> " + UserInfoCache.getInstance().getStrUserId() + " AND R." + IMUserRelationDao.Properties.OwnUserId.columnName + " = " + UserInfoCache.getInstance().getStrUserId() + " AND T." + IMConversationDao.Properties.UserId.columnName + " = " + UserInfoCache.getInstance().getStrUserId());
        // Binds relationType and relationType + 2, for example 0 and 2. The left join matches a
        // conversation's peer to a relation's user id.
        Cursor cursor = getReadableDatabase().rawQuery(strSql.toString(), new String[]{String.valueOf(relationType), String.valueOf(relationType + 2)});
        try {
            if (cursor.moveToFirst()) {
                unReadMessageNum = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return (int) unReadMessageNum;
    }

    public void deleteConversationByPeer(String peer) {
        deleteConversationByPeer(Long.valueOf(peer));
    }

    /**
     * Removes the local row first, then asks the IM SDK to drop the one-to-one conversation and
     * its local messages for the same id.
     */
    public void deleteConversationByPeer(long userId) {
        IMConversationDao dao = getIMConversationDao(getWritableDatabase());
        dao.deleteByKey(userId);
        TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, String.valueOf(userId));
    }

    // region 用户关系
    private IMUserRelationDao getIMUserRelationDao(SQLiteDatabase db) {
        DaoMaster mDaoMaster = new DaoMaster(db);
        if (mDaoSession != null) {
            mDaoSession.clear();
        }
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession.getIMUserRelationDao();
    }

    /**
     * Insert or replace by key, so a second save for the same user overwrites the relation type.
     */
    public void saveUserRelation(IMUserRelation userRelation) {
        IMUserRelationDao dao = getIMUserRelationDao(getWritableDatabase());
        dao.insertOrReplace(userRelation);
    }

    public void saveUserRelation(List<IMUserRelation> list) {
        if (list != null && !list.isEmpty()) {
            IMUserRelationDao dao = getIMUserRelationDao(getWritableDatabase());
            dao.insertOrReplaceInTx(list);
        }
    }

    /**
     * Parses with Long.valueOf, so a non-numeric id throws NumberFormatException.
     */
    public IMUserRelation getIMUserRelationByUserId(String userId) {
        return getIMUserRelationByUserId(Long.valueOf(userId));
    }

    /**
     * Filtered by owner id, so relations saved under another login are not returned.
     */
    public List<IMUserRelation> queryAllIMUserRelation() {
        IMUserRelationDao dao = getIMUserRelationDao(getReadableDatabase());
        //查询当前用户的所有关系
        return dao
                .queryBuilder()
                .where(IMUserRelationDao.Properties.OwnUserId.eq(UserInfoCache.getInstance().getStrUserId()))
                .list();
    }

    /**
     * Loads by key alone, with no owner filter.
     */
    public IMUserRelation getIMUserRelationByUserId(long userId) {
        IMUserRelationDao dao = getIMUserRelationDao(getReadableDatabase());
        return dao.load(userId);
    }

    public int getIMUserRelationTypeByUserId(long userId) {
        return getIMUserRelationTypeByUserId(String.valueOf(userId));
    }

    /**
     * Returns 0 when no relation row exists, the same value the server lookup stores when it gets
     * no result.
     */
    public int getIMUserRelationTypeByUserId(String userId) {
        IMUserRelation imUserRelation = getIMUserRelationByUserId(userId);
        if (imUserRelation == null) return 0;
        return imUserRelation.getRelationType();
    }

    // endregion

    // region 敏感词

    private SensitiveWordDao getSensitiveWordDao(SQLiteDatabase db) {
        DaoMaster mDaoMaster = new DaoMaster(db);
        if (mDaoSession != null) {
            mDaoSession.clear();
        }
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession.getSensitiveWordDao();
    }

    /**
     * Writes the whole list in one transaction, replacing rows with the same key.
     */
    public void saveSensitiveWord(List<SensitiveWord> list) {
        SensitiveWordDao dao = getSensitiveWordDao(getWritableDatabase());
        dao.insertOrReplaceInTx(list);
    }

    public void saveSensitiveWord(SensitiveWord sensitiveWord) {
        SensitiveWordDao dao = getSensitiveWordDao(getWritableDatabase());
        dao.insertOrReplace(sensitiveWord);
    }


    /**
     * A word counts only with flag 0 and a start and end time around the current time; the text
     * matches as soon as it contains any keyword as a plain substring.
     */
    public boolean hasSensitiveWord(String srcText) {
        boolean flag = false;
        SensitiveWordDao dao = getSensitiveWordDao(getReadableDatabase());
        //查询当前有效的敏感词
        List<SensitiveWord> sensitiveWords = dao
                .queryBuilder()
                .where(SensitiveWordDao.Properties.Flag.eq(0),
                        SensitiveWordDao.Properties.StartDate.le(System.currentTimeMillis()),
                        SensitiveWordDao.Properties.EndDate.ge(System.currentTimeMillis()))
                .list();
        if (sensitiveWords != null && sensitiveWords.size() > 0) {
            for (SensitiveWord sensitiveWord : sensitiveWords) {
                if (srcText.contains(sensitiveWord.getKeyword())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Collects every active keyword found in the text, in query order; an empty list means none
     * matched.
     */
    public List<String> getSensitiveWord(String srcText){
        List<String> sensitiveWordList = new ArrayList<String>();
        SensitiveWordDao dao = getSensitiveWordDao(getReadableDatabase());
        //查询当前有效的敏感词
        List<SensitiveWord> sensitiveWords = dao
                .queryBuilder()
                .where(SensitiveWordDao.Properties.Flag.eq(0),
                        SensitiveWordDao.Properties.StartDate.le(System.currentTimeMillis()),
                        SensitiveWordDao.Properties.EndDate.ge(System.currentTimeMillis()))
                .list();
        if (sensitiveWords != null && sensitiveWords.size() > 0) {
            for (SensitiveWord sensitiveWord : sensitiveWords) {
                if (srcText.contains(sensitiveWord.getKeyword())) {
                    sensitiveWordList.add(sensitiveWord.getKeyword());
                }
            }
        }
        return sensitiveWordList;
    }

    /**
     * 敏感词替换
     */
    public String replaceSensitiveWord(String srcText){
        SensitiveWordDao dao = getSensitiveWordDao(getReadableDatabase());
        //查询当前有效的敏感词
        List<SensitiveWord> sensitiveWords = dao
                .queryBuilder()
                .where(SensitiveWordDao.Properties.Flag.eq(0),
                        SensitiveWordDao.Properties.StartDate.le(System.currentTimeMillis()),
                        SensitiveWordDao.Properties.EndDate.ge(System.currentTimeMillis()))
                .list();
        // Each keyword is replaced in list order with six asterisks whatever its length, so a
        // match made earlier can hide a later one: with keywords ab then bc, abc becomes ******c
        // and bc is no longer found.
        if(sensitiveWords != null && sensitiveWords.size()>0){
            for(SensitiveWord sensitiveWord : sensitiveWords){
                if(srcText.contains(sensitiveWord.getKeyword())){
                    srcText = srcText.replace(sensitiveWord.getKeyword(), "******");
                }
            }
        }
        return srcText;
    }

    /**
     * 获取最后更新时间
     */
    public long queryLastOperTime() {
        long lastOperDate = 0;
        StringBuffer strSql = new StringBuffer();
        // Takes the largest operation time in the sensitive word table.
        strSql.append("select max(").append(SensitiveWordDao.Properties.OperTime.columnName).append(") as lastOperTime").append(" from SENSITIVE_WORD");
        Cursor cursor = getReadableDatabase().rawQuery(strSql.toString(), null);
        // An exception while reading the row is swallowed, and the method then returns 0.
        try {
            if (cursor.moveToFirst()) {
                lastOperDate = cursor.getLong(0);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
        return lastOperDate;
    }

    // endregion

    // region 直播间消息

    /**
     * Room messages are kept in memory while the app runs, one list per user and room.
     */
    private final Map<String, List<LiveChatMsgModel>> userMessageLists = new HashMap<String, List<LiveChatMsgModel>>();

    /**
     * The message list of this user in this room; the same list is handed out on every call, so
     * what the room adds to it is there when the user comes back.
     */
    public synchronized List<LiveChatMsgModel> getUserMessageList(String userId, String roomId) {
        // The key joins user and room with an underscore, for example user 100 and room 200 give
        // 100_200.
        String key = userId + "_" + roomId;
        List<LiveChatMsgModel> list = userMessageLists.get(key);
        if (list == null) {
            list = new ArrayList<LiveChatMsgModel>();
            userMessageLists.put(key, list);
        }
        return list;
    }

    // endregion

    public void close() {
        // Closes the helper's open database.
        if (openHelper != null) {
            openHelper.close();
        }
    }

}
