/*
 * Shows incoming red-packet chat messages in two animated slots inside mLLlayout, queuing any that
 * arrive while both are busy. addLuckMoneyMessage picks a slot by key: a slot already tagged with
 * the same key is repainted, otherwise a free slot is taken, otherwise the message waits in
 * saveData. Each show animation ends by asking MyHandler to post a removal 5 seconds later; the
 * removal slides the slot out, clears its tag and pulls the oldest queued message into it. stop
 * ends animations, drops pending removals, empties the layout and clears the queue.
 */
package com.ws.wuse.ui.live.module;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ws.wuse.R;
import com.ws.wuse.app.Constant;
import com.ws.wuse.model.LiveChatMsgModel;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class LiveRedBagAnimView {

    /**
     * 这里显示IM红包
     */

    private Context mContext;

    private  RelativeLayout mRootView;
    private  RelativeLayout mLLlayout;
    /**
     * Static, so both slot references are shared by every instance and replaced whenever any
     * instance runs initView.
     */
    private static RelativeLayout itemView1;
    private static RelativeLayout itemView2;

    /**
     * Queue of waiting messages keyed like slot tags; putting an existing key replaces its message
     * but keeps its place in arrival order.
     */
    private LinkedHashMap<String, LiveChatMsgModel> saveData = new LinkedHashMap<>();

    /**
     * The Handler's no-argument constructor binds it to the constructing thread's Looper, so this
     * class must be created on a thread that has one.
     */
    private final MyHandler handler = new MyHandler(this);
    /**
     * One code per slot, so removeMessages cancels a pending removal for that slot without
     * touching the other.
     */
    private static final int REMOVE_ITEM1 = 2001;
    private static final int REMOVE_ITEM2 = 2002;
    /**
     * Only the most recently started set of each kind is kept, and stop ends just those.
     */
    AnimatorSet mTranslaAnim;
    AnimatorSet mScaleAnim;

    public LiveRedBagAnimView(Context context,RelativeLayout rootView,RelativeLayout LLlayout) {
        mContext = context;
        mRootView = rootView;
        mLLlayout = LLlayout;
        initView();
        saveData.clear();
    }

    public void initView() {
        itemView1 =  (RelativeLayout)mLLlayout.findViewById(R.id.live_anim_item1);
        itemView2 =  (RelativeLayout)mLLlayout.findViewById(R.id.live_anim_item2);
    }

    public void addLuckMoneyMessage(LiveChatMsgModel liveChatMsgModel) {
        String key;
        // A new combo keys on sender id plus message id so it gets its own slot; otherwise the
        // sender id alone lets later messages from that sender reuse the slot, e.g. "42" instead
        // of "427".
        if (liveChatMsgModel.isNewContinue()) {
            key = liveChatMsgModel.getSendUserId() + liveChatMsgModel.getMsgId();
        } else {
            key = liveChatMsgModel.getSendUserId();
        }
        // A slot already showing this key is repainted and animated again; with a count above 1
        // that becomes a scale pulse on the count text.
        if (null!=itemView1.getTag() && itemView1.getTag().equals(key)) {
            initItem(itemView1, liveChatMsgModel);
            runAnim(itemView1, liveChatMsgModel, false);
        } else if (null!=itemView2.getTag()&& itemView2.getTag().equals(key)) {
            initItem(itemView2, liveChatMsgModel);
            runAnim(itemView2, liveChatMsgModel, false);
        } else if (null!=itemView1.getTag() && itemView1.getVisibility() !=View.GONE) {
            if (null!=itemView2.getTag() && itemView2.getVisibility() != View.GONE) {
                saveData.put(key, liveChatMsgModel);
            } else {
                itemView2.setTag(key);
                initItem(itemView2, liveChatMsgModel);
                runAnim(itemView2, liveChatMsgModel, false);
            }
        } else {
            itemView1.setTag(key);
            initItem(itemView1, liveChatMsgModel);
            runAnim(itemView1, liveChatMsgModel, false);
        }
    }

    /**
     * isSaveData marks a message taken from the queue: the queue head, which is that same entry,
     * is removed before painting.
     */
    private void runAnim(RelativeLayout itemView, LiveChatMsgModel liveChatMsgModel, boolean isSaveData) {
        if (isSaveData) {
            saveData.remove(getFristSaveData());
            initItem(itemView, liveChatMsgModel);
        }
        itemView.setVisibility(View.VISIBLE);
        // A count of 1 always slides in; a larger count pulses when shown live but slides in when
        // taken from the queue, because the slot was just moved off screen. For example, count 3
        // live pulses, count 3 from the queue slides.
        if (liveChatMsgModel.getMoneyContinueNum() == 1) {
            runTranslaAnim(itemView);
        } else {
            if (!isSaveData) {
                runScaleAnim(itemView);
            } else {
                runTranslaAnim(itemView);
            }
        }
    }

    public void stop(){
        // end() runs the onAnimationEnd listeners, which post removal messages, so the handler is
        // cleared only after the ends are called.
        if (mTranslaAnim != null) {
            mTranslaAnim.end();
        }
        if (mScaleAnim != null) {
            mScaleAnim.end();
        }
        handler.removeCallbacksAndMessages(null);
        if (mLLlayout!=null) {
            // Removes the slot views themselves from the layout, not just their contents.
            mLLlayout.removeAllViews();
        }
        saveData.clear();
    }

    /**
     * Child 2 of the slot must be an ImageView holding an AnimationDrawable. The slot slides from
     * -500 to 1 over 300 ms, then shakes between 0 and 25 over 400 ms for two cycles.
     */
    private void runTranslaAnim(RelativeLayout itemView) {
        ((AnimationDrawable) ((ImageView) itemView.getChildAt(2)).getDrawable()).start();
        mTranslaAnim = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(itemView, "translationX", -500, 1);
        animator1.setDuration(300);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(itemView, "translationX", 0, 25);
        animator2.setDuration(400);
        animator2.setInterpolator(new CycleInterpolator(2));
        mTranslaAnim.play(animator2).after(animator1);
        mTranslaAnim.start();
        mTranslaAnim.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                itemView.setVisibility(View.VISIBLE);
            }

            // Replaces any pending removal for this slot with a fresh 5000 ms one, so each refresh
            // keeps the slot up for 5 s after its latest animation ends.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message message = new Message();
                if (itemView == itemView1) {
                    handler.removeMessages(REMOVE_ITEM1);
                    message.what = REMOVE_ITEM1;
                } else {
                    handler.removeMessages(REMOVE_ITEM2);
                    message.what = REMOVE_ITEM2;
                }
                handler.sendMessageDelayed(message, 5 * 1000);
            }
        });
    }

    /**
     * Child 3 must be the count TextView; it grows from 1 to 1.5 and back on both axes together
     * over 200 ms, then schedules removal as the slide does.
     */
    private void runScaleAnim(RelativeLayout itemView) {
        TextView doubleNum = (TextView) itemView.getChildAt(3);
        mScaleAnim = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(doubleNum, "scaleX", 1, 1.5f, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(doubleNum, "scaleY", 1, 1.5f, 1);
        mScaleAnim.play(animator2).with(animator1);
        mScaleAnim.setDuration(200);
        mScaleAnim.start();
        mScaleAnim.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                itemView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message message = new Message();
                if (itemView == itemView1) {
                    handler.removeMessages(REMOVE_ITEM1);
                    message.what = REMOVE_ITEM1;
                } else {
                    handler.removeMessages(REMOVE_ITEM2);
                    message.what = REMOVE_ITEM2;
                }
                handler.sendMessageDelayed(message, 5 * 1000);
            }
        });
    }

    private void initItem(View view, LiveChatMsgModel liveChatMsgModel){
        ImageView ivHeader = (ImageView) view.findViewById(R.id.iv_header);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvMoneyNum = (TextView) view.findViewById(R.id.tv_money_num);
        TextView tvMoneyNumCount = (TextView) view.findViewById(R.id.tv_money_count);
        // Prefers a local image named after the lucky-money id in GIFT_INFO_DIR, falling back to
        // the message's URL; either load shows the default packet icon on error.
        String path = Constant.GIFT_INFO_DIR + "/" + liveChatMsgModel.getLuckyMoneyId() + ".jpg";
        File file = new File(path);
        if (file.exists()) {
            Glide.with(mContext)
                    .load(file)
                    .error(R.drawable.icon_live_luck_money)
                    .into((ImageView) view.findViewById(R.id.tv_money));
        } else {
            path = liveChatMsgModel.getLuckyMoneyUrl();
            Glide.with(mContext)
                    .load(path)
                    .error(R.drawable.icon_live_luck_money)
                    .into((ImageView) view.findViewById(R.id.tv_money));
        }

        // The circle-cropped avatar load is wrapped so that an exception from Glide is printed
        // instead of stopping the text updates below.
        try {
            Glide.with(mContext)
                    .load(liveChatMsgModel.getSendUserHeadUrl())
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .error(R.drawable.ic_comom_default_head)
                    .into(ivHeader);
        }catch (Exception e)
        {e.printStackTrace();}
        tvName.setText(liveChatMsgModel.getSendUserName());
        tvMoneyNum.setText(liveChatMsgModel.getLuckyMoneyNum() + "红包");
        // Shows the continuation count with an X prefix, e.g. "X3".
        tvMoneyNumCount.setText("X" + liveChatMsgModel.getMoneyContinueNum());
    }

    /**
     * Slides the slot from 0 to -700 over 500 ms with an anticipate-overshoot curve.
     */
    private void removeAnimator(final RelativeLayout view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, -700);
        animator.setInterpolator(new AnticipateOvershootInterpolator());
        animator.setDuration(500);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
                // A 1 ms animation sets translationX back to 1, the same end point the slide-in
                // uses, before the slot is reused.
                ObjectAnimator.ofFloat(view, "translationX", 1, 1).setDuration(1).start();
                if (view ==itemView2) {
                    itemView2.setTag(null);
                } else {
                    itemView1.setTag(null);
                }
                // When messages are waiting, the slot takes the oldest key as its tag and shows
                // that message through the queued path.
                if (saveData.size() > 0) {
                    view.setTag(getFristSaveData());
                    runAnim(view, saveData.get(getFristSaveData()), true);
                } else {
                    saveData.clear();
                }
            }
        });
    }

    /**
     * Returns the oldest key in insertion order; it throws on an empty map, so callers check
     * saveData.size() first.
     */
    private String getFristSaveData() {
        Set<String> set = saveData.keySet();
        Iterator<String> iterator = set.iterator();
        return iterator.next();
    }

    private class MyHandler extends Handler{

        private final WeakReference<LiveRedBagAnimView> mLiveRedAnimView;

        public MyHandler(LiveRedBagAnimView liveRedBagAnimView) {
            mLiveRedAnimView = new WeakReference<LiveRedBagAnimView>(liveRedBagAnimView);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRedBagAnimView liveRedBagAnimView = mLiveRedAnimView.get();
            // Does nothing once the referenced view object has been collected; otherwise each code
            // slides its own slot out.
            if (liveRedBagAnimView != null) {
                switch (msg.what) {
                    case REMOVE_ITEM1 :
                        removeAnimator(itemView1);
                        break;
                    case REMOVE_ITEM2 :
                        removeAnimator(itemView2);
                        break;
                }
            }
        }
    }
}
