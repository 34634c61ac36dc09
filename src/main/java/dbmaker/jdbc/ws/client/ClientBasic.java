/*
 * Static error and trace helpers shared by the client classes. Most builders write a trace line,
 * then turn a message key, a detail string and either a code or a server exception into an
 * SQLException. Key texts come from a resource bundle that is loaded on first use, and a fixed
 * table maps internal error numbers to a message and SQLState.
 */
package dbmaker.jdbc.ws.client;

import java.io.PrintWriter;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

public class ClientBasic {
	/**
	 * getSimpleName uses the runtime class, so a Connection instance sees "Connection"; subclasses
	 * pass this name to createObject and put it in error details.
	 */
	protected String SERVICE_CLASSNAME = this.getClass().getSimpleName();
	public static final int ERROR_CONNECTION = -101;
	public static final int ERROR_STATEMENT = -201;
	public static final int ERROR_RESULTSET = -301;
	public static final short SQL_NEED_DATA = 99;
	public static int ERR_SQL_SYS = 5000;
	/**
	 * Computed once at class initialisation, giving 5002; a later change to ERR_SQL_SYS moves
	 * neither this code nor its ERRORS key.
	 */
	public static int ERR_DATA_CVT_OVERFLOW = ClientBasic.ERR_SQL_SYS + 2;
	public static HashMap<Integer, Error> ERRORS = new HashMap<Integer, Error>() {{
		put(ClientBasic.ERR_DATA_CVT_OVERFLOW, new Error(ClientBasic.ERR_DATA_CVT_OVERFLOW, "ERR_DATA_CVT_OVERFLOW", "data conversion overflow", "HY019"));
	}};
	
	/**
	 * Nothing is written when DriverManager has no log writer, and write adds no line break.
	 */
	protected static void trace(String message){
		PrintWriter pw = DriverManager.getLogWriter();
	    if (pw != null)
	      pw.write("[DBMaker]" + message);
	}
	
	protected static SQLException JDBCErrorNotSupport(String detail) {
		return JDBCError("JERR_UNSUPPORT_OPERATION", detail, null);
	}
	
	protected static SQLException JDBCErrorNotSupport(String className, String methodName) {
		return JDBCError("JERR_UNSUPPORT_OPERATION", className + "." + methodName, null);
	}
	
	/**
	 * The three fixed codes give a plain message with no SQLState; any other code becomes the
	 * vendor error code.
	 */
	protected static SQLException JDBCError(String key, String detail, int errorcode) {
		trace("ServiceClient.JDBCError(String, String, int) (" + errorcode + ")");
		String msg = null;
		switch (errorcode) {
			case ClientBasic.ERROR_CONNECTION:// connection error
			case ClientBasic.ERROR_STATEMENT:// statement error
			case ClientBasic.ERROR_RESULTSET: {// resultset error
				msg = key + "." + detail + " failed";
				return new SQLException(msg);
			}
			default: {
				// Key Connection, detail createStatement and code -7 give
				// "Connection.createStatement method return -7", with vendor code -7 and a null
				// SQLState.
				msg = key + "." + detail + " method return " + errorcode;
				return new SQLException(msg, null, errorcode);
			}
		}
  	}
	
	private static ResourceBundle resourceBundle = null;
	protected static ResourceBundle getResourceBundle() {
		// A failed load is swallowed and leaves the field null, so callers get null and the next
		// call tries again.
		if (resourceBundle == null) {
			try {
				resourceBundle = ResourceBundle.getBundle("dbmaker.jdbc.ws.client.dmJdbc");
			} catch (Exception e) {
				;
			}
		}
		return resourceBundle;
	}

	/**
	 * Returns rather than throws. The message is the bundle text for key, then a space and detail,
	 * then the server code and message in parentheses; the SQLState is copied from se, or is null
	 * without it.
	 */
	protected static SQLException JDBCError(String key, String detail, SQLException se) {
		trace("ServiceClient.JDBCError(int, String, SQLException) (" + key + ")");
		String server = null;
		String msg = null;
		String sqlState = null;

		if (se != null) {
			sqlState = se.getSQLState();
			server = " (" + se.getErrorCode() + ", " + se.getMessage() + ")";
		}
		msg = getResourceBundle().getString(key);
		if (detail != null) {
			msg += " " + detail;
		}
		if (server != null) {
			msg += server;
		}
		return new SQLException(msg, sqlState);
	}

	protected static void JDBCError(String key, String detail) throws SQLException {
		trace("ServiceClient.JDBCError(int, String) (" + key + ")");
		String msg = null;
		msg = getResourceBundle().getString(key);
		if (detail != null) {
			// Unlike the three-argument form, detail is appended with no separating space, and
			// this overload throws.
			msg += detail;
		}
		throw new SQLException(msg);
	}

	public static void JDBCError(int code) throws SQLException {
		Error err = ClientBasic.ERRORS.get(code);
		// JDBCError(5002) throws with message "data conversion overflow", SQLState "HY019" and
		// vendor code 5002.
		throw new SQLException(err.message, err.sqlstate, err.code);
	}
	
	static class Error {
		int code = 0;
		String symbol = null;
		String message = null;
		String sqlstate = null;
		
		Error(int code, String symbol, String message, String sqlstate) {
			this.code = code;
			this.symbol = symbol;
			this.message = message;
			this.sqlstate = sqlstate;
		}
	}
	
}
