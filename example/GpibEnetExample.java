/*
 * Example: opens a device through its controller with GpibEnetDriver, writes a command, prints the
 * reply and closes the link.
 * Usage: GpibEnetExample <ICS8065|AglientE5810A|VXIController> <ip address> <gpib address> <command>
 */
package example;

import cxro.common.io.jGpibEnet.GpibEnetDriver;
import cxro.common.io.jGpibEnet.GpibEnetException;
import cxro.common.io.jGpibEnet.controllers.ControllerType;

public class GpibEnetExample {
	public static void main(String[] args) {
		try {
			if (args.length != 4) throw new IllegalArgumentException("Usage: GpibEnetExample <ICS8065|AglientE5810A|VXIController> <ip address> <gpib address> <command>");
			GpibEnetDriver driver = new GpibEnetDriver(ControllerType.valueOf(args[0]), args[1]);
			driver.openDevice(Integer.parseInt(args[2]), 10000);
			driver.write(args[3]);
			System.out.println(driver.read(driver.getMaxBuffLen()));
			driver.closeDevice();
		} catch (IllegalArgumentException | GpibEnetException ex) {
			System.err.println(ex.getMessage());
			System.exit(1);
		}
	}
}
