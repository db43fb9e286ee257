package cxro.common.io.jGpibEnet.dataTypes;

import java.io.IOException;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrDecodingStream;
import org.acplt.oncrpc.XdrEncodingStream;

/**
 * Interface name type for the controller config channel, as request and reply: the two ints of
 * TypeIntInt, var2 being the length of the name, then the name
 *
 */
public class TypeNameConfig extends TypeIntInt {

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

		super(var1, var2);
		this.setName(name);
	}

	@Override
	public void xdrEncode(XdrEncodingStream xdr) throws OncRpcException, IOException {
		// The wire order is var1, var2, then var2 bytes of the name padded to a multiple of four.
		super.xdrEncode(xdr);
		xdr.xdrEncodeOpaque(this.getName().getBytes(), this.getVar2());
	}

	@Override
	public void xdrDecode(XdrDecodingStream xdr) throws OncRpcException, IOException {
		super.xdrDecode(xdr);
		this.setName(new String(xdr.xdrDecodeOpaque(this.getVar2())));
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
