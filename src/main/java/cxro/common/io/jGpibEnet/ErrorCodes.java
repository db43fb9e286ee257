/*
 * Maps the numeric error codes in RPC replies to readable messages through a static table, filled
 * once when the class loads. getErrorCodeString looks a code up and appends the number in
 * parentheses.
 */
package cxro.common.io.jGpibEnet;

import java.util.HashMap;

/**
 * Class with Static Method - getErrorCodeString.  This method translates error codes into a string
 */
public class ErrorCodes {
	static HashMap<Integer,String> errorMap;
	static {
		initMap();
	}
	private static void initMap(){
		errorMap = new HashMap<Integer,String>();
		// These are from the Rpc Api
		errorMap.put(0,"No Error");
		errorMap.put(1,"Syntax Error");
		errorMap.put(3,"Device Not Accessible");
		errorMap.put(4,"Invalid Link Identifier");
		errorMap.put(5,"Parameter Error");
		errorMap.put(6,"Channel Not Established");
		errorMap.put(8,"Operation Not Supported");
		errorMap.put(9,"Out Of Resources");
		errorMap.put(11,"Device Locked By Another Link");
		errorMap.put(12,"No Lock Held By This Link");
		errorMap.put(15,"I/O Timeout");
		errorMap.put(17,"I/O Error");
		errorMap.put(21,"Invalid Address");
		errorMap.put(23,"Abort");
		errorMap.put(29,"Channel Already Established");
	}
	
	public static String getErrorCodeString(Integer errorCode){
		String retString = errorMap.get(errorCode);
		// Codes missing from the table, including null, fall back to this text. For example, 7
		// gives "Invalid Error Code (7)", while 15 gives "I/O Timeout (15)".
		if (retString == null) retString = "Invalid Error Code";
		return retString + " (" + errorCode + ")";
	}
	
}
