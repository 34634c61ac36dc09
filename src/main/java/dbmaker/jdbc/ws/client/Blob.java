/*
 * Exposes a remotely held binary value as a java.sql.Blob: the constructor gets a service proxy
 * from the Hessian factory, and free, length and getBytes each forward to it with the index kept
 * by the superclass. Stream access builds a Stream over a start and end position, and every write
 * or search method throws an unsupported-operation error instead of acting.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public class Blob extends LargeObject implements java.sql.Blob
{
	protected com.dbmaker.jdbc.ws.IF.Blob	_blob	= null;

	Blob(DMHessianProxyFactory factory, long index) throws Exception
	{
		super(factory, index);
		_blob = (com.dbmaker.jdbc.ws.IF.Blob) factory.createObject(SERVICE_CLASSNAME);
	}
	
	public void free				() throws SQLException
	{
		_blob.free(_index);
	}

	public long length()			throws SQLException
	{
		return _blob.length(_index);
	}

	public byte [] getBytes(long pos, int length)	throws SQLException
	{
		return _blob.getBytes(_index, pos, length);
	}

	public InputStream getBinaryStream(boolean autoClose) 	throws SQLException
	{
		// Covers positions 1 through length(), so it makes one remote length call before the
		// stream is built.
		return new Stream(this, autoClose, BINARY_STREAM, 1L, length());

	}

	public InputStream getBinaryStream() 	throws SQLException
	{
		return getBinaryStream(false);
	}

	public InputStream getBinaryStream(long pos, long length)	throws SQLException
	{
		// End is pos + length - 1, so pos 5 and length 3 give 5 and 7, the same start/end form the
		// whole-value overload passes.
		return new Stream(this, false, BINARY_STREAM, pos, pos + length - 1);
	}

	/**
	 * Searching is not offered; both position overloads throw rather than return -1.
	 */
	public long position(byte [] pattern, long start)	throws SQLException
	{
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".position(byte[] pattern, long start)", null);	
	}

	public long position(java.sql.Blob pattern, long start)	throws SQLException
	{
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".position(java.sql.Blob pattern, long start)", null);	
	}

	public OutputStream setBinaryStream(long pos)	throws SQLException
	{
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".setBinaryStream(long pos)", null);	
	}


	public int setBytes(long pos, byte[] bytes)	throws SQLException
	{
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".setBytes(long pos, byte[] bytes)", null);	
	}

	public int setBytes(long pos, byte[] bytes, int offset, int len)	throws SQLException
	{
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".position(java.sql.Blob pattern, long start", null);	
	}

	public void truncate(long len)	throws SQLException
	{
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".truncate(long len)", null);	
	}
}
