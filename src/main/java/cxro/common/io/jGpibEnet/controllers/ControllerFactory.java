package cxro.common.io.jGpibEnet.controllers;

import cxro.common.io.jGpibEnet.GpibEnetException;

import java.util.HashMap;

/**
 * This class returns specific implementations of ControllerIfc for various different enet gpib controllers.
 *
 */
public class ControllerFactory {
	/**
	 * Static cache keyed only by IP address and shared by all factories. Type and timeout take
	 * effect only when an address is first seen.
	 */
	private static HashMap<String,ControllerIfc> ipCtrlMap = new HashMap<String,ControllerIfc>();
	
	/**
	 * Returns the controller for the ip address, creating and setting it up on first use
	 * @return
	 */
	public ControllerIfc getController(ControllerType type, String ipAddress, Integer commTimeOutInSec) throws GpibEnetException {
		ControllerIfc controller = null;
		if (ipCtrlMap.containsKey(ipAddress)) {
			controller = ipCtrlMap.get(ipAddress);
		} else {
			try {
				Class<?> c = type.getClazz();
				// The class needs an accessible no-argument constructor.
				controller = (ControllerIfc) c.getDeclaredConstructor().newInstance(); 
				controller.setupInterface(ipAddress, commTimeOutInSec);
				ipCtrlMap.put(ipAddress, controller);
			} catch (Exception ex){
				ex.printStackTrace();
				// A failed setup caches nothing, so the next request for that address tries again.
				throw new GpibEnetException("Error Loading Driver:" + ex.getMessage());
			} 
		}
		return controller;
	}
	
	/**
	 * The next getController for this address creates and sets up a new controller.
	 */
	public void removeController(String ipAddress) {
		ipCtrlMap.remove(ipAddress);
	}
}
