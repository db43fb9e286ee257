/*
 * Stand-in for the Ethernet-to-GPIB controller device, with one instrument on its bus, for the
 * tests and the example. It is not the device's software: it answers the core channel (program
 * 395183, port 5555) and the ICS8065 config channel (program 1515151515, port 5556) over ONC RPC
 * on every local address, and its instrument echoes what it is written.
 */
package stubs;

import cxro.common.io.jGpibEnet.dataTypes.TypeGenericParams;
import cxro.common.io.jGpibEnet.dataTypes.TypeIntInt;
import cxro.common.io.jGpibEnet.dataTypes.TypeLinkParams;
import cxro.common.io.jGpibEnet.dataTypes.TypeLinkResp;
import cxro.common.io.jGpibEnet.dataTypes.TypeNameConfig;
import cxro.common.io.jGpibEnet.dataTypes.TypeReadParams;
import cxro.common.io.jGpibEnet.dataTypes.TypeReadResp;
import cxro.common.io.jGpibEnet.dataTypes.TypeWriteParams;
import cxro.common.io.jGpibEnet.dataTypes.TypeWriteResp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.acplt.oncrpc.OncRpcException;
import org.acplt.oncrpc.XdrInt;
import org.acplt.oncrpc.server.OncRpcCallInformation;
import org.acplt.oncrpc.server.OncRpcDispatchable;
import org.acplt.oncrpc.server.OncRpcServerTransportRegistrationInfo;
import org.acplt.oncrpc.server.OncRpcTcpServerTransport;

public class ControllerStandIn implements OncRpcDispatchable {
	public static final int CORE_PROG = 395183;
	public static final int CONFIG_PROG = 1515151515;
	public static final int MAX_RECV_SIZE = 1024;

	// Error codes of the core channel
	private static final int INVALID_LINK = 4;
	private static final int IO_TIMEOUT = 15;

	// What it was sent: the device name of every link, and the config channel's values
	public final List<String> linkDevices = new CopyOnWriteArrayList<String>();
	public volatile String interfaceName;
	public volatile Integer interfaceGpibAddr;
	public volatile Integer busTimeoutInSec;

	private final AtomicInteger nextLinkId = new AtomicInteger(1);
	private final Map<Integer,String> links = new ConcurrentHashMap<Integer,String>();
	// The instrument's pending reply for each device name
	private final Map<String,String> pending = new ConcurrentHashMap<String,String>();
	private OncRpcTcpServerTransport core;
	private OncRpcTcpServerTransport config;

	public synchronized void start() throws Exception {
		core = transport(5555, CORE_PROG);
		config = transport(5556, CONFIG_PROG);
		try {
			core.unregister(); // drops a registration left by a run that was killed
			core.register();
		} catch (OncRpcException ex) {
			System.err.println("No portmapper, the core channel is not registered: " + ex.getMessage());
		}
		core.listen();
		config.listen();
	}

	private OncRpcTcpServerTransport transport(int port, int program) throws Exception {
		OncRpcServerTransportRegistrationInfo[] info = { new OncRpcServerTransportRegistrationInfo(program, 1) };
		return new OncRpcTcpServerTransport(this, port, info, 32768);
	}

	public synchronized void stop() {
		try {
			core.unregister();
		} catch (OncRpcException ex) {
			// no portmapper
		}
		core.close();
		config.close();
		awaitRefused(5555);
		awaitRefused(5556);
	}

	// Until the closed transport's thread lets its port go, a new connection can still get in and be served,
	// and start() cannot bind the port again
	private static void awaitRefused(int port) {
		for (int tries = 0; tries < 100; tries++) {
			try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
				Thread.sleep(10);
			} catch (IOException | InterruptedException ex) {
				return;
			}
		}
	}

	@Override
	public void dispatchOncRpcCall(OncRpcCallInformation call, int program, int version, int procedure)
			throws OncRpcException, IOException {
		if (version != 1) {
			call.failProgramMismatch(1, 1);
		} else if (program == CONFIG_PROG) {
			configCall(call, procedure);
		} else {
			coreCall(call, procedure);
		}
	}

	private void configCall(OncRpcCallInformation call, int procedure) throws OncRpcException, IOException {
		if (procedure == 1) {
			TypeNameConfig name = new TypeNameConfig();
			call.retrieveCall(name);
			interfaceName = name.getName();
			call.reply(new TypeNameConfig(0, name.getVar2(), name.getName()));
		} else if (procedure == 13 || procedure == 6) {
			TypeIntInt value = new TypeIntInt();
			call.retrieveCall(value);
			if (procedure == 13) interfaceGpibAddr = value.getVar2();
			else busTimeoutInSec = value.getVar2();
			call.reply(new TypeIntInt(0, value.getVar2()));
		} else {
			call.failProcedureUnavailable();
		}
	}

	private void coreCall(OncRpcCallInformation call, int procedure) throws OncRpcException, IOException {
		switch (procedure) {
		case 10: { // create_link
			TypeLinkParams par = new TypeLinkParams();
			call.retrieveCall(par);
			int linkId = nextLinkId.getAndIncrement();
			links.put(linkId, par.getDevice());
			linkDevices.add(par.getDevice());
			TypeLinkResp res = new TypeLinkResp();
			res.setLinkId(linkId);
			res.setMaxRecvSize(MAX_RECV_SIZE);
			call.reply(res);
			break;
		}
		case 11: { // device_write: the instrument echoes what it is sent
			TypeWriteParams par = new TypeWriteParams();
			call.retrieveCall(par);
			String device = links.get(par.getLinkId());
			TypeWriteResp res = new TypeWriteResp();
			if (device == null) {
				res.setError(INVALID_LINK);
			} else {
				pending.put(device, par.getData());
				res.setSize(par.getData().getBytes().length);
			}
			call.reply(res);
			break;
		}
		case 12: { // device_read
			TypeReadParams par = new TypeReadParams();
			call.retrieveCall(par);
			String device = links.get(par.getLinkId());
			String reply = device == null ? null : pending.remove(device);
			TypeReadResp res = new TypeReadResp();
			res.setData("");
			if (device == null) {
				res.setError(INVALID_LINK);
			} else if (reply == null) {
				res.setError(IO_TIMEOUT);
			} else if (reply.length() > par.getRequestSize()) {
				pending.put(device, reply.substring(par.getRequestSize()));
				res.setData(reply.substring(0, par.getRequestSize()));
				res.setReason(1);
			} else {
				res.setData(reply);
				res.setReason(4);
			}
			call.reply(res);
			break;
		}
		case 15: { // device_clear
			TypeGenericParams par = new TypeGenericParams();
			call.retrieveCall(par);
			String device = links.get(par.getLinkId());
			if (device != null) pending.remove(device);
			call.reply(new XdrInt(device == null ? INVALID_LINK : 0));
			break;
		}
		case 23: { // destroy_link
			XdrInt linkId = new XdrInt();
			call.retrieveCall(linkId);
			call.reply(new XdrInt(links.remove(linkId.intValue()) == null ? INVALID_LINK : 0));
			break;
		}
		default:
			call.failProcedureUnavailable();
		}
	}

	/**
	 * Runs the stand-in on this machine until Ctrl-C
	 */
	public static void main(String[] args) throws Exception {
		final ControllerStandIn standIn = new ControllerStandIn();
		standIn.start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				standIn.stop();
			}
		});
		System.out.println("Controller stand-in on ports 5555 (core) and 5556 (config); Ctrl-C stops it");
		Thread.currentThread().join();
	}
}
