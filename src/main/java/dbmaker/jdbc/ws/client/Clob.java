/*
 * Client-side java.sql.Clob for one remote large object, identified by the handle _index, whose
 * calls go to a proxy that the factory creates under this class's simple name. Length, byte and
 * substring reads go straight to the proxy. The stream and reader methods instead wrap this object
 * in a LargeObject.Stream, whose method code depends on the column type given at construction.
 * Readers over binary columns decode with the charset named by the clilcode string. The search and
 * set methods throw an unsupported-operation SQLException built by JDBCError.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.SQLException;
import java.sql.Types;

public class Clob extends LargeObject implements java.sql.Clob{
    /**
     * Charset name handed to the streams built by the ascii and character paths; readers over
     * binary columns also decode with it.
     */
    private String _clilcode = null;
    private int _type = Types.CLOB;
    private com.dbmaker.jdbc.ws.IF.Clob _clob = null;

    /**
     * The type argument replaces the CLOB default and steers every later choice of stream method;
     * the proxy is created under SERVICE_CLASSNAME, "Clob" for this class.
     */
    Clob(DMHessianProxyFactory dmhpf, long index, String clilcode, int type) throws Exception {
        super(dmhpf, index);
        this._clilcode = clilcode;
        this._type = type;
        _clob = (com.dbmaker.jdbc.ws.IF.Clob) dmhpf.createObject(SERVICE_CLASSNAME);
    }
    
	public void free() throws SQLException {
        _clob.free(_index);
	}

	public long length() throws SQLException {
		return _clob.length(_index);
	}

	public byte[] getBytes(long pos, int length) throws SQLException {
		return _clob.getBytes(_index, pos, length);
	}

	protected InputStream getBinaryStream(boolean autoClose) throws SQLException {
		// Raw bytes from position 1 to length(), with no charset name; length() is a remote call
		// made each time a stream is built.
		return new LargeObject.Stream(this, autoClose, BINARY_STREAM, 1L, length());
	}

	private InputStream getAsciiStream(boolean autoClose, long pos, long len) throws SQLException {
		// stream method code depends on the column type
		short method = ASCII_STREAM;
		// A LONGVARBINARY column is read through B2HEX_STREAM, an NCLOB through U16_ASCII_STREAM,
		// and a CLOB or any other type through ASCII_STREAM.
		if (_type == Types.BLOB || _type == Types.LONGVARBINARY)
			method = B2HEX_STREAM;
		else if (_type == Types.NCLOB || _type == Types.LONGNVARCHAR)
			method = U16_ASCII_STREAM;
		return new LargeObject.Stream(this, autoClose, method, pos, len, _clilcode);
	}

	public InputStream getAsciiStream(boolean autoClose) throws SQLException {
		return getAsciiStream(autoClose, 1, length());
	}

	public InputStream getAsciiStream() throws SQLException {
		return getAsciiStream(false);
	}

	private Reader getCharacterStream(boolean autoClose, long pos, long len) throws SQLException {
		try {
			short method = ASCII_STREAM;
			if (_type == Types.BLOB || _type == Types.LONGVARBINARY)
				method = BINARY_STREAM;
			else if (_type == Types.NCLOB || _type == Types.LONGNVARCHAR)
				method = U16_ASCII_STREAM;
			LargeObject.Stream stream = new LargeObject.Stream(this, autoClose, method, pos, len, _clilcode);
			// Binary content is decoded with the charset named by _clilcode; an unknown name
			// raises UnsupportedEncodingException, which the catch below hands to checkException.
			// Other types use the platform default charset.
			if (_type == Types.BLOB || _type == Types.LONGVARBINARY) {
				return new InputStreamReader(stream, _clilcode);
			} else {
				return new InputStreamReader(stream);
			}
		} catch (Exception ex) {
			throw checkException(ex);
		}
	}
	
	protected Reader getCharacterStream(boolean autoClose) throws SQLException {
		return getCharacterStream(autoClose, 1, length());
	}

	public Reader getCharacterStream() throws SQLException {
		return getCharacterStream(false, 1, length());
	}

	public Reader getCharacterStream(long pos, long len) throws SQLException {
		// The third argument is the last position covered, pos + len - 1: pos 3 and len 10 give
		// 12. The whole-value overloads pass pos 1 with length(), which is the same sum.
		return getCharacterStream(false, pos, pos + len - 1);
	}

	public String getSubString(long pos, int length) throws SQLException {
		return _clob.getSubString(_index, pos, length);
	}

	public long position(String searchstr, long start) throws SQLException {
		// With no server exception, JDBCError returns the bundle text for the key followed by the
		// quoted signature; the other unsupported methods below follow the same pattern.
		throw JDBCError("JERR_UNSUPPORT_OPERATION",
				SERVICE_CLASSNAME + ".position(String searchstr, long start)", null);
	}

	public long position(java.sql.Clob searchstr, long start) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION",
				SERVICE_CLASSNAME + ".position(java.sql.Clob searchstr, long start)", null);
	}

	public OutputStream setAsciiStream(long pos) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".setAsciiStream(long pos)", null);
	}

	public Writer setCharacterStream(long pos) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".setCharacterStream(long pos)", null);
	}

	public int setString(long pos, String str) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION",
				SERVICE_CLASSNAME + ".setString(long pos, String str)", null);
	}

	public int setString(long pos, String str, int offset, int len) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION",
				SERVICE_CLASSNAME + ".setString(long pos, String str, int offset, int len)", null);
	}

	public void truncate(long pos) throws SQLException {
	}

}
