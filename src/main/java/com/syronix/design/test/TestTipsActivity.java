/*
 * Clicking the pop_tips view builds and shows a tips popup anchored to that view. The popup uses
 * empty content text, tips type 2 and trigon gravity 1.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;

import app.ui.tips.TipsPopupBuilder;

public class TestTipsActivity extends CompatTitleActivity {

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, TestTipsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_tips_test;
	}

	@Override
	public void initViews() {
		setTitleText("");
		findViewById(R.id.pop_tips).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new builder is created on every click, so each click shows a fresh popup.
				TipsPopupBuilder builder = new TipsPopupBuilder(TestTipsActivity.this);
				builder.setContentText("");
				builder.setTipsType(2);
				builder.setTrigonGravity(1);
				builder.setAnchorView(findViewById(R.id.pop_tips));
				builder.show();
			}
		});
	}
}
