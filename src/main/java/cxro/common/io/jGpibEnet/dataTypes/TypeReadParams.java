package cxro.common.io.jGpibEnet.dataTypes;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Read request type definition for
 * rpc_gen_type.x -> device_read
 * 
 *
 */
public class TypeReadParams implements ParamsIfc {

	private int linkId;
	
	/**
	 * The number of bytes asked for in one device_read.
	 */
	private int requestSize;
	private int timeout;
	private int lockTimeout;
	private int deviceFlags;
	/**
	 * The termination character, carried as a single byte.
	 */
	private byte termChar;
	
	/**
	 * Creates a link read parameter object
	 */
	public TypeReadParams() {	
		
	}
	
	/**
	 * Creates a link read parameter object 
	 * @param linkId
	 * @param requestSize
	 * @param timeout
	 * @param lockTimeout
	 * @param flags
	 * @param termChar
	 */
	public TypeReadParams(int linkId, int requestSize, int timeout, int lockTimeout, int flags, byte termChar) {
		
		this.setLinkId(linkId);
		this.setRequestSize(requestSize);
		this.setTimeout(timeout);
		this.setLockTimeout(lockTimeout);
		this.setDeviceFlags(flags);
		this.setTermChar(termChar);
	}
	
	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		// The wire order is link id, request size, timeout, lock timeout, flags, term char. The
		// term char must stay last to match xdrDecode.
		xdr.xdrEncodeInt(this.getLinkId());
		xdr.xdrEncodeInt(this.getRequestSize());
		xdr.xdrEncodeInt(this.getTimeout());
		xdr.xdrEncodeInt(this.getLockTimeout());
		xdr.xdrEncodeInt(this.getDeviceFlags());
		// XDR pads the byte to 4 bytes, so the whole request is 6 × 4 = 24 bytes.
		xdr.xdrEncodeByte(this.getTermChar());
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		// This reads in the same order as xdrEncode. The first five fields are all ints, so a swap
		// would go unnoticed.
		this.setLinkId(xdr.xdrDecodeInt());
		this.setRequestSize(xdr.xdrDecodeInt());
		this.setTimeout(xdr.xdrDecodeInt());
		this.setLockTimeout(xdr.xdrDecodeInt());
		this.setDeviceFlags(xdr.xdrDecodeInt());
		this.setTermChar(xdr.xdrDecodeByte());
	}

	/**
	 * @return the linkId
	 */
	@Override
	public int getLinkId() {
		return linkId;
	}

	/**
	 * @param linkId the linkId to set
	 */
	@Override
	public void setLinkId(int linkId) {
		this.linkId = linkId;
	}

	/**
	 * @return the requestSize
	 */
	public int getRequestSize() {
		return requestSize;
	}

	/**
	 * @param requestSize the requestSize to set
	 */
	public void setRequestSize(int requestSize) {
		this.requestSize = requestSize;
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
	 * @return the deviceFlags
	 */
	public int getDeviceFlags() {
		return deviceFlags;
	}

	/**
	 * @param deviceFlags the deviceFlags to set
	 */
	public void setDeviceFlags(int deviceFlags) {
		this.deviceFlags = deviceFlags;
	}

	/**
	 * @return the termChar
	 */
	public byte getTermChar() {
		return termChar;
	}

	/**
	 * @param termChar the termChar to set
	 */
	public void setTermChar(byte termChar) {
		this.termChar = termChar;
	}

}
