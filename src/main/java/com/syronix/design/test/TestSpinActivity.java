/*
 * Shows a loading spinner filling the ast_main RelativeLayout with the text "test", then dismisses
 * it after 5000 ms. The step order is fixed: create the view, set its holder, show, then schedule
 * the dismissal.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.spin.LoadingSpinView;

import lib.uikit.widget.spin.SpinLoadingHolder;

public class TestSpinActivity extends CompatTitleActivity {

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, TestSpinActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_spin_test;
	}

	@Override
	public void initViews() {
		setTitleText("");
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.ast_main);
		final LoadingSpinView spinView = LoadingSpinView.showLoadingMatchParent(rl);
		// If showLoadingMatchParent returns null, no holder, loading text or dismissal is set up.
		if (spinView == null) {
			return;
		}

		// The holder is set before showLoading so that the loading call has a holder to use.
		spinView.setLoadingHolder(new SpinLoadingHolder(this));
		spinView.showLoading("test");
		spinView.postDelayed(new Runnable() {
			@Override
			public void run() {
				spinView.dismissLoading();
			}
		}, 5000);
	}

	@Override
	public boolean translucentStatusBar() {
		return true;
	}
}
