/*
 * Shows one of two banner images, chosen by the intent's position extra, with a back button that
 * finishes the screen.
 */
package com.ws.wuse.ui.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ws.base.utils.L;
import com.ws.wuse.R;
import com.ws.wuse.ui.comom.BaseActivity;

public class LiveBannerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_banner);
        int position = getIntent().getIntExtra("position",0);
        L.e("position = "+position);
        // position defaults to 0 and must be 0 or 1, because it indexes this two-entry array
        // directly; any other value throws ArrayIndexOutOfBoundsException.
        int[] res = new int[]{R.drawable.bg_live_banner1, R.drawable.bg_live_banner2};
        ImageView container = (ImageView) findViewById(R.id.container);
        container.setImageResource(res[position]);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
