package com.torsanor.graffiti;

public final class R {
    private R() {}

    public static final class color {
        public static final int frame_color = 2131034195;
        public static final int paint_image_board = 2131034240;

        private color() {}
    }

    public static final class drawable {
        public static final int pattern_circular = 2131165776;
        public static final int pattern_circular_small = 2131165777;
        public static final int pattern_heart = 2131165779;
        public static final int pattern_heart_small = 2131165780;
        public static final int pattern_square = 2131165793;
        public static final int pattern_square_small = 2131165794;
        public static final int pattern_star = 2131165795;
        public static final int pattern_star_small = 2131165796;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 2131558457;

        private string() {}
    }
}
