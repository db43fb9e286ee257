package cxro.common.io.jGpibEnet.dataTypes;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Two int type for the controller config channel, as request and reply
 *
 */
public class TypeIntInt implements XdrAble {

	// first value (the error in a reply)
	private int var1;
	// second value
	private int var2;

	/**
	 * Creates an empty object, to be filled by xdrDecode
	 */
	public TypeIntInt() {

	}

	/**
	 * Creates an object with both values
	 * @param var1
	 * @param var2
	 */
	public TypeIntInt(int var1, int var2) {

		this.setVar1(var1);
		this.setVar2(var2);
	}

	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		// The wire order is var1, var2.
		xdr.xdrEncodeInt(this.getVar1());
		xdr.xdrEncodeInt(this.getVar2());
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		this.setVar1(xdr.xdrDecodeInt());
		this.setVar2(xdr.xdrDecodeInt());
	}

	/**
	 * @return the var1
	 */
	public int getVar1() {
		return var1;
	}

	/**
	 * @param var1 the var1 to set
	 */
	public void setVar1(int var1) {
		this.var1 = var1;
	}

	/**
	 * @return the var2
	 */
	public int getVar2() {
		return var2;
	}

	/**
	 * @param var2 the var2 to set
	 */
	public void setVar2(int var2) {
		this.var2 = var2;
	}

}
