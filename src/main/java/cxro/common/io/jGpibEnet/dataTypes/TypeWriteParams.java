package cxro.common.io.jGpibEnet.dataTypes;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Write request type definition for
 * rpc_gen_type.x -> device_write
 * 
 *
 */
public class TypeWriteParams implements ParamsIfc {

	private int linkId;
	
	private int timeout;
	private int lockTimeout;
	private int deviceFlags;
	private String data;
	
	/**
	 * Creates a link write parameter object
	 */
	public TypeWriteParams() {
		
	}
	
	/**
	 * Creates a link write parameter object 
	 * @param linkId
	 * @param timeout
	 * @param lockTimeout
	 * @param flags
	 * @param data
	 */
	public TypeWriteParams(int linkId, int timeout, int lockTimeout, int flags, String data) {
		
		this.setLinkId(linkId);
		this.setTimeout(timeout);
		this.setLockTimeout(lockTimeout);
		this.setDeviceFlags(flags);
		this.setData(data);
	}
	
	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
		// The wire order is link id, timeout, lock timeout, flags, data. xdrDecode and the peer
		// must use the same order.
		xdr.xdrEncodeInt(this.getLinkId());
		xdr.xdrEncodeInt(this.getTimeout());
		xdr.xdrEncodeInt(this.getLockTimeout());
		xdr.xdrEncodeInt(this.getDeviceFlags());
		// data must be non-null, or getBytes throws NullPointerException. It is sent in the
		// platform default charset as a 4-byte length, the bytes, then padding. A 5-byte command
		// takes 4 + 5 + 3 = 12 bytes.
		xdr.xdrEncodeDynamicOpaque(this.getData().getBytes());
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {
		this.setLinkId(xdr.xdrDecodeInt());
		this.setTimeout(xdr.xdrDecodeInt());
		this.setLockTimeout(xdr.xdrDecodeInt());
		this.setDeviceFlags(xdr.xdrDecodeInt());
		// This reads the length-prefixed opaque written last by xdrEncode.
		byte[] b = xdr.xdrDecodeDynamicOpaque();
		// This decodes with the platform default charset. Bytes only round-trip if both sides use
		// the same charset.
		this.setData(new String(b));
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
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

}
