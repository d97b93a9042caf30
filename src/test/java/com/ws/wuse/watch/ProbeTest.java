package com.ws.wuse.watch;

import com.ws.wuse.AppTestRunner;
import com.ws.wuse.Tries;
import com.ws.wuse.widget.heartlayout.HeartLayout;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() {
        HeartLayout h = new HeartLayout(Tries.app());
        h.addHeart();
        System.out.println("children " + h.getChildCount()); Tries.later(10); System.out.println("children after 10ms " + h.getChildCount() + " scale " + android.animation.ValueAnimator.getDurationScale());
    }
}
