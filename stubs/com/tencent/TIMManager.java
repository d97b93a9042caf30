// Stand-in for the Tencent IM SDK (com.tencent.TIMManager): a small IM service kept in this process.
// It holds the login user, every user's conversations and the listeners. A C2C message is kept in the sender's
// conversation with the peer and, as a copy (same id, isSelf() false), in the peer's conversation with the sender;
// a group message likewise in each member's group conversation (groups: TIMGroupManager). Message listeners hear of
// a copy only when its receiver is the user logged in here; nobody hears of their own messages. An account is logged in
// on one device at a time: a login elsewhere ends this one (user status listener). Callbacks run on the main Looper,
// as from an async SDK.
package com.tencent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    /** Guards every piece of IM state (conversations, messages, groups). */
    static final Object LOCK = new Object();

    // Error answers of this stand-in (code, text).
    static final String ERR_INVALID_USER = "invalid identifier";
    static final String ERR_NOT_LOGGED_IN = "not logged in";
    static final String ERR_GROUP_NOT_FOUND = "group not found";
    static final String ERR_NOT_GROUP_MEMBER = "not a group member";
    static final String ERR_GROUP_ID_IN_USE = "group id in use";
    static final String ERR_NOT_GROUP_OWNER = "not the group owner";

    private static final TIMManager sInstance = new TIMManager();

    private Handler mainHandler;
    private String loginUser = "";
    private final List<TIMConversation> conversations = new ArrayList<TIMConversation>(); // every user's
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<TIMMessageListener>();
    private TIMConnListener connListener;
    private TIMUserStatusListener userStatusListener;
    private TIMOfflinePushListener offlinePushListener;

    public static TIMManager getInstance() {
        return sInstance;
    }

    private TIMManager() {
    }

    static int errorCode(String error) {
        if (ERR_INVALID_USER.equals(error)) return 1;
        if (ERR_NOT_LOGGED_IN.equals(error)) return 2;
        if (ERR_GROUP_NOT_FOUND.equals(error)) return 3;
        if (ERR_NOT_GROUP_MEMBER.equals(error)) return 4;
        if (ERR_GROUP_ID_IN_USE.equals(error)) return 5;
        if (ERR_NOT_GROUP_OWNER.equals(error)) return 6;
        return -1;
    }

    void post(Runnable r) {
        synchronized (LOCK) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    public void init(Context context) {
    }

    /** Nothing is reported anywhere by this stand-in. */
    public void disableBeaconReport() {
    }

    public void setLogLevel(TIMLogLevel level) {
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        offlinePushListener = listener;
    }

    /** The stored offline push listener; nothing here calls it (a test may, to act as a push). */
    public TIMOfflinePushListener getOfflinePushListener() {
        return offlinePushListener;
    }

    public void configOfflinePushSettings(TIMOfflinePushSettings settings) {
    }

    public void setOfflinePushToken(TIMOfflinePushToken token) {
    }

    /**
     * Logs the user in (any userSig is accepted); on the main Looper the connection listener hears onConnected and
     * the callback onSuccess.
     */
    public void login(int sdkAppId, final TIMUser user, String userSig, final TIMCallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                String id = user == null ? null : user.getIdentifier();
                if (id == null || id.length() == 0) {
                    if (callBack != null) {
                        callBack.onError(errorCode(ERR_INVALID_USER), ERR_INVALID_USER);
                    }
                    return;
                }
                synchronized (LOCK) {
                    loginUser = id;
                }
                if (connListener != null) {
                    connListener.onConnected();
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    public void logout(final TIMCallBack callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    loginUser = "";
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        });
    }

    /** The logged-in identifier, "" when nobody is logged in. */
    public String getLoginUser() {
        synchronized (LOCK) {
            return loginUser;
        }
    }

    /** The login user's conversation with peer, made on first use. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (LOCK) {
            return conversationOf(loginUser, type, peer);
        }
    }

    /** Under LOCK. */
    TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        for (TIMConversation c : conversations) {
            if (c.getOwner().equals(owner) && c.getType() == type && c.getPeer().equals(peer)) {
                return c;
            }
        }
        TIMConversation c = new TIMConversation(owner, type, peer);
        conversations.add(c);
        return c;
    }

    private List<TIMConversation> ownConversations() {
        List<TIMConversation> own = new ArrayList<TIMConversation>();
        for (TIMConversation c : conversations) {
            if (c.getOwner().equals(loginUser)) {
                own.add(c);
            }
        }
        return own;
    }

    public long getConversationCount() {
        synchronized (LOCK) {
            return ownConversations().size();
        }
    }

    public TIMConversation getConversationByIndex(long index) {
        synchronized (LOCK) {
            return ownConversations().get((int) index);
        }
    }

    /** Drops the login user's conversation with peer and its messages; the peer's side keeps its own. */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        synchronized (LOCK) {
            for (TIMConversation c : ownConversations()) {
                if (c.getType() == type && c.getPeer().equals(peer)) {
                    return conversations.remove(c);
                }
            }
            return false;
        }
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** No delivered message changes here, so update listeners are not kept. */
    public void addMessageUpdateListener(TIMMessageUpdateListener listener) {
    }

    public void removeMessageUpdateListener(TIMMessageUpdateListener listener) {
    }

    /** Server time minus local time, in seconds: the server is this process. */
    public long getServerTimeDiff() {
        return 0;
    }

    /**
     * Only tests call this, to act as another user's own device (a viewer in a live room, a chat partner): this
     * process holds one login, the app's. Sends msg as user to peer (C2C), or into group peer, which user joins
     * first as a viewer entering a room does; it is delivered as any message.
     */
    public void sendFromOtherDevice(final String user, final TIMConversationType type, final String peer, final TIMMessage msg) {
        post(new Runnable() {
            @Override
            public void run() {
                TIMConversation from;
                synchronized (LOCK) {
                    if (type == TIMConversationType.Group) {
                        TIMGroupManager.getInstance().join(peer, user);
                    }
                    from = conversationOf(user, type, peer);
                    msg.attach(from, user);
                    from.addReceived(msg);
                }
                msg.setStatus(deliver(from, msg, true) == null ? TIMMessageStatus.SendSucc : TIMMessageStatus.SendFail);
            }
        });
    }

    /**
     * Only tests call this, to act as another device logging in as user: the service allows one device per account,
     * so when user is the one logged in here, this login ends and, on the main Looper, the user status listener hears
     * onForceOffline. Another account's login changes nothing here.
     */
    public void loginFromOtherDevice(final String user) {
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (LOCK) {
                    if (loginUser.length() == 0 || !loginUser.equals(user)) {
                        return;
                    }
                    loginUser = "";
                }
                if (userStatusListener != null) {
                    userStatusListener.onForceOffline();
                }
            }
        });
    }

    String deliver(TIMConversation from, TIMMessage msg) {
        return deliver(from, msg, false);
    }

    /**
     * Main Looper: hands the copies of a sent message to its receivers and tells the message listeners of the copy
     * the logged-in user receives. Returns null, or the reason the send fails.
     */
    private String deliver(TIMConversation from, TIMMessage msg, boolean otherDevice) {
        TIMMessage forLoginUser = null;
        synchronized (LOCK) {
            String sender = from.getOwner();
            if (sender.length() == 0 || !otherDevice && !sender.equals(loginUser)) {
                return ERR_NOT_LOGGED_IN;
            }
            List<String> receivers;
            if (from.getType() == TIMConversationType.C2C) {
                receivers = Collections.singletonList(from.getPeer());
            } else {
                List<String> members = TIMGroupManager.getInstance().membersOf(from.getPeer());
                if (members == null) {
                    return ERR_GROUP_NOT_FOUND;
                }
                if (!members.contains(sender)) {
                    return ERR_NOT_GROUP_MEMBER;
                }
                receivers = members;
            }
            for (String receiver : receivers) {
                if (receiver.equals(sender)) {
                    continue;
                }
                TIMConversation to = from.getType() == TIMConversationType.C2C
                        ? conversationOf(receiver, TIMConversationType.C2C, sender)
                        : conversationOf(receiver, TIMConversationType.Group, from.getPeer());
                TIMMessage copy = new TIMMessage(msg, to);
                to.addReceived(copy);
                if (receiver.equals(loginUser)) {
                    forLoginUser = copy;
                }
            }
        }
        if (forLoginUser != null) {
            List<TIMMessage> list = new ArrayList<TIMMessage>();
            list.add(forLoginUser);
            for (TIMMessageListener l : messageListeners) {
                l.onNewMessages(list);
            }
        }
        return null;
    }
}
