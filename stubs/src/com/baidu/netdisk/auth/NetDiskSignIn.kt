/* STAND-IN for the net-disk vendor's sign-in service (its OAuth pages are not served and not rebuilt): a sign-in
 * succeeds at once and hands back a fresh access and refresh token pair, as the vendor's token answer would. */
package com.baidu.netdisk.auth

import android.content.Context
import java.util.UUID

object NetDiskSignIn {
    fun signIn(context: Context, signedIn: (accessToken: String, refreshToken: String) -> Unit) {
        signedIn("standin-access-" + UUID.randomUUID(), "standin-refresh-" + UUID.randomUUID())
    }
}
