package cxro.common.io.jGpibEnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cxro.common.io.jGpibEnet.controllers.ControllerFactory;
import cxro.common.io.jGpibEnet.controllers.ControllerType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ControllerStandIn;

/**
 * Runs each job of GpibEnetDriver against the controller stand-in of stubs/, in this JVM.
 */
public class GpibEnetDriverTest {
	private static final String IP = "127.0.0.1";
	/**
	 * Shared by every test, so its recorded values pile up across tests; assertions read the
	 * latest entry or compare counts taken before and after a step.
	 */
	private static ControllerStandIn standIn = new ControllerStandIn();

	@BeforeClass
	public static void startStandIn() throws Exception {
		standIn.start();
	}

	@AfterClass
	public static void stopStandIn() {
		standIn.stop();
	}

	@Before
	public void forgetController() {
		// The factory keeps one controller per address for the whole JVM
		new ControllerFactory().removeController(IP);
	}

	/**
	 * Every test that opens a device passes 10000 as the second openDevice argument.
	 */
	private static GpibEnetDriver open(ControllerType type, int gpibAddr) throws GpibEnetException {
		GpibEnetDriver driver = new GpibEnetDriver(type, IP);
		driver.openDevice(gpibAddr, 10000);
		return driver;
	}

	/**
	 * Device name of the latest create_link the server saw, such as "gpib0,5" for an ICS8065
	 * device at address 5.
	 */
	private static String lastLink() {
		return standIn.linkDevices.get(standIn.linkDevices.size() - 1);
	}

	/**
	 * Passes only when the action throws GpibEnetException with exactly this message; a normal
	 * return fails the test, and other exceptions propagate.
	 */
	private static void assertFails(String message, Action action) {
		try {
			action.run();
			fail("expected: " + message);
		} catch (GpibEnetException ex) {
			assertEquals(message, ex.getMessage());
		}
	}

	private interface Action {
		void run() throws GpibEnetException;
	}

	@Test
	public void opensThroughICS8065AfterSettingUpItsConfigChannel() throws Exception {
		// With only an address the driver goes through the config channel: interface name gpib0,
		// interface address 0, and the bus timeout from setCommTimeoutParam.
		GpibEnetDriver driver = new GpibEnetDriver(IP);
		driver.setCommTimeoutParam(30);
		driver.openDevice(5, 10000);
		assertEquals("gpib0", standIn.interfaceName);
		assertEquals(Integer.valueOf(0), standIn.interfaceGpibAddr);
		assertEquals(Integer.valueOf(30), standIn.busTimeoutInSec);
		assertEquals("gpib0,5", lastLink());
		// The maximum buffer length is taken from the create_link reply, here 1024.
		assertEquals(ControllerStandIn.MAX_RECV_SIZE, driver.getMaxBuffLen());
		driver.write("*IDN?");
		assertEquals("*IDN?", driver.read(100));
		driver.closeDevice();
	}

	@Test
	public void opensThroughControllersFoundByThePortmapper() throws Exception {
		GpibEnetDriver vxi = open(ControllerType.VXIController, 7);
		assertEquals("inst0,7", lastLink());
		vxi.write("MEAS?");
		assertEquals("MEAS?", vxi.read(100));
		vxi.closeDevice();

		// Without this the Agilent driver would get the VXI controller cached for the same
		// address.
		new ControllerFactory().removeController(IP);
		GpibEnetDriver agilent = open(ControllerType.AglientE5810A, 9);
		assertEquals("gpib0,9", lastLink());
		agilent.write("*IDN?");
		assertEquals("*IDN?", agilent.read(100));
		agilent.closeDevice();
	}

	@Test
	public void opensTheInterfaceAlone() throws Exception {
		GpibEnetDriver driver = new GpibEnetDriver(IP);
		// Without a GPIB address the link names the bare interface, with no ",address" suffix.
		driver.openDevice(10000);
		assertEquals("gpib0", lastLink());
		standIn.stop();
		standIn.start();
		driver.write("*IDN?");
		assertEquals("gpib0", lastLink());
		driver.closeDevice();
		driver.write("*IDN?");
		assertEquals("gpib0", lastLink());
		driver.closeDevice();
	}

	@Test
	public void readsAReplyLongerThanTheReadSizeInChunks() throws Exception {
		GpibEnetDriver driver = open(ControllerType.ICS8065, 5);
		// The reply has 10 characters and reads take 4: the server returns "0123" and "4567" with
		// reason 1, then "89" with reason 4, and read must join them into the whole reply.
		driver.write("0123456789");
		assertEquals("0123456789", driver.read(4));
		driver.closeDevice();
	}

	@Test
	public void clearDropsThePendingReply() throws Exception {
		final GpibEnetDriver driver = open(ControllerType.ICS8065, 5);
		driver.write("*IDN?");
		// Clearing removes the pending reply, so the server answers the read with error 15, which
		// the driver reports with that code's name.
		driver.clear();
		assertFails("Error Reading From Device - I/O Timeout (15)", () -> driver.read(100));
		driver.closeDevice();
	}

	@Test
	public void writeAndReadAfterCloseOpenTheLinkAgain() throws Exception {
		GpibEnetDriver driver = open(ControllerType.ICS8065, 6);
		driver.closeDevice();
		// Counted after close, so the write must add exactly one new link.
		int links = standIn.linkDevices.size();
		driver.write("*IDN?");
		assertEquals(links + 1, standIn.linkDevices.size());
		assertEquals("gpib0,6", lastLink());
		assertEquals("*IDN?", driver.read(100));
		driver.closeDevice();
	}

	@Test
	public void reconnectsAndRetriesOnceWhenTheControllerRestarts() throws Exception {
		GpibEnetDriver driver = open(ControllerType.ICS8065, 5);
		driver.write("*IDN?");
		int links = standIn.linkDevices.size();
		// The pending reply lives in the same server object, so it survives the restart; the read
		// must still return it, over one new link.
		standIn.stop();
		standIn.start();
		assertEquals("*IDN?", driver.read(100));
		assertEquals(links + 1, standIn.linkDevices.size());
		driver.closeDevice();
	}

	@Test
	public void rejectsTheMistakesTheDriverChecks() throws Exception {
		assertFails("GpibAddres Is out of Range", () -> open(ControllerType.ICS8065, 31));
		final GpibEnetDriver driver = open(ControllerType.ICS8065, 5);
		// 1025 characters, one more than the server's receive size.
		String tooLong = new String(new char[driver.getMaxBuffLen() + 1]).replace('\0', 'x');
		assertFails("Length Of Data Exceeds Maximum Write Length Of " + ControllerStandIn.MAX_RECV_SIZE,
				() -> driver.write(tooLong));
		// No reply is pending for this device, so the read gets error 15.
		assertFails("Error Reading From Device - I/O Timeout (15)", () -> driver.read(100));
		driver.closeDevice();
	}

	@Test
	public void controllerFactoryKeepsOneControllerPerAddressAndCachesNoFailedSetup() throws Exception {
		ControllerFactory factory = new ControllerFactory();
		Object first = factory.getController(ControllerType.VXIController, IP, 120);
		assertSame(first, factory.getController(ControllerType.VXIController, IP, 120));
		factory.removeController(IP);
		assertNotSame(first, factory.getController(ControllerType.VXIController, IP, 120));

		// With nothing listening setup fails; failing twice shows a failed setup is not cached,
		// since a cached controller would make the second call return.
		factory.removeController(IP);
		standIn.stop();
		try {
			for (int i = 0; i < 2; i++) {
				try {
					factory.getController(ControllerType.ICS8065, IP, 120);
					fail("setup with nothing listening must fail");
				} catch (GpibEnetException ex) {
					assertTrue(ex.getMessage(), ex.getMessage().startsWith("Error Loading Driver"));
				}
			}
		} finally {
			// Restarted in finally so later tests find the server even if an assertion fails.
			standIn.start();
		}
	}

	@Test
	public void errorCodesNameKnownCodesOnly() {
		// Unknown codes such as 2 get a generic name, and null is accepted and printed as "null".
		assertEquals("Invalid Link Identifier (4)", ErrorCodes.getErrorCodeString(4));
		assertEquals("Invalid Error Code (2)", ErrorCodes.getErrorCodeString(2));
		assertEquals("Invalid Error Code (null)", ErrorCodes.getErrorCodeString(null));
	}

	@Test
	public void debugLevelFineLogsWritesAndReads() throws Exception {
		final List<String> logged = new CopyOnWriteArrayList<String>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// Loggers are JVM-wide, so the handler is removed in finally.
		Logger logger = Logger.getLogger("cxro/common/io/jGpibEnet");
		logger.addHandler(handler);
		GpibEnetDriver driver = open(ControllerType.ICS8065, 5);
		try {
			// At FINE each write and read logs "WRITE:" or "READ:" followed by the data; after
			// switching to INFO nothing reaches this handler.
			driver.setDebugLevel(Level.FINE);
			driver.write("*IDN?");
			driver.read(100);
			assertTrue(logged.toString(), logged.contains("WRITE:*IDN?") && logged.contains("READ:*IDN?"));

			logged.clear();
			driver.setDebugLevel(Level.INFO);
			driver.write("*IDN?");
			driver.read(100);
			assertTrue(logged.toString(), logged.isEmpty());
		} finally {
			logger.removeHandler(handler);
			driver.closeDevice();
		}
	}
}
