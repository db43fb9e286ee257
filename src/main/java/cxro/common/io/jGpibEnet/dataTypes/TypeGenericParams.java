package cxro.common.io.jGpibEnet.dataTypes;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Parameter type definition for
 * rpc_gen_type.x
 * 
 *
 */
public class TypeGenericParams implements ParamsIfc {

	// link id
	private int linkId;
	
	// device flags
	private int deviceFlags;
	// lock timeout
	private int lockTimeout;
	// timeout
	private int timeout;
	
	/**
	 * Construct a param object
	 */
	public TypeGenericParams() {
	
	}
	
	/**
	 * Construct a generic param object
	 * @param linkId
	 * @param flags
	 * @param lockTimeout
	 * @param timeout
	 */
	public TypeGenericParams(int linkId, int flags, int lockTimeout, int timeout) {
		
		this.setLinkId(linkId);
		this.setDeviceFlags(flags);
		this.setLockTimeout(lockTimeout);
		this.setTimeout(timeout);
	}
	
	/* (non-Javadoc)
	 * @see org.acplt.oncrpc.XdrAble#xdrEncode(org.acplt.oncrpc.XdrEncodingStream)
	 */
	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {

		// The field order here is the wire layout: link id, flags, lock timeout, timeout, four
		// bytes each, 16 bytes in all. The peer and xdrDecode must use the same order.
		xdr.xdrEncodeInt(this.getLinkId());
		xdr.xdrEncodeInt(this.getDeviceFlags());
		xdr.xdrEncodeInt(this.getLockTimeout());
		xdr.xdrEncodeInt(this.getTimeout());
	}

	/* (non-Javadoc)
	 * @see org.acplt.oncrpc.XdrAble#xdrDecode(org.acplt.oncrpc.XdrDecodingStream)
	 */
	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {

		// This must read in exactly the encoding order. All fields are plain ints, so swapping two
		// lines would not fail. It would silently put values in the wrong fields.
		this.setLinkId(xdr.xdrDecodeInt());
		this.setDeviceFlags(xdr.xdrDecodeInt());
		this.setLockTimeout(xdr.xdrDecodeInt());
		this.setTimeout(xdr.xdrDecodeInt());
	}
	
	@Override
	/**
	 * @return the linkId
	 */
	public int getLinkId() {
		return linkId;
	}

	@Override
	/**
	 * @param linkId the linkId to set
	 */
	public void setLinkId(int linkId) {
		this.linkId = linkId;
	}

	/**
	 * @return the flags
	 */
	public int getDeviceFlags() {
		return deviceFlags;
	}

	/**
	 * @param flags the flags to set
	 */
	public void setDeviceFlags(int flags) {
		this.deviceFlags = flags;
	}

	/**
	 * @return the lockTimeout
	 */
	public int getLockTimeout() {
		return lockTimeout;
	}

	/**
	 * @param lockTimeout the lockTimeout to set
	 */
	public void setLockTimeout(int lockTimeout) {
		this.lockTimeout = lockTimeout;
	}

	/**
	 * @return the timeout
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * @param timeout the timeout to set
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
}
