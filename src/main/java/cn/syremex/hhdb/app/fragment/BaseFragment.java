/*
 * Base for the app's fragments: it gives them an activity-style findViewById over the fragment's
 * view, plus loginAgain for a session the server rejects.
 */
package cn.syremex.hhdb.app.fragment;

import android.app.Fragment;
import android.content.Context;
import android.view.View;

import cn.syremex.hhdb.app.MyApp;
import cn.syremex.hhdb.app.constants.AppIntent;
import cn.syremex.hhdb.app.util.SharedPreferencesUtil;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    protected View findViewById(int id) {
        // getView is null until onCreateView has returned, so call this only after the view
        // exists.
        return getView().findViewById(id);
    }

    protected abstract void initViews();

    protected abstract void initDatas();

    /**
     * The server no longer knows the session: the stored login is cleared and the login screen
     * opens.
     */
    protected void loginAgain() {
        MyApp.uid = null;
        MyApp.code = null;
        SharedPreferencesUtil.clearUser(mContext);
        startActivity(AppIntent.getLoginActivity(mContext));
    }
}
