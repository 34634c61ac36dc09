/*
 * Client-side prepared statement that forwards binding and execution to a remote service object
 * created through the Hessian proxy factory, addressing the server-side statement by _index.
 * Scalar setters send their value to the server at once, and dates, times, doubles and floats are
 * sent as strings. Streams, readers, Blobs and Clobs are declared to the server by setLargeObject
 * and kept locally in bindParameters. execute2 then sends their contents chunk by chunk whenever
 * the server asks for a parameter through paramData, before executeFinal runs the statement.
 * executeQuery and executeUpdate build on execute, and both metadata getters cache their first
 * result.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;

public class PreparedStatement extends Statement implements java.sql.PreparedStatement
{
	/**
	 * Fetched from the server on the first getMetaData call and returned from then on; this class
	 * never resets it.
	 */
	protected java.sql.ResultSetMetaData _rsmd = null;
	protected java.sql.ParameterMetaData _pmd = null;
	/**
	 * Maps a parameter index to its large-object source, which is needed until execute2 streams
	 * it; binding the same index again replaces the earlier entry.
	 */
	private Hashtable<Integer,BindData> bindParameters = null; 
	/**
	 * Creates the map lazily on the first large-object binding.
	 */
	private void bindParameter(int parameterIndex,BindData bind)
	{
		if(bindParameters==null)
			bindParameters = new Hashtable<Integer,BindData>();
		bindParameters.put(new Integer(parameterIndex),bind);
	}
	/**
	 * Empties the map but keeps it allocated.
	 */
	private void clearBindParameter()
	{
		if(bindParameters!=null)
		    bindParameters.clear();
	}
	/**
	 * Returns null both when no large object was bound at that index and when none has been bound
	 * at all.
	 */
	private BindData getBindParameter(int parameterIndex)
	{
		if(bindParameters==null)
			return null;
		return bindParameters.get(new Integer(parameterIndex));
	}
	protected com.dbmaker.jdbc.ws.IF.PreparedStatement _preparedStatement = null;
	
	public PreparedStatement(DMHessianProxyFactory factory, long index, Connection conn) throws Exception
	{
		super(factory, index, conn);
		// The remote proxy is shared by every call; _index, set by the superclass, tells the
		// server which statement each call refers to.
		_preparedStatement = (com.dbmaker.jdbc.ws.IF.PreparedStatement) factory.createObject("PreparedStatement");
	}
	
	@Override
	public void addBatch() throws SQLException
	{
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "addBatch()");
	}
	
	@Override
	public void clearParameters() throws SQLException
	{
		checkClosed(_isClosed);
		// The remote parameters are cleared first, then the local large-object sources, so
		// execute2 cannot later send a stale stream.
		_preparedStatement.clearParameters(_index);
		clearBindParameter();
	}
	
	/**
	 * doAgain is the server's answer from execute. Each loop turn asks paramData which parameter
	 * it needs next, and a value of 0 or less ends the loop. That parameter's bound source is then
	 * streamed with putData. executeFinal runs last and reports whether a result set exists.
	 */
	public boolean execute2(boolean doAgain) throws SQLException
	{
		_hasResultSet = false;
		boolean internalDoAgain = false;
		byte[] data;
		int count, param;
		try
		{
			while (doAgain)
			{
				param = _preparedStatement.paramData(_index);
				if (param <= 0)
					break;
				BindData bind = getBindParameter(param);
				// Without a local source, nothing is sent, and the loop asks the server for its
				// next parameter.
				if(bind==null)
					continue;

				// Byte-based large objects
				if (bind._type == BindData.BLOB_TYPE || bind._type == BindData.STREAM_TYPE)
				{
					InputStream is = null;
					if (bind._type == BindData.BLOB_TYPE)
						is = bind._blob.getBinaryStream();
					else
						is = bind._stream;
					// Data is sent in chunks of up to 4096 bytes until read returns -1. For
					// example, a 10000-byte stream that fills each buffer is sent as 4096, 4096
					// and 1808 bytes.
					data = new byte[4096];
					internalDoAgain = false;
					while ((count = is.read(data, 0, data.length)) >= 0)
					{
						putData(data, count);
						internalDoAgain = true;
					}
					/* An empty source still sends one empty chunk. */
					if (!internalDoAgain)
					{
						putData(new byte[0], 0);
					}
					// The source is closed and a Blob is freed after sending, so the same bound
					// object cannot supply data to a later execution.
					is.close();
					if (bind._type == BindData.BLOB_TYPE)
						bind._blob.free();
					else
						bind._stream.close();
				}
				// Character-based large objects
				if (bind._type == BindData.CLOB_TYPE || bind._type == BindData.READER_TYPE)
				{
					char cdata[];
					Reader reader = null;
					if (bind._type == BindData.CLOB_TYPE)
						reader = bind._clob.getCharacterStream();
					else
						reader = bind._reader;
					
					// Characters are read 4096 at a time and converted to bytes before sending, so
					// data.length, not the character count, is passed to putData.
					cdata = new char[4096];
					internalDoAgain = false;
					while ((count = reader.read(cdata)) >= 0)
					{
						data = LargeObject.getUTF16LE(cdata, count); //endian does matter here!
						putData(data, data.length);
						internalDoAgain = true;
					}
					/* An empty source still sends one empty chunk. */
					if (!internalDoAgain)
					{
						putData(new byte[0], 0);
					}
					reader.close();
					if (bind._type == BindData.CLOB_TYPE)
						bind._clob.free();
					else
						bind._reader.close();
				}
			}
			// The bindings are cleared only after executeFinal succeeds; if any step throws, the
			// catch skips clearing them.
			_hasResultSet = _preparedStatement.executeFinal(_index);
			clearBindParameter();
		}
		catch (Exception e)
		{
			// Any failure, including an IOException from reading a source, is passed through
			// checkException.
			throw checkException(e);
		}
		
		return _hasResultSet;
	}
	
	@Override
	public boolean execute() throws SQLException
	{
		checkClosed(_isClosed);
		// The server's answer says whether data-at-execution parameters must be supplied before
		// the statement can finish.
		boolean doAgain = _preparedStatement.execute(_index);
		return execute2(doAgain);
	}
	
	@Override
	public ResultSet executeQuery() throws SQLException
	{
		// Returns null, not an exception, when the statement produced no result set.
		_hasResultSet = execute();
		if (_hasResultSet)
			return getResultSet();
		else
			return null;
	}
	
	@Override
	public int executeUpdate() throws SQLException
	{
		// Stays -1 when execute reports a result set instead of an update count.
		int count = -1;
		if (!execute())
			count = getUpdateCount();
		return count;
	}
	
	/**
	 * The closed check runs before every chunk, so closing the statement partway stops the
	 * transfer with an exception.
	 */
	private void putData(byte[] b, int count) throws SQLException
	{
		checkClosed(_isClosed);
		_preparedStatement.putData(_index, b, count);
	}
	
	@Override
	public java.sql.ResultSetMetaData getMetaData() throws SQLException
	{
		checkClosed(_isClosed);
		// Only the first call reaches the server, and later calls return the cached object.
		if (_rsmd != null)
			return _rsmd;
		else
			_rsmd = _preparedStatement.getMetaData2(_index);
		return _rsmd;
	}
	
	@Override
	public java.sql.ParameterMetaData getParameterMetaData() throws SQLException
	{
		checkClosed(_isClosed);
		if (_pmd != null)
			return _pmd;
		long index = 0;
		try
		{
			// The server returns the index of its own metadata object, which is wrapped together
			// with the same proxy factory.
			index = _preparedStatement.getParameterMetaData(_index);
			_pmd = new ParameterMetaData(_factory, index);
		}
		catch (Exception e)
		{
			throw checkException(e);
		}
		return _pmd;
	}
	
	@Override
	public void setArray(int i, Array x) throws SQLException
	{
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setArray(int parameterIndex, Array x)");
	}
	
	@Override
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException
	{
		try
		{
			// The length comes from x.available(), which counts only the bytes readable without
			// blocking.
			setAsciiStream(parameterIndex, x, (long) x.available());
		}
		catch (Exception e)
		{
			throw checkException(e);
		}
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException
	{
		setAsciiStream(parameterIndex, x, (long) length);
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException
	{
		// ASCII streams are declared as a character C type with a LONGVARCHAR SQL type.
		BindData bd = new BindData(x,BindData.SQL_C_CHAR,BindData.SQL_LONGVARCHAR);
		setLargeObject(parameterIndex, bd,length);
	}

	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException
	{
		checkClosed(_isClosed);
		// A null value is bound as SQL NULL of type DECIMAL. Otherwise the engineering string is
		// sent, for example new BigDecimal("1E+5") is sent as "100E+3".
		if (x == null)
			setNull(parameterIndex, Types.DECIMAL);
		else
			_preparedStatement.setBigDecimal(_index, parameterIndex, x.toEngineeringString());
	}
	
	@Override
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException
	{
		try
		{
			setBinaryStream(parameterIndex, x, (long) x.available());
		}
		catch (Exception e)
		{
			throw checkException(e);
		}
	}
	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException
	{	
		setBinaryStream(parameterIndex, x, (long) length);
	}
	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException
	{	
		// Binary streams are declared as a binary C type with a LONGVARBINARY SQL type.
		BindData bd = new BindData(x,BindData.SQL_C_BINARY,BindData.SQL_LONGVARBINARY);
		setLargeObject(parameterIndex, bd,length);
	}
	@Override
	public void setBlob(int parameterIndex, java.sql.Blob x) throws SQLException
	{
		BindData bd = new BindData(x);
		// The declared length is taken from the Blob itself.
		setLargeObject(parameterIndex, bd, x.length());
	}
	@Override
	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException
	{
		setBinaryStream(parameterIndex, inputStream);
	}

	@Override
	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException
	{	
		BindData bd = new BindData(inputStream,BindData.SQL_C_BINARY,BindData.SQL_LONGVARBINARY);
		setLargeObject(parameterIndex, bd,length);
	}
	
	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException
	{
		checkClosed(_isClosed);
		_preparedStatement.setBoolean(_index, parameterIndex, x);
	}
	
	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException
	{
		checkClosed(_isClosed);
		_preparedStatement.setByte(_index, parameterIndex, x);
	}
	
	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException
	{
		checkClosed(_isClosed);
		_preparedStatement.setBytes(_index, parameterIndex, x);
	}
	
	@Override
	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException
	{
		// Without a length, Integer.MAX_VALUE is declared, whereas setClob with a Reader declares
		// -1.
		setCharacterStream(parameterIndex,reader, Integer.MAX_VALUE);
	}
	
	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException
	{
		setCharacterStream(parameterIndex,reader,(long)length);
	}
	
	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException
	{
		// Character streams use a wide LONGVARCHAR SQL type, while setClob readers use a plain
		// LONGVARCHAR.
		BindData bd = new BindData(reader,BindData.SQL_WLONGVARCHAR);
		setLargeObject(parameterIndex,bd,length);
	}
	
	@Override
	public void setClob(int parameterIndex, java.sql.Clob x) throws SQLException
	{
		BindData  bd = new BindData (x);
		setLargeObject(parameterIndex, bd,x.length());
	}
	
	@Override
	public void setClob(int parameterIndex, Reader reader) throws SQLException
	{
		setClob(parameterIndex, reader, -1L);
	}

	@Override
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException
	{	
		BindData bd = new BindData(reader,BindData.SQL_LONGVARCHAR);
		setLargeObject(parameterIndex, bd, length);
	}

	@Override
	public void setDate(int parameterIndex, java.sql.Date x) throws SQLException
	{
		// Sent as Date.toString, in the form yyyy-mm-dd.
		setString(parameterIndex, x.toString());
	}
	
	@Override
	public void setDate(int parameterIndex, java.sql.Date x, java.util.Calendar cal) throws SQLException
	{
		// The millisecond value is shifted by addOffset for the given calendar before it is
		// formatted as a date string.
		setString(parameterIndex, new java.sql.Date(addOffset(x.getTime(), cal)).toString());
	}
	
	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException
	{
		// Sent as Double.toString, for example 0.1 becomes "0.1" and 1e20 becomes "1.0E20".
		setString(parameterIndex, Double.toString(x));
	}
	
	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException
	{
		setString(parameterIndex, Float.toString(x));
	}
	
	@Override
	public void setInt(int parameterIndex, int x) throws SQLException
	{
		checkClosed(_isClosed);
		_preparedStatement.setInt(_index, parameterIndex, x);
	}
	
	@Override
	public void setLong(int parameterIndex, long x) throws SQLException
	{
		checkClosed(_isClosed);
		_preparedStatement.setLong(_index, parameterIndex, x);
	}
	@Override
	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException
	{
		// The N-variants delegate to their plain counterparts with the same arguments.
		setCharacterStream(parameterIndex,value);
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException
	{
		setCharacterStream(parameterIndex,value,length);
	}

	@Override
	public void setNClob(int parameterIndex, java.sql.NClob value) throws SQLException
	{
		// An NClob is also a Clob, so this call resolves to setClob(int, Clob).
		setClob(parameterIndex,value);
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader) throws SQLException
	{
		setClob(parameterIndex,reader);
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader, long length)
	    throws SQLException
	{
		setClob(parameterIndex, reader, length);
	}

	@Override
	public void setNString(int parameterIndex, String value) throws SQLException
	{
		setString(parameterIndex,value);
	}

	@Override
	public void setNull(int parameterIndex, int type) throws SQLException
	{
		checkClosed(_isClosed);
		_preparedStatement.setNull(_index, parameterIndex, type);
	}
	
	@Override
	public void setNull(int parameterIndex, int type, String typeName) throws SQLException
	{
		// The type name is not used.
		setNull(parameterIndex, type);
	}
	
	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException
	{
		// The checks run in order, so an object that matches several types takes the first branch.
		// A null is bound as SQL NULL and an unlisted type is refused.
		if (x instanceof InputStream)
			setBinaryStream(parameterIndex, (InputStream) x);
		else if (x instanceof java.sql.Blob)
			setBlob(parameterIndex, (java.sql.Blob) x);
		else if (x instanceof Boolean)
			setBoolean(parameterIndex, (Boolean) x);
		else if (x instanceof Byte)
			setByte(parameterIndex, (Byte) x);
		else if (x instanceof Reader)
			setCharacterStream(parameterIndex, (Reader) x);
		else if (x instanceof java.sql.Clob)
			setClob(parameterIndex, (java.sql.Clob) x);
		else if (x instanceof java.sql.Date)
			setDate(parameterIndex, (java.sql.Date) x);
		else if (x instanceof Double)
			setDouble(parameterIndex, (Double) x);
		else if (x instanceof Float)
			setFloat(parameterIndex, (Float) x);
		else if (x instanceof Integer)
			setInt(parameterIndex, (Integer) x);
		else if (x instanceof Long)
			setLong(parameterIndex, (Long) x);
		else if (x instanceof Short)
			setShort(parameterIndex, (Short) x);
		else if (x instanceof java.sql.Time)
			setTime(parameterIndex, (java.sql.Time) x);
		else if (x instanceof Timestamp)
			setTimestamp(parameterIndex, (Timestamp) x);
		else if (x instanceof BigDecimal)
			setBigDecimal(parameterIndex, (BigDecimal) x);
		else if (x instanceof byte[])
			setBytes(parameterIndex, (byte[]) x);
		else if (x instanceof String || x instanceof Character || x instanceof StringBuffer)
			setString(parameterIndex, x.toString());
		else if (x == null)
			setNull(parameterIndex, Types.NULL);
		else
			JDBCError("JERR_INV_JDBC_DATA_TYPE", x.getClass().getName());
	}
	
	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException
	{
		// A scale of 0 is passed, and the four-argument version never reads its scale argument.
		setObject(parameterIndex, x, targetSqlType, 0);
	}
	
	@Override
	public void setObject(int parameterIndex, Object x, int sqlType, int scale) throws SQLException
	{
		// byte[] is special-cased because its class name is "[B".
		String typeName = null;
		if (x instanceof byte[])
			typeName = "byte[]";
		else
			typeName = x.getClass().getName();
		
		// Strings bypass the sqlType switch entirely and are bound with setString whatever sqlType
		// says.
		if (x instanceof String)
		{
			setObject(parameterIndex, x);
		}
		else
		{
			switch (sqlType)
			{
			case Types.BIGINT:
				// Any Number is narrowed through longValue, for example a Double 3.9 becomes 3.
				if (x instanceof Number)
					setLong(parameterIndex, ((Number) x).longValue());
				else if (typeName.equalsIgnoreCase("java.lang.Boolean"))
					setBoolean(parameterIndex, (Boolean) x);
				else
					JDBCError("JERR_INV_JDBC_DATA_TYPE", "" + sqlType);
				break;
			
			case Types.CHAR:
			case Types.VARCHAR:
			// The listed types are sent as their toString text, and any other value falls back to
			// setObject(int, Object).
			case Types.LONGVARCHAR:
				/*
				 * Known value types are sent as their string representation.
				 */
				if (typeName.equalsIgnoreCase("java.lang.String") || typeName.equalsIgnoreCase("java.math.BigDecimal")
				        || typeName.equalsIgnoreCase("java.lang.Boolean") || typeName.equalsIgnoreCase("java.lang.Integer")
				        || typeName.equalsIgnoreCase("java.lang.Short") || typeName.equalsIgnoreCase("java.lang.Long")
				        || typeName.equalsIgnoreCase("java.lang.Float") || typeName.equalsIgnoreCase("java.lang.Double")
				        || typeName.equalsIgnoreCase("java.sql.Date") || typeName.equalsIgnoreCase("java.sql.Time")
				        || typeName.equalsIgnoreCase("java.sql.Timestamp"))
					setString(parameterIndex, x.toString());
				else
					setObject(parameterIndex, x);
				break;
			
			case Types.SMALLINT:
				// Narrowing through shortValue wraps around, for example an Integer 70000 becomes
				// 4464 (70000 − 65536).
				if (x instanceof Number)
					setShort(parameterIndex, ((Number) x).shortValue());
				else if (typeName.equalsIgnoreCase("java.lang.Boolean"))
					setBoolean(parameterIndex, (Boolean) x);
				else
					JDBCError("JERR_INV_JDBC_DATA_TYPE", "" + sqlType);
				break;
			case Types.INTEGER:
				if (x instanceof Number)
					setInt(parameterIndex, ((Number) x).intValue());
				else if (typeName.equalsIgnoreCase("java.lang.Boolean"))
					setBoolean(parameterIndex, (Boolean) x);
				else
					JDBCError("JERR_INV_JDBC_DATA_TYPE", "" + sqlType);
				break;
			
			case Types.FLOAT:
			case Types.DOUBLE:
				// The value is widened to double and then sent as its Double.toString text by
				// setDouble.
				if (x instanceof Number)
					setDouble(parameterIndex, ((Number) x).doubleValue());
				else if (typeName.equalsIgnoreCase("java.lang.Boolean"))
					setBoolean(parameterIndex, (Boolean) x);
				else
					JDBCError("JERR_INV_JDBC_DATA_TYPE", "" + sqlType);
				break;
			
			case Types.TIME:
				// A Timestamp keeps its milliseconds, but Time.toString later sends only HH:mm:ss.
				if (x instanceof Timestamp)
					setTime(parameterIndex, new Time(((Timestamp) x).getTime()));
				else
					setObject(parameterIndex, x);
				break;
			
			default:
				// Any other sqlType is ignored, and binding falls back to the runtime class of the
				// value.
				setObject(parameterIndex, x);
				break;
			}
		}
	}
	
	@Override
	public void setRef(int i, Ref x) throws SQLException
	{
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setRef(int parameterIndex, Ref x)");
	}
	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException
	{
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setRowId(int parameterIndex, RowId x)");
	}
	@Override
	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException
	{
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setSQLXML(int parameterIndex, SQLXML xmlObject)");
	}

	@Override
	public void setShort(int parameterIndex, short x) throws SQLException
	{
		checkClosed(_isClosed);
		_preparedStatement.setShort(_index, parameterIndex, x);
	}
	
	@Override
	public void setString(int parameterIndex, String x) throws SQLException
	{
		checkClosed(_isClosed);
		_preparedStatement.setString(_index, parameterIndex, x);
	}
	
	@Override
	public void setTime(int parameterIndex, java.sql.Time x) throws SQLException
	{
		// Sent as Time.toString, in the form hh:mm:ss.
		setString(parameterIndex, x.toString());
	}
	
	@Override
	public void setTime(int parameterIndex, java.sql.Time x, java.util.Calendar cal) throws SQLException
	{
		setString(parameterIndex, new java.sql.Time(addOffset(x.getTime(), cal)).toString());
	}
	
	@Override
	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException
	{
		// Sent as Timestamp.toString, which includes the fractional seconds.
		setString(parameterIndex, x.toString());
	}
	
	@Override
	public void setTimestamp(int i, Timestamp x, java.util.Calendar cal) throws SQLException
	{
		setString(i, new Timestamp(addOffset(x.getTime(), cal)).toString());
	}

	@Override
	public void setURL(int i, URL x) throws SQLException
	{
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setURL(int parameterIndex, URL x)");
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException
	{
		// A Unicode stream is bound as a binary stream with the given length.
		setBinaryStream(parameterIndex,x,length);
	}
	
	/**
	 * Declares the C type, SQL type and length to the server first. The source is recorded locally
	 * only if that call succeeds, and its data is sent later by execute2.
	 */
	private void setLargeObject(int parameterIndex, BindData bd, long length) throws SQLException
	{
		checkClosed(_isClosed);
		try
		{
			_preparedStatement.setLargeObject(_index,parameterIndex,length,bd._ctype,bd._sqltype);
			bindParameter(parameterIndex,bd);
        }
        catch (Exception e)
        {
        	throw checkException(e);
		}
	}
}
