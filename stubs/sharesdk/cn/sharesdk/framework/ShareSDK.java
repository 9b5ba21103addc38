/*
 * Stand-in for the share SDK's entry point, which no package registry serves. Only the member
 * that the app calls is here.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * The stand-in shares through the system share menu, which needs no setting up.
     */
    public static void initSDK(Context context) {
    }
}
