/*
 * Decodes packets from a DataInputStream for a given channel and session; any IOException
 * propagates to the caller.
 */
package app.tcp;

import app.tcp.queue.ChannelInfo;
import hub.app.kit.mod.tcp.session.PacketSession;

import java.io.DataInputStream;
import java.io.IOException;

public interface PacketDecoder {
    void decode(DataInputStream dataInputStream, ChannelInfo channelInfo, PacketSession packetSession) throws IOException;
}
