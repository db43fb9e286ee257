package cxro.common.io.jGpibEnet.controllers;

/**
 * Enumeration of the types of gpibenet controllers this driver supports 
 *
 */
public enum ControllerType {
	/**
	 * Each class must implement ControllerIfc and have a no-argument constructor, because the
	 * factory instantiates it by reflection.
	 */
	ICS8065(ICS8065.class),
	AglientE5810A(AgilentE5810A.class),
	VXIController(VXIController.class);
	
	private final Class clazz;
	private ControllerType (Class clazz){
		this.clazz = clazz;
	}
	public Class getClazz() {
		return clazz;
	}
}
