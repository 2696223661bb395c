/*
 * Four TagTextViews are styled in different ways at start: plain text, stroke outline, solid fill,
 * and solid fill with the radiiSubject corners. The fourth view then steps through four more
 * styles. Each step is posted 5000 ms after the previous one runs, so they land at about 5, 10, 15
 * and 20 seconds. Every step writes through the tagViews array, which initViews fills first.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.tag.TagTextView;

public class TestTagActivity extends CompatTitleActivity {
	/**
	 * Indexes 0 to 3 hold tagTextView1 to tagTextView4 once initViews has run.
	 */
	public TagTextView[] tagViews = new TagTextView[4];

	public static Intent createIntent(Context context) {
		Intent intent = new Intent(context, TestTagActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_tag_test;
	}

	@Override
	public void initViews() {
		setTitleText("");

		tagViews[0] = (TagTextView) findViewById(R.id.tagTextView1);
		tagViews[0].setText("");
		tagViews[0].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		tagViews[0].setTextColor(ContextCompat.getColor(this, R.color.c2_1));

		tagViews[1] = (TagTextView) findViewById(R.id.tagTextView2);
		// Stroke width is 0.5 dp converted to pixels, in color c1_1 with the 2 dp radius. setText
		// is chained on the object returned by bindStrokeView.
		tagViews[1].bindStrokeView(ScreenUtil.dp2px(0.5f), ContextCompat.getColor(this, R.color.c1_1), TagTextView.TAG_RADIUS_2DP).
				setText("");
		tagViews[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

		tagViews[2] = (TagTextView) findViewById(R.id.tagTextView3);
		tagViews[2].bindSolidView(ContextCompat.getColor(this, R.color.c7_2), TagTextView.TAG_RADIUS_2DP).
				setText("");
		tagViews[2].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

		tagViews[3] = (TagTextView) findViewById(R.id.tagTextView4);
		tagViews[3].bindSolidView(ContextCompat.getColor(this, R.color.c1_1), TagTextView.radiiSubject).
				setText("");
		tagViews[3].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		tagViews[3].setTextColor(ContextCompat.getColor(this, R.color.c2_1));
		// Each step schedules the next step from inside its own run method. The delays therefore
		// add up instead of all firing at 5 seconds.
		tagViews[3].postDelayed(new Runnable() {
			@Override
			public void run() {
				// Step 1: height 18 dp with width wrapping its content, and a c7_1 solid fill with
				// 2 dp corners.
				tagViews[3].setWidthHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(18f))
						.bindSolidView(ContextCompat.getColor(TestTagActivity.this, R.color.c7_1), TagTextView.TAG_RADIUS_2DP);

				tagViews[3].postDelayed(new Runnable() {
					@Override
					public void run() {
						// Step 2: c1_1 text with a 0.5 dp c1_1 stroke.
						tagViews[3].setTextColor(ContextCompat.getColor(TestTagActivity.this, R.color.c1_1));
						tagViews[3].bindStrokeView(ScreenUtil.dp2px(0.5f), ContextCompat.getColor(TestTagActivity.this, R.color.c1_1), TagTextView.TAG_RADIUS_2DP);

						tagViews[3].postDelayed(new Runnable() {
							@Override
							public void run() {
								// Step 3: c7_2 solid fill with 2 dp corners.
								tagViews[3].bindSolidView(ContextCompat.getColor(TestTagActivity.this, R.color.c7_2), TagTextView.TAG_RADIUS_2DP);

								tagViews[3].postDelayed(new Runnable() {
									@Override
									public void run() {
										// Step 4: height 16 dp, with the same fill, corners, text
										// size and text color as the initial setup.
										tagViews[3].setWidthHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(16f))
												.bindSolidView(ContextCompat.getColor(TestTagActivity.this, R.color.c1_1), TagTextView.radiiSubject);

										tagViews[3].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
										tagViews[3].setTextColor(ContextCompat.getColor(TestTagActivity.this, R.color.c2_1));
									}
								}, 5000);
							}
						}, 5000);
					}
				}, 5000);
			}
		}, 5000);
	}
}
