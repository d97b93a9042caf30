/*
 * Hosts the main tabbed screen through a MainDelegate and acts as the app's central handler for IM
 * messages, session events and exit requests. On start-up it registers with HermesEventBus and the
 * MessageEvent observable, fetches system messages, gift info and sensitive-word updates, and
 * installs a static connection listener that reposts connection state as TIMConnectionEvent.
 * Messages arriving through the observer, the NewIMMessageEvent subscriber, the broadcast receiver
 * and the listener fields all funnel into onNewIMMessage. That method sorts custom elements by
 * their ext string into local conversation storage and IMMessageEvent posts. Exit, ban and
 * re-login events set isExitApp, so onDestroy restarts the app and ends the process.
 */
package com.ws.wuse.ui.mian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.TIMConnListener;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupSystemElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMMessageUpdateListener;
import com.ws.base.hawk.Hawk;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.utils.L;
import com.ws.base.utils.T;
import com.ws.wuse.R;
import com.ws.wuse.app.MessageEvent;
import com.ws.wuse.app.StartAppSevice;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.avlive.QavsdkManager;
import com.ws.wuse.avlive.control.QavsdkControl;
import com.ws.wuse.cache.UserInfoCache;
import com.ws.wuse.db.DBManager;
import com.ws.wuse.db.IMConversation;
import com.ws.wuse.db.IMUserRelation;
import com.ws.wuse.db.SensitiveWord;
import com.ws.wuse.events.ExitAPPEvent;
import com.ws.wuse.events.ForbiddenEvent;
import com.ws.wuse.events.IMMessageEvent;
import com.ws.wuse.events.NewIMMessageEvent;
import com.ws.wuse.events.ReLoginEvent;
import com.ws.wuse.events.SystemColseLiveRoomEvent;
import com.ws.wuse.events.TIMConnectionEvent;
import com.ws.wuse.http.BaseArrayRequestLinener;
import com.ws.wuse.http.BaseRequestListener;
import com.ws.wuse.http.HttpApi;
import com.ws.wuse.model.IMChatMsgModel;
import com.ws.wuse.model.PresentsModel;
import com.ws.wuse.model.SensitiveWordListModel;
import com.ws.wuse.model.SystemMsgModel;
import com.ws.wuse.ui.chat.ConversationActivity;
import com.ws.wuse.ui.comom.BaseFrameAvtivity;
import com.ws.wuse.ui.find.FindActivity;
import com.ws.wuse.ui.mine.MeActivity;
import com.ws.wuse.ui.mine.MeSearchActivity;
import com.ws.wuse.utils.ShareUtils;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiaofei.library.hermeseventbus.HermesEventBus;

public class MainActivity extends BaseFrameAvtivity<MainDelegate> implements View.OnClickListener, Observer {
    /**
     * Set by the exit, ban and re-login paths; onDestroy reads it to decide whether to restart and
     * terminate the process.
     */
    boolean isExitApp = false;
    /**
     * Time of the last back press, used for the two-second double-press exit window.
     */
    private long mExitTime;
    @Override
    protected Class<MainDelegate> getDelegateClass() {
        return MainDelegate.class;
    }

    @Override
    protected void initViews() {
        // Paired with unregister in onDestroy; without it the @Subscribe methods receive nothing.
        HermesEventBus.getDefault().register(this);
        updateSystemMsg();
        checkGiftInfo();
    }

    @Override
    protected void initEvents() {
        viewDelegate.setOnClickListener(this, R.id.btn_find, R.id.btn_mime, R.id.main_search, R.id.main_send_message);
        // Lets update() receive messages published through MessageEvent; the observer is removed
        // in onDestroy.
        MessageEvent.getInstance().addObserver(this);
        //由 IM 会话列表生成本地会话(未登录时收到的消息)
        DBManager.getInstance().initConversion(true);
        updateSensitiveWord();
        // The listener is static and holds no reference to this activity; it only posts connection
        // events.
        TIMManager.getInstance().setConnectionListener(CONN_LISTENER);
    }

    private static final TIMConnListener CONN_LISTENER = new TIMConnListener() {
            @Override
            public void onConnected() {
                HermesEventBus.getDefault().post(new TIMConnectionEvent(true));
            }

            @Override
            public void onDisconnected(int i, String s) {
                HermesEventBus.getDefault().post(new TIMConnectionEvent(false));
            }

            @Override
            public void onWifiNeedAuth(String s) {

            }
    };

    /**
     * 更新敏感词汇表
     */
    private void updateSensitiveWord() {
        // Sends the last operation time recorded in the database; a returned modify list is saved,
        // a null list leaves the table untouched, and errors are ignored.
        HttpApi.getInstance().getSensitiveWordList(DBManager.getInstance().queryLastOperTime(), new BaseArrayRequestLinener<SensitiveWordListModel>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(SensitiveWordListModel result, int begin, int isFinish) {
                if(result.getModifySensitiveWordList() != null){
                    for (SensitiveWord sensitiveWord : result.getModifySensitiveWordList()){
                        L.e("sensitiveWord =" + sensitiveWord.getKeyword());
                    }
                    DBManager.getInstance().saveSensitiveWord(result.getModifySensitiveWordList());
                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {

            }
        });
    }

    private void checkGiftInfo() {
        // Downloads gift data only when nothing is cached under "giftInfo", so once it is stored
        // later launches skip the request.
        if(Hawk.get("giftInfo") == null){
            HttpApi.getInstance().getGiftInfo(new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    L.e("getGiftInfo result = "+result);
                    try {
                        // The gift data sits two levels deep: "content" is read as a string and
                        // parsed again for "presentsInfo". A parse failure is printed and nothing
                        // is stored, so the next launch tries again.
                        String content = JSON.parseObject(result).getString("content");
                        PresentsModel presentsModel = JSON.parseObject(content).getObject("presentsInfo",PresentsModel.class);
                        if(presentsModel != null){
                            Hawk.put("giftInfo",presentsModel);
                            // The version is stored beside the model under its own key.
                            Hawk.put("giftVersion",presentsModel.getVersion());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Tabs and tool bar are always toggled together; isToolVisibility is true only when both are
     * visible.
     */
    public void setToolVisibility(boolean visibility) {
        viewDelegate.getTabs().setVisibility(visibility ? View.VISIBLE : View.GONE);
        viewDelegate.getTool().setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public boolean isToolVisibility() {
        return viewDelegate.getTabs().getVisibility() == View.VISIBLE && viewDelegate.getTool().getVisibility() == View.VISIBLE;
    }

    public View getTabs() {
        return viewDelegate.getTabs();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_find) {
            go(FindActivity.class);
        } else if (v.getId() == R.id.btn_mime) {
            go(MeActivity.class);
        }else if(v.getId() == R.id.main_search){
            go(MeSearchActivity.class);
        } else if (v.getId() == R.id.main_send_message) {
            go(ConversationActivity.class);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //退出程序
        if(intent.getBooleanExtra("isExit", false)){
            finish();
            go(SplashActivity.class);
        }else if(intent.getBooleanExtra("isReLogin", false)){
            finish();
            startActivity(new Intent(getApplicationContext(), SplashActivity.class).putExtra("isReLogin", true));
        }else if(intent.getBooleanExtra("isLogin", false)){
            goThenKill(MainActivity.class);
        }else if( intent.getBooleanExtra("isPulishVideo",false)){
            // isPulishVideo switches the delegate to page index 2.
            viewDelegate.setCurrentItem(2);
        }else if( intent.getBooleanExtra("isExitApp",false)){
            finish();
        }
    }

    /**
     * 退出程序
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitAPPEvent event){
        L.e("Main ExitAPPEvent");
        // Finishing with the flag set sends onDestroy down the restart-and-exit path.
        isExitApp = true;
        finish();
    }

    /**
     * 重新登录
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReLoginEvent event){
        L.e("Main isReLogin onEvent");
        reLogin();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForbiddenEvent event){
        L.e("ForbiddenEvent onEvent");
        // A ban clears the cached user and share authorizations, then takes the same exit path as
        // reLogin; only the toast text differs.
        T.showLong(getApplicationContext(),"您的帐号已被举报封号");
        UserInfoCache.getInstance().clear();
        ShareUtils.getInstance().removeAllAuthorize();
        isExitApp = true;
        finish();
    }

    private void reLogin() {
        T.showLong(getApplicationContext(),"登录身份过期，请重新登录");
        UserInfoCache.getInstance().clear();
        ShareUtils.getInstance().removeAllAuthorize();
        isExitApp = true;
        finish();
    }

    private void onNewIMMessage(List<TIMMessage> list){
        // Each message in the batch is handled in turn.
        for ( TIMMessage message:list ) {
            L.e("Main  msgListener message ="+message.getMsgId()+" : "+message.getSender());
            onNewIMMessage(message);
        }
    }

    private void onNewIMMessage(TIMMessage message){
        // Walks every element; continue moves on after a handled custom element, while PrimaryChat
        // returns after the first such element, so later elements of that message are not
        // examined.
        for (int i = 0; i < message.getElementCount(); ++i) {
            if (message.getElement(i).getType() == TIMElemType.Custom){
                TIMCustomElem elem = (TIMCustomElem) message.getElement(i);
                // new String(byte[]) decodes with the platform default charset.
                String ext = new String(elem.getExt());
                L.e("Main msgListener  = "+ext);
                if(ext.equals("closeChannelPop")){
                    HermesEventBus.getDefault().post(new SystemColseLiveRoomEvent(new String(elem.getData())));
                    continue;
                }else if(ext.equals("personalLetter")){ //官方信件
                    // Saved as conversation id 1 with a fixed sender name; timestamp() is in
                    // seconds and is scaled to milliseconds, so 1,500,000,000 becomes
                    // 1,500,000,000,000.
                    DBManager.getInstance().saveConversation(new IMConversation(1l,"物色官方",new String(elem.getData()),message.timestamp()*1000L));
                    HermesEventBus.getDefault().post(new IMMessageEvent(message));
                    continue;
                }else if(ext.equals("pushMsg")){
                }else if("pushOffLine".equals(ext)){ //系统通知
                    // Only updates the notice conversation time before posting the event.
                    DBManager.getInstance().updateNoticeConversation(message.timestamp()*1000L);
                    HermesEventBus.getDefault().post(new IMMessageEvent(message));
                    continue;
                }else if("PrimaryChat".equals(ext)){  //对话
                    IMChatMsgModel msgModel = new IMChatMsgModel(message);
                    L.e("msgListener PRIMARYCHAT_KEY msg = "+message.getSender()+":"+msgModel.getContentStr());
                    boolean hasSensitiveWord = DBManager.getInstance().hasSensitiveWord(msgModel.getContentStr());
                    //包含敏感词汇或关系类型为4时丢弃消息
                    if(hasSensitiveWord || DBManager.getInstance().getIMUserRelationTypeByUserId(msgModel.getPeer()) == 4){
                        message.remove();
                        return;
                    }
                    // The conversation is saved and an event is posted before the relation check;
                    // another IMMessageEvent follows after that check.
                    DBManager.getInstance().saveConversation(msgModel);
                    HermesEventBus.getDefault().post(new IMMessageEvent(message));
                    final IMUserRelation userRelation =  DBManager.getInstance().getIMUserRelationByUserId(message.getSender());
                    // A sender with no stored relation is looked up on the server and saved before
                    // the badge and the second event; a known sender gets them at once.
                    if(userRelation == null){
                        HttpApi.getInstance().getRelation(message.getSender(), new BaseRequestListener<String>() {
                            // Stays 0 unless the response has stat 0; onFinish saves whatever
                            // value it holds.
                            int relation = 0;
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String result) {
                                JSONObject object = JSON.parseObject(result);
                                if(object.getInteger("stat") == 0){
                                    relation = JSON.parseObject(result).getJSONObject("content").getInteger("resultFlag");
                                }
                            }

                            @Override
                            public void onError(int errorNo, String strMsg) {

                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // Long.valueOf needs a numeric sender id and throws
                                // NumberFormatException otherwise.
                                DBManager.getInstance().saveUserRelation(new IMUserRelation(Long.valueOf(message.getSender()),relation));
                                viewDelegate.showUnreadMessageBadge();
                                HermesEventBus.getDefault().post(new IMMessageEvent(message));
                            }
                        });
                    }else{
                        viewDelegate.showUnreadMessageBadge();
                        HermesEventBus.getDefault().post(new IMMessageEvent(message));
                    }
                    return;
                }
            }else if(message.getElement(i).getType() == TIMElemType.GroupSystem){
                // Group system elements are only logged.
                TIMGroupSystemElem systemElem = (TIMGroupSystemElem) message.getElement(i);
                L.e("Main  msgListener TIMGroupSystemElem "+systemElem.getGroupId()+" : "+systemElem.getSubtype().name()+" : "+systemElem.getOpReason()+" : "+new String(systemElem.getUserData()));
            }
        }
    }

    @Override
    protected void onStart() {
        L.e("MainActivity onStart");
        super.onStart();
        viewDelegate.showUnreadMessageBadge();
        // Logs in to the AV/IM layer again when the AV context is missing, or when a logged-in
        // cached user id differs from the IM login user, for example "1001" cached while the IM
        // user is "1002".
        if(QavsdkControl.getInstance().getAVContext() == null || (UserInfoCache.getInstance().isLogin() && !UserInfoCache.getInstance().getStrUserId().equals(TIMManager.getInstance().getLoginUser()))){
            L.e("MainActivity retry login");
            QavsdkManager.getInstance().reLogin();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the notice unread indicator each time the screen returns.
        viewDelegate.isNoticeUnread();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes and clears the shared MessageEvent and AV context before super.onDestroy.
        HermesEventBus.getDefault().unregister(this);
        MessageEvent.getInstance().deleteObserver(this);
        MessageEvent.getInstance().clear();
        QavsdkControl.getInstance().stopContext();
        super.onDestroy();
        if(isExitApp){
            startService(new Intent(getApplicationContext(),StartAppSevice.class));
            getApplicationContext().sendBroadcast(new Intent("com.ws.wuse.ACTION_START_MAINACTIVIOUNTRT"));
            // System.exit ends the process right after the service start and broadcast, so nothing
            // after this line runs.
            System.exit(1);
        }
    }

    /**
     * 系统消息
     */
    private void updateSystemMsg() {

        // Requests page 1; a parse failure is swallowed and leaves the previous value on WSApp.
        HttpApi.getInstance().getSystemMsg(1,new BaseRequestListener<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                L.e("systemMsg result = "+result);
                try {
                    String systemMsg = JSON.parseObject(result).getJSONObject("content").getString("systemMsg");
                    SystemMsgModel model = JSON.parseObject(systemMsg,SystemMsgModel.class);
                    WSApp.getInstance().setNewSystemMsg(model);
                }catch (Exception e){

                }
            }

            @Override
            public void onError(int errorNo, String strMsg) {
                L.e("systemMsg errorNo = "+errorNo+" : strMsg = "+strMsg);
            }
        });
    }

    public void setCurrentItem(int i) {
        viewDelegate.setCurrentItem(i);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first press always shows the toast. Presses at 10,000
            // and 11,500 ms differ by 1,500, which is within 2,000, so the second press finishes.
            // Returning true consumes the back key.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();

            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewIMMessageEvent event){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs the message through the same dispatcher as the observer and listener paths.
                onNewIMMessage(event.getMessage());
            }
        });
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ws.wuse.ACTION_NEW_TIMMESSAGE_COMPLETE")) {
                // Uses the IMMessageEvent serialized in the extra; a missing extra is ignored.
                IMMessageEvent event = (IMMessageEvent) intent.getSerializableExtra("EXTRA_MESSAGE_RESULT");
                if(event != null){
                    onNewIMMessage(event.getMessage());
                }
            }
        }
    };

    @Override
    public void update(Observable observable, Object arg) {
        if(observable instanceof MessageEvent){
            // Any MessageEvent argument is cast to TIMMessage, so a payload of another type would
            // throw ClassCastException.
            TIMMessage message = (TIMMessage) arg;
            onNewIMMessage(message);
        }
    }

    private TIMMessageUpdateListener msgUpdateListener = new TIMMessageUpdateListener() {
        @Override
        public boolean onMessagesUpdate(List<TIMMessage> list) {
            L.e("msgListener onMessagesUpdate readMessage "+list.size());
            // Updated messages go through the same dispatch as new ones.
            onNewIMMessage(list);
            return false;
        }
    };

    private TIMMessageListener msgListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            L.e("Main msgListener TIMMessageListener "+list.size());
            onNewIMMessage(list);
            return false;
        }
    };
}
