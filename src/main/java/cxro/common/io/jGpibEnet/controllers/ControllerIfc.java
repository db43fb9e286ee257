package cxro.common.io.jGpibEnet.controllers;

/**
 * Instances are built by reflection with no arguments, and setupInterface runs once per IP address
 * before the getters are used.
 */
public interface ControllerIfc {
	
	/**
	 * Setup the interface
	 * @param ipAddr - ip address of controller
	 * @param commTimeOutInSec - Timeout(sec) that the controller waits for communication to finish
	 * @throws Exception 
	 */
	public abstract void setupInterface(String ipAddr, Integer commTimeOutInSec) throws Exception;
	
	
	/**
	 * Returns the port number that is imbedded in the gpibEnet controller
	 * @return - port number
	 */
	public abstract int getCoreChanPortNum();

	/**
	 * Interface name string (example: gpib0)
	 * @return - Interface name
	 */
	public abstract String getInterfaceName();

}
