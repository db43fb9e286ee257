/*
 * Describes a controller that needs no configuration calls. Setup only stores the address and
 * timeout, the core channel port is reported as 0, and the interface name is fixed at gpib0.
 */
package cxro.common.io.jGpibEnet.controllers;

import java.util.logging.Logger;

import org.acplt.oncrpc.OncRpcClient;

public class AgilentE5810A implements ControllerIfc {


	// Constants used in controller calls
	private final int coreChanPortNum=0;
	
	private String ipAddr = "";

	
	private String interfaceName = "gpib0";
	
	private OncRpcClient client;


	private Integer commTimeoutInSec = 120; // Timeout that the controller waits to communication to end
	
	private static Logger logger = Logger.getLogger("ICS8065");
	public AgilentE5810A() {
		logger.setUseParentHandlers(true);
	}
	
	/**
	 * Initairlizes interface controller 
	 */
	@Override
	public void setupInterface(String ipAddr,Integer commTimeOutInSec) throws Exception {
		this.ipAddr = ipAddr;
		this.commTimeoutInSec = commTimeOutInSec;
		
	}

	
	

	@Override
	public int getCoreChanPortNum() {
		// The zero is returned unchanged to the driver, which passes it as the port when it builds
		// its RPC client.
		return coreChanPortNum;
	}

	@Override
	public String getInterfaceName() {
		return interfaceName;
	}
	

}
