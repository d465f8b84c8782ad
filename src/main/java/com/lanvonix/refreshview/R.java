package com.lanvonix.refreshview;

public final class R {
    public R() {
    }

    public static final class layout {
        public static final int srt_refresh_footer = 2130969004;
        public static final int srt_refreshview_header = 2130969005;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131362171;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131362172;
        public static final int item_touch_helper_swipe_escape_velocity = 2131362173;
    }

    public static final class drawable {
        public static final int progressbar = 2130838074;
        public static final int xrefresh_ok = 2130838260;
        public static final int xrefreshview_arrow = 2130838261;
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131755038;
        public static final int left_images = 2131756367;
        public static final int right_text = 2131756371;
        public static final int xrefreshview_footer_click_textview = 2131756365;
        public static final int xrefreshview_footer_content = 2131756362;
        public static final int xrefreshview_footer_hint_textview = 2131756364;
        public static final int xrefreshview_footer_progressbar = 2131756363;
        public static final int xrefreshview_header_arrow = 2131756368;
        public static final int xrefreshview_header_hint_textview = 2131756372;
        public static final int xrefreshview_header_ok = 2131756370;
        public static final int xrefreshview_header_progressbar = 2131756369;
        public static final int xrefreshview_header_text = 2131756366;
        public static final int xrefreshview_header_time = 2131756373;
    }

    public static final class attr {
        public static final int autoLoadMore = 2130772348;
        public static final int autoRefresh = 2130772347;
        public static final int isHeightMatchParent = 2130772345;
        public static final int isWidthMatchParent = 2130772346;
        public static final int layoutManager = 2130772286;
        public static final int reverseLayout = 2130772288;
        public static final int spanCount = 2130772287;
        public static final int stackFromEnd = 2130772289;
    }

    public static final class string {
        public static final int xrefreshview_footer_hint_click = 2131296736;
        public static final int xrefreshview_footer_hint_complete = 2131296737;
        public static final int xrefreshview_footer_hint_fail = 2131296738;
        public static final int xrefreshview_footer_hint_normal = 2131296739;
        public static final int xrefreshview_footer_hint_ready = 2131296740;
        public static final int xrefreshview_footer_hint_release = 2131296741;
        public static final int xrefreshview_header_hint_loaded = 2131296742;
        public static final int xrefreshview_header_hint_loaded_fail = 2131296743;
        public static final int xrefreshview_header_hint_loading = 2131296744;
        public static final int xrefreshview_header_hint_normal = 2131296745;
        public static final int xrefreshview_header_hint_ready = 2131296746;
        public static final int xrefreshview_header_hint_refreshing = 2131296747;
        public static final int xrefreshview_header_last_time = 2131296748;
        public static final int xrefreshview_never_refresh = 2131296749;
        public static final int xrefreshview_refresh_days_ago = 2131296750;
        public static final int xrefreshview_refresh_hours_ago = 2131296751;
        public static final int xrefreshview_refresh_justnow = 2131296752;
        public static final int xrefreshview_refresh_minutes_ago = 2131296753;
    }

    public static final class styleable {
        public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130772286, 2130772287, 2130772288, 2130772289};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] SrtRefreshView = new int[]{2130772345, 2130772346, 2130772347, 2130772348};
        public static final int SrtRefreshView_autoLoadMore = 3;
        public static final int SrtRefreshView_autoRefresh = 2;
        public static final int SrtRefreshView_isHeightMatchParent = 0;
        public static final int SrtRefreshView_isWidthMatchParent = 1;
    }
}
