/*
 * Lets XDR-encodable request parameters expose their link id.
 */
package cxro.common.io.jGpibEnet.dataTypes;

import org.acplt.oncrpc.XdrAble;

public interface ParamsIfc extends XdrAble {

	/**
	 * Each shown implementer encodes this as its first field.
	 */
	public int getLinkId();
	
	public void setLinkId(int linkId);
	
}
