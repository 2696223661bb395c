/*
 * Shows a test video screen that animates its root layout in from a TransitionParam given at
 * launch, and animates it out again on back. start packs the param into the "ANIM_PARAM" extra.
 * Both onCreate and onNewIntent go through handleIntent, which plays the entry animation when a
 * param is present. A back press or a tap on the root plays the exit animation and then sends the
 * task back; with no param it simply finishes.
 */
package com.syronix.iot.union.ui.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.fragment.app.FragmentActivity;

import com.syronix.iot.union.transition.TransitionCallback;
import com.syronix.iot.union.transition.TransitionParam;
import com.syronix.iot.union.zoomimagelib2.R;

import app.log.facade.TaggedLogWriter;
import app.transition.TransitionHelper;
import app.transition.ViewTransitionAnimator;
import app.base.union.core.util.FlagAction2;

public class VideoActivity extends FragmentActivity {
    public FrameLayout rootLayout;
    public ViewTransitionAnimator transitionHelper;
    public TransitionParam transitionParam;

    public static void start(Context context, TransitionParam param) {
        Intent starter = new Intent(context, VideoActivity.class);
        starter.putExtra("ANIM_PARAM", param);

        // FLAG_ACTIVITY_NEW_TASK lets callers launch this screen from a non-activity Context such
        // as an application context.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every finish call gets the fade transition, including the
        // back path that has no param.
        TransitionHelper.applyFadeTransition(this);
    }

    @Override
    public void onBackPressed() {
        // With a param the activity is never finished here: start2 plays the exit animation, then
        // the task is moved back, so this instance can receive a later onNewIntent.
        if (transitionParam != null) {
            transitionHelper.start2(new TransitionCallback() {
                @Override
                public void onTransitionStop() {
                    // 调逻辑Home键盘
                    moveTaskToBack(true);
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlagAction2.applyFlag(this, true);
        setContentView(R.layout.activity_video_play_test);
        rootLayout = findViewById(R.id.main_root_layer);
        ViewTransitionAnimator.Builder builder = new ViewTransitionAnimator.Builder();
        builder.setView(rootLayout);
        // A cubic curve with control points (0,0) and (1,1) is a straight line, so the 300 ms
        // transition runs at constant speed.
        builder.setInterpolator2(PathInterpolatorCompat.create(0F, 0F, 1F, 1F));
        builder.setDuration(300L);
        transitionHelper = builder.build();
        // Must come after build, because handleIntent uses transitionHelper as soon as a param is
        // present.
        handleIntent();

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (transitionHelper != null) {
            // Stops any transition still running once the activity is destroyed.
            transitionHelper.cancelAnimation();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes handleIntent read the new extras instead of the ones from the first
        // launch.
        setIntent(intent);
        handleIntent();
    }

    public final void handleIntent() {
        Intent intent = getIntent();
        transitionParam = intent.getParcelableExtra("ANIM_PARAM");
        if (transitionParam == null) {
            return;
        }
        transitionHelper.startWhenLaidOut(transitionParam, new TransitionCallback() {
            @Override
            public void onTransitionStop() {

            }
        });
        TaggedLogWriter.infoWithTag("VideoPlayActivity..", transitionParam.toString());
    }

}
