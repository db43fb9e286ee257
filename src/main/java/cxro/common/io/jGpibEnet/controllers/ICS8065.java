package cxro.common.io.jGpibEnet.controllers;

import cxro.common.io.jGpibEnet.dataTypes.TypeIntInt;
import cxro.common.io.jGpibEnet.dataTypes.TypeNameConfig;

import java.net.InetAddress;
import java.util.logging.Logger;

import org.acplt.oncrpc.OncRpcClient;
import org.acplt.oncrpc.OncRpcTcpClient;

/**
 * Configured over a separate config channel (port 5556). Device traffic uses the core channel
 * (port 5555).
 */
public class ICS8065 implements ControllerIfc {

	// Constants used in controller calls
	private final int deviceConfigProgNumber=1515151515;
	private final int coreChanPortNum=5555;
	private final int configChanPortNum=5556;
	
	private String ipAddr = "";

	
	private String interfaceName = "gpib0";
	private int interfaceGpibAddr=0;
	
	private OncRpcClient client;


	private Integer commTimeoutInSec = 120; // Timeout that the controller waits to communication to end
	
	private static Logger logger = Logger.getLogger("ICS8065");
	public ICS8065() {
		logger.setUseParentHandlers(true);
	}
	
	/**
	 * Initairlizes interface controller 
	 */
	@Override
	public void setupInterface(String ipAddr,Integer commTimeOutInSec) throws Exception {
		// Steps run in order: open config client, set name, set address, set timeout, close. Any
		// step that fails throws out of setup, after the client is closed.
		this.ipAddr = ipAddr;
		this.commTimeoutInSec = commTimeOutInSec;
		// This connection is to interface configuration channel
		openClient();

		try {
			// Sends the current values, "gpib0" and address 0, unless they have been changed.
			setInterfaceName(interfaceName);
			setInterfaceGpibAddr(getInterfaceGpibAddr());
			// Set Comm timeout of Gpib Bus
			setCommTimeout(commTimeoutInSec);
		} finally {
			closeClient();
		}
	}

	
	private void openClient() throws Exception{
		client = new OncRpcTcpClient(InetAddress.getByName(getIpAddr()),deviceConfigProgNumber,1,getConfigChanPortNum(),0,5000);
		logger.finer("Client Open - Prog Num:" + deviceConfigProgNumber + "  PortNum:" + configChanPortNum);
	}
	
	private void closeClient() throws Exception {
		client.close();
		logger.finer("Client Closed For PortNum:" + configChanPortNum);
	}
	
	private void setInterfaceName(String name) throws Exception {
		// Interface Name length can be no longer than 30 characters
		if (name.length() > 30) name = name.substring(0,29);
		
		TypeNameConfig send = new TypeNameConfig(1, name.length(), name);
		TypeNameConfig result = new TypeNameConfig();
		
		client.call(1,send, result);
		logger.finer("Interface Name Set To:" + name);
		// A nonzero first field is an error, and the stored name stays unchanged.
		if (result.getVar1() != 0) throw new Exception("Set Interface Name Error:" + result.getVar1());  
		interfaceName = name;
	}
	
	private void setInterfaceGpibAddr(int addr) throws Exception {
		// Gpib Address range must be within 0-30
		if (addr < 0 || addr > 30) addr = 0;
		TypeIntInt send = new TypeIntInt(1,addr);
		TypeIntInt result = new TypeIntInt();
				
		client.call(13,send, result);

		logger.finer("Interface GpibAddress Set To:" + addr);
		if (result.getVar1() != 0) throw new Exception("Set Interface Gpib Address Error:" + result.getVar1());  
		interfaceGpibAddr = addr;
	}
	
	public void setCommTimeout(Integer timeoutInSec) throws Exception {
		// Null skips the call and leaves the controller's own bus timeout in place.
		if (timeoutInSec != null){
			TypeIntInt send = new TypeIntInt(1,timeoutInSec);
			TypeIntInt result = new TypeIntInt();
			
			// Value is in seconds; the default is 120.
			client.call(6,send, result);

			logger.finer("Interface Timeout Set To:" + timeoutInSec + " Seconds");
			if (result.getVar1() != 0) throw new Exception("Set CommTimeOut Error:" + result.getVar1());
		} else {  
			logger.finer("Timeout Not Set, timeoutInSec is null");
		}
	}

	
	

	@Override
	public int getCoreChanPortNum() {
		return coreChanPortNum;
	}

	public int getConfigChanPortNum() {
		return configChanPortNum;
	}
	
	public String getIpAddr() {
		return ipAddr;
	}

	@Override
	public String getInterfaceName() {
		return interfaceName;
	}

	public int getInterfaceGpibAddr() {
		return interfaceGpibAddr;
	}
	
	
}
