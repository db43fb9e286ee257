/*
 * Checked exception whose constructors pass an optional message straight to Exception.
 */
package cxro.common.io.jGpibEnet;

/**
 * Exception for GpibEnetDriver class 
 *
 */
public class GpibEnetException extends Exception {

	public GpibEnetException() {
		super();
	}
	
	public GpibEnetException(String msg) {
		super(msg);
	}
}
