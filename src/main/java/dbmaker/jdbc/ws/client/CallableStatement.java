/*
 * Client side of a JDBC callable statement whose index-based reads of output parameters and
 * out-parameter registrations are passed to a remote Hessian service object, with the inherited
 * statement handle `_index` sent on every call. The constructor builds the `PreparedStatement`
 * part first and then creates the remote callable-statement proxy from the same factory. LOB
 * getters get a long handle back from the server and wrap it in local `Blob`, `Clob` or `NClob`
 * objects tied to the factory. Calendar-taking date and time getters read the plain value and then
 * shift its milliseconds through `addOffset`. Every name-based method, and several index-based
 * ones, throws a not-supported error instead of calling the server.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Date;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Map;

/**
 * Inherits `_index`, `_factory`, `_isClosed`, `_pmd`, `SERVICE_CLASSNAME` and the error helpers
 * from `PreparedStatement`, and adds only the remote proxy below. The class is not abstract, so
 * the index-based setters it must provide come from `PreparedStatement`.
 */
class CallableStatement extends PreparedStatement implements java.sql.CallableStatement {
	/**
	 * Remote proxy shared by every getter, `registerOutParameter` and `wasNull` in this class;
	 * each call passes `_index` so the server can tell which statement is meant. It stays null
	 * until the constructor assigns it.
	 */
	private com.dbmaker.jdbc.ws.IF.CallableStatement _callableStatement = null;

	/**
	 * `super` must run first so `_index`, `_factory` and the connection exist before the proxy is
	 * created. Any failure from `createObject` or the cast escapes as a plain `Exception`.
	 */
	CallableStatement(DMHessianProxyFactory factory, long index, Connection conn) throws Exception {
		super(factory, index, conn);
		_callableStatement = (com.dbmaker.jdbc.ws.IF.CallableStatement) factory.createObject(SERVICE_CLASSNAME);
	}

	/**
	 * Array output parameters are not handled; like every other not-supported method here, this
	 * builds the error with `JDBCErrorNotSupport` and throws it.
	 */
	public Array getArray(int parameterIndex) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getArray(int parameterIndex)");
	}

	public Array getArray(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "Array getArray(String parameterName)");
	}

	/**
	 * The decimal crosses the wire as a `String` and is parsed here, so "12.50" becomes a
	 * `BigDecimal` with unscaled value 1250 and scale 2. A null string means SQL NULL and yields
	 * null. Unlike the LOB getters, this call is not wrapped in `checkException`.
	 */
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {

		checkClosed(_isClosed);
		String value = _callableStatement.getBigDecimal(_index, parameterIndex);
		if (value != null)
			return new BigDecimal(value);
		else
			return null;

	}

	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getBigDecimal(String parameterName)");
	}

	/**
	 * Reuses the index-based read, including its closed check, and then rescales. `setScale`
	 * without a rounding mode only widens exactly: 12.5 with scale 3 gives 12.500, but 12.345 with
	 * scale 2 throws `ArithmeticException`. Null is returned before any rescaling.
	 */
	@SuppressWarnings("deprecation")
	public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
		BigDecimal value = getBigDecimal(parameterIndex);
		if (value == null)
			return null;
		return value.setScale(scale);
	}

	/**
	 * The server returns a long handle rather than the bytes; the handle and `_factory` go into a
	 * local `Blob` that reads through the same proxy factory. Any failure is routed through
	 * `checkException` to become the thrown `SQLException`.
	 */
	public Blob getBlob(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);

		try {
			long objHessianIndex = _callableStatement.getBlob(_index, parameterIndex);
			return new Blob(_factory, objHessianIndex);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	public Blob getBlob(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getBlob(String parameterName)");
	}

	/**
	 * A primitive return cannot carry SQL NULL, so callers must call `wasNull()` right after this
	 * and the other primitive getters, as `getObject` does.
	 */
	public boolean getBoolean(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.getBoolean(_index, parameterIndex);
	}

	public boolean getBoolean(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getBoolean(String parameterName)");
	}

	public byte getByte(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.getByte(_index, parameterIndex);
	}

	public byte getByte(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getByte(String parameterName)");
	}

	/**
	 * Returns the byte array exactly as the proxy delivers it, with no copy or null handling on
	 * this side.
	 */
	public byte[] getBytes(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.getBytes(_index, parameterIndex);
	}

	public byte[] getBytes(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getBytes(String parameterName)");
	}

	/**
	 * Goes through `getClob`, so the closed check, metadata lookup and error conversion all happen
	 * there before the reader is opened.
	 */
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		return getClob(parameterIndex).getCharacterStream(true);
	}

	public Reader getCharacterStream(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getCharacterStream(String parameterName)");
	}

	/**
	 * Needs three things in order: the remote LOB handle, the connection's clilcode, and the
	 * parameter's declared SQL type from parameter metadata. All three are passed to `Clob`.
	 * Unlike `getObject`, this asks for metadata on every call instead of using `_pmd`.
	 */
	public Clob getClob(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		try {
			long objHessianIndex = _callableStatement.getClob(_index, parameterIndex);
			String clilcode = getConnection().getClilcode();
			int type = getParameterMetaData().getParameterType(parameterIndex);
			return new Clob(_factory, objHessianIndex, clilcode, type);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	public Clob getClob(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getClob(String parameterName)");
	}

	public Date getDate(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.getDate(_index, parameterIndex);
	}

	public Date getDate(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getDate(String parameterName)");
	}

	/**
	 * Fetches the plain date and then builds a new `Date` from its milliseconds passed through
	 * `addOffset` with `cal`. A NULL parameter returns null without touching `cal`.
	 */
	public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
		Date d = getDate(parameterIndex);
		if (d != null)
			return new Date(addOffset(d.getTime(), cal));
		else
			return null;
	}

	public Date getDate(String parameterName, Calendar cal) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getDate(String parameterName)");
	}

	public double getDouble(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.getDouble(_index, parameterIndex);
	}

	public double getDouble(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getDouble(String parameterName)");
	}

	public float getFloat(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.getFloat(_index, parameterIndex);
	}

	public float getFloat(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getFloat(String parameterName)");
	}

	/**
	 * Same pattern as the other primitive getters: closed check, then one remote call with the
	 * statement handle and the parameter index.
	 */
	public int getInt(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.getInt(_index, parameterIndex);
	}

	public int getInt(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getInt(String parameterName)");
	}

	public long getLong(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.getLong(_index, parameterIndex);
	}

	public long getLong(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getLong(String parameterName)");
	}

	/**
	 * Goes through `getNClob`, so the metadata lookup and error conversion happen there.
	 */
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		return getNClob(parameterIndex).getCharacterStream(true);
	}

	public Reader getNCharacterStream(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getNCharacterStream(String parameterName)");
	}

	/**
	 * Same flow as `getClob`, except that no clilcode is fetched: `NClob` gets only the handle and
	 * the declared parameter type.
	 */
	public NClob getNClob(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);

		try {
			long objHessianIndex = _callableStatement.getNClob(_index, parameterIndex);
			int type = getParameterMetaData().getParameterType(parameterIndex);
			return new NClob(_factory, objHessianIndex, type);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	public NClob getNClob(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getNClob(String parameterName)");
	}

	/**
	 * No separate remote call; national strings are read through `getString`.
	 */
	public String getNString(int parameterIndex) throws SQLException {
		return getString(parameterIndex);
	}

	public String getNString(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getNString(String parameterName)");
	}

	/**
	 * Chooses the typed getter from the parameter's declared SQL type. Metadata is fetched from
	 * the superclass once and cached in `_pmd` for later calls. No closed check runs before that
	 * lookup; the chosen getter performs it.
	 */
	public Object getObject(int parameterIndex) throws SQLException {
		if (_pmd == null)
			_pmd = super.getParameterMetaData(); // Get Parameter meta data from PreparedStatement.

		int type = _pmd.getParameterType(parameterIndex);

		// Each primitive branch reads the value and then asks `wasNull`, so a NULL INTEGER comes
		// back as null rather than a boxed placeholder. `wasNull` reports on the latest read, so
		// nothing may come between the two calls.
		switch (type) {
		case Types.BOOLEAN:
			boolean bvalue = getBoolean(parameterIndex);
			if (wasNull())
				return null;
			else
				return new Boolean(bvalue);

		// TINYINT is read as a short and boxed as `Short`, not `Byte`.
		case Types.TINYINT:
		case Types.SMALLINT:
			short s = getShort(parameterIndex);
			if (wasNull())
				return null;
			else
				return new Short(s);

		case Types.INTEGER:
			int i = getInt(parameterIndex);
			if (wasNull())
				return null;
			else
				return new Integer(i);

		case Types.BIGINT:
			long l = getLong(parameterIndex);
			if (wasNull())
				return null;
			else
				return new Long(l);

		// REAL and FLOAT are both read at single precision as `Float`; only DOUBLE yields a
		// `Double`.
		case Types.REAL:
		case Types.FLOAT:
			float f = getFloat(parameterIndex);
			if (wasNull())
				return null;
			else
				return new Float(f);

		case Types.DOUBLE:
			double d = getDouble(parameterIndex);
			if (wasNull())
				return null;
			else
				return new Double(d);

		// NUMERIC and DECIMAL are returned as their `String` form, not as `BigDecimal`, so callers
		// wanting a number must use `getBigDecimal`.
		case Types.CHAR:
		case Types.NUMERIC:
		case Types.DECIMAL:
		case Types.VARCHAR:
		case Types.NCHAR:
		case Types.NVARCHAR:
			return getString(parameterIndex);

		case Types.BINARY:
		case Types.VARBINARY:
			return getBytes(parameterIndex);

		// LONGVARBINARY is treated as a LOB and returns a `Blob` handle wrapper, while BINARY and
		// VARBINARY above return a byte array.
		case Types.LONGVARBINARY:
		case Types.BLOB:
			return getBlob(parameterIndex);

		// LONGVARCHAR follows the `Clob` path, and LONGNVARCHAR below follows the `NClob` path.
		case Types.CLOB:
		case Types.LONGVARCHAR:
			return getClob(parameterIndex);

		case Types.NCLOB:
		case Types.LONGNVARCHAR:
			return getNClob(parameterIndex);

		// Date and time types use the calendar-free getters, so no offset is applied.
		case Types.DATE:
			return getDate(parameterIndex);

		case Types.TIME:
			return getTime(parameterIndex);

		case Types.TIMESTAMP:
			return getTimestamp(parameterIndex);

		// Listed types and any unlisted code fall back to a string read; for example BIT (-7)
		// reaches `default` and returns a `String`. Because these paths skip `wasNull`, NULL
		// appears however `getString` reports it.
		case Types.REF:
		case Types.STRUCT:
		case Types.DATALINK:
		case Types.JAVA_OBJECT:
		case Types.ARRAY:
		case Types.NULL:
		case Types.OTHER:
		default:
			return getString(parameterIndex);
		}
	}

	public Object getObject(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getObject(String parameterName)");
	}

	/**
	 * Type-map lookups are not supported for either index or name.
	 */
	public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getObject(int parameterIndex, Map<String, Class<?>> map)");
	}

	public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,
				"getObject(String parameterName, Map<String, Class<?>> map)");
	}

	/**
	 * Ref, RowId, SQLXML and URL output parameters are not supported by index or by name.
	 */
	public Ref getRef(int parameterIndex) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getRef(int parameterIndex))");
	}

	public Ref getRef(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getRef(String parameterName)");
	}

	public RowId getRowId(int parameterIndex) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getRowId(int parameterIndex)");
	}

	public RowId getRowId(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getRowId(String parameterName)");
	}

	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getSQLXML(int parameterIndex)");
	}

	public SQLXML getSQLXML(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getSQLXML(String parameterName)");
	}

	/**
	 * Also used by `getObject` for TINYINT and SMALLINT parameters.
	 */
	public short getShort(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.getShort(_index, parameterIndex);
	}

	public short getShort(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getShort(String parameterName)");
	}

	/**
	 * Used directly by `getNString` and by `getObject` for character, numeric and fallback types.
	 */
	public String getString(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.getString(_index, parameterIndex);
	}

	public String getString(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getString(String parameterName)");
	}

	public Time getTime(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.getTime(_index, parameterIndex);
	}

	public Time getTime(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getTime(String parameterName)");
	}

	/**
	 * Same offset handling as `getDate` with a calendar: a null time is returned as is, and
	 * otherwise its milliseconds go through `addOffset`.
	 */
	public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
		Time t = getTime(parameterIndex);
		if (t == null)
			return null;
		else
			return new Time(addOffset(t.getTime(), cal));
	}

	public Time getTime(String parameterName, Calendar cal) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getTime(String parameterName, Calendar cal)");
	}

	public Timestamp getTimestamp(int parameterIndex) throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.getTimestamp(_index, parameterIndex);
	}

	public Timestamp getTimestamp(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getTimestamp(String parameterName)");
	}

	/**
	 * Builds the new `Timestamp` from `getTime()` milliseconds, the same way as the date and time
	 * variants.
	 */
	public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
		Timestamp t = getTimestamp(parameterIndex);
		if (t == null)
			return null;
		else
			return new Timestamp(addOffset(t.getTime(), cal));
	}

	public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getTimestamp(String parameterName, Calendar cal)");
	}

	public URL getURL(int parameterIndex) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getURL(int parameterIndex)");
	}

	public URL getURL(String parameterName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getURL(String parameterName)");
	}

	/**
	 * Delegates with scale 0, so registration always reaches the server through the scale-taking
	 * overload.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
		registerOutParameter(parameterIndex, sqlType, 0);
	}

	public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "registerOutParameter(String parameterName, int sqlType)");
	}

	/**
	 * Type and scale are sent unchanged; the client does not validate `sqlType` or `scale`, so any
	 * error comes from the remote call.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
		checkClosed(_isClosed);
		_callableStatement.registerOutParameter(_index, parameterIndex, sqlType, scale);
	}

	/**
	 * The typeName form uses a separate remote method, `registerOutParameter2`, and does not go
	 * through the scale overload.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
		checkClosed(_isClosed);
		_callableStatement.registerOutParameter2(_index, parameterIndex, sqlType, typeName);
	}

	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,
				"registerOutParameter(String parameterName, int sqlType, int scale)");
	}

	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,
				"registerOutParameter(String parameterName, int sqlType,\tString typeName)");
	}

	/**
	 * Every name-based setter from here on throws not-supported; only the index-based setters
	 * inherited from `PreparedStatement` reach the server.
	 */
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setAsciiStream(String parameterName, InputStream x)");
	}

	public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setAsciiStream(String parameterName, InputStream x, int length)");

	}

	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,
				"setAsciiStream(String parameterName, InputStream x, long length)");
	}

	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setBigDecimal(String parameterName, BigDecimal x)");
	}

	public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setBinaryStream(String parameterName, InputStream x)");
	}

	public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,
				"setBinaryStream(String parameterName, InputStream x, int length)");
	}

	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,
				"setBinaryStream(String parameterName, InputStream x, long length)");
	}

	public void setBlob(String parameterName, java.sql.Blob x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setBlob(String parameterName, java.sql.Blob x)");
	}

	public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setBlob(String parameterName, InputStream inputStream)");
		
	}

	public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,
				"setBlob(String parameterName, InputStream inputStream, long length)");

	}

	public void setBoolean(String parameterName, boolean x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setBoolean(String parameterName, boolean x)");
	}

	public void setByte(String parameterName, byte x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setByte(String parameterName, byte x)");
	}

	public void setBytes(String parameterName, byte[] x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setBytes(String parameterName, byte[] x)");
	}

	public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setCharacterStream(String parameterName, Reader reader)");
	}

	public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,
				"setCharacterStream(String parameterName, Reader reader, int length)");
	}

	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,
				"setCharacterStream(String parameterName, Reader reader,long length)");
	}

	public void setClob(String parameterName, java.sql.Clob x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setClob(String parameterName, java.sql.Clob x)");
	}

	public void setClob(String parameterName, Reader reader) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setClob(String parameterName, Reader reader)");
	}

	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setClob(String parameterName, Reader reader, long length)");
	}

	public void setDate(String parameterName, Date x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setDate(String parameterName, Date x)");
	}

	public void setDate(String parameterName, Date x, Calendar cal) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setDate(String parameterName, Date x, Calendar cal)");
	}

	public void setDouble(String parameterName, double x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setDouble(String parameterName, double x)");
	}

	public void setFloat(String parameterName, float x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setFloat(String parameterName, float x)");
	}

	public void setInt(String parameterName, int x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setInt(String parameterName, int x)");
	}

	public void setLong(String parameterName, long x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setLong(String parameterName, long x)");
	}

	public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setNCharacterStream(String parameterName, Reader value)");
	}

	public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,
				"setNCharacterStream(String parameterName, Reader value,long length)");
	}
	/**
	 * Same not-supported behaviour as the other name-based setters; the annotation does not change
	 * what the method does.
	 */
	@Override
	public void setNClob(String parameterName, java.sql.NClob value) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setNClob(String parameterName, java.sql.NClob value)");
	}

	public void setNClob(String parameterName, Reader reader) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setNClob(String parameterName, Reader reader)");
	}

	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setNClob(String parameterName, Reader reader, long length)");
	}

	public void setNString(String parameterName, String value) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setNString(String parameterName, String value)");
	}

	/**
	 * Both name-based `setNull` forms throw; NULL can be bound only by index through the
	 * superclass.
	 */
	@Override
	public void setNull(String parameterName, int sqlType) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setNull(String parameterName, int sqlType)");
	}

	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setNull(String parameterName, int sqlType, String typeName)");
	}

	/**
	 * All three name-based `setObject` forms throw regardless of target type or scale.
	 */
	public void setObject(String parameterName, Object x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setObject(String parameterName, Object x)");
	}

	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,
				"setObject(String parameterName, Object x, int targetSqlType)");
	}

	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,
				"setObject(String parameterName, Object x, int targetSqlType,int scale)");
	}

	public void setRowId(String parameterName, RowId x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setRowId(String parameterName, RowId x)");
	}

	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setSQLXML(String parameterName, SQLXML xmlObject)");
	}

	public void setShort(String parameterName, short x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setShort(String parameterName, short x)");
	}

	public void setString(String parameterName, String x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setString(String parameterName, String x)");
	}

	public void setTime(String parameterName, Time x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setTime(String parameterName, Time x)");
	}

	public void setTime(String parameterName, Time x, Calendar cal) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setTime(String parameterName, Time x, Calendar cal)");
	}

	public void setTimestamp(String parameterName, Timestamp x) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setTimestamp(String parameterName, Timestamp x)");
	}

	public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setTimestamp(String parameterName, Timestamp x, Calendar cal)");
	}

	public void setURL(String parameterName, URL val) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "setURL(String parameterName, URL val)");
	}

	/**
	 * Asks the server about the last read on this statement handle, so each call is its own round
	 * trip. It must follow the getter it refers to, with no other read in between.
	 */
	public boolean wasNull() throws SQLException {
		checkClosed(_isClosed);
		return _callableStatement.wasNull(_index);
	}

	/**
	 * Typed conversions through a `Class` argument are not supported; use `getObject(int)` or a
	 * specific getter instead.
	 */
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getObject(int parameterIndex, Class<T> type)");
	}

	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getObject(String parameterName, Class<T> type)");
	}
}
