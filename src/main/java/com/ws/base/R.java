package com.ws.base;

public final class R {
    public static final class attr {
        public static final int layoutManager = 2130772052;
        public static final int reverseLayout = 2130772054;
        public static final int spanCount = 2130772053;
        public static final int stackFromEnd = 2130772055;
    }
    public static final class color {
        public static final int colorAccent = 2131361795;
        public static final int colorPrimary = 2131361796;
        public static final int colorPrimaryDark = 2131361797;
    }
    public static final class id {
        public static final int background = 2131427999;
        public static final int container = 2131427449;
        public static final int details_label = 2131428001;
        public static final int iv_progress = 2131427813;
        public static final int label = 2131428000;
    }
    public static final class string {
        public static final int app_name = 2131558401;
    }
    public static final class style {
        public static final int AppTheme = 2131623939;
    }
    public static final class layout {
        public static final int custom_loading = 2130903119;
        public static final int kprogresshud_hud = 2130903166;
    }
    public static final class anim {
        public static final int alpha_in = 2130968576;
        public static final int bottom_in = 2130968577;
        public static final int bottom_out = 2130968578;
        public static final int fade_in = 2130968582;
        public static final int fade_out = 2130968583;
        public static final int left_in = 2130968584;
        public static final int left_out = 2130968585;
        public static final int right_in = 2130968587;
        public static final int right_out = 2130968588;
        public static final int scale_in = 2130968590;
        public static final int scale_out = 2130968591;
        public static final int slide_in_from_bottom = 2130968595;
        public static final int slide_in_from_top = 2130968596;
        public static final int slide_out_to_bottom = 2130968597;
        public static final int slide_out_to_top = 2130968598;
        public static final int top_in = 2130968599;
        public static final int top_out = 2130968600;
    }
    public static final class styleable {
        public static final int[] RecyclerView = {
            16842948, 2130772052, 2130772053, 2130772054,
            2130772055
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
    public static final class drawable {
        public static final int background_corners_transparent_dialog = 2130837512;
        public static final int clip_loading = 2130837609;
        public static final int kprogresshud_spinner = 2130837948;
        public static final int progress_loading = 2130837980;
        public static final int progress_normal = 2130837981;
    }
}
