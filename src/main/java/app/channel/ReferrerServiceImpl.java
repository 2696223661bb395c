/*
 * Reads an install referrer through the reader that matches the device brand and pairs it with a
 * brand-tagged key. It returns null when the brand matches neither check or the reader returns
 * nothing.
 */
package app.channel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.syronix.nlog.api.IReferrerService;
import com.dradenor.router.annotation.ServiceImpl;

import app.channel.referrer.HuaweiReferrerReader;
import app.channel.referrer.VivoReferrerReader;

@ServiceImpl
public class ReferrerServiceImpl implements IReferrerService {
    @Override
    public Pair<String, String> getReferrerParams(Context context) {
        String key = null;
        String value = null;
        // The checks are exclusive, so a device matching the first group never consults the second
        // reader.
        if (DeviceBrand.isHuaweiOrHonor()) {
            value = HuaweiReferrerReader.readReferrer(context);
            if (!TextUtils.isEmpty(value)) {
                key = "huaweifb";
            }
        } else if (DeviceBrand.isVivo()) {
            value = VivoReferrerReader.readReferrer(context);
            if (!TextUtils.isEmpty(value)) {
                key = "vivofb";
            }
        }
        // key is set only beside a non-empty value; a second-branch result of "abc" gives
        // ("vivofb", "abc"), while "" or null gives null.
        if (!TextUtils.isEmpty(key)) {
            return new Pair<>(key, value);
        }
        return null;
    }
}
