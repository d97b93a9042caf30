// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out the sign-in and share platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void stopSDK() {
    }

    /** A platform by its NAME, null for an unknown name. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat(sContext);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(sContext);
        } else if (QQ.NAME.equals(name)) {
            return new QQ(sContext);
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(sContext);
        }
        return null;
    }
}
