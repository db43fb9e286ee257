package cxro.common.io.jGpibEnet.dataTypes;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Parameter type for RPC method create_link
 *
 */
public class TypeLinkParams implements XdrAble {

	// client ID for this connection
	private int clientId;
	// whether to lock the device
	private boolean lockDevice;
	// lock timeout
	private int lockTimeout;
	// device name
	private String device;
	
	/**
	 * Creates a LinkParam object to perform a create_link request
	 */
	public TypeLinkParams() {

		
	}
	
	/**
	 * Creates a LinkParam object to perform a create_link request
	 * @param clientId
	 * 		any integer value identifying the client
	 * @param lockDevice
	 * 		lock the device
	 * @param lockTimeout
	 * 		lock timeout
	 * @param device
	 * 		name of the device
	 */
	public TypeLinkParams(int clientId, boolean lockDevice, int lockTimeout, String device) {
		
		this.setClientId(clientId);
		this.setLockDevice(lockDevice);
		this.setLockTimeout(lockTimeout);
		this.setDevice(device);
	}
	
	/* (non-Javadoc)
	 * @see org.acplt.oncrpc.XdrAble#xdrEncode(org.acplt.oncrpc.XdrEncodingStream)
	 */
	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException,
			IOException {
	
		// The wire order is client id, lock flag, lock timeout, device name. xdrDecode and the
		// peer must follow the same order.
		xdr.xdrEncodeInt(this.getClientId());
		// XDR sends a boolean as a 4-byte integer, 0 or 1.
		xdr.xdrEncodeBoolean(this.isLockDevice());
		xdr.xdrEncodeInt(this.getLockTimeout());
		// An XDR string is a 4-byte length, then the bytes, then padding to a multiple of four. A
		// 5-character device name takes 4 + 5 + 3 = 12 bytes.
		xdr.xdrEncodeString(this.getDevice());

	}

	/* (non-Javadoc)
	 * @see org.acplt.oncrpc.XdrAble#xdrDecode(org.acplt.oncrpc.XdrDecodingStream)
	 */
	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException,
			IOException {

		// This reads in the same order as xdrEncode. A mismatch shifts every later field.
		this.setClientId(xdr.xdrDecodeInt());
		this.setLockDevice(xdr.xdrDecodeBoolean());
		this.setLockTimeout(xdr.xdrDecodeInt());
		this.setDevice(xdr.xdrDecodeString());

	}
	/**
	 * @return the clientId
	 */
	public int getClientId() {
		return clientId;
	}

	/**
	 * @param clientId the clientId to set
	 */
	public void setClientId(int clientId) {
		this.clientId = clientId;
	}

	/**
	 * @return the lockDevice
	 */
	public boolean isLockDevice() {
		return lockDevice;
	}

	/**
	 * @param lockDevice the lockDevice to set
	 */
	public void setLockDevice(boolean lockDevice) {
		this.lockDevice = lockDevice;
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
	 * @return the device
	 */
	public String getDevice() {
		return device;
	}

	/**
	 * @param device the device to set
	 */
	public void setDevice(String device) {
		this.device = device;
	}

	
}
