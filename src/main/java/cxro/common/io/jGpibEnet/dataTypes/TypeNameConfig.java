package cxro.common.io.jGpibEnet.dataTypes;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Interface name type for the controller config channel, as request and reply
 *
 */
public class TypeNameConfig implements XdrAble {

	// first value (the error in a reply)
	private int var1;
	// length of the name
	private int var2;
	// interface name
	private String name;

	/**
	 * Creates an empty object, to be filled by xdrDecode
	 */
	public TypeNameConfig() {

	}

	/**
	 * Creates an object with both values and the name
	 * @param var1
	 * @param var2
	 * 		length of the name
	 * @param name
	 */
	public TypeNameConfig(int var1, int var2, String name) {

		this.setVar1(var1);
		this.setVar2(var2);
		this.setName(name);
	}

	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		// The wire order is var1, var2, then var2 bytes of the name padded to a multiple of four.
		xdr.xdrEncodeInt(this.getVar1());
		xdr.xdrEncodeInt(this.getVar2());
		xdr.xdrEncodeOpaque(this.getName().getBytes(), this.getVar2());
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		this.setVar1(xdr.xdrDecodeInt());
		this.setVar2(xdr.xdrDecodeInt());
		this.setName(new String(xdr.xdrDecodeOpaque(this.getVar2())));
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

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
