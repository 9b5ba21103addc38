/*
 * Launcher screen that places the personal centre (UserFragment) into main_content.
 */
package cn.syremex.hhdb.app;

import android.app.Activity;
import android.os.Bundle;

import cn.syremex.hhdb.app.fragment.UserFragment;

/**
 * The launcher. It hosts the personal centre tab.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.main_content, new UserFragment()).commit();
        }
    }
}
