/*
 * Base tree node that flags itself as encoded when constructed and builds empty or data-carrying
 * packets, choosing the packet class from getEncodingType() with the same test in both factory
 * methods.
 */
package app.bytes.model;

import app.tlv.codec.ber.node.AbstractNode;
import app.tlv.codec.ber.node.packet.ConstructedPacket;
import app.tlv.codec.ber.node.packet.Packet;
import app.tlv.codec.ber.node.packet.PrimitivePacket;

public abstract class AbstractEncodedNode extends AbstractNode {

	public AbstractEncodedNode(int tag) {
		super(tag);
		setEncoded(true);
	}

	@Override
	public Packet createEmptyRecord(int tag) {
		// encoding type 0 gives a primitive packet, any other a constructed one
		if( this.getEncodingType() == 0) {
			return new PrimitivePacket(10, tag);
		} else {
			return new ConstructedPacket(10, tag, false);
		}
	}

	/**
	 * Makes the same choice as createEmptyRecord, passing data through to the packet constructor.
	 */
	@Override
	public Packet createRecordWithData(int tag, byte[] data) {
		if( this.getEncodingType() == 0) {
			return new PrimitivePacket(10, tag, data);
		} else {
			return new ConstructedPacket(10, tag, data, false);
		}
	}
}
