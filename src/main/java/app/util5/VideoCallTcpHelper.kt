/*
 * Sends call signalling over the shared TCP manager. Each method logs its arguments under the
 * "VideoCall：" tag and sends one request bean built from session, fromId and toId. The methods
 * differ only in bean type and in callType, which is "video" or "audio". There are three message
 * kinds: the called party's incoming response, control requests from either side, and the calling
 * party's dial request. Only the called-party control carries an operation. The object keeps no
 * state and never checks the send result.
 */
package app.util5

import app.log.facade.TaggedLogWriter
import com.syronix.iot.mid.tcp.bean.CalledPartyCallIncomingResp
import com.syronix.iot.mid.tcp.bean.CalledPartyControlReq
import com.syronix.iot.mid.tcp.bean.CallingPartyControlReq
import com.syronix.iot.mid.tcp.bean.CallingPartyDialReq
import union.tcp.TcpFacade

object VideoCallTcpHelper {

    /**
     * Padded with spaces and appended after "VideoCall：" in every log tag.
     */
    private const val tag = " VideoCallTcpHelper "

    /**
     * Each video method has an audio twin that sends the same bean with the same fields; the two
     * differ only in callType and log text, so changes to one usually belong in both.
     */
    fun sendCalledPartyIncomingVideo(session: String, fromId: Long, toId: Long) {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "calledPartyCallIncomingResp: session = $session, fromId = $fromId, toId = $toId")
        TcpFacade.getManager().send(
            CalledPartyCallIncomingResp(session = session, fromId = fromId, toId = toId, callType = "video"),
        )
    }

    fun sendCalledPartyIncomingAudio(session: String, fromId: Long, toId: Long) {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "calledPartyCallIncomingResp audio: session = $session, fromId = $fromId, toId = $toId")
        TcpFacade.getManager().send(
            CalledPartyCallIncomingResp(session = session, fromId = fromId, toId = toId, callType = "audio"),
        )
    }

    /**
     * operation is passed into the bean as given; no value is checked or restricted here.
     */
    fun sendCalledPartyControlVideo(session: String, fromId: Long, toId: Long, operation: String) {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "calledPartyControl: session = $session, fromId = $fromId, toId = $toId, operation = $operation")
        TcpFacade.getManager().send(
            CalledPartyControlReq(session = session, fromId = fromId, toId = toId, operation = operation, callType = "video"),
        )
    }

    fun sendCalledPartyControlAudio(session: String, fromId: Long, toId: Long, operation: String) {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "calledPartyControl audio: session = $session, fromId = $fromId, toId = $toId, operation = $operation")
        TcpFacade.getManager().send(
            CalledPartyControlReq(session = session, fromId = fromId, toId = toId, operation = operation, callType = "audio"),
        )
    }

    /**
     * Unlike the called-party control, this bean has no operation field, only session, both ids
     * and callType.
     */
    fun sendCallingPartyControlVideo(session: String, fromId: Long, toId: Long) {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "callingPartyControl: session = $session, fromId = $fromId, toId = $toId")
        TcpFacade.getManager().send(
            CallingPartyControlReq(session = session, fromId = fromId, toId = toId, callType = "video"),
        )
    }

    fun sendCallingPartyControlAudio(session: String, fromId: Long, toId: Long) {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "callingPartyControl audio: session = $session, fromId = $fromId, toId = $toId")
        TcpFacade.getManager().send(
            CallingPartyControlReq(session = session, fromId = fromId, toId = toId, callType = "audio"),
        )
    }

    /**
     * fromId and toId go into the bean in the order given; nothing here swaps them by caller or
     * callee role.
     */
    fun sendCallingPartyDialVideo(session: String, fromId: Long, toId: Long) {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "callingPartyDialReq: session = $session, fromId = $fromId, toId = $toId")
        TcpFacade.getManager().send(
            CallingPartyDialReq(session = session, fromId = fromId, toId = toId, callType = "video"),
        )
    }

    fun sendCallingPartyDialAudio(session: String, fromId: Long, toId: Long) {
        TaggedLogWriter.infoWithTag("VideoCall：$tag", "callingPartyDialReq audio: session = $session, fromId = $fromId, toId = $toId")
        TcpFacade.getManager().send(
            CallingPartyDialReq(session = session, fromId = fromId, toId = toId, callType = "audio"),
        )
    }
}
