/*
 * Plays full-screen gift animations over a layout of prebuilt views, one at a time, plus a
 * scrolling text banner that runs on its own separate track. addNumAnim picks a builder by gift
 * number. Each builder assembles an AnimatorSet on the views found by the two-argument constructor
 * and adds an end listener that posts a message to the inner Handler. It starts the set only if
 * its queue is empty, and appends the set either way. On an end message the Handler hides the
 * finished views, drops the queue head and starts the next set, so the head of each list is the
 * one playing.
 */
package com.ws.wuse.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ws.base.utils.ScreenUtils;
import com.ws.wuse.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import static android.animation.PropertyValuesHolder.ofFloat;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.ws.base.utils.ScreenUtils.getScreenHeight;
import static com.ws.base.utils.ScreenUtils.getScreenWidth;
import static com.ws.base.utils.ScreenUtils.px2dp;

/**
 * Holds no view of its own. Every view it animates belongs to the root layout passed to the
 * constructor, or is an ImageView it creates and adds to imageLayout or imageDoubleLayout for
 * falling drops.
 */
public class NumAnimView {
    // 55表情
    ImageView wuwuImage;
    // 66动画、船
    private ImageView image66Ship, image66WaterA, image66WaterB, image66WaterC, image66WaterD;
    // 88动画、红包
    private int[] image88Money = {R.drawable.icon_num_anim_88_a, R.drawable.icon_num_anim_88_b};
    // 88动画
    ImageView moneyImageBox, moneyImageMoney;
    // 188动画
    private ImageView image188MouthA, image188MouthB, image188MouthC, image188MouthD, image188MouthE,
            image188MouthF, image188MouthG, image188MouthH, image188MouthI, image188MouthJ;
    private ImageView[] image188Views = {image188MouthA, image188MouthB, image188MouthC, image188MouthD,
            image188MouthE, image188MouthF, image188MouthG, image188MouthH, image188MouthI, image188MouthJ};
    // 520动画
    ImageView image520Bg;
    /**
     * wuerlingAnimation picks one of these five at random for each falling flower. Its inner loop
     * also runs once per entry, so adding a drawable here adds a column of drops, each column
     * starting 900 ms later.
     */
    private int[] image520Flowers = {R.drawable.icon_num_anim_520_a, R.drawable.icon_num_anim_520_b,
            R.drawable.icon_num_anim_520_c, R.drawable.icon_num_anim_520_d, R.drawable.icon_num_anim_520_e};
    // 1314动画
    private ImageView image1314Bg; // 背景
    /**
     * Moved by the second infinite shine loop of the 1314 gift. Neither hideNumAnim nor
     * showNumAnim changes its visibility.
     */
    private ImageView image1314TextMove;
    /**
     * Container slid back and forth by the first 1314 shine loop. Its visibility follows the 1314
     * entries of showNumAnim and hideNumAnim.
     */
    private RelativeLayout image1314Move;
    private ImageView image1314Text; // 文字
    private ImageView image1314CloudA, image1314CloudB, image1314CloudC, image1314CloudD; // 云
    // 2888
    private ImageView image2888Bg; // 背景
    /**
     * shuijingmache picks one of these four at random for each drop. Unlike the 520 loop, its
     * column count is fixed at 10 and does not follow this array's length.
     */
    private int[] image2888Flowers = {R.drawable.icon_num_anim_2888_a, R.drawable.icon_num_anim_2888_b,
            R.drawable.icon_num_anim_2888_c, R.drawable.icon_num_anim_2888_d};

    // 6888
    private ImageView image6888Bg; // 背景
    /**
     * Shown by the 6888 case of showNumAnim and hidden by case -1 of hideNumAnim. No animator in
     * this class targets it.
     */
    private RelativeLayout image6888Layout;
    // 18888
    private ImageView image18888Bg; // 背景
    /**
     * The castle image that flies in during the 18888 gift. It becomes visible through
     * showNumAnim(18887) when its path starts, and is set GONE by the path's end listener when the
     * static scene takes over.
     */
    ImageView image18888BgCome; // 背景
    private ImageView image18888WingLeft, image18888WingRight;
    private ImageView image18888CloudA, image18888CloudB, image18888CloudC, image18888CloudD;

    // 1111
    private ImageView image1111PigLeft, image1111PigRight;
    /**
     * doubleHitAnimation picks one of these at random for each of its 42 drops. nextInt(length)
     * keeps the index in 0..2, so adding entries needs no other change.
     */
    private int[] image1111Money = {R.drawable.icon_num_anim_1111_a, R.drawable.icon_num_anim_1111_b, R.drawable.icon_num_anim_1111_c};
    /**
     * Parent for the coins created by doubleHitAnimation, kept apart from imageLayout. The 1111
     * case of hideNumAnim leaves it visible, while the other gift cases hide it.
     */
    private RelativeLayout imageDoubleLayout;
    // 30929
    private ImageView imageKingBg;
    ImageView imageKingCar;
    ImageView imageKingAircraft;
    ImageView imageKingMountain;
    private ImageView imageKingCloud;
    // 龙王送龙轿消息通知
    LinearLayout imageKingOther;

    /**
     * Shared parent for the drops of the 88, 520, 2888 and 6888 gifts. hideNumAnim(-1) sets it
     * GONE after every gift, and showNumAnim turns it back on only for 2888 and 6888.
     */
    RelativeLayout imageLayout;
    RelativeLayout rootView;
    /**
     * Queue of gift sets, where index 0 is the set now playing and the rest wait. Builders append
     * to it, and the ANIMATION_OVER branch of MyHandler removes index 0 and starts the new head.
     * As long as only those two places change it, one gift set plays at a time.
     */
    private final ArrayList<AnimatorSet> animatorSetList;
    /**
     * Second queue, used only for the banner built by diwangtaoMsgAnimation. It advances on
     * ANIMATION_OTHER_OVER, apart from animatorSetList, so a banner can scroll while a gift
     * animation plays.
     */
    private final ArrayList<AnimatorSet> animatorOtherSetList;
    /**
     * Message codes switched on by MyHandler. They only need to differ from each other.
     */
    private static final int ANIMATION_OVER = 1111;
    private static final int ANIMATION_OTHER_OVER = 1112;
    /**
     * Codes for the two-step blink of tvKingMsg. COLOR1 sets the first color and schedules COLOR2,
     * which sets white and schedules COLOR1 again. Each step comes one second after the last, for
     * as long as changeTextColor is true.
     */
    private static final int CHANGE_KING_TEXT_COLOR1 = 1121;
    private static final int CHANGE_KING_TEXT_COLOR2 = 1122;
    TextView tvKingMsg = null;
    TextView mOtherMsg = null;
    /**
     * Gate for the blink loop in MyHandler. While false, the first CHANGE_KING_TEXT_COLOR1 still
     * recolors the text but schedules no further step.
     */
    boolean changeTextColor;
    private AnimatorSet doubleHitAnimatorSet;
    /**
     * Each builder overwrites its field with a fresh set. The queue, not these fields, is what
     * keeps earlier sets alive when the same gift is added twice in a row.
     */
    private AnimatorSet wuwuAnimatorSet, liuliuAnimatorSet, babaAnimatorSet, yibabaAnimatorSet, wuerlingAnimatorSet,yisanyisiAnimatorSet,
            shuijingmacheAnimatorSet,haohuamiyueAnimatorSet,aidechengbaoAnimatorSet,diwangtaoAnimatorSet,
            diwangtaoMsgAnimatorSet;
    /**
     * Player for the 30929 music. playKingBgm sets it, and it is cleared to null by the completion
     * listener or by stopKingBgm.
     */
    MediaPlayer mp;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object. Every message posted from the animator listeners is handled on that
     * thread.
     */
    final MyHandler handler;
    Context context;
    /**
     * Creates only the queues and the handler. context and every view field stay null, so
     * addNumAnim, hideNumAnim and showNumAnim need an instance made by the two-argument
     * constructor.
     */
    public NumAnimView() {
        animatorSetList = new ArrayList<>();
        animatorOtherSetList = new ArrayList<>();
        handler = new MyHandler(this);
    }

    /**
     * Looks up every animated view in root once and keeps the references for all later calls. root
     * must therefore be the inflated layout that carries all these ids, or the lookups return null
     * and later calls fail on them.
     */
    public NumAnimView(Context context, RelativeLayout root) {
        animatorSetList = new ArrayList<>();
        animatorOtherSetList = new ArrayList<>();
        handler = new MyHandler(this);
        animatorSetList.clear();
        this.context = context;
        rootView = root;
        // 55
        wuwuImage = rootView.findViewById(R.id.base_num_anim_55);
        // 66
        image66Ship = rootView.findViewById(R.id.base_num_anim_66_ship);
        image66WaterA = rootView.findViewById(R.id.base_num_anim_66_water);
        image66WaterB = rootView.findViewById(R.id.base_num_anim_66_water2);
        image66WaterC = rootView.findViewById(R.id.base_num_anim_66_water3);
        image66WaterD = rootView.findViewById(R.id.base_num_anim_66_water4);
        // 88
        moneyImageBox = rootView.findViewById(R.id.base_num_anim_88_box);
        moneyImageMoney = rootView.findViewById(R.id.base_num_anim_88_money);
        // 188
        image188MouthA = root.findViewById(R.id.base_num_anim_188_a);
        image188MouthB = root.findViewById(R.id.base_num_anim_188_b);
        image188MouthC = root.findViewById(R.id.base_num_anim_188_c);
        image188MouthD = root.findViewById(R.id.base_num_anim_188_d);
        image188MouthE = root.findViewById(R.id.base_num_anim_188_e);
        image188MouthF = root.findViewById(R.id.base_num_anim_188_f);
        image188MouthG = root.findViewById(R.id.base_num_anim_188_g);
        image188MouthH = root.findViewById(R.id.base_num_anim_188_h);
        image188MouthI = root.findViewById(R.id.base_num_anim_188_i);
        image188MouthJ = root.findViewById(R.id.base_num_anim_188_j);
        // 520
        image520Bg = root.findViewById(R.id.base_num_anim_520_bg);
        // 1314
        image1314Bg = root.findViewById(R.id.base_num_anim_1314_bg);
        image1314TextMove = root.findViewById(R.id.base_num_anim_1314_text_move);
        image1314Move = root.findViewById(R.id.base_num_anim_1314_move);
        image1314Text = root.findViewById(R.id.base_num_anim_1314_text);
        image1314CloudA = root.findViewById(R.id.base_num_anim_1314_a);
        image1314CloudB = root.findViewById(R.id.base_num_anim_1314_b);
        image1314CloudC = root.findViewById(R.id.base_num_anim_1314_c);
        image1314CloudD = root.findViewById(R.id.base_num_anim_1314_d);
        // 2888
        image2888Bg = root.findViewById(R.id.base_num_anim_2888_bg);
        // 6888
        image6888Bg = root.findViewById(R.id.base_num_anim_6888_bg);
        image6888Layout = root.findViewById(R.id.base_num_anim_6888_layout);
        imageLayout = root.findViewById(R.id.base_num_anim_layout);
        // 18888
        image18888Bg = root.findViewById(R.id.base_num_anim_18888_bg);
        image18888BgCome = root.findViewById(R.id.base_num_anim_18888_bg_come);
        image18888WingLeft = root.findViewById(R.id.base_num_anim_18888_wing_left);
        image18888WingRight = root.findViewById(R.id.base_num_anim_18888_wing_right);
        image18888CloudA = root.findViewById(R.id.base_num_anim_18888_a);
        image18888CloudB = root.findViewById(R.id.base_num_anim_18888_b);
        image18888CloudC = root.findViewById(R.id.base_num_anim_18888_c);
        image18888CloudD = root.findViewById(R.id.base_num_anim_18888_d);
        // 龙王30929
        imageKingBg = root.findViewById(R.id.num_anim_king_bg);
        imageKingCar = root.findViewById(R.id.num_anim_king_car);
        imageKingAircraft = root.findViewById(R.id.num_anim_king_aircraft);
        imageKingMountain = root.findViewById(R.id.num_anim_king_mountain);
        imageKingCloud = root.findViewById(R.id.num_anim_king_cloud);
        tvKingMsg = root.findViewById(R.id.tv_king_msg);
        mOtherMsg = root.findViewById(R.id.tv_othre_msg);
        imageKingOther = root.findViewById(R.id.base_num_anim_king_other);
        // 1111
        image1111PigLeft = root.findViewById(R.id.base_num_anim_1111_pig_left);
        image1111PigRight = root.findViewById(R.id.base_num_anim_1111_pig_right);
        imageDoubleLayout = root.findViewById(R.id.base_num_anim_1111_layout);
    }

    /**
     * Entry point that maps a gift number to its builder, which either starts its set or queues it
     * behind the one playing. A number with no case only logs. adminNick and userNick are read
     * only by the 30929 and 2147483647 cases, where they fill the message text.
     */
    public void addNumAnim(int num, String adminNick, String userNick) {
        Log.e("TGG--", num + "动画，加入到队列");
        switch (num) {
            case 1111:
                doubleHitAnimation();
                break;
            // 2147483647 equals Integer.MAX_VALUE, the key that showNumAnim and hideNumAnim use
            // for the banner view imageKingOther. This case goes to animatorOtherSetList, not to
            // the gift queue.
            case 2147483647: {
                diwangtaoMsgAnimation(adminNick, userNick);
            }
            break;
            case 55:
                wuwuAnimation();
                break;
            case 66:
                liuliuAnimation();
                break;
            case 88:
                babaAnimation();
                break;
            case 188:
                yibabaAnimation();
                break;
            case 520:
                wuerlingAnimation();
                break;
            case 1314:
                yisanyisiAnimation();
                break;
            case 2888:
                shuijingmache();
                break;
            case 6888:
                haohuamiyueAnimation();
                break;
            case 18888:
                aidechengbaoAnimation();
                break;
            // adminNick is passed as roomUserNickName and userNick as sendUserNickName. So in the
            // finished message the admin name comes first.
            case 30929: {
                diwangtaoAnimation(adminNick, userNick);
            }
            break;
        }
    }

    /**
     * Builds the 12-second scrolling banner on imageKingOther and runs it on animatorOtherSetList,
     * so it does not wait behind gift sets. The view is not made visible here;
     * showNumAnim(Integer.MAX_VALUE) does that, and the handler hides it again on
     * ANIMATION_OTHER_OVER.
     */
    private void diwangtaoMsgAnimation(String adminNick, String userNick) {
        // The check only logs when the root and the key view are showing. The child-count branch
        // acts only when the root holds no children, so with a populated root this block changes
        // nothing.
        if (
                rootView.getVisibility() == VISIBLE && rootView.getChildCount() > 0
                        && imageKingOther.getVisibility() == VISIBLE
        ) {
            Log.e("TAG", "not null");
        } else {
            Log.e("TAG", "null");
            if (rootView.getChildCount() <=0) {
                rootView.addView(rootView);
            }
        }
        diwangtaoMsgAnimatorSet = new AnimatorSet();

        // The banner travels right to left. It starts at twice the screen width converted with
        // px2dp, plus 400, and ends at the negative of twice that converted width, crossing the
        // screen in the 12000 ms set below.
        PropertyValuesHolder pvhIn = ofFloat("translationX",
                px2dp(context, getScreenWidth(context)) * 2 + 400,
                -px2dp(context, getScreenWidth(context)) * 2
        );
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageKingOther, pvhIn);
        animator.setDuration(12000);
        diwangtaoMsgAnimatorSet.play(animator);
        diwangtaoMsgAnimatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Posting the message, instead of acting in the listener, runs the queue step
                // later on the handler's thread, after this listener has returned.
                Message message = new Message();
                message.what = ANIMATION_OTHER_OVER;
                handler.sendMessage(message);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The text is set when the set starts, not when it is built. A banner waiting in
                // the queue therefore shows its own captured names only when its turn comes.
                mOtherMsg.setText("恭喜\t\t" + userNick + "\t\t成功收到阿拉丁的神灯，给\t\t" + adminNick + "\t\t送出一顶粉色直升机座驾，仅需3个钻石");
                mOtherMsg.setTextColor(Color.WHITE);
            }
        });

        // Starts the set only if nothing is queued; otherwise the handler starts it when the sets
        // ahead of it finish. The add comes after this check, so finding the list empty means this
        // set becomes the playing head.
        if (animatorOtherSetList.isEmpty()) {
            Log.e("TAG", "帝王套2动画开始执行");
            diwangtaoMsgAnimatorSet.start();
        } else {
            Log.e("TAG", "帝王套2动画准备执行");
        }
        animatorOtherSetList.add(diwangtaoMsgAnimatorSet);
    }

    // 1111
    private void doubleHitAnimation() {
        if (
                rootView.getVisibility() == VISIBLE && rootView.getChildCount() > 0
                        && image1111PigLeft.getVisibility() == VISIBLE
        ) {
            Log.e("TAG", "not null");
        } else {
            Log.e("TAG", "null");
            if (rootView.getChildCount() <=0) {
                rootView.addView(rootView);
            }
        }
        // Builds the 1111 gift: 42 random coins fall through imageDoubleLayout while two pigs
        // cross in opposite directions, all inside one set. The set ends, and posts
        // ANIMATION_OVER, only after its longest child finishes.
        doubleHitAnimatorSet = new AnimatorSet();
        Random mRandom = new Random();
        // 7 rows × 6 columns gives 42 drops. The row index only multiplies the count, while the
        // column x sets the delay, so the 7 drops of a column start together at random places.
        for (int i = 0; i < 7; i++) {
            for (int x = 0; x < 6; x++) {
                final ImageView moneyImage = new ImageView(context);
                moneyImage.setImageResource(image1111Money[mRandom.nextInt(image1111Money.length)]);
                // Width and height are drawn separately from 80..109 px, so drops are generally
                // not square.
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((int) (30 * (Math.random()) + 80), (int) (30 * (Math.random()) + 80));
                // The left margin is random in 0..width−81, which is 0..999 on a 1080 px screen.
                // Random.nextInt throws IllegalArgumentException if the width is 80 or less. The
                // −500 top margin places the drop above the layout before it moves.
                mParams.setMargins(mRandom.nextInt(getScreenWidth(context) - 80), -500, 0, 0);
                // The drop joins the layout now, at build time, even when this set is waiting in
                // the queue. It leaves only when its own animator ends.
                imageDoubleLayout.addView(moneyImage, mParams);
                // Falls from a random 0..799 px above its margin to 800 px past the screen height,
                // so it is below the bottom edge when it ends.
                PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("translationY", -mRandom.nextInt(800), getScreenHeight(context) + 800);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(moneyImage, pvh);
                // The delay is x·650+400, from 400 ms for column 0 to 3650 ms for column 5. Start
                // delay applies once, before the first run. With 3 repeats that is 4 runs of 3500
                // ms = 14000 ms, so the last column ends at 17650 ms.
                animator.setStartDelay(x * 650 + 400);
                animator.setDuration(3500);
                animator.setTarget(moneyImage);
                animator.setRepeatCount(3);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removing the finished drop keeps imageDoubleLayout from filling up with
                        // spent views across many gifts.
                        imageDoubleLayout.removeView(moneyImage);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });

                // play() with no before or after adds the drop as an independent node. All drops
                // therefore run in parallel, each governed only by its own delay.
                doubleHitAnimatorSet.play(animator);
            }
        }
        // The left pig goes from −85 to twice the screen width plus 160. On a 1080 px screen that
        // is 2320 px, well past the right edge.
        PropertyValuesHolder pvhXLeft = ofFloat("translationX",
                -85,
                (getScreenWidth(context) * 2 + 160)
        );
        ObjectAnimator animatorLeft = ObjectAnimator.ofPropertyValuesHolder(image1111PigLeft, pvhXLeft);
        animatorLeft.setDuration(4000);
        animatorLeft.setStartDelay(1000);
        // Starts after 1000 ms and runs 4 × 4000 ms, so it ends at 17000 ms, just before the last
        // coins at 17650 ms.
        animatorLeft.setRepeatCount(3);
        // The right pig starts a quarter screen in and ends one full width plus 460 px to the
        // left. On a 1080 px screen that is 270 to −1540.
        PropertyValuesHolder pvhXRight = ofFloat("translationX",
                getScreenWidth(context) / 4,
                -getScreenWidth(context) - 460
        );
        ObjectAnimator animatorRight = ObjectAnimator.ofPropertyValuesHolder(image1111PigRight, pvhXRight);
        animatorRight.setDuration(4000);
        animatorRight.setStartDelay(1000);
        animatorRight.setRepeatCount(3);
        // playTogether adds both pigs next to the coins already in the set. No child in the set is
        // ordered before another.
        doubleHitAnimatorSet.playTogether(animatorLeft, animatorRight);
        doubleHitAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message message = new Message();
                message.what = ANIMATION_OVER;
                handler.sendMessage(message);
            }
        });
        if (animatorSetList.isEmpty()) {
            Log.e("TAG", "连击动画开始执行");
            doubleHitAnimatorSet.start();
        } else {
            Log.e("TAG", "连击动画准备执行");
        }
        animatorSetList.add(doubleHitAnimatorSet);
    }

    // 55
    private void wuwuAnimation() {
        if (
                rootView.getVisibility() == VISIBLE && rootView.getChildCount() > 0
                        && wuwuImage.getVisibility() == VISIBLE
        ) {
            Log.e("TAG", "not null");
        } else {
            Log.e("TAG", "null");
            if (rootView.getChildCount() <=0) {
                rootView.addView(rootView);
            }
        }

        // Builds the 55 gift, a single alpha animation on wuwuImage that runs 1000 ms and then
        // repeats once, for 2000 ms in total.
        wuwuAnimatorSet = new AnimatorSet();
        PropertyValuesHolder pvhIn = ofFloat("alpha", 0, 1.5f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(wuwuImage, pvhIn);
        animator.setDuration(1000);
        // A repeat restarts from the start value under the default RESTART mode, so the image
        // drops back to transparent and fades in a second time rather than fading out.
        animator.setRepeatCount(1);
        wuwuAnimatorSet.playTogether(animator);
        wuwuAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message message = new Message();
                message.what = ANIMATION_OVER;
                handler.sendMessage(message);
            }
        });
        if (animatorSetList.isEmpty()) {
            Log.e("TAG", "55动画开始执行");
            wuwuAnimatorSet.start();
        } else {
            Log.e("TAG", "55动画准备执行");
        }
        animatorSetList.add(wuwuAnimatorSet);
    }

    // 66动画
    private void liuliuAnimation() {
        if (
                rootView.getVisibility() == VISIBLE && rootView.getChildCount() > 0
                        && image66Ship.getVisibility() == VISIBLE
        ) {
            Log.e("TAG", "not null");
        } else {
            Log.e("TAG", "null");
            if (rootView.getChildCount() <=0) {
                rootView.addView(rootView);
            }
        }
        // Builds the 66 gift: the ship glides left while two wave layers slide in opposite
        // directions, all three for 4000 ms together. Waves A and C get no animator here and stay
        // where the layout puts them.
        liuliuAnimatorSet = new AnimatorSet();
        // 船行动画
        PropertyValuesHolder pvhXShip = ofFloat("translationX", 200, dp2px(context, -360));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(image66Ship, pvhXShip);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(4000);

        // Wave B moves right by one screen width, while wave D comes in from one width to the
        // left. The two layers therefore shift in opposite directions at the same speed.
        PropertyValuesHolder pvhXWaterB = ofFloat("translationX", 0, getScreenWidth(context));
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(image66WaterB, pvhXWaterB);
        animator2.setDuration(4000);

        // 浪花行动动画
        PropertyValuesHolder pvhXWaterD = ofFloat("translationX", -getScreenWidth(context), 0);
        ObjectAnimator animator31 = ObjectAnimator.ofPropertyValuesHolder(image66WaterD, pvhXWaterD);
        animator31.setDuration(4000);
        liuliuAnimatorSet.playTogether(animator, animator2, animator31);
        liuliuAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message message = new Message();
                message.what = ANIMATION_OVER;
                handler.sendMessage(message);
            }
        });
        if (animatorSetList.isEmpty()) {
            Log.e("TAG", "66动画开始执行");
            liuliuAnimatorSet.start();
        } else {
            Log.e("TAG", "66动画准备执行");
        }
        animatorSetList.add(liuliuAnimatorSet);
    }

    // 88
    private void babaAnimation() {
        if (
                rootView.getVisibility() == VISIBLE && rootView.getChildCount() > 0
                        && moneyImageBox.getVisibility() == VISIBLE
        ) {
            Log.e("TAG", "not null");
        } else {
            Log.e("TAG", "null");
            if (rootView.getChildCount() <=0) {
                rootView.addView(rootView);
            }
        }
        // Builds the 88 gift: 32 red packets spin and fall through imageLayout, 4 per column over
        // 8 columns. Even columns use the first packet drawable and odd columns the second,
        // through x % 2.
        babaAnimatorSet = new AnimatorSet();
        Random mRandom = new Random();
        for (int i = 0; i < 4; i++) {
            for (int x = 0; x < 8; x++) {
                final ImageView moneyImage = new ImageView(context);
                moneyImage.setImageResource(image88Money[x % 2]);
                // Width and height are each drawn from 80..109 px, independently.
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((int) (30 * (Math.random()) + 80), (int) (30 * (Math.random()) + 80));
                mParams.setMargins(mRandom.nextInt(getScreenWidth(context) - 80), -500, 0, 0);
                imageLayout.addView(moneyImage, mParams);
                // Starts 0..799 px above the margin. The end is the screen height passed through
                // dp2px, so it scales with density: a 1920 px screen at density 3 gives 5760 px.
                PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("translationY", -mRandom.nextInt(800), dp2px(context, getScreenHeight(context)));
                // 1800 degrees is five full turns over the 5000 ms run.
                PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("rotation", 0, 1800);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(moneyImage, pvh, pvh2);
                // Columns start every 400 ms, from 0 to 2800 ms. With no repeat the last drop ends
                // at 2800+5000 = 7800 ms, which is when the set ends.
                animator.setStartDelay(x * 400);
                animator.setDuration(5000);
                animator.setTarget(moneyImage);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removes the packet from imageLayout once it has finished, so only drops
                        // still running stay attached.
                        imageLayout.removeView(moneyImage);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });

                babaAnimatorSet.play(animator);
            }
        }
        babaAnimatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message message = new Message();
                message.what = ANIMATION_OVER;
                handler.sendMessage(message);
            }
        });
        if (animatorSetList.isEmpty()) {
            Log.e("TAG", "88动画开始执行");
            babaAnimatorSet.start();
        } else {
            Log.e("TAG", "88动画准备执行");
        }
        animatorSetList.add(babaAnimatorSet);
    }

    // 188
    private void yibabaAnimation() {
        if (
                rootView.getVisibility() == VISIBLE && rootView.getChildCount() > 0
                        && image188MouthA.getVisibility() == VISIBLE
        ) {
            Log.e("TAG", "not null");
        } else {
            Log.e("TAG", "null");
            if (rootView.getChildCount() <=0) {
                rootView.addView(rootView);
            }
        }
        // Builds the 188 gift: ten mouth views each run a 2000 ms alpha change from 0.3 to 1.2,
        // staggered so they start one after another.
        yibabaAnimatorSet = new AnimatorSet();
        PropertyValuesHolder pvh = ofFloat("alpha", 0.3f, 1.2f);
        ObjectAnimator animatorA = ObjectAnimator.ofPropertyValuesHolder(image188MouthA, pvh);
        animatorA.setDuration(2000);
        // Delays run 200, 500, then every 200 ms up to 2100 for the tenth mouth. The set ends at
        // 2100+2000 = 4100 ms.
        animatorA.setStartDelay(200);
        animatorA.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Each mouth gets its own start listener, so their visibility changes follow the
                // same staggered order as the delays.
                image188MouthA.setVisibility(INVISIBLE);
            }
        });
        ObjectAnimator animatorB = ObjectAnimator.ofPropertyValuesHolder(image188MouthB, pvh);
        animatorB.setDuration(2000);
        animatorB.setStartDelay(500);
        animatorB.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image188MouthB.setVisibility(INVISIBLE);
            }
        });
        ObjectAnimator animatorC = ObjectAnimator.ofPropertyValuesHolder(image188MouthC, pvh);
        animatorC.setDuration(2000);
        animatorC.setStartDelay(700);
        animatorC.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image188MouthC.setVisibility(INVISIBLE);
            }
        });
        ObjectAnimator animatorD = ObjectAnimator.ofPropertyValuesHolder(image188MouthD, pvh);
        animatorD.setDuration(2000);
        animatorD.setStartDelay(900);
        animatorD.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image188MouthD.setVisibility(INVISIBLE);
            }
        });
        ObjectAnimator animatorE = ObjectAnimator.ofPropertyValuesHolder(image188MouthE, pvh);
        animatorE.setDuration(2000);
        animatorE.setStartDelay(1100);
        animatorE.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image188MouthE.setVisibility(INVISIBLE);
            }
        });
        ObjectAnimator animatorF = ObjectAnimator.ofPropertyValuesHolder(image188MouthF, pvh);
        animatorF.setDuration(2000);
        animatorF.setStartDelay(1300);
        animatorF.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image188MouthF.setVisibility(INVISIBLE);
            }
        });
        ObjectAnimator animatorG = ObjectAnimator.ofPropertyValuesHolder(image188MouthG, pvh);
        animatorG.setDuration(2000);
        animatorG.setStartDelay(1500);
        animatorG.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image188MouthG.setVisibility(INVISIBLE);
            }
        });
        ObjectAnimator animatorH = ObjectAnimator.ofPropertyValuesHolder(image188MouthH, pvh);
        animatorH.setDuration(2000);
        animatorH.setStartDelay(1700);
        animatorH.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image188MouthH.setVisibility(INVISIBLE);
            }
        });
        ObjectAnimator animatorI = ObjectAnimator.ofPropertyValuesHolder(image188MouthI, pvh);
        animatorI.setDuration(2000);
        animatorI.setStartDelay(1900);
        animatorI.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image188MouthI.setVisibility(INVISIBLE);
            }
        });
        ObjectAnimator animatorJ = ObjectAnimator.ofPropertyValuesHolder(image188MouthJ, pvh);
        animatorJ.setDuration(2000);
        animatorJ.setStartDelay(2100);
        animatorJ.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                image188MouthJ.setVisibility(INVISIBLE);
            }
        });

        // playTogether launches all ten at once; only their start delays create the stagger.
        yibabaAnimatorSet.playTogether(animatorA, animatorB, animatorC, animatorD, animatorE, animatorF, animatorG,
                animatorH, animatorI, animatorJ);

        yibabaAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message message = new Message();
                message.what = ANIMATION_OVER;
                handler.sendMessage(message);
            }
        });
        if (animatorSetList.isEmpty()) {
            Log.e("TAG", "188动画开始执行");
            Log.e("TAG-", "--- " + " --- is null " + (yibabaAnimatorSet == null));
            yibabaAnimatorSet.start();
        } else {
            Log.e("TAG", "188动画准备执行");
        }
        animatorSetList.add(yibabaAnimatorSet);
    }

    // 520
    private void wuerlingAnimation() {
        if (
                rootView.getVisibility() == VISIBLE && rootView.getChildCount() > 0
                        && image520Bg.getVisibility() == VISIBLE
        ) {
            Log.e("TAG", "not null");
        } else {
            Log.e("TAG", "null");
            if (rootView.getChildCount() <=0) {
                rootView.addView(rootView);
            }
        }
        // Builds the 520 gift: 35 flowers fall through imageLayout, 7 per column across 5 columns,
        // one column per entry of image520Flowers.
        wuerlingAnimatorSet = new AnimatorSet();
        Random mRandom = new Random();
        for (int i = 0; i < 7; i++) {
            for (int x = 0; x < image520Flowers.length; x++) {
                final ImageView flowerImage = new ImageView(context);
                flowerImage.setImageResource(image520Flowers[mRandom.nextInt(image520Flowers.length)]);
                // Width is 100..139 px and height 80..119 px, drawn independently.
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((int) (40 * (Math.random()) + 100), (int) (40 * (Math.random()) + 80));
                // The left margin can be anything in 0..width−1, so a flower may start partly past
                // the right edge.
                mParams.setMargins(mRandom.nextInt(getScreenWidth(context)), -150, 0, 0);
                imageLayout.addView(flowerImage, mParams);
                // Falls from 100..299 px above its margin down to the screen height.
                PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("translationY", -100 - mRandom.nextInt(200), getScreenHeight(context));
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(flowerImage, pvh);

                // The delay is x·900 plus a random 0..699 ms, so column 4 starts between 3600 and
                // 4299 ms. With one repeat each flower runs 8000 ms, so the set lasts at most
                // 4299+8000 = 12299 ms.
                animator.setStartDelay(x * 900 + mRandom.nextInt(700));
                animator.setDuration(4000);
                animator.setTarget(flowerImage);
                animator.setRepeatCount(1);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        imageLayout.removeView(flowerImage);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                wuerlingAnimatorSet.play(animator);
            }
        }
        wuerlingAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message message = new Message();
                message.what = ANIMATION_OVER;
                handler.sendMessage(message);
            }
        });
        if (animatorSetList.isEmpty()) {
            Log.e("TAG", "520动画开始执行");
            wuerlingAnimatorSet.start();
        } else {
            Log.e("TAG", "520动画准备执行");
        }
        animatorSetList.add(wuerlingAnimatorSet);
    }

    // 1314
    private void yisanyisiAnimation() {
        if (
                rootView.getVisibility() == VISIBLE && rootView.getChildCount() > 0
                        && image1314Bg.getVisibility() == VISIBLE
        ) {
            Log.e("TAG", "not null");
        } else {
            Log.e("TAG", "null");
            if (rootView.getChildCount() <=0) {
                rootView.addView(rootView);
            }
        }
        // Builds the 1314 gift: four clouds drift left while the background fades in, with two
        // shine loops running beside the set.
        yisanyisiAnimatorSet = new AnimatorSet();

        // These two loops are started directly, outside the set and the queue. They begin at once
        // even if this set has to wait, and they keep repeating until the set ends and cancels
        // them.
        ObjectAnimator polishedAnim = ObjectAnimator.ofFloat(image1314Move, "translationX", -dp2px(context, 300), dp2px(context, 300));
        polishedAnim.setDuration(2000);
        polishedAnim.setRepeatCount(ValueAnimator.INFINITE);//模式;无限循环
        polishedAnim.start();

        ObjectAnimator polishedAnim2 = ObjectAnimator.ofFloat(image1314TextMove, "translationX", dp2px(context, 300), -dp2px(context, 300));
        polishedAnim2.setDuration(2000);
        polishedAnim2.setRepeatCount(ValueAnimator.INFINITE);//模式;无限循环
        polishedAnim2.start();

        // Clouds run from 1500 px to −30 or −20 px over 9000 ms each. Their delays of 0, 2000,
        // 3000 and 1500 ms make the set end at 3000+9000 = 12000 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(image1314CloudA, "translationX", 1500, -30);
        animator1.setDuration(9000);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(image1314CloudB, "translationX", 1500, -30);
        animator2.setStartDelay(2000);
        animator2.setDuration(9000);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(image1314CloudC, "translationX", 1500, -20);
        animator3.setDuration(9000);
        animator3.setStartDelay(3000);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(image1314CloudD, "translationX", 1500, -20);
        animator4.setStartDelay(1500);
        animator4.setDuration(9000);

        // The background fades from 0 to 0.8 over 2300 ms and stays partly transparent for the
        // rest of the set.
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(image1314Bg, "alpha", 0f, 0.8f);
        animator5.setDuration(2300);

        yisanyisiAnimatorSet.playTogether(animator1, animator2, animator3, animator4, animator5);
        yisanyisiAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Cancelling here is what stops the two infinite loops. Without it they would keep
                // moving their views after the gift has ended and the next one has started.
                polishedAnim.cancel();
                polishedAnim2.cancel();
                Message message = new Message();
                message.what = ANIMATION_OVER;
                handler.sendMessage(message);
            }
        });
        if (animatorSetList.isEmpty()) {
            Log.e("TAG", "1314动画开始执行");
            yisanyisiAnimatorSet.start();
        } else {
            Log.e("TAG", "1314动画准备执行");
        }
        animatorSetList.add(yisanyisiAnimatorSet);
    }

    // 2888
    private void shuijingmache() {
        // Same condition as the other builders, written as its negation and without the logs. Only
        // the child-count branch acts.
        if (
                rootView.getVisibility() != VISIBLE || rootView.getChildCount() <= 0
                        || image2888Bg.getVisibility() != VISIBLE
        ) {
            if (rootView.getChildCount() <=0) {
                rootView.addView(rootView);
            }
        }
        // Builds the 2888 gift: a frame-animated carriage crosses the screen for 14000 ms while 40
        // petals fall through imageLayout.
        shuijingmacheAnimatorSet = new AnimatorSet();
        Random mRandom = new Random();
        for (int i = 0; i < 4; i++) {
            // 4 rows × 10 columns gives 40 petals. The columns start 650 ms apart, from 0 to 5850
            // ms.
            for (int x = 0; x < 10; x++) {
                final ImageView flowerImage = new ImageView(context);
                flowerImage.setImageResource(image2888Flowers[mRandom.nextInt(image2888Flowers.length)]);
                // Width and height are each drawn from 80..159 px.
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((int) (80 * (Math.random()) + 80), (int) (80 * (Math.random()) + 80));
                mParams.setMargins(mRandom.nextInt(getScreenWidth(context)), -150, 0, 0);
                imageLayout.addView(flowerImage, mParams);
                // Falls from 300..899 px above its margin down to the screen height.
                PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("translationY", -300 - mRandom.nextInt(600), getScreenHeight(context));
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(flowerImage, pvh);
                animator.setStartDelay(x * 650);
                animator.setDuration(7000);
                animator.setTarget(flowerImage);
                // With one repeat each petal runs 14000 ms, so the last column ends at 5850+14000
                // = 19850 ms, later than the carriage. The set and its ANIMATION_OVER wait for
                // those petals.
                animator.setRepeatCount(1);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        imageLayout.removeView(flowerImage);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });

                shuijingmacheAnimatorSet.play(animator);
            }
        }

        // The cast requires the background's drawable to be an AnimationDrawable; anything else
        // throws ClassCastException. The frame animation starts at build time, even if this set is
        // still waiting in the queue.
        AnimationDrawable drawable = (AnimationDrawable) image2888Bg.getDrawable();
        drawable.start();
        // The carriage moves right from −20 to 1600 px while sinking from 250 to 360 px, both over
        // 14000 ms, so its path is a shallow diagonal.
        ObjectAnimator animatorRaging = ObjectAnimator.ofFloat(image2888Bg, "translationX", -20, 1600);
        animatorRaging.setDuration(14000);
        ObjectAnimator animatorRaging2 = ObjectAnimator.ofFloat(image2888Bg, "translationY", 250, 360);
        animatorRaging2.setDuration(14000);

        shuijingmacheAnimatorSet.playTogether(animatorRaging,animatorRaging2);
        shuijingmacheAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message message = new Message();
                message.what = ANIMATION_OVER;
                handler.sendMessage(message);
            }
        });
        if (animatorSetList.isEmpty()) {
            Log.e("TAG", "2888动画开始执行");
            shuijingmacheAnimatorSet.start();
        } else {
            Log.e("TAG", "2888动画准备执行");
        }
        animatorSetList.add(shuijingmacheAnimatorSet);
    }

    // 6888
    private void haohuamiyueAnimation() {
        if (
                rootView.getVisibility() != VISIBLE || rootView.getChildCount() <= 0
                        || image6888Bg.getVisibility() != VISIBLE
        ) {
            if (rootView.getChildCount() <=0) {
                rootView.addView(rootView);
            }
        }
        // Builds the 6888 gift: three butterfly frame animations plus two fans of 15 petals each,
        // one fan curving left and one right along cubic Bezier paths.
        haohuamiyueAnimatorSet = new AnimatorSet();

        // These views are looked up here rather than in the constructor. As with the 2888
        // background, their drawables must be AnimationDrawables, and they start at build time.
        ImageView imageAA = rootView.findViewById(R.id.base_6888_butterfly1);
        AnimationDrawable drawableAA = (AnimationDrawable) imageAA.getDrawable();
        drawableAA.start();

        ImageView imageAB = rootView.findViewById(R.id.base_6888_butterfly2);
        AnimationDrawable drawableAB = (AnimationDrawable) imageAB.getDrawable();
        drawableAB.start();
        ImageView imageAC = rootView.findViewById(R.id.base_6888_butterfly3);
        AnimationDrawable drawableAC = (AnimationDrawable) imageAC.getDrawable();
        drawableAC.start();

        // Path A starts 100 dp above screen centre and bends out through two controls 170 and 270
        // dp left of the root's centre. It ends 130 dp below screen centre.
        Point[] animPointsA = get6888AnimPointsA();
        for (int x = 0; x < 15; x++) {
            final ImageView flowerImage = new ImageView(context);
            flowerImage.setImageResource(R.drawable.icon_num_anim_6888_a);
            // Hidden until its animator starts, so petals that are queued or still delayed do not
            // sit visible at the centre.
            flowerImage.setVisibility(GONE);
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(70, 70);
            // -1 is RelativeLayout.TRUE, so this centres the petal. That spot only matters before
            // the first frame; afterwards setX and setY in the update listener place it.
            mParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            mParams.setMargins(0, 0, 0, 0);
            imageLayout.addView(flowerImage, mParams);
            // Each petal gets its own evaluator, though all share animPointsA. The evaluator reads
            // only the two controls from the array, while start and end come from the PointF
            // values built from entries 0 and 3.
            BezierEvaluators mBezierEvaluators = new BezierEvaluators(animPointsA);
            ValueAnimator mAnimator = ValueAnimator.ofObject(mBezierEvaluators,
                    new PointF(animPointsA[0].x, animPointsA[0].y), new PointF(animPointsA[3].x, animPointsA[3].y));
            // Petals leave 180 ms apart, from 0 to 2520 ms. Five runs of 2300 ms (repeat 4) make
            // each last 11500 ms, so the last ends at 2520+11500 = 14020 ms.
            mAnimator.setStartDelay(x * 180);
            mAnimator.setDuration(2300);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    PointF pb = (PointF) animator.getAnimatedValue();
                    flowerImage.setX(pb.x);
                    flowerImage.setY(pb.y);
                    //缩放动画
                    float scale = (float) Math.sqrt(Math.sqrt(animator.getAnimatedFraction()));
                    flowerImage.setScaleX(scale);
                    flowerImage.setScaleY(scale);
                }
            });
            mAnimator.setTarget(flowerImage);
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Shows the petal only once its delay is over and it begins to move.
                    flowerImage.setVisibility(VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // onAnimationEnd fires after the last repeat, so the petal stays attached
                    // through all five runs and is then detached.
                    imageLayout.removeView(flowerImage);
                }
            });
            mAnimator.setRepeatCount(4);
            haohuamiyueAnimatorSet.play(mAnimator);
        }
        //=======================================butterfly b=========================================
        Point[] animPointsB = get6888AnimPointsB();
        // Second fan on path B, which mirrors path A. Its controls sit 155 and 255 dp right of the
        // root's centre, and its end lies 15 dp left of screen centre instead of 10.
        for (int x = 0; x < 15; x++) {
            final ImageView flowerImage = new ImageView(context);
            flowerImage.setVisibility(GONE);
            flowerImage.setImageResource(R.drawable.icon_num_anim_6888_a);
            RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(70, 70);
            mParams.setMargins(0, 0, 0, 0);
            mParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            imageLayout.addView(flowerImage, mParams);
            BezierEvaluators mBezierEvaluators = new BezierEvaluators(animPointsB);
            ValueAnimator mAnimator = ValueAnimator.ofObject(mBezierEvaluators,
                    new PointF(animPointsB[0].x, animPointsB[0].y), new PointF(animPointsB[3].x, animPointsB[3].y));
            mAnimator.setStartDelay(x * 180);
            mAnimator.setDuration(2300);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    PointF point = (PointF) animator.getAnimatedValue();
                    flowerImage.setX(point.x);
                    flowerImage.setY(point.y);
                    //缩放动画
                    float scale = (float) Math.sqrt(Math.sqrt(animator.getAnimatedFraction()));
                    flowerImage.setScaleX(scale);
                    flowerImage.setScaleY(scale);
                }
            });
            mAnimator.setTarget(flowerImage);
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    flowerImage.setVisibility(VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    imageLayout.removeView(flowerImage);
                }
            });
            mAnimator.setRepeatCount(4);
            haohuamiyueAnimatorSet.play(mAnimator);
        }

        haohuamiyueAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message message = new Message();
                message.what = ANIMATION_OVER;
                handler.sendMessage(message);
            }
        });
        if (animatorSetList.isEmpty()) {
            Log.e("TAG", "1314动画开始执行");
            haohuamiyueAnimatorSet.start();
        } else {
            Log.e("TAG", "1314动画准备执行");
        }
        animatorSetList.add(haohuamiyueAnimatorSet);
    }

    // 18888
    private void aidechengbaoAnimation() {
        if (
                rootView.getVisibility() != VISIBLE || rootView.getChildCount() <= 0
                        || image18888BgCome.getVisibility() != VISIBLE
        ) {
            if (rootView.getChildCount() <=0) {
                rootView.addView(rootView);
            }
        }
        // Builds the 18888 gift in two phases. First a castle image flies in along a Bezier curve
        // while growing; then the full castle scene appears and its wings and clouds animate.
        aidechengbaoAnimatorSet = new AnimatorSet();
        // On a 1080 × 1920 screen the points are (360, 0), (−1620, 960), (1080, 960 + 330 dp) and
        // (0, 145 dp).
        Point[] animPoints = get18888AnimPoints();
        BezierEvaluators mBezierEvaluators = new BezierEvaluators(animPoints);
        ValueAnimator m18888Animator = ValueAnimator.ofObject(mBezierEvaluators,
                new PointF(animPoints[0].x, animPoints[0].y), new PointF(animPoints[3].x, animPoints[3].y));
        m18888Animator.setDuration(3000);
        m18888Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                PointF point = (PointF) animator.getAnimatedValue();
                // The path sets absolute positions through setX and setY, not translations, so the
                // layout position does not shift the path.
                image18888BgCome.setX(point.x);
                image18888BgCome.setY(point.y);
            }
        });
        m18888Animator.setTarget(image18888BgCome);
        m18888Animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the flight ends the flying image is swapped for the static scene. These
                // views are the ones the after-phase animators move.
                image18888BgCome.setVisibility(GONE);
                image18888Bg.setVisibility(VISIBLE);
                image18888WingLeft.setVisibility(VISIBLE);
                image18888WingRight.setVisibility(VISIBLE);
                image18888CloudA.setVisibility(VISIBLE);
                image18888CloudB.setVisibility(VISIBLE);
                image18888CloudC.setVisibility(VISIBLE);
                image18888CloudD.setVisibility(VISIBLE);
            }
        });

        // Grows from 0.2 to full size in 3000 ms, the same duration as the path, so size and
        // position finish together.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1.0f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1.0f);
        ObjectAnimator m18888Animator2 = ObjectAnimator.ofPropertyValuesHolder(image18888BgCome, pvhX, pvhY);
        m18888Animator2.setDuration(3000);
        // This start listener is added to the path animator, not to the scale animator built just
        // above. It shows the flying image through showNumAnim(18887).
        m18888Animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                showNumAnim(18887);
            }
        });

        // The wings swing between −15° and 15° in opposite directions. Repeat 5 with REVERSE gives
        // 6 passes of 1500 ms, 9000 ms of flapping in all.
        PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofFloat("rotation", -15, 15);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(image18888WingLeft, pvhLeft);
        animator2.setDuration(1500);
        animator2.setRepeatCount(5);
        animator2.setRepeatMode(ValueAnimator.REVERSE);
        PropertyValuesHolder pvhRight = PropertyValuesHolder.ofFloat("rotation", 15, -15);
        ObjectAnimator animator21 = ObjectAnimator.ofPropertyValuesHolder(image18888WingRight, pvhRight);
        animator21.setDuration(1500);
        animator21.setRepeatCount(5);
        animator21.setRepeatMode(ValueAnimator.REVERSE);

        // Clouds run from one screen width plus 400 px to −600 px. Delays are 500, 1000, 1500 and
        // 0 ms, with 9000 ms for A and B and 7500 ms for C and D.
        ObjectAnimator animatora = ObjectAnimator.ofFloat(image18888CloudA, "translationX", getScreenWidth(context) + 400, -600);
        animatora.setDuration(9000);
        animatora.setStartDelay(500);
        ObjectAnimator animatorb = ObjectAnimator.ofFloat(image18888CloudB, "translationX", getScreenWidth(context) + 400, -600);
        animatorb.setDuration(9000);
        animatorb.setStartDelay(1000);
        ObjectAnimator animatorc = ObjectAnimator.ofFloat(image18888CloudC, "translationX", getScreenWidth(context) + 400, -600);
        animatorc.setDuration(7500);
        animatorc.setStartDelay(1500);
        ObjectAnimator animatord = ObjectAnimator.ofFloat(image18888CloudD, "translationX", getScreenWidth(context) + 400, -600);
        animatord.setDuration(7500);

        // play(path).with(scale) forms the flight phase, and every before() target is tied to the
        // play node. All wings and clouds therefore start together once the flight ends. The set
        // lasts 3000 + 10000 = 13000 ms, set by cloud B's 1000 ms delay plus 9000 ms.
        aidechengbaoAnimatorSet.play(m18888Animator).with(m18888Animator2).before(animator2).before(animator21)
                .before(animatora).before(animatorb).before(animatorc).before(animatord);

        aidechengbaoAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Message message = new Message();
                message.what = ANIMATION_OVER;
                handler.sendMessage(message);
            }
        });
        if (animatorSetList.isEmpty()) {
            Log.e("TAG", "18888动画开始执行");
            aidechengbaoAnimatorSet.start();
        } else {
            Log.e("TAG", "18888动画准备执行");
        }
        animatorSetList.add(aidechengbaoAnimatorSet);
    }

    // 帝王套 30929
    private void diwangtaoAnimation(String roomUserNickName, String sendUserNickName) {
        if (
                rootView.getVisibility() != VISIBLE || rootView.getChildCount() <= 0
                        || imageKingBg.getVisibility() != VISIBLE
        ) {
            if (rootView.getChildCount() <=0) {
                rootView.addView(rootView);
            }
        }
        // Builds the 30929 gift: the background slides down first, and only then do the car,
        // mountain, cloud and aircraft start together.
        diwangtaoAnimatorSet = new AnimatorSet();
        // Starts a quarter of the screen height above, run through dp2px. At density 3 with a 1920
        // px screen that is 1440 px up, ending at 0.
        ObjectAnimator animatorBg = ObjectAnimator.ofFloat(imageKingBg, "translationY", -dp2px(context, (getScreenHeight(context) / 4)), 0);
        animatorBg.setDuration(2500);
        animatorBg.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The music starts with the background animator, at the start of the whole
                // sequence, not when the set is built or queued.
                playKingBgm();
            }
        });
        // On a 1080 × 1920 screen the car path goes from (680, 40) through controls (−120, 280)
        // and (1080, 340) to (780, 760).
        Point[] animCarPoints = getKingCarPoint();
        BezierEvaluators mBezierEvaluators = new BezierEvaluators(animCarPoints);
        ValueAnimator animatorCar = ValueAnimator.ofObject(mBezierEvaluators,
                new PointF(animCarPoints[0].x, animCarPoints[0].y), new PointF(animCarPoints[3].x, animCarPoints[3].y));
        animatorCar.setDuration(4000);
        animatorCar.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                PointF point = (PointF) animator.getAnimatedValue();
                imageKingCar.setX(point.x);
                imageKingCar.setY(point.y);
            }
        });
        animatorCar.setTarget(imageKingCar);

        // The car grows from nothing during the first 2000 ms of its 4000 ms path.
        ObjectAnimator animatorCarX = ObjectAnimator.ofFloat(imageKingCar, "scaleX", 0, 1);
        animatorCarX.setDuration(2000);
        ObjectAnimator animatorCarY = ObjectAnimator.ofFloat(imageKingCar, "scaleY", 0, 1);
        animatorCarY.setDuration(2000);

        ObjectAnimator animatorMountain = ObjectAnimator.ofFloat(imageKingMountain, "alpha", 0, 1);
        animatorMountain.setDuration(8000);
        animatorMountain.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Shows the message and schedules the first color switch one second later. The
                // blink continues past that step only while changeTextColor is true.
                tvKingMsg.setVisibility(VISIBLE);
                handler.sendEmptyMessageDelayed(CHANGE_KING_TEXT_COLOR1, 1000);
            }
        });

        ObjectAnimator animatorCloud = ObjectAnimator.ofFloat(imageKingCloud, "translationX", 0, 1500);
        animatorCloud.setDuration(15000);

        // The aircraft moves left from one screen width to −30 while rising 200 px, over 15000 ms.
        // Its scale grows to 1.7 over the first 10000 ms.
        ObjectAnimator animatorAircraftTX = ObjectAnimator.ofFloat(imageKingAircraft, "translationX", getScreenWidth(context), -30);
        ObjectAnimator animatorAircraftTY = ObjectAnimator.ofFloat(imageKingAircraft, "translationY", getScreenHeight(context) / 2 - 500, getScreenHeight(context) / 2 - 700);
        animatorAircraftTX.setDuration(15000);
        animatorAircraftTY.setDuration(15000);
        ObjectAnimator animatorAircraftSX = ObjectAnimator.ofFloat(imageKingAircraft, "scaleX", 0, 1.7f);
        ObjectAnimator animatorAircraftSY = ObjectAnimator.ofFloat(imageKingAircraft, "scaleY", 0, 1.7f);
        animatorAircraftSX.setDuration(10000);
        animatorAircraftSY.setDuration(10000);
        // The car and aircraft become visible when the after-phase begins, since this aircraft
        // animator starts together with the car's own animators.
        animatorAircraftTX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                imageKingCar.setVisibility(VISIBLE);
                imageKingAircraft.setVisibility(VISIBLE);
            }
        });
        // Every before() target hangs off animatorBg, so they all start together when it ends. The
        // set runs 2500 + 15000 = 17500 ms, set by the cloud and aircraft translations.
        diwangtaoAnimatorSet.play(animatorBg).before(animatorCar).before(animatorCarX).before(animatorCarY)
                .before(animatorMountain).before(animatorCloud).before(animatorAircraftTX).before(animatorAircraftTY).before(animatorAircraftSX)
                .before(animatorAircraftSY);
        diwangtaoAnimatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The text is filled when the set starts, so the names belong to this gift even if
                // it waited in the queue.
                tvKingMsg.setText("恭喜\t\t" + roomUserNickName + "\t\t大王赐龙的兔子粉签到成功，提升了\t\t" + sendUserNickName + "\t\t的房间人气值");
                tvKingMsg.setTextColor(Color.WHITE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hides the king views here. The handler then runs hideNumAnim(-1) on
                // ANIMATION_OVER, which hides them again along with tvKingMsg.
                imageKingBg.setVisibility(GONE);
                imageKingCar.setVisibility(GONE);

                imageKingCloud.setVisibility(GONE);
                imageKingMountain.setVisibility(GONE);
                imageKingAircraft.setVisibility(GONE);
                Message message = new Message();
                message.what = ANIMATION_OVER;
                handler.sendMessage(message);
            }
        });
        if (animatorSetList.isEmpty()) {
            Log.e("TAG", "30929动画开始执行");
            diwangtaoAnimatorSet.start();
        } else {
            Log.e("TAG", "30929动画准备执行");
        }
        animatorSetList.add(diwangtaoAnimatorSet);
    }

    /**
     * Stops and releases the music if it is playing, then empties both queues. Emptying the lists
     * does not cancel a set already running; when that set ends, the handler finds nothing queued
     * unless new sets were added in the meantime.
     */
    public void stopKingBgm() {
        try {
            // After the track completes, the completion listener has already released the player
            // and set mp to null, so only a player that is still playing is stopped here.
            if (null != mp && mp.isPlaying()) {
                mp.stop();
                mp.release();
                mp = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        if (animatorSetList != null)
            animatorSetList.clear();

        if (animatorOtherSetList != null)
            animatorOtherSetList.clear();
    }

    /**
     * Creates a new player from the raw resource and starts it. The completion listener releases
     * that player and clears mp, so a finished track holds no resources.
     */
    final void playKingBgm() {
        Log.e("TAG-", "播放");
        mp = MediaPlayer.create(context, R.raw.kingbgm);
        //开启音乐
        try {
            mp.start();
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        }
        //监听音乐播放完毕事件
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
                mp = null;
            }
        });
    }

    /**
     * Returns the four points of the car's cubic Bezier path in screen pixels. Entries 0 and 3
     * become the animator's start and end values, and entries 1 and 2 are the controls the
     * evaluator reads.
     */
    private Point[] getKingCarPoint() {
        Point[] mPoints = new Point[4];

        Point point0 = new Point();
        point0.x = (getScreenWidth(context) - 400);
        point0.y = (40);
        mPoints[0] = point0;

        Point point1 = new Point();
        point1.x = getScreenWidth(context) - 1200;
        point1.y = getScreenHeight(context) / 4 - 200;
        mPoints[1] = point1;

        Point point2 = new Point();
        point2.x = (getScreenWidth(context));
        point2.y = ((getScreenHeight(context)) / 3 - 300);
        mPoints[2] = point2;

        Point point3 = new Point();
        point3.x = ((getScreenWidth(context)) - 300);
        point3.y = ((getScreenHeight(context)) / 2 - 200);

        mPoints[3] = point3;
        return mPoints;
    }

    /**
     * Start and end use the screen size, while the two controls use rootView's measured size, so
     * the curve matches the intended shape when the root fills the screen. Before the root is
     * measured, its measured size is 0 and the controls move toward the top-left.
     */
    private Point[] get6888AnimPointsB() {
        Point[] mPoints = new Point[4];

        Point point0 = new Point();
        point0.x = (getScreenWidth(context) / 2 - dp2px(context, 15));
        point0.y = (getScreenHeight(context) / 2 - dp2px(context, 100));
        mPoints[0] = point0;

        Point point1 = new Point();
        point1.x = (rootView.getMeasuredWidth() / 2 + dp2px(context, 155));
        point1.y = (rootView.getMeasuredHeight() / 2 - dp2px(context, 350));
        mPoints[1] = point1;

        Point point2 = new Point();
        point2.x = (rootView.getMeasuredWidth() / 2 + dp2px(context, 255));
        point2.y = ((rootView.getMeasuredHeight()) / 2 + dp2px(context, 90));
        mPoints[2] = point2;

        Point point3 = new Point();
        point3.x = (getScreenWidth(context) / 2 - dp2px(context, 15));
        point3.y = (getScreenHeight(context) / 2 + dp2px(context, 130));

        mPoints[3] = point3;
        return mPoints;
    }

    /**
     * Same construction as path B, mirrored: the controls sit 170 and 270 dp left of centre, and
     * the end is 10 dp left of screen centre. For a 1080 px wide screen at density 3 the start x
     * is 540 − 45 = 495 px.
     */
    public Point[] get6888AnimPointsA() {
        Point[] mPoints = new Point[4];

        Point point0 = new Point();
        point0.x = (getScreenWidth(context) / 2 - dp2px(context, 15));
        point0.y = (getScreenHeight(context) / 2 - dp2px(context, 100));
        mPoints[0] = point0;

        Point point1 = new Point();
        point1.x = (rootView.getMeasuredWidth() / 2 - dp2px(context, 170));
        point1.y = (rootView.getMeasuredHeight() / 2 - dp2px(context, 350));
        mPoints[1] = point1;

        Point point2 = new Point();
        point2.x = (rootView.getMeasuredWidth() / 2 - dp2px(context, 270));
        point2.y = ((rootView.getMeasuredHeight()) / 2 + dp2px(context, 90));
        mPoints[2] = point2;

        Point point3 = new Point();
        point3.x = (getScreenWidth(context) / 2 - dp2px(context, 10));
        point3.y = (getScreenHeight(context) / 2 + dp2px(context, 130));

        mPoints[3] = point3;
        return mPoints;
    }

    /**
     * Flight path of the arriving castle. It starts a third of the way across at the top, swings
     * far left and then far right through the controls, and lands at x 0, 145 dp down.
     */
    public Point[] get18888AnimPoints() {
        Point[] mPoints = new Point[4];

        Point point0 = new Point();
        point0.x = (getScreenWidth(context) / 3);
        point0.y = 0;
        mPoints[0] = point0;

        Point point1 = new Point();
        // The negation applies first, then integer division, then ×3. An odd width loses its half
        // pixel before tripling: 1081 gives −540 × 3 = −1620.
        point1.x = (-getScreenWidth(context) / 2 * 3);
        point1.y = (getScreenHeight(context) / 2);
        mPoints[1] = point1;

        Point point2 = new Point();
        point2.x = (getScreenWidth(context));
        point2.y = ((getScreenHeight(context)) / 2 + dp2px(context, 330));
        mPoints[2] = point2;

        Point point3 = new Point();
        point3.x = 0;
        point3.y = (dp2px(context, 145));

        mPoints[3] = point3;
        return mPoints;
    }

    /**
     * Converts dp to pixels using the display density and truncates the result: 15 dp at density
     * 2.75 is 41.25, returned as 41.
     */
    private int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                context.getResources().getDisplayMetrics());
    }

    // 动画结束
    final void hideNumAnim(int num) {
        // num chooses which views stay. Each gift case hides a list of other gifts' views and
        // leaves its own. -1, run by the handler on ANIMATION_OVER, hides every view in its list
        // but not imageKingOther, so the banner on the other queue keeps running.
        // Integer.MAX_VALUE hides only the banner.
        switch (num) {
            case -1:
                wuwuImage.setVisibility(GONE);
                image66Ship.setVisibility(GONE);
                image66WaterA.setVisibility(GONE);
                image66WaterB.setVisibility(GONE);
                image66WaterC.setVisibility(GONE);
                image66WaterD.setVisibility(GONE);
                moneyImageBox.setVisibility(GONE);
                moneyImageMoney.setVisibility(GONE);
                image188MouthA.setVisibility(GONE);
                image188MouthB.setVisibility(GONE);
                image188MouthC.setVisibility(GONE);
                image188MouthD.setVisibility(GONE);
                image188MouthE.setVisibility(GONE);
                image188MouthF.setVisibility(GONE);
                image188MouthG.setVisibility(GONE);
                image188MouthH.setVisibility(GONE);
                image188MouthI.setVisibility(GONE);
                image188MouthJ.setVisibility(GONE);
                image520Bg.setVisibility(GONE);
                image1314Bg.setVisibility(GONE);
                image1314Move.setVisibility(GONE);
                image1314Text.setVisibility(GONE);
                image1314CloudA.setVisibility(GONE);
                image1314CloudB.setVisibility(GONE);
                image1314CloudC.setVisibility(GONE);
                image1314CloudD.setVisibility(GONE);
                image2888Bg.setVisibility(GONE);
                image6888Bg.setVisibility(GONE);
                imageLayout.setVisibility(GONE);
                image6888Layout.setVisibility(GONE);
                image18888Bg.setVisibility(GONE);
                image18888BgCome.setVisibility(GONE);
                image18888WingLeft.setVisibility(GONE);
                image18888WingRight.setVisibility(GONE);
                image18888CloudA.setVisibility(GONE);
                image18888CloudB.setVisibility(GONE);
                image18888CloudC.setVisibility(GONE);
                image18888CloudD.setVisibility(GONE);
                imageKingBg.setVisibility(GONE);
                imageKingMountain.setVisibility(GONE);
                imageKingAircraft.setVisibility(GONE);
                imageKingCar.setVisibility(GONE);
                tvKingMsg.setVisibility(GONE);

                imageKingCloud.setVisibility(GONE);
                image1111PigLeft.setVisibility(GONE);
                image1111PigRight.setVisibility(GONE);
                imageDoubleLayout.setVisibility(GONE);
                break;
            case 55:
                image66Ship.setVisibility(GONE);
                image66WaterA.setVisibility(GONE);
                image66WaterB.setVisibility(GONE);
                image66WaterC.setVisibility(GONE);
                image66WaterD.setVisibility(GONE);
                moneyImageBox.setVisibility(GONE);
                moneyImageMoney.setVisibility(GONE);
                image188MouthA.setVisibility(GONE);
                image188MouthB.setVisibility(GONE);
                image188MouthC.setVisibility(GONE);
                image188MouthD.setVisibility(GONE);
                image188MouthE.setVisibility(GONE);
                image188MouthF.setVisibility(GONE);
                image188MouthG.setVisibility(GONE);
                image188MouthH.setVisibility(GONE);
                image188MouthI.setVisibility(GONE);
                image188MouthJ.setVisibility(GONE);
                image520Bg.setVisibility(GONE);
                image1314Bg.setVisibility(GONE);
                image1314Move.setVisibility(GONE);
                image1314Text.setVisibility(GONE);
                image1314CloudA.setVisibility(GONE);
                image1314CloudB.setVisibility(GONE);
                image1314CloudC.setVisibility(GONE);
                image1314CloudD.setVisibility(GONE);
                image2888Bg.setVisibility(GONE);
                image18888Bg.setVisibility(GONE);
                image18888BgCome.setVisibility(GONE);
                image18888WingLeft.setVisibility(GONE);
                image18888WingRight.setVisibility(GONE);
                image18888CloudA.setVisibility(GONE);
                image18888CloudB.setVisibility(GONE);
                image18888CloudC.setVisibility(GONE);
                image18888CloudD.setVisibility(GONE);
                imageKingBg.setVisibility(GONE);
                imageKingMountain.setVisibility(GONE);
                imageKingAircraft.setVisibility(GONE);
                imageKingCar.setVisibility(GONE);
                tvKingMsg.setVisibility(GONE);

                imageKingCloud.setVisibility(GONE);
                image1111PigLeft.setVisibility(GONE);
                image1111PigRight.setVisibility(GONE);
                imageDoubleLayout.setVisibility(GONE);
                break;
            case 66:
                wuwuImage.setVisibility(GONE);
                moneyImageBox.setVisibility(GONE);
                moneyImageMoney.setVisibility(GONE);
                image188MouthA.setVisibility(GONE);
                image188MouthB.setVisibility(GONE);
                image188MouthC.setVisibility(GONE);
                image188MouthD.setVisibility(GONE);
                image188MouthE.setVisibility(GONE);
                image188MouthF.setVisibility(GONE);
                image188MouthG.setVisibility(GONE);
                image188MouthH.setVisibility(GONE);
                image188MouthI.setVisibility(GONE);
                image188MouthJ.setVisibility(GONE);
                image520Bg.setVisibility(GONE);
                image1314Bg.setVisibility(GONE);
                image1314Move.setVisibility(GONE);
                image1314Text.setVisibility(GONE);
                image1314CloudA.setVisibility(GONE);
                image1314CloudB.setVisibility(GONE);
                image1314CloudC.setVisibility(GONE);
                image1314CloudD.setVisibility(GONE);
                image2888Bg.setVisibility(GONE);
                image18888Bg.setVisibility(GONE);
                image18888BgCome.setVisibility(GONE);
                image18888WingLeft.setVisibility(GONE);
                image18888WingRight.setVisibility(GONE);
                image18888CloudA.setVisibility(GONE);
                image18888CloudB.setVisibility(GONE);
                image18888CloudC.setVisibility(GONE);
                image18888CloudD.setVisibility(GONE);
                imageKingBg.setVisibility(GONE);
                imageKingMountain.setVisibility(GONE);
                imageKingAircraft.setVisibility(GONE);
                imageKingCar.setVisibility(GONE);
                tvKingMsg.setVisibility(GONE);

                imageKingCloud.setVisibility(GONE);
                image1111PigLeft.setVisibility(GONE);
                image1111PigRight.setVisibility(GONE);
                imageDoubleLayout.setVisibility(GONE);
                break;
            case 88:
                wuwuImage.setVisibility(GONE);
                image66Ship.setVisibility(GONE);
                image66WaterA.setVisibility(GONE);
                image66WaterB.setVisibility(GONE);
                image66WaterC.setVisibility(GONE);
                image66WaterD.setVisibility(GONE);
                image188MouthA.setVisibility(GONE);
                image188MouthB.setVisibility(GONE);
                image188MouthC.setVisibility(GONE);
                image188MouthD.setVisibility(GONE);
                image188MouthE.setVisibility(GONE);
                image188MouthF.setVisibility(GONE);
                image188MouthG.setVisibility(GONE);
                image188MouthH.setVisibility(GONE);
                image188MouthI.setVisibility(GONE);
                image188MouthJ.setVisibility(GONE);
                image520Bg.setVisibility(GONE);
                image1314Bg.setVisibility(GONE);
                image1314Move.setVisibility(GONE);
                image1314Text.setVisibility(GONE);
                image1314CloudA.setVisibility(GONE);
                image1314CloudB.setVisibility(GONE);
                image1314CloudC.setVisibility(GONE);
                image1314CloudD.setVisibility(GONE);
                image2888Bg.setVisibility(GONE);
                image18888Bg.setVisibility(GONE);
                image18888BgCome.setVisibility(GONE);
                image18888WingLeft.setVisibility(GONE);
                image18888WingRight.setVisibility(GONE);
                image18888CloudA.setVisibility(GONE);
                image18888CloudB.setVisibility(GONE);
                image18888CloudC.setVisibility(GONE);
                image18888CloudD.setVisibility(GONE);
                imageKingBg.setVisibility(GONE);
                imageKingMountain.setVisibility(GONE);
                imageKingAircraft.setVisibility(GONE);
                imageKingCar.setVisibility(GONE);
                tvKingMsg.setVisibility(GONE);

                imageKingCloud.setVisibility(GONE);
                image1111PigLeft.setVisibility(GONE);
                image1111PigRight.setVisibility(GONE);
                imageDoubleLayout.setVisibility(GONE);
                break;
            case 520:
                wuwuImage.setVisibility(GONE);
                image66Ship.setVisibility(GONE);
                image66WaterA.setVisibility(GONE);
                image66WaterB.setVisibility(GONE);
                image66WaterC.setVisibility(GONE);
                image66WaterD.setVisibility(GONE);
                moneyImageBox.setVisibility(GONE);
                moneyImageMoney.setVisibility(GONE);
                image188MouthA.setVisibility(GONE);
                image188MouthB.setVisibility(GONE);
                image188MouthC.setVisibility(GONE);
                image188MouthD.setVisibility(GONE);
                image188MouthE.setVisibility(GONE);
                image188MouthF.setVisibility(GONE);
                image188MouthG.setVisibility(GONE);
                image188MouthH.setVisibility(GONE);
                image188MouthI.setVisibility(GONE);
                image188MouthJ.setVisibility(GONE);
                image1314Bg.setVisibility(GONE);
                image1314Move.setVisibility(GONE);
                image1314Text.setVisibility(GONE);
                image1314CloudA.setVisibility(GONE);
                image1314CloudB.setVisibility(GONE);
                image1314CloudC.setVisibility(GONE);
                image1314CloudD.setVisibility(GONE);
                image2888Bg.setVisibility(GONE);
                image18888Bg.setVisibility(GONE);
                image18888BgCome.setVisibility(GONE);
                image18888WingLeft.setVisibility(GONE);
                image18888WingRight.setVisibility(GONE);
                image18888CloudA.setVisibility(GONE);
                image18888CloudB.setVisibility(GONE);
                image18888CloudC.setVisibility(GONE);
                image18888CloudD.setVisibility(GONE);
                imageKingBg.setVisibility(GONE);
                imageKingMountain.setVisibility(GONE);
                imageKingAircraft.setVisibility(GONE);
                imageKingCar.setVisibility(GONE);
                tvKingMsg.setVisibility(GONE);

                imageKingCloud.setVisibility(GONE);
                image1111PigLeft.setVisibility(GONE);
                image1111PigRight.setVisibility(GONE);
                imageDoubleLayout.setVisibility(GONE);
                break;
            // Leaves the pigs and imageDoubleLayout untouched, since they carry the 1111 coins.
            case 1111:
                wuwuImage.setVisibility(GONE);
                image66Ship.setVisibility(GONE);
                image66WaterA.setVisibility(GONE);
                image66WaterB.setVisibility(GONE);
                image66WaterC.setVisibility(GONE);
                image66WaterD.setVisibility(GONE);
                moneyImageBox.setVisibility(GONE);
                moneyImageMoney.setVisibility(GONE);
                image188MouthA.setVisibility(GONE);
                image188MouthB.setVisibility(GONE);
                image188MouthC.setVisibility(GONE);
                image188MouthD.setVisibility(GONE);
                image188MouthE.setVisibility(GONE);
                image188MouthF.setVisibility(GONE);
                image188MouthG.setVisibility(GONE);
                image188MouthH.setVisibility(GONE);
                image188MouthI.setVisibility(GONE);
                image188MouthJ.setVisibility(GONE);
                image520Bg.setVisibility(GONE);
                image1314Bg.setVisibility(GONE);
                image1314Move.setVisibility(GONE);
                image1314Text.setVisibility(GONE);
                image1314CloudA.setVisibility(GONE);
                image1314CloudB.setVisibility(GONE);
                image1314CloudC.setVisibility(GONE);
                image1314CloudD.setVisibility(GONE);
                image2888Bg.setVisibility(GONE);
                image18888Bg.setVisibility(GONE);
                image18888BgCome.setVisibility(GONE);
                image18888WingLeft.setVisibility(GONE);
                image18888WingRight.setVisibility(GONE);
                image18888CloudA.setVisibility(GONE);
                image18888CloudB.setVisibility(GONE);
                image18888CloudC.setVisibility(GONE);
                image18888CloudD.setVisibility(GONE);
                imageKingBg.setVisibility(GONE);
                imageKingMountain.setVisibility(GONE);
                imageKingAircraft.setVisibility(GONE);
                imageKingCar.setVisibility(GONE);
                tvKingMsg.setVisibility(GONE);

                imageKingCloud.setVisibility(GONE);
                break;
            case 1314:
                wuwuImage.setVisibility(GONE);
                image66Ship.setVisibility(GONE);
                image66WaterA.setVisibility(GONE);
                image66WaterB.setVisibility(GONE);
                image66WaterC.setVisibility(GONE);
                image66WaterD.setVisibility(GONE);
                moneyImageBox.setVisibility(GONE);
                moneyImageMoney.setVisibility(GONE);
                image188MouthA.setVisibility(GONE);
                image188MouthB.setVisibility(GONE);
                image188MouthC.setVisibility(GONE);
                image188MouthD.setVisibility(GONE);
                image188MouthE.setVisibility(GONE);
                image188MouthF.setVisibility(GONE);
                image188MouthG.setVisibility(GONE);
                image188MouthH.setVisibility(GONE);
                image188MouthI.setVisibility(GONE);
                image188MouthJ.setVisibility(GONE);
                image520Bg.setVisibility(GONE);
                image2888Bg.setVisibility(GONE);
                image18888Bg.setVisibility(GONE);
                image18888BgCome.setVisibility(GONE);
                image18888WingLeft.setVisibility(GONE);
                image18888WingRight.setVisibility(GONE);
                image18888CloudA.setVisibility(GONE);
                image18888CloudB.setVisibility(GONE);
                image18888CloudC.setVisibility(GONE);
                image18888CloudD.setVisibility(GONE);
                imageKingBg.setVisibility(GONE);
                imageKingMountain.setVisibility(GONE);
                imageKingAircraft.setVisibility(GONE);
                imageKingCar.setVisibility(GONE);
                tvKingMsg.setVisibility(GONE);

                imageKingCloud.setVisibility(GONE);
                image1111PigLeft.setVisibility(GONE);
                image1111PigRight.setVisibility(GONE);
                imageDoubleLayout.setVisibility(GONE);
                break;
            // Integer.MAX_VALUE matches the 2147483647 key of addNumAnim.
            case Integer.MAX_VALUE:
                imageKingOther.setVisibility(GONE);
                break;
        }
    }

    // 动画开始前
    final void showNumAnim(int num) {
        // Makes a gift's views visible, using the same numbering. 18887 is an extra key for the
        // flying castle image alone, called from the 18888 path's start listener. 30929 shows the
        // background, message and cloud, while the car and aircraft appear later from a listener.
        // 55, 88 and 520 have no case here.
        switch (num) {
            case 66:
                image66Ship.setVisibility(VISIBLE);
                image66WaterA.setVisibility(VISIBLE);
                image66WaterB.setVisibility(VISIBLE);
                image66WaterC.setVisibility(VISIBLE);
                image66WaterD.setVisibility(VISIBLE);
                break;
            case 188:
                image188MouthA.setVisibility(VISIBLE);
                image188MouthB.setVisibility(VISIBLE);
                image188MouthC.setVisibility(VISIBLE);
                image188MouthD.setVisibility(VISIBLE);
                image188MouthE.setVisibility(VISIBLE);
                image188MouthF.setVisibility(VISIBLE);
                image188MouthG.setVisibility(VISIBLE);
                image188MouthH.setVisibility(VISIBLE);
                image188MouthI.setVisibility(VISIBLE);
                image188MouthJ.setVisibility(VISIBLE);
                break;
            case 1111:
                image1111PigLeft.setVisibility(VISIBLE);
                image1111PigRight.setVisibility(VISIBLE);
                imageDoubleLayout.setVisibility(VISIBLE);
                break;
            case 1314:
                image1314Bg.setVisibility(VISIBLE);
                image1314Move.setVisibility(VISIBLE);
                image1314Text.setVisibility(VISIBLE);
                image1314CloudA.setVisibility(VISIBLE);
                image1314CloudB.setVisibility(VISIBLE);
                image1314CloudC.setVisibility(VISIBLE);
                image1314CloudD.setVisibility(VISIBLE);
                break;
            case 2888:
                image2888Bg.setVisibility(VISIBLE);
                imageLayout.setVisibility(VISIBLE);
                break;
            case 6888:
                image6888Bg.setVisibility(VISIBLE);
                imageLayout.setVisibility(VISIBLE);
                image6888Layout.setVisibility(VISIBLE);
                break;
            case 18888:
                image18888Bg.setVisibility(VISIBLE);
                image18888WingLeft.setVisibility(VISIBLE);
                image18888WingRight.setVisibility(VISIBLE);
                image18888CloudA.setVisibility(VISIBLE);
                image18888CloudB.setVisibility(VISIBLE);
                image18888CloudC.setVisibility(VISIBLE);
                image18888CloudD.setVisibility(VISIBLE);
                break;
            case 18887:
                image18888BgCome.setVisibility(VISIBLE);
                break;
            case 30929:
                imageKingBg.setVisibility(VISIBLE);
                tvKingMsg.setVisibility(VISIBLE);

                imageKingCloud.setVisibility(VISIBLE);
                break;
            case Integer.MAX_VALUE:
                imageKingOther.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Turns animation-end and blink messages into queue steps and text color changes on the
     * handler's thread. It reaches the NumAnimView through a weak reference.
     */
    class MyHandler extends Handler {
        private final WeakReference<NumAnimView> mNumAnimView;

        public MyHandler(NumAnimView numAnimView) {
            mNumAnimView = new WeakReference<NumAnimView>(numAnimView);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // A null referent means the NumAnimView has been collected, and the message is
            // dropped.
            NumAnimView mAnimActivity = mNumAnimView.get();
            if (mAnimActivity != null) {
                switch (what) {
                    case ANIMATION_OVER:
                        // Hides every gift view before the next set starts, so each set begins on
                        // a cleared screen and its own listeners must show its views.
                        mAnimActivity.hideNumAnim(-1);

                        // Removes the set that just ended, which the builders keep at index 0. The
                        // size check covers a list already emptied by stopKingBgm.
                        if (animatorSetList.size() > 0) {
                            animatorSetList.remove(0);
                        }
                        if (animatorSetList.size() > 0) {
                            Log.e("TAG", "开始下一个动画");
                            // Starting the new head here is what makes queued sets play. Builders
                            // start a set themselves only when the queue was empty.
                            animatorSetList.get(0).start();
                        }
                        break;
                    case ANIMATION_OTHER_OVER:
                        // Hides the banner that just scrolled off, then advances the banner queue
                        // the same way the gift queue advances.
                        imageKingOther.setVisibility(GONE);
                        if (animatorOtherSetList.size() > 0) {
                            animatorOtherSetList.remove(0);
                        }
                        if (animatorOtherSetList.size() > 0) {
                            Log.e("TAG", "开始下一个动画");
                            animatorOtherSetList.get(0).start();
                        }
                        break;
                    case CHANGE_KING_TEXT_COLOR1:
                        // First blink step. The follow-up step is scheduled only while
                        // changeTextColor is true.
                        tvKingMsg.setTextColor(Color.parseColor("#EEF400"));
                        if (changeTextColor) {
                            handler.sendEmptyMessageDelayed(CHANGE_KING_TEXT_COLOR2, 1000);
                        }
                        break;
                    case CHANGE_KING_TEXT_COLOR2:
                        tvKingMsg.setTextColor(Color.parseColor("#FFFFFF"));
                        if (changeTextColor) {
                            handler.sendEmptyMessageDelayed(CHANGE_KING_TEXT_COLOR1, 1000);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Cubic Bezier TypeEvaluator for PointF animators. Start and end come from the animator's
     * values, and the two controls come from entries 1 and 2 of the array given at construction,
     * which must hold at least three points.
     */
    class BezierEvaluators implements TypeEvaluator<PointF> {
        private Point[] mPoints;

        public BezierEvaluators(Point[] mPoints) {
            this.mPoints = mPoints;
        }

        @Override
        public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
            Log.d("ee", "fraction:" + fraction + "  startValue:(" + startValue.x + "." + startValue.y + ")" +

                    "   endValue:(" + endValue.x + "." + endValue.y + ")");

            // fraction arrives after the animator's interpolator. With the default
            // accelerate-decelerate easing, the point therefore moves faster through the middle of
            // the curve.
            final float t = fraction;
            final float one_minus_t = 1 - t;
            PointF point = new PointF();
            PointF point0 = startValue;
            PointF point1 = new PointF();
            // Only entries 1 and 2 of mPoints are read. The path's endpoints follow whatever start
            // and end the animator was given.
            point1.set(mPoints[1].x, mPoints[1].y);
            PointF point2 = new PointF();
            point2.set(mPoints[2].x, mPoints[2].y);
            PointF point3 = endValue;

            // cubic Bezier curve through the start, two control points and the end
            point.x = (one_minus_t * one_minus_t * one_minus_t * (point0.x)) + (3 * one_minus_t * one_minus_t * t * (point1.x)) + (3 * one_minus_t * t * t * (point2.x)) + (t * t * t * (point3.x));
            // At t = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125. With points (0,0),
            // (100,0), (100,100) and (0,100) that gives x = 75 and y = 50.
            point.y = (one_minus_t * one_minus_t * one_minus_t * (point0.y)) + (3 * one_minus_t * one_minus_t * t * (point1.y)) + (3 * one_minus_t * t * t * (point2.y)) + (t * t * t * (point3.y));
            // Returns a new PointF every frame, so update listeners can read it without it
            // changing under them.
            return point;
        }
    }


}
