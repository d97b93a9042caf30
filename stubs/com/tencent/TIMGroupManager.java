// Stand-in for the Tencent IM SDK (com.tencent.TIMGroupManager): groups kept in this process (id, owner, members)
// for the logged-in user to create, join, quit and delete. Callbacks run on the main Looper.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager sInstance = new TIMGroupManager();

    private static class Group {
        String id;
        String owner;
        final Set<String> members = new LinkedHashSet<String>();
    }

    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    private int nextId;

    public static TIMGroupManager getInstance() {
        return sInstance;
    }

    private TIMGroupManager() {
    }

    /** Under TIMManager.LOCK: the members of a group, or null when there is no such group. */
    List<String> membersOf(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : new ArrayList<String>(g.members);
    }

    /**
     * Makes a group owned by the login user, with members added; groupId null or empty takes a new id. The owner
     * making a group id of their own again starts it afresh; another user's id is refused. Answers the group id.
     */
    public void createGroup(final String type, final List<String> members, final String name, final String groupId,
                            final TIMValueCallBack<String> callBack) {
        final TIMManager im = TIMManager.getInstance();
        im.post(new Runnable() {
            @Override
            public void run() {
                String error = null;
                Group g = null;
                synchronized (TIMManager.LOCK) {
                    String self = im.getLoginUser();
                    String id = groupId == null || groupId.length() == 0 ? "group" + (++nextId) : groupId;
                    Group old = groups.get(id);
                    if (self.length() == 0) {
                        error = TIMManager.ERR_NOT_LOGGED_IN;
                    } else if (old != null && !old.owner.equals(self)) {
                        error = TIMManager.ERR_GROUP_ID_IN_USE;
                    } else {
                        g = new Group();
                        g.id = id;
                        g.owner = self;
                        g.members.add(self);
                        if (members != null) {
                            g.members.addAll(members);
                        }
                        groups.put(id, g);
                    }
                }
                if (error != null) {
                    callBack.onError(TIMManager.errorCode(error), error);
                } else {
                    callBack.onSuccess(g.id);
                }
            }
        });
    }

    /** Under TIMManager.LOCK: adds user to the group, if there is one (TIMManager.sendFromOtherDevice). */
    void join(String groupId, String user) {
        Group g = groups.get(groupId);
        if (g != null) {
            g.members.add(user);
        }
    }

    /** Adds the login user to an existing group (already a member: fine). */
    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callBack) {
        change(groupId, callBack, new Change() {
            public String apply(Group g, String self) {
                g.members.add(self);
                return null;
            }
        });
    }

    /** Takes the login user out of a group they are in. */
    public void quitGroup(final String groupId, final TIMCallBack callBack) {
        change(groupId, callBack, new Change() {
            public String apply(Group g, String self) {
                return g.members.remove(self) ? null : TIMManager.ERR_NOT_GROUP_MEMBER;
            }
        });
    }

    /** Removes a group; only its owner may. */
    public void deleteGroup(final String groupId, final TIMCallBack callBack) {
        change(groupId, callBack, new Change() {
            public String apply(Group g, String self) {
                if (!g.owner.equals(self)) {
                    return TIMManager.ERR_NOT_GROUP_OWNER;
                }
                groups.remove(g.id);
                return null;
            }
        });
    }

    private interface Change {
        /** Under TIMManager.LOCK; null or the reason it fails. */
        String apply(Group g, String self);
    }

    private void change(final String groupId, final TIMCallBack callBack, final Change change) {
        final TIMManager im = TIMManager.getInstance();
        im.post(new Runnable() {
            @Override
            public void run() {
                String error;
                synchronized (TIMManager.LOCK) {
                    String self = im.getLoginUser();
                    Group g = groups.get(groupId);
                    if (self.length() == 0) {
                        error = TIMManager.ERR_NOT_LOGGED_IN;
                    } else if (g == null) {
                        error = TIMManager.ERR_GROUP_NOT_FOUND;
                    } else {
                        error = change.apply(g, self);
                    }
                }
                if (callBack == null) {
                    return;
                }
                if (error != null) {
                    callBack.onError(TIMManager.errorCode(error), error);
                } else {
                    callBack.onSuccess();
                }
            }
        });
    }

    /** The info of each group found, in the order asked; no group found at all is an error. */
    public void getGroupDetailInfo(final List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<TIMGroupDetailInfo> infos = new ArrayList<TIMGroupDetailInfo>();
                synchronized (TIMManager.LOCK) {
                    for (String id : groupIds) {
                        Group g = groups.get(id);
                        if (g != null) {
                            infos.add(new TIMGroupDetailInfo(g.members.size()));
                        }
                    }
                }
                if (infos.isEmpty()) {
                    callBack.onError(TIMManager.errorCode(TIMManager.ERR_GROUP_NOT_FOUND), TIMManager.ERR_GROUP_NOT_FOUND);
                } else {
                    callBack.onSuccess(infos);
                }
            }
        });
    }
}
