/*
 * Lets a pluggable requester, installed through the static instance field, supply antispam data
 * for a register token, and falls back to a direct synchronous network post when none is
 * installed.
 */
package app.crypto2;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.PlutoAntispam;

import java.util.concurrent.ExecutionException;

public abstract class AntispamRequester {

    public static AntispamRequester instance;

    public abstract PlutoAntispam requestAntispam(String registerToken);

    public static String getInstanceInfo() {
        AntispamRequester requester = instance;
        if (requester != null) {
            return requester.toString();
        }
        return "";
    }

    /**
     * Uses the installed requester if any, otherwise posts the request synchronously.
     */
    @Nullable
    public static PlutoAntispam fetchAntispam(String registerToken) throws ExecutionException, InterruptedException {
        AntispamRequester requester = instance;
        if (requester != null) {
            return requester.requestAntispam(registerToken);
        }
        // With no requester installed, the calling thread waits for this post, and the declared
        // ExecutionException and InterruptedException arise here.
        return Net.postSync(PlutoAntispam.Input.buildInput(registerToken), PlutoAntispam.class);
    }
}
