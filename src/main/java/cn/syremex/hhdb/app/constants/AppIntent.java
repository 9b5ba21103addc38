/*
 * Builds the intents that open each screen, so callers never name activity classes themselves.
 * Screens in this module are targeted by class. The others are targeted by name under the
 * activity.user package, which needs no compile-time reference, but starting one whose class is
 * not declared in the manifest throws ActivityNotFoundException.
 */
package cn.syremex.hhdb.app.constants;

import android.content.Context;
import android.content.Intent;

import cn.syremex.hhdb.app.MainActivity;
import cn.syremex.hhdb.app.activity.InnerWebActivity;
import cn.syremex.hhdb.app.activity.user.LoginActivity;
import cn.syremex.hhdb.app.activity.user.SetItemActivity;

/**
 * The intents that open the app's screens. Screens named by class name belong to the rest of the
 * app.
 */
public class AppIntent {

    /**
     * Builds an explicit intent from the context's package and a full class name. For example,
     * "GeneralizeActivity" becomes cn.syremex.hhdb.app.activity.user.GeneralizeActivity. Nothing
     * checks the name here.
     */
    private static Intent screen(Context context, String name) {
        return new Intent().setClassName(context, "cn.syremex.hhdb.app.activity.user." + name);
    }

    public static Intent getPersonalInfoActivity(Context context) {
        return screen(context, "PersonalInfoActivity");
    }

    public static Intent getWishListActivity(Context context) {
        return screen(context, "WishListActivity");
    }

    /**
     * Used by the logged-out entries and by BaseFragment.loginAgain.
     */
    public static Intent getLoginActivity(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    public static Intent getGiveSuggestionActivity(Context context) {
        return screen(context, "GiveSuggestionActivity");
    }

    /**
     * InnerWebActivity reads the KEY_TITLE and KEY_URL extras, so callers add both before starting
     * it.
     */
    public static Intent getInnerWebActivity(Context context) {
        return new Intent(context, InnerWebActivity.class);
    }

    public static Intent getMainActivity(Context context) {
        return new Intent(context, MainActivity.class);
    }

    public static Intent getSetItemActivity(Context context) {
        return new Intent(context, SetItemActivity.class);
    }

    public static Intent getRechargeActivity(Context context) {
        return screen(context, "RechargeActivity");
    }

    public static Intent getMyScoreActivity(Context context) {
        return screen(context, "MyScoreActivity");
    }

    public static Intent getMyRedPacketActivity(Context context) {
        return screen(context, "MyRedPacketActivity");
    }

    public static Intent getAddressManagerActivity(Context context) {
        return screen(context, "AddressManagerActivity");
    }

    public static Intent getIndianaRecordActivity(Context context) {
        return screen(context, "IndianaRecordActivity");
    }

    public static Intent getWinningRecordActivity(Context context) {
        return screen(context, "WinningRecordActivity");
    }

    public static Intent getMyBaskListActivity(Context context) {
        return screen(context, "MyBaskListActivity");
    }

    public static Intent getGeneralizeActivity(Context context) {
        return screen(context, "GeneralizeActivity");
    }
}
