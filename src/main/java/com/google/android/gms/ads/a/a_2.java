/*
 * Declares int constants inside a nested class and has no methods, so other code only reads these
 * fixed values.
 */
package com.google.android.gms.ads.a;

public final class a_2 {
    public static final class a_3 {
        /**
         * The values rise by exactly one from s1 through s7.
         */
        public static final int s1 = 2131558460;
        public static final int s2 = 2131558461;
        public static final int s3 = 2131558462;
        public static final int s4 = 2131558463;
        public static final int s5 = 2131558464;
        public static final int s6 = 2131558465;
        public static final int s7 = 2131558466;
    }
}
