package cxro.common.io.jGpibEnet.dataTypes;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Read request response type for
 * rpc_gen_type.x -> device_read
 * 
 *
 */
public class TypeReadResp implements XdrAble {

	
	private int error;
	private int reason;
	private String data;
	// number of bytes received in the last decode
	private int numByteRec;
	
	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		xdr.xdrEncodeInt(this.getError());
		xdr.xdrEncodeInt(this.getReason());
		// data must be set before encoding, or getBytes throws NullPointerException. The text is
		// converted with the platform default charset.
		xdr.xdrEncodeDynamicOpaque(this.getData().getBytes());
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		this.setError(xdr.xdrDecodeInt());
		this.setReason(xdr.xdrDecodeInt());
		// This reads a 4-byte length followed by that many bytes plus padding.
		byte[] b = xdr.xdrDecodeDynamicOpaque();
		// This is the raw byte count before charset conversion. It can differ from data.length().
		// Only decoding updates it; setData does not.
		this.numByteRec = b.length;
		this.setData(new String(b));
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
	 * @return the reason
	 */
	public int getReason() {
		return reason;
	}

	/**
	 * @param reason the reason to set
	 */
	public void setReason(int reason) {
		this.reason = reason;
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

	/**
	 * @return the number of bytes received
	 */
	public int getNumByteRec() {
		return numByteRec;
	}
}
