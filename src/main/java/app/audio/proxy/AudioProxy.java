/*
 * Wraps another InterAudio and forwards calls to it, and does nothing when the wrapped instance is
 * null. The playback controls run at once when called on the main thread. From any other thread
 * they are posted to the main thread through TaskExecutorManager, so the caller returns before the
 * wrapped player acts. init and isPlaying are forwarded directly on whatever thread calls them.
 */
package app.audio.proxy;

import android.content.Context;

import com.syronix.iot.union.appttsplayer.inter.InterAudio;
import com.syronix.iot.union.appttsplayer.inter.InterPlayListener;

import app.audio.data.AudioPlayData;
import app.schedule.TaskExecutorManager;

//包装InterAudio，不在主线程时把调用切到主线程执行
public final class AudioProxy implements InterAudio{
    public final InterAudio delegate;

    public AudioProxy(InterAudio delegate){
        this.delegate = delegate;
    }

    @Override
    public final void init(InterPlayListener interPlayListener, Context context) {
        // init is not moved to the main thread, so it runs on the calling thread.
        if (delegate != null) {
            delegate.init(interPlayListener,context);
        }
    }


    @Override
    public final void play(AudioPlayData audioPlayData) {
        if (delegate != null) {
            if (TaskExecutorManager.getInstance().isMainThread()) {
                delegate.play(audioPlayData);
            } else {
                // The posted Runnable keeps a reference to audioPlayData, so the delegate plays
                // that same object later and sees any changes made to it in the meantime.
                TaskExecutorManager.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        delegate.play(audioPlayData);
                    }
                });
            }
        }

    }

    @Override
    public final void stop() {
        if (delegate != null) {
            if (TaskExecutorManager.getInstance().isMainThread()) {
                delegate.stop();
            } else {
                TaskExecutorManager.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                      delegate.stop();
                    }
                });
            }
        }
    }

    @Override
    public final void pause() {
        if (delegate != null) {
            if (TaskExecutorManager.getInstance().isMainThread()) {
                delegate.pause();
            } else {
                TaskExecutorManager.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        delegate.pause();
                    }
                });
            }
        }
    }

    @Override
    public final void release() {
        if (delegate != null) {
            // release follows the same rule as the other controls; when called from a background
            // thread it runs only after the caller has moved on.
            if (TaskExecutorManager.getInstance().isMainThread()) {

                delegate.release();
            } else {
                TaskExecutorManager.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        delegate.release();
                    }
                });
            }
        }


    }

    @Override
    public final void resumeSpeaking() {
        if (delegate != null) {
            if (TaskExecutorManager.getInstance().isMainThread()) {
                delegate.resumeSpeaking();
            } else {
                TaskExecutorManager.getInstance().postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        delegate.resumeSpeaking();
                    }
                });
            }
        }

    }

    @Override
    public final boolean isPlaying() {
        // Reads state directly on the caller's thread. A play posted from a background thread may
        // not have run yet, so this can still report false right after play().
        return delegate != null && delegate.isPlaying();
    }


}
