/*
 * Activity that stacks fragments in a single container and mirrors the FragmentManager back stack
 * in its own deque, with the head as the visible top. showFragmentWithArgs adds a new instance,
 * pushes it, and records a back-stack entry. A back press or removeFragment drops the fragment
 * from the deque, pops the back stack, and finishes the activity once the deque is empty, so
 * closing the last fragment closes the screen. After recreation the deque is rebuilt from the
 * fragments found in the container.
 */
package com.syronix.iot.monitorfilelib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.core.iot.filemonitor.FileUtils;

import java.util.ArrayDeque;

/**
 * Describe: Main Activity.
 */

public class FileExplorerActivity extends AppCompatActivity {

    /**
     * The head (getFirst/push/removeFirst) is the most recently shown fragment.
     */
    public final ArrayDeque<Fragment> fragmentStack = new ArrayDeque<>();

    @Override
    public void onBackPressed() {
        if (!fragmentStack.isEmpty()) {
            Fragment topFragment = fragmentStack.getFirst();
            if (topFragment != null) {
                fragmentStack.removeFirst();
            }
            // super pops the matching back-stack entry; the finish check comes after so the
            // activity closes only when no fragment is left.
            super.onBackPressed();
            if (fragmentStack.isEmpty()) {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_main);
        applyImmersiveStatus(this);
        if (savedInstanceState == null) {
            showFragment(FileExplorerFragment.class);
        } else {
            // Each restored fragment is pushed to the front, so the one listed last becomes the
            // top.
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.fl_file_content) {
                    fragmentStack.push(restored);
                }
            }
        }
    }

    public static void applyImmersiveStatus(Activity activity) {
        // API 21+ makes the status bar transparent and API 19-20 makes it translucent; on every
        // level the layout flags let content draw behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void removeFragment(Fragment fragment) {
        // A fragment that is not in the deque is ignored. popBackStack runs asynchronously and
        // removes the most recent entry.
        if (fragmentStack.contains(fragment)){
            fragmentStack.remove(fragment);
            getSupportFragmentManager().popBackStack();
            if (fragmentStack.isEmpty()) {
                finish();
            }
        }
    }

    public void showFragment(Class<? extends Fragment> fragment) {
        showFragmentWithArgs(fragment, null);
    }

    public void showFragmentWithArgs(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        try {
            // This needs a public no-argument constructor. On failure the error is logged, nothing
            // is shown and the deque is unchanged.
            Fragment fragment = fragmentClass.newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fl_file_content, fragment);
            fragmentStack.push(fragment);
            // The back-stack entry is what lets super.onBackPressed undo this add.
            fragmentTransaction.addToBackStack("");
            fragmentTransaction.commit();
        } catch (java.lang.InstantiationException e) {
            FileUtils.logError("FileExplorerActivity" + e.toString());
        } catch (IllegalAccessException e) {
            FileUtils.logError("FileExplorerActivity" + e.toString());
        }
    }
}
