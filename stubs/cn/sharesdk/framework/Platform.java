// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a social platform to sign in with and share to.
// Sign-in and share always succeed: the listener hears onComplete on the main Looper. The account a sign-in
// reports comes from system properties sharesdk.user.id / .name / .icon / .token / .unionid (defaults made from
// the platform name). The signed-in account is kept per platform name until removeAccount.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Map<String, PlatformDb> sDbs = new HashMap<String, PlatformDb>();

    /** What to share; the stand-in share keeps none of it. */
    public static class ShareParams {
        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setImageUrl(String imageUrl) {
        }
    }

    private PlatformActionListener listener;

    protected Platform(Context context) {
    }

    public abstract String getName();

    public PlatformDb getDb() {
        synchronized (sDbs) {
            PlatformDb db = sDbs.get(getName());
            if (db == null) {
                db = new PlatformDb();
                sDbs.put(getName(), db);
            }
            return db;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    /** The platform's app is always there. */
    public boolean isClientValid() {
        return true;
    }

    /** Signed in. */
    public boolean isValid() {
        return getDb().getUserId() != null;
    }

    public boolean isAuthValid() {
        return isValid();
    }

    public void removeAccount() {
        getDb().clear();
    }

    public void removeAccount(boolean removeCookie) {
        removeAccount();
    }

    /** Signs in (if not yet) and reports the user; account null means the one signed in. */
    public void showUser(String account) {
        signIn();
        PlatformDb db = getDb();
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        complete(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void signIn() {
        PlatformDb db = getDb();
        if (db.getUserId() != null) {
            return;
        }
        String id = System.getProperty("sharesdk.user.id", getName().toLowerCase() + "_user");
        db.put("userID", id);
        db.put("nickname", System.getProperty("sharesdk.user.name", getName() + " user"));
        db.put("icon", System.getProperty("sharesdk.user.icon", ""));
        db.put("token", System.getProperty("sharesdk.user.token", "token_" + id));
        db.put("unionid", System.getProperty("sharesdk.user.unionid", "union_" + id));
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }
}
