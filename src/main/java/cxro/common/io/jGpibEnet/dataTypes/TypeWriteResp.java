package cxro.common.io.jGpibEnet.dataTypes;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Write response type for
 * rpc_gen_type.x -> device_write
 * 
 *
 */
public class TypeWriteResp implements XdrAble {

	// error code
	private int error;
	// number of bytes the device took
	private int size;

	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		// The wire order is error, size.
		xdr.xdrEncodeInt(this.getError());
		xdr.xdrEncodeInt(this.getSize());
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		this.setError(xdr.xdrDecodeInt());
		this.setSize(xdr.xdrDecodeInt());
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
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @param size the size to set
	 */
	public void setSize(int size) {
		this.size = size;
	}

}
