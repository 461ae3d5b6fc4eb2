// Stand-in for the Facebook SDK's resource ids: id.line1 names a view, not an image.
package com.facebook;

public final class R {

    public static final class id {
        public static final int line1 = 0x7f7f0001;
    }
}
