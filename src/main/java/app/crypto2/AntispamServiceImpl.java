/*
 * Exposes the Crypto helpers as the IAntispamService: the random key, the init status and signing
 * pass straight through, while a reset first works out the timestamp to hand to Crypto.
 */
package app.crypto2;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.baidu.homework.common.utils.SafeNumberUtils;
import com.syronix.baseutil.api.IAntispamService;
import com.dradenor.router.annotation.ServiceImpl;

import java.util.List;
import java.util.Map;

/**
 * 防刷信息相关的服务
 */
@ServiceImpl
public class AntispamServiceImpl implements IAntispamService {

    @Override
    public String getRandomKeyFromBaseUtil() {
        return Crypto.getRandomKey();
    }

    @Override
    public boolean isBaseUtilInitSuccess() {
        return Crypto.isInitSuccess();
    }

    @Override
    public void resetAntispam(@Nullable Map<String,String> output) {
        // Defaults to the time since boot; a map that carries the kakorrhaphiophobia key replaces
        // it with that entry parsed as a long, and a null map keeps the default.
        long kakorrhaphiophobia = SystemClock.elapsedRealtime();
        if (output != null && output.containsKey("kakorrhaphiophobia")) {
            kakorrhaphiophobia = SafeNumberUtils.toLong(output.get("kakorrhaphiophobia"));
        }

        Crypto.reset(kakorrhaphiophobia);
    }

    @Override
    public String getSignFromBaseUtil(List<String> input) {
        return Crypto.getSign(input);
    }
}
