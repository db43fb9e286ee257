/*
 * Describes a controller reached through the interface name inst0. Setup only records the address
 * and timeout, and the core channel port is reported as 0.
 */
package cxro.common.io.jGpibEnet.controllers;

public class VXIController implements ControllerIfc {

	/**
	 * Static, so every instance reports the same interface name.
	 */
	private static String interfaceName = "inst0";
	
	private String ipAddr = "";

	private Integer commTimeoutInSec = 120; // Timeout that the controller waits to communication to end
	
	
	@Override
	public void setupInterface(String ipAddr,Integer commTimeoutInSec) throws Exception {
		this.ipAddr = ipAddr;
		this.commTimeoutInSec = commTimeoutInSec;
	}
	
	
	
	@Override
	public int getCoreChanPortNum() {
		return 0;
	}

	@Override
	public String getInterfaceName() {
		return interfaceName;
	}

}
