/*
 * Plays the gift animations of a live room on views found inside the RelativeLayout passed to the
 * constructor. Lucky-money messages go from addLuckMoneyMessage into a locked LinkedList. A
 * PoolWorker thread takes them one at a time and posts each to the Handler, whose thread builds a
 * set that slides view1 in and pulses the counter. Sets wait in the sets list, and each one that
 * ends starts the next; when none remain, view1 slides away after a delay. Amounts of 520 and 1314
 * also queue a second set in sets3 with the same chaining, while rich, dragon and summer gifts
 * animate ivRich at once without queueing.
 */
package com.ws.wuse.ui.live.module;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ws.base.utils.L;
import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.R;
import com.ws.wuse.model.LiveChatMsgModel;
import com.ws.wuse.widget.flake.FlakeView;
import com.ws.wuse.widget.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

public class LiveAnimView {
    /**
     * Handler message codes. ANIM_SHOW1 is sent by Task, and ANIM_SHOWFLAKE is posted two seconds
     * after the flake view is added so that it gets removed again.
     */
    private final int ANIM_SHOW1 = 101;
    private final int ANIM_SHOW2 = 102;
    private final int ANIM_SHOW520 = 103;
    private final int ANIM_SHOW1314 = 104;
    private final int ANIM_SHOWFLAKE = 105;

    /**
     * Created once and reused. It is added to the root view when the continued count hits a
     * multiple of 20, and the handler removes it.
     */
    private FlakeView mFlakeView;

    /**
     * Screen size from ScreenUtils, used as the off-screen start and end offsets for every slide.
     */
    private float winWidth;
    private float winHeight;

    /**
     * Built once in initAnim. It is started when the last lucky-money set ends and cancelled when
     * a new chain begins.
     */
    private ObjectAnimator animatorHide1;

    private View view1;
    private View view2;

    private ImageView ivRich;
    private View animNameRich;
    private TextView tvAnimNameRich;
    private Drawable animNameRichBg;

    private ImageView ivAnim520Bg;
    private ImageView ivAnim520Heart;
    private View animName520;
    private TextView tvAnimName520;

    private ImageView ivLove;
    private ImageView ivYou;
    private ImageView ivNian;
    private View animName1314;
    private TextView tvAnimName1314;

    private Context mContext;
    private RelativeLayout mRootView;

    /**
     * The head of sets is the lucky-money set that is playing, and the rest wait their turn. sets3
     * works the same way for the 520 and 1314 sets.
     */
    List<AnimatorSet> sets = new ArrayList<>();
    List<AnimatorSet> sets3 = new ArrayList<>();

    /**
     * Guarded by its own monitor. addLuckMoneyMessage adds to it and notifies; PoolWorker waits on
     * it and removes from it.
     */
    private final LinkedList<Task> queue = new LinkedList<>();

    public LiveAnimView(Context context, RelativeLayout rootView) {
        mRootView = rootView;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        // The flake view is tagged so showLuckMoneyMessage can find it in the root view, filled
        // with 64 flakes and given a software layer.
        mFlakeView = new FlakeView(mContext);
        mFlakeView.setTag("flake");
        mFlakeView.addFlakes(64);
        mFlakeView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // UNSPECIFIED specs with size 0 let view1 measure at its natural size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        winWidth = ScreenUtils.getScreenWidth(context);
        winHeight = ScreenUtils.getScreenHeight(context);

        view1 = mRootView.findViewById(R.id.view1);
        view1.measure(w, h);
        // Parks view1 one screen width to the left, which is where every slide-in starts and every
        // hide ends.
        view1.setX(-winWidth);
        view1.setVisibility(View.VISIBLE);

        view2 = mRootView.findViewById(R.id.view2);
        view2.setX(-winWidth);
        view2.setVisibility(View.VISIBLE);

        ivRich = (ImageView) mRootView.findViewById(R.id.iv_anim_rich);
        // ivRich waits at the right edge at scale 0, the start values of the show animators in the
        // rich, dragon and summer methods.
        ivRich.setX(winWidth);
        ivRich.setScaleX(0);
        ivRich.setScaleY(0);
        ivRich.setVisibility(View.VISIBLE);

        animNameRich = mRootView.findViewById(R.id.ll_anim_name_rich);
        tvAnimNameRich = (TextView) mRootView.findViewById(R.id.tv_anim_name_rich);
        // Kept so addRichComInMsg can put back this background after the dragon or summer
        // animation has replaced it.
        animNameRichBg = animNameRich.getBackground();

        initAnim();

        // One worker thread per instance. Its loop has no exit.
        new PoolWorker().start();
    }

    private void initAnim() {
        animatorHide1 = new ObjectAnimator();
        animatorHide1.setPropertyName("translationX");
        animatorHide1.setDuration(500);
        animatorHide1.setStartDelay(5000);
        // Keyframes 0, 50, -winWidth over 500 ms after a 5 s delay: view1 nudges right, then
        // leaves to the left.
        animatorHide1.setFloatValues(0, 50, -winWidth);
        animatorHide1.setTarget(view1);
        animatorHide1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Android calls onAnimationEnd after both a normal finish and cancel(), so view1
                // is parked at -winWidth either way, ready for the next slide-in.
                view1.setX(-winWidth);
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * handleMessage and every animation it starts run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            L.e("handleMessage msg");
            // ANIM_SHOWFLAKE only removes the flake view; the other codes carry a LiveChatMsgModel
            // in msg.obj.
            if (msg.what == ANIM_SHOWFLAKE) {
                mRootView.removeView(mFlakeView);
            } else if (msg.what == ANIM_SHOW1) {
                showLuckMoneyMessage((LiveChatMsgModel) msg.obj);
            } else if (msg.what == ANIM_SHOW2) {
            } else if (msg.what == ANIM_SHOW520) {
                // Builds and queues the same sets that addLuckMoneyMessage queues directly.
                LiveChatMsgModel message = (LiveChatMsgModel) msg.obj;
                showAnim520And1314(getAnim520(message), message);
            } else if (msg.what == ANIM_SHOW1314) {
                LiveChatMsgModel message = (LiveChatMsgModel) msg.obj;
                showAnim520And1314(getAnim1314(message), message);
            }
        }
    };

    /**
     * 红包动画
     *
     * @param msg
     */
    private void showLuckMoneyMessage(final LiveChatMsgModel msg) {

        // Runs on the handler thread, one message at a time in worker order. The set is an
        // optional slide-in followed by a counter pulse; it starts now only if nothing is queued,
        // otherwise the end listener of the set before it starts it.
        List<Animator> anims = new ArrayList<>();
        final AnimatorSet set = new AnimatorSet();

        TextView tvName = (TextView) view1.findViewById(R.id.tv_name);
        TextView tvMoneyNum = (TextView) view1.findViewById(R.id.tv_money_num);
        TextView tvMoneyCount = (TextView) view1.findViewById(R.id.tv_money_count);
        ImageView ivHeader = (ImageView) view1.findViewById(R.id.iv_header);

        tvName.setText(msg.getSendUserName());
        tvMoneyNum.setText(msg.getLuckyMoneyNum() + "红包");
        try {
            Glide.with(mContext).load(msg.getSendUserHeadUrl())
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .error(R.drawable.ic_comom_default_head).into(ivHeader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The counter fades in and scales 1 → 2 → 1 over 300 ms. The text changes at the start, so
        // each new count appears as its pulse begins.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f, 1.5f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 2f, 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 2f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(tvMoneyCount, pvhX, pvhY, pvhZ).setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tvMoneyCount.setText("x" + msg.getMoneyContinueNum());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }
        });

        ObjectAnimator show = new ObjectAnimator();
        show.setPropertyName("translationX");
        // Keyframes -winWidth, 100, -50, 50, 0 over 500 ms make view1 overshoot and settle in
        // place.
        show.setFloatValues(-winWidth, 100, -50, 50, 0);
        show.setDuration(500);
        show.setTarget(view1);

        // The slide-in plays only when no set is running or waiting, since view1 may then be off
        // screen. Later messages find view1 already on screen and only pulse the counter.
        if (sets.isEmpty()) {
            anims.add(show);
        }

        anims.add(animator);

        set.playSequentially(anims);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Fires for counts 20, 40, 60 and so on; 19 or 21 do not, and 0 is excluded by the
                // first test. An existing flake view is removed first, because adding a view that
                // already has a parent throws.
                if (msg.getMoneyContinueNum() >= 20 && msg.getMoneyContinueNum() % 20 == 0) {
                    L.e("getMoneyContinueNum2 = " + msg.getMoneyContinueNum());
                    if (mRootView.findViewWithTag("flake") != null) {
                        mRootView.removeView(mFlakeView);
                    }
                    mRootView.addView(mFlakeView);

                    handler.sendEmptyMessageDelayed(ANIM_SHOWFLAKE,2000);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The finished set is the head of the list. Once removed, the new head is started;
                // with nothing left, the delayed hide is scheduled. Example: sets = [A, B, C]; A
                // ends, then B starts; C ends last, then view1 hides 5 s later.
                sets.remove(set);
                if (sets.size() > 0) {
                    sets.get(0).start();
                } else {
                    animatorHide1.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancelled set passes control on the same way, so the chain does not stall.
                sets.remove(set);
                if (sets.size() > 0) {
                    sets.get(0).start();
                } else {
                    animatorHide1.start();
                }
            }
        });

        // With nothing queued the set starts now, and any pending hide is cancelled so view1 is
        // not pulled away while it plays. The add comes after this check so the check sees the
        // state before this set.
        if (sets.isEmpty()) {
            animatorHide1.cancel();
            set.start();
        }

        sets.add(set);
    }

    /**
     * 显示520或者1314动画
     *
     * @param set
     * @param msg
     */
    public void showAnim520And1314(final AnimatorSet set, final LiveChatMsgModel msg) {
        // Same chaining as the lucky-money sets but with no hide step: each set removes itself and
        // starts the next in sets3.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                sets3.remove(set);
                if (sets3.size() > 0) {
                    sets3.get(0).start();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                sets3.remove(set);
                if (sets3.size() > 0) {
                    sets3.get(0).start();
                }
            }
        });

        // Starts at once only when no 520 or 1314 set is playing or waiting; otherwise it waits
        // for the set before it to end.
        if (sets3.isEmpty()) {
            set.start();
        }

        sets3.add(set);
    }

    /**
     * 520动画
     *
     * @param msg
     * @return
     */
    private AnimatorSet getAnim520(final LiveChatMsgModel msg) {
        // Three steps in order: the background slides in from the left over 1000 ms, the heart
        // scales 0 → 1 → 2 → 1 over 2000 ms, then a 500 ms alpha 1 → 1 step holds the frame. Its
        // end resets the views for the next set, so one run lasts 3.5 s.
        AnimatorSet set = new AnimatorSet();
        // The name is set when the set is built, not when it plays, and every queued set shares
        // this TextView.
        tvAnimName520.setText(msg.getSendUserName());

        ObjectAnimator show = ObjectAnimator.ofFloat(ivAnim520Bg, "translationX", -winWidth, 0).setDuration(1000);

        ObjectAnimator hide = ObjectAnimator.ofFloat(ivAnim520Heart, "alpha", 1f, 1f).setDuration(500);

        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f, 2f, 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f, 2f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(ivAnim520Heart, pvhY, pvhZ).setDuration(2000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The name label appears only as the heart starts, after the background is in
                // place.
                animName520.setVisibility(View.VISIBLE);
            }
        });

        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivAnim520Bg.setX(-winWidth);
                ivAnim520Heart.setScaleX(0);
                ivAnim520Heart.setScaleY(0);
                animName520.setVisibility(View.GONE);
            }
        });
        set.playSequentially(show, animator, hide);
        return set;
    }

    /**
     * 1314动画
     *
     * @param msg
     * @return
     */
    private AnimatorSet getAnim1314(final LiveChatMsgModel msg) {
        // The love and you images drop from -winHeight in turn, then nian slides in from the left,
        // 500 ms each. A 500 ms alpha 1 → 1 hold follows, and then everything is reset, so one run
        // lasts 2 s.
        AnimatorSet set = new AnimatorSet();
        tvAnimName1314.setText(msg.getSendUserName());
        ObjectAnimator love = ObjectAnimator.ofFloat(ivLove, "translationY", -winHeight, 0).setDuration(500);
        love.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animName1314.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator you = ObjectAnimator.ofFloat(ivYou, "translationY", -winHeight, 0).setDuration(500);
        ObjectAnimator nian = ObjectAnimator.ofFloat(ivNian, "translationX", -winWidth, 0).setDuration(500);

        ObjectAnimator hide = ObjectAnimator.ofFloat(ivNian, "alpha", 1f, 1f).setDuration(500);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Puts all three images back at their off-screen start values and hides the label,
                // so the next 1314 set starts from the same frame.
                ivLove.setY(-winHeight);
                ivYou.setY(-winHeight);
                ivNian.setX(-winWidth);
                animName1314.setVisibility(View.GONE);
            }
        });
        set.playSequentially(love, you, nian, hide);
        return set;
    }

    /**
     * Amounts of exactly 520 or 1314 start or queue their extra set right here on the caller's
     * thread. Starting an animator needs a Looper thread, so this is meant for the main thread.
     * Every message, these included, is also queued for the worker.
     */
    public void addLuckMoneyMessage(final LiveChatMsgModel msg) {
        if (msg.getLuckyMoneyNum() == 520) {
            showAnim520And1314(getAnim520(msg), msg);
        } else if (msg.getLuckyMoneyNum() == 1314) {
            showAnim520And1314(getAnim1314(msg), msg);
        }
        // notify wakes the worker if it is blocked in wait on an empty queue.
        synchronized (queue) {
            queue.addLast(new Task(msg));
            queue.notify();
        }
    }

    /**
     * Each pass blocks while the queue is empty, takes the first task under the lock, and runs it
     * outside the lock so producers are not held up.
     */
    private class PoolWorker extends Thread {
        @Override
        public void run() {
            Task task = null;
            while (true) {
                synchronized (queue) {
                    if (queue.isEmpty()) {
                        try {
                            queue.wait();
                        } catch (InterruptedException e) {
                            L.e("PoolWorker wait::" + e.getMessage());
                        }
                    }
                    // Checked again after wait, because wait can return on an interrupt with the
                    // queue still empty; task then stays null and the loop goes round.
                    if (!queue.isEmpty()) {
                        task = queue.removeFirst();
                    }
                }
                if (task != null) {
                    task.run();
                }
                // Cleared so a task is never run twice when the next pass finds the queue empty.
                task = null;
            }
        }
    }

    /**
     * Only carries the message across threads: run posts it to the handler as ANIM_SHOW1, so all
     * view work happens on the handler thread in queue order.
     */
    class Task implements Runnable {
        private LiveChatMsgModel msg;

        public Task(LiveChatMsgModel msg) {
            this.msg = msg;
        }

        @Override
        public void run() {
            Message showMsg = new Message();
            showMsg.obj = msg;
            showMsg.what = ANIM_SHOW1;

            handler.sendMessage(showMsg);
        }
    }

    /**
     * 送豪华礼物动画
     *
     * @param msg
     * @param drawId
     */
    public void addRichComInMsg(final LiveChatMsgModel msg, int drawId) {
        // No queue here: a call made during a run restarts animators on the same views. The saved
        // background and alpha 1 are restored first, since a dragon or summer run may have changed
        // them.
        ivRich.setImageResource(drawId);
        animNameRich.setVisibility(View.VISIBLE);
        animNameRich.setBackgroundDrawable(animNameRichBg);
        animNameRich.setAlpha(1);
        tvAnimNameRich.setText(msg.getSendUserName());

        // Started by the start listener of hide, so the name label fades over 1000 ms while the
        // image shrinks away.
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(animNameRich, "alpha", 1f, 0f).setDuration(1000);

        PropertyValuesHolder pvhXHide = PropertyValuesHolder.ofFloat("translationX", 0f, -winWidth);
        PropertyValuesHolder pvhYHide = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder pvhZHide = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        // After a 500 ms delay, ivRich moves from 0 to -winWidth and shrinks to scale 0 over 1000
        // ms. Both end and cancel clear the label and park ivRich back at winWidth.
        final ObjectAnimator hide = ObjectAnimator.ofPropertyValuesHolder(ivRich, pvhXHide, pvhYHide, pvhZHide).setDuration(1000);
        hide.setStartDelay(500);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                alpha.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animNameRich.setVisibility(View.GONE);
                tvAnimNameRich.setText(null);
                ivRich.setX(winWidth);
                animNameRich.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animNameRich.setVisibility(View.GONE);
                tvAnimNameRich.setText(null);
                ivRich.setX(winWidth);
                animNameRich.setAlpha(1);
            }
        });

        PropertyValuesHolder pvhXShow = PropertyValuesHolder.ofFloat("translationX", winWidth, 0f);
        PropertyValuesHolder pvhYShow = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder pvhZShow = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        // After a 100 ms delay, ivRich grows from scale 0 while moving in from winWidth over 1000
        // ms; its end starts hide. One full run lasts about 2.6 s.
        final ObjectAnimator show = ObjectAnimator.ofPropertyValuesHolder(ivRich, pvhXShow, pvhYShow, pvhZShow).setDuration(1000);
        show.setStartDelay(100);
        show.start();
        // The listener is added after start, but it still gets the end callback, which only comes
        // once the animation is over.
        show.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hide.start();
            }
        });
    }


    /**
     * 龙送到动画
     *
     * @param msg
     */
    public void addDragonAnimation(final LiveChatMsgModel msg) {
        // Same grow-in, hold, shrink-out and fade as addRichComInMsg, but with a fixed image and
        // background, no 100 ms delay and no cancel listener. The dragon background stays until
        // addRichComInMsg restores the saved one.
        ivRich.setImageResource(R.drawable.icon_animation_dragon);
        animNameRich.setVisibility(View.VISIBLE);
        animNameRich.setBackgroundResource(R.drawable.bg_animation_dragon);
        tvAnimNameRich.setText(msg.getSendUserName());

        // Fades the name label from 1 to 0 over 1000 ms; the start listener of hide launches it.
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(animNameRich, "alpha", 1f, 0f).setDuration(1000);

        PropertyValuesHolder pvhXHide = PropertyValuesHolder.ofFloat("translationX", 0f, -winWidth);
        PropertyValuesHolder pvhYHide = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder pvhZHide = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        // Waits 500 ms, then moves ivRich from 0 to -winWidth while shrinking it to scale 0 over
        // 1000 ms.
        final ObjectAnimator hide = ObjectAnimator.ofPropertyValuesHolder(ivRich, pvhXHide, pvhYHide, pvhZHide).setDuration(1000);
        hide.setStartDelay(500);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                alpha.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clears the label and parks ivRich at winWidth, matching the start values of the
                // next show.
                animNameRich.setVisibility(View.GONE);
                tvAnimNameRich.setText(null);
                ivRich.setX(winWidth);
                animNameRich.setAlpha(1);
            }

        });

        PropertyValuesHolder pvhXShow = PropertyValuesHolder.ofFloat("translationX", winWidth, 0f);
        PropertyValuesHolder pvhYShow = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder pvhZShow = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        final ObjectAnimator show = ObjectAnimator.ofPropertyValuesHolder(ivRich, pvhXShow, pvhYShow, pvhZShow).setDuration(1000);
        show.start();
        show.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hide.start();
            }
        });
    }

    /**
     * 夏日动画
     *
     * @param msg
     */
    public void addSummerAnimation(final LiveChatMsgModel msg) {
        // Same steps as addDragonAnimation, with the summer image and background.
        ivRich.setImageResource(R.drawable.icon_animation_summer);
        animNameRich.setVisibility(View.VISIBLE);
        animNameRich.setBackgroundResource(R.drawable.bg_animation_summer);
        tvAnimNameRich.setText(msg.getSendUserName());

        // Fades the name label from 1 to 0 over 1000 ms, launched by the start listener of hide.
        final ObjectAnimator alpha = ObjectAnimator.ofFloat(animNameRich, "alpha", 1f, 0f).setDuration(1000);

        PropertyValuesHolder pvhXHide = PropertyValuesHolder.ofFloat("translationX", 0f, -winWidth);
        PropertyValuesHolder pvhYHide = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder pvhZHide = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        // Waits 500 ms, then moves ivRich from 0 to -winWidth while shrinking it to scale 0 over
        // 1000 ms.
        final ObjectAnimator hide = ObjectAnimator.ofPropertyValuesHolder(ivRich, pvhXHide, pvhYHide, pvhZHide).setDuration(1000);
        hide.setStartDelay(500);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                alpha.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clears the label and parks ivRich at winWidth, where the next show starts.
                animNameRich.setVisibility(View.GONE);
                tvAnimNameRich.setText(null);
                ivRich.setX(winWidth);
                animNameRich.setAlpha(1);
            }

        });

        PropertyValuesHolder pvhXShow = PropertyValuesHolder.ofFloat("translationX", winWidth, 0f);
        PropertyValuesHolder pvhYShow = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder pvhZShow = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        // Moves ivRich in from winWidth while growing it from scale 0 over 1000 ms, with no start
        // delay; its end starts hide.
        final ObjectAnimator show = ObjectAnimator.ofPropertyValuesHolder(ivRich, pvhXShow, pvhYShow, pvhZShow).setDuration(1000);
        show.start();
        show.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hide.start();
            }
        });
    }


    public class Queues {
        BlockingQueue<AnimatorSet> queues;

        public Queues() {
        }

        public AnimatorSet pop(){
            return null;
        }

        public AnimatorSet peek(){
            return null;
        }

        public void push(AnimatorSet set){
        }

        public int size(){
            return 0;
        }
    }
}
