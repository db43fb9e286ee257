package cxro.common.io.jGpibEnet;

import cxro.common.io.jGpibEnet.controllers.ControllerFactory;
import cxro.common.io.jGpibEnet.controllers.ControllerIfc;
import cxro.common.io.jGpibEnet.controllers.ControllerType;
import cxro.common.io.jGpibEnet.dataTypes.ParamsIfc;
import cxro.common.io.jGpibEnet.dataTypes.TypeGenericParams;
import cxro.common.io.jGpibEnet.dataTypes.TypeLinkParams;
import cxro.common.io.jGpibEnet.dataTypes.TypeLinkResp;
import cxro.common.io.jGpibEnet.dataTypes.TypeReadParams;
import cxro.common.io.jGpibEnet.dataTypes.TypeReadResp;
import cxro.common.io.jGpibEnet.dataTypes.TypeWriteParams;
import cxro.common.io.jGpibEnet.dataTypes.TypeWriteResp;

import java.net.InetAddress;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.acplt.oncrpc.OncRpcClient;
import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.OncRpcTcpClient;
import org.acplt.oncrpc.XdrAble;
import org.acplt.oncrpc.XdrInt;

/**
 * This class provides open, close, read, write, and clear for accessing devices with gpibEnet.
 */
public class GpibEnetDriver {
	/**
	 * The logger and handler are static, so every driver instance shares them and shares the level
	 * set through setDebugLevel.
	 */
	private static Logger logger = Logger.getLogger("cxro/common/io/jGpibEnet");
	private static Handler handler = new ConsoleHandler();

	// Program Number of the core channel
	private final int coreChanProgNumber = 395183;

	// These are supplied when creating a link (used in all calls)
	private int linkId; // LinkId Supplied By Device
	private OncRpcClient client; // This client object connects to the device
	private ControllerIfc controller; // This gives port number
	private int maxLenOfWrite; // Used in write, Read
	private int abortPort; // Not implemented yet
	
	private ControllerType controllerType = null;
	private String ipAddress = null; // Used to connect to device	

	/**
	 * Only used once a link exists; openDevice overwrites it after the link is created.
	 */
	private int timeoutms = 30000;  // Used in write, read, and clear calls
	private int lockTimeout = 10000;// Used in create link, write, read, and clear calls
	private byte readTermChar = 0;
	private String deviceStr; // Used to re establish link
	private boolean linkOpen = false;
	private Level debugLevel = Level.INFO;
	private Integer commTimeoutParam = 120; // Interface timeout in seconds

	// Initalize logging
	static {
		// Output goes only to this console handler, not to parent handlers, so the level set here
		// decides what is printed.
		logger.setUseParentHandlers(false);
		logger.addHandler(handler);
	}
	
	/**
	 * Default NULL constructor - Sets the controller type to ICS8065 and the ipAddress to null
	 */
	public GpibEnetDriver(){
		this(null);
	}
	
	/**
	 * Constructor -  Sets the controller type to ICS8065
	 * @param ipAddress
	 */
	public GpibEnetDriver(String ipAddress){
		this(ControllerType.ICS8065,ipAddress);
	}
	
	/**
	 * Constructor
	 * @param type - ControllerType (ICS8065, AgilentE5810A, VXIController)
	 * @param ipAddress - IP Address of the controller
	 */
	public GpibEnetDriver(ControllerType type, String ipAddress){
		setControllerType(type);
		setIpAddress(ipAddress);
	}
	


	/**
	 * This method must be called first in order to create link
	 * @param gpibAddr
	 * @param timeOutms
	 * @throws GpibEnetException
	 */
	public void openDevice(int gpibAddr, int timeOutms) throws GpibEnetException {		
		// Use the controller factory to create the controller object		
		controller =  new ControllerFactory().getController(getControllerType(),getIpAddress(),getCommTimeoutParam());
		// Order matters: the controller supplies the core channel port, and the link needs the
		// open client.
		openNewClient(); // This creates the TCP Client Connection
		createLink(gpibAddr); // Prepares the Oncrpc comm at a high level
		// Assigned after the link succeeds, so a failed open keeps the previous timeout. Link
		// creation itself uses only lockTimeout.
		timeoutms = timeOutms;
	}
	
	/**
	 * Links to the interface by name alone; reconnects in call link to the interface again.
	 */
	public void openDevice(int timeOutms) throws GpibEnetException {		
		// Use the controller factory to create the controller object		
		controller =  new ControllerFactory().getController(getControllerType(),getIpAddress(),getCommTimeoutParam());
		openNewClient(); // This creates the TCP Client Connection
		createLink(); // Prepares the Oncrpc comm at a high level
		timeoutms = timeOutms;
	}
	
	private void openNewClient() throws GpibEnetException {
		int coreChanPortNum = controller.getCoreChanPortNum();
		// This opens connection to interface
		try {
			// RPC program version 1 on the port given by the controller. The remaining arguments
			// are passed to the Remote Tea client as buffer size 0 and 5000 ms.
			client = new OncRpcTcpClient(InetAddress.getByName(getIpAddress()),coreChanProgNumber,1,coreChanPortNum,0, 5000);
			logger.fine("Client Open - Prog Num:" + coreChanProgNumber + "  PortNum:" + coreChanPortNum);
		} catch (Exception ex){
			// Any failure, including an unresolvable host, is rethrown with only its message and
			// no chained cause.
			throw new GpibEnetException("Error Connecting To Interface " + ex.getMessage());
		}
	}

	
	/**
	 * Disconnects from the Device
	 */
	public void closeDevice(){
		destroyLink();
	}

	
	
	/**
	 * Creates the Link for the Controller
	 * @throws GpibEnetException
	 */
	private void createLink() throws GpibEnetException {
		linkSetup(controller.getInterfaceName());		
	}

	/**
	 * Creates the Link to the device thru the interface
	 * @param gpibAddress
	 * @throws GpibEnetException
	 */
	private void createLink(int gpibAddress) throws GpibEnetException {
		// Set Gpib Address Range (0-30)
		if (gpibAddress < 0 || gpibAddress > 30) throw new GpibEnetException("GpibAddres Is out of Range");

		// For example, interface "gpib0" and address 5 give "gpib0,5".
		linkSetup(controller.getInterfaceName() + "," + gpibAddress);		
		
	}

	private void linkSetup(String deviceStr) throws GpibEnetException {
		// Save the device string for use in re establishing the link
		this.deviceStr = deviceStr;
		// This structure is used to invoke Create_Link, send the correct data, and setup for the returned type
		TypeLinkParams par = new TypeLinkParams(0, false, lockTimeout, deviceStr);
		TypeLinkResp res = new TypeLinkResp();
		try {
			client.call(10,par, res); // CREATE_LINK = 10 See RPC API	
		} catch (OncRpcException ex){
			throw new GpibEnetException("Error Creating Link " + ex.getMessage());
		}
		// Zero means success; only positive codes are treated as errors.
		if (res.getError() > 0) 
				
			throw new GpibEnetException("Error Creating Link - " + ErrorCodes.getErrorCodeString(res.getError())); 
		
		logger.fine("Create Link");

		// These are available for use on all further calls
		linkOpen = true;
		// These values are reused by every later call. maxRecvSize caps both the write length and
		// each read chunk.
		linkId = res.getLinkId();
		maxLenOfWrite = res.getMaxRecvSize();
		abortPort = res.getAbortPort();  // Not Implemented Yet
	
	}
	
	/**
	 * Sends Write Command
	 * @param data
	 * @throws GpibEnetException
	 */
	public void write(String data) throws GpibEnetException {
		// Only the 0x8 (end indicator) bit is set, so the device sees the end of the message on
		// the last byte.
		int deviceFlags = createDeviceFlags(false, true, false);
		
		// Compares the character count of the string against the limit.
		if (data.length() > maxLenOfWrite) throw new GpibEnetException("Length Of Data Exceeds Maximum Write Length Of " + maxLenOfWrite);
		
		TypeWriteParams wp = new TypeWriteParams(linkId, timeoutms, lockTimeout, deviceFlags, data);
		TypeWriteResp res = new TypeWriteResp();

		call(11,wp, res); // DEVICE_WRITE = 11

		logger.fine("WRITE:" + data);
		
		if (res.getError() > 0) throw new GpibEnetException("Error Writing To Device - " + ErrorCodes.getErrorCodeString(res.getError())); 
	}
	
	/**
	 * Read Command
	 * @param size
	 * @return
	 * @throws GpibEnetException
	 */
	public String read(int size) throws GpibEnetException {
		String retValue = "";
		
		int deviceFlags = createDeviceFlags(false, false, false);
		// Large requests are clamped and collected over several calls. With a limit of 1024, a
		// request for 4096 asks for 1024 bytes per call.
		if (size > maxLenOfWrite) size = maxLenOfWrite;
		
		TypeReadParams rp = new TypeReadParams(linkId, size, timeoutms, lockTimeout, deviceFlags, readTermChar);
		
		// The response can have a maximum string length limited by the maxLenOfWrite
		// so if the size of the string to be read is bigger than this then more than 1 call is necessary
		// to get the entire string
		TypeReadResp res;
		do {
			// A fresh response for each chunk, so nothing from the previous call carries over.
			res = new TypeReadResp();
			call(12,rp, res); // DEVICE_READ = 12
			retValue += res.getData();
			logger.finest("Bytes Read:" + res.getNumByteRec() + "  Reason:" + res.getReason());

			// An error ends the loop before the end bit is seen, and any chunks already read are
			// dropped with the exception.
			if (res.getError() > 0) throw new GpibEnetException("Error Reading From Device - " + ErrorCodes.getErrorCodeString(res.getError()));

			// If reason is 4 then all the information has been retrieved
		} while ((res.getReason() & 0x4) != 4); 

		logger.fine("READ:" + retValue);
		
		return retValue;
	}
	
	/**
	 * Sends the clear command
	 * @throws GpibEnetException
	 */
	public void clear() throws GpibEnetException {		
		int deviceFlags = createDeviceFlags(false, false, false);
		TypeGenericParams gp = new TypeGenericParams(linkId,deviceFlags,lockTimeout,timeoutms);
		XdrInt error = new XdrInt();
		
		call(15,gp, error); // DEVICE_CLEAR = 15
		logger.fine("Clear");
		
		// The clear reply is a single error code, so a bare XdrInt holds the result.
		if (error.intValue() > 0) throw new GpibEnetException("Error Clearing Device - " + ErrorCodes.getErrorCodeString(error.intValue()));
	}
	
	/**
	 * Calls the procedure; on a communication error the link is re established and the call is retried once
	 * @param procedureNumber
	 * @param params
	 * @param results
	 * @throws GpibEnetException
	 */
	private void call(int procedureNumber, ParamsIfc params, XdrAble results ) throws GpibEnetException {
		// At most two attempts. The first RPC failure reconnects and rebuilds the link; a second
		// failure throws.
		int counter = 0;
		// After closeDevice, the next call reopens the client and the link to the saved device.
		if (!linkOpen){
			openNewClient();
			linkSetup(deviceStr);
		}
		do {
			try {				
				// Set on every attempt because rebuilding the link produces a new link id.
				params.setLinkId(linkId);
				client.call(procedureNumber,params, results);
				return;
			} catch (OncRpcException ex){
				if (counter > 0) throw new GpibEnetException("Error Communication With Deivice " + ex.getMessage());
				try {
					client.close(); // The broken client is replaced below
				} catch (OncRpcException closeEx){
				}
				openNewClient();
				linkSetup(deviceStr);
			}
			counter++;
		} while (counter < 2);
	}
		
	/**
	 * Bits: 0x1 wait for lock, 0x8 end indicator, 0x80 termination character set. For example,
	 * (false, true, true) gives 0x88.
	 */
	private int createDeviceFlags(boolean waitLock, boolean writeEndInd, boolean readTermChrSet){
		int retValue = 0;
		if (waitLock) retValue += 0x1;
		if (writeEndInd) retValue += 0x8;
		if (readTermChrSet) retValue += 0x80;
		return retValue;
	}
	/**
	 * Destroys the link and closes the client
	 */
	private void destroyLink(){
		// The client is closed even if the destroy call throws. linkOpen becomes false, so the next
		// call reconnects.
		XdrInt id = new XdrInt(linkId);
		XdrInt res = new XdrInt();
		try {
			try {
				client.call(23,id, res); // DESTROY_LINK = 23
			} finally {
				client.close();
			}
		} catch (OncRpcException ex){
			logger.log(Level.SEVERE,ex.getMessage(),ex);
		}

		logger.fine("Destroy Link");
		linkOpen = false;
	}
	
	/**
	 * 
	 * Debug
	 * Useage - Structure throws messages(finest) when a read is done.  This shows if full response not received
	 */
	public Level getDebugLevel() {
		return debugLevel;
	}
	public void setDebugLevel(Level debugLevel) {
		this.debugLevel = debugLevel;
		logger.setLevel(debugLevel);
		handler.setLevel(debugLevel);
	}
	
	/**
	 * Timeout Param (Time the controller interface tries to communicate with the devices - default 120 secs)
	 */
	public Integer getCommTimeoutParam() {
		return commTimeoutParam;
	}
	public void setCommTimeoutParam(Integer commTimeoutParam) {
		this.commTimeoutParam = commTimeoutParam;
	}
	
	/**
	 * Controller Type
	 * @return
	 */
	public ControllerType getControllerType() {
		return controllerType;
	}
	public void setControllerType(ControllerType controllerType) {
		this.controllerType = controllerType;
	}
	
	/**
	 * IP Address 
	 * 
	 */
	public String getIpAddress() {
		return ipAddress;
	}
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	
	/**
	 * Maximum buffer length
	 * 
	 */
	public int getMaxBuffLen(){
		// Zero until a link has been created.
		return maxLenOfWrite;
	}
}
