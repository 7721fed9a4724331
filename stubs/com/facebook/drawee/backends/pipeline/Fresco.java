// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco: nothing to set up, SimpleDraweeView loads through Glide.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {
    private static boolean initialized;

    private Fresco() {}

    /**
     * Optional here; real Fresco must run it before any SimpleDraweeView is made.
     */
    public static void initialize(Context context) { initialized = true; }

    public static boolean hasBeenInitialized() { return initialized; }
}
