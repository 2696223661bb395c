/*
 * Abstract base for players that implement both the audio and play-listener interfaces, with one
 * final lock object per instance.
 */
package e.z.l.g.r.player;

import com.syronix.iot.union.appttsplayer.inter.InterAudio;
import com.syronix.iot.union.appttsplayer.inter.InterPlayListener;

public abstract class BasePlayer implements InterAudio, InterPlayListener {

    public final Object lock = new Object();

}
