/*
 * Shows the skeleton test layout and hides the ast_first view 5000 ms after initViews runs. The
 * hide is scheduled with postDelayed on that view itself.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;

public class TestSkeletonActivity extends CompatTitleActivity {
	public View skeletonView;

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, TestSkeletonActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_skeleton_test;
	}

	@Override
	public void initViews() {
		setTitleText("skeleton组件");

		skeletonView = findViewById(R.id.ast_first);
		skeletonView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// GONE removes the view from layout as well as hiding it.
				skeletonView.setVisibility(View.GONE);
			}
		}, 5000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
