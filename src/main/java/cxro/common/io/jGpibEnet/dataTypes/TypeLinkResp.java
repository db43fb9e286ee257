package cxro.common.io.jGpibEnet.dataTypes;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Link response type for RPC method create_link
 *
 */
public class TypeLinkResp implements XdrAble {
	
	// error code
	private int error;
	// link id for this connection
	private int linkId;
	// abort channel port number
	private short abortPort;
	// maximal recv size
	private int maxRecvSize;
	
	
	/* (non-Javadoc)
	 * @see org.acplt.oncrpc.XdrAble#xdrEncode(org.acplt.oncrpc.XdrEncodingStream)
	 */
	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {

		// There is no constructor, so every field stays zero until xdrDecode fills it. The wire
		// order is error, link id, abort port, max recv size.
		xdr.xdrEncodeInt(this.getError());
		xdr.xdrEncodeInt(this.getLinkId());
		// XDR pads the short to a full 4-byte unit, so the encoded response is 16 bytes.
		xdr.xdrEncodeShort(this.getAbortPort());
		xdr.xdrEncodeInt(this.getMaxRecvSize());
	}

	/* (non-Javadoc)
	 * @see org.acplt.oncrpc.XdrAble#xdrDecode(org.acplt.oncrpc.XdrDecodingStream)
	 */
	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {

		// This must mirror the encode order exactly.
		this.setError(xdr.xdrDecodeInt());
		this.setLinkId(xdr.xdrDecodeInt());
		// The value is held as a signed short, so a port above 32767 reads back negative. Use
		// abortPort & 0xFFFF to get the port number.
		this.setAbortPort(xdr.xdrDecodeShort());
		this.setMaxRecvSize(xdr.xdrDecodeInt());
	}

	/**
	 * @return the error
	 */
	public int getError() {
		return error;
	}

	/**
	 * @param error the error to set
	 */
	public void setError(int error) {
		this.error = error;
	}

	/**
	 * @return the linkId
	 */
	public int getLinkId() {
		return linkId;
	}

	/**
	 * @param linkId the linkId to set
	 */
	public void setLinkId(int linkId) {
		this.linkId = linkId;
	}

	/**
	 * @return the abortPort
	 */
	public short getAbortPort() {
		return abortPort;
	}

	/**
	 * @param abortPort the abortPort to set
	 */
	public void setAbortPort(short abortPort) {
		this.abortPort = abortPort;
	}

	/**
	 * @return the maxRecvSize
	 */
	public int getMaxRecvSize() {
		return maxRecvSize;
	}

	/**
	 * @param maxRecvSize the maxRecvSize to set
	 */
	public void setMaxRecvSize(int maxRecvSize) {
		this.maxRecvSize = maxRecvSize;
	}

}
