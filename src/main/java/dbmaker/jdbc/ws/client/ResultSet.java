/*
 * Client-side JDBC result set that forwards most cursor moves, getters and updaters to a remote
 * result-set service through a Hessian proxy, naming the server-side result set by the _index
 * handle passed to the constructor. Most public methods first check the local closed flag and then
 * make one remote call. Name-based accessors map labels to column numbers through findColumn,
 * whose label table is built once from the cached metadata. Large-object updates take two steps:
 * update* methods announce each column's length and type to the server and record a BindData
 * locally; insertRow or updateRow then streams each recorded column in chunks when the server asks
 * for it, and clears the bindings after a successful finish. Calendar-taking date and time getters
 * shift the fetched milliseconds through addOffset.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Date;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;

public class ResultSet extends ServiceClient implements java.sql.ResultSet {
	/**
	 * Metadata fetched once by getMetaData and reused; getObject, getClob and getNClob read column
	 * types from it.
	 */
	private java.sql.ResultSetMetaData _rsmd = null;
	/**
	 * Statement given to the constructor; getStatement returns it and getClob reaches its
	 * Connection to read the clilcode.
	 */
	private java.sql.Statement _stmt = null;
	/**
	 * Remote proxy for the result-set service; each call on it passes _index first so the server
	 * knows which result set is meant.
	 */
	protected com.dbmaker.jdbc.ws.IF.ResultSet _resultset = null;
	/**
	 * Label to 1-based column number, built lazily by the first findColumn call and kept for the
	 * life of this object.
	 */
	private Hashtable<String, Integer> _labels = null;
	/**
	 * Pending large-object values keyed by column number, filled by updateLargeObject and read
	 * back by insertRow and updateRow; stays null until the first binding.
	 */
	private Hashtable<Integer, BindData> bindCols = null;
	/**
	 * Set only by a close that completes; checkClosed(_isClosed) makes most calls fail locally
	 * once it is true.
	 */
	protected boolean _isClosed = false;

	/**
	 * Creates the table on first use; binding the same column again replaces the earlier BindData,
	 * so only the last value given for a column is streamed.
	 */
	private void bindColumn(int index, BindData bd) {
		if (bindCols == null)
			bindCols = new Hashtable<Integer, BindData>();

		bindCols.put(new Integer(index), bd);
	}

	/**
	 * Keeps the table allocated but empty so that bindings from one row operation are not streamed
	 * again by the next.
	 */
	private void clearBindColumn() {
		if (bindCols != null)
			bindCols.clear();
	}

	/**
	 * Null means the column has no pending large object, which insertRow and updateRow answer with
	 * an empty chunk.
	 */
	private BindData getBindColumn(int index) {
		if (bindCols == null)
			return null;

		return bindCols.get(new Integer(index));
	}

	/**
	 * The factory builds the proxy for SERVICE_CLASSNAME; index is the server's handle for this
	 * result set and is sent with every later call.
	 */
	public ResultSet(DMHessianProxyFactory factory, long index, java.sql.Statement stmt) throws Exception {
		super(factory, index);

		_stmt = stmt;

		_resultset = (com.dbmaker.jdbc.ws.IF.ResultSet) factory.createObject(this.SERVICE_CLASSNAME);
	}

	/**
	 * Cursor positioning is done on the server; the boolean returned is the server's answer and
	 * nothing is buffered on this side.
	 */
	public boolean absolute(int row) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.absolute(this._index, row);
	}

	public void afterLast() throws SQLException {
		checkClosed(_isClosed);
		_resultset.afterLast(this._index);
	}

	public void beforeFirst() throws SQLException {
		checkClosed(_isClosed);
		_resultset.beforeFirst(this._index);
	}

	public void cancelRowUpdates() throws SQLException {
		checkClosed(_isClosed);
		_resultset.cancelRowUpdates(this._index);
	}

	public void clearWarnings() throws SQLException {
		checkClosed(_isClosed);
		_resultset.clearWarnings(this._index);
	}

	/**
	 * The flag is set only after the remote close returns, so if that call throws, the object
	 * still counts as open and close can be called again.
	 */
	public void close() throws SQLException {
		// Closing twice has no effect.
		if (_isClosed) {
			return;
		}

		_resultset.close(this._index);
		_isClosed = true;
	}

	public void deleteRow() throws SQLException {
		checkClosed(_isClosed);
		_resultset.deleteRow(this._index);
	}

	/**
	 * Resolves a label in three steps: exact label, then the upper-cased name, then the server.
	 * With labels ID and NAME, findColumn("name") misses the exact lookup, matches NAME and
	 * returns 2; findColumn("other") misses both and asks the server.
	 */
	public int findColumn(String name) throws SQLException {
		checkClosed(_isClosed);

		// The table is built only once; it needs getMetaData, which costs a remote call the first
		// time.
		if (_labels == null) {
			java.sql.ResultSetMetaData md = getMetaData();
			_labels = new java.util.Hashtable<String, Integer>();
			int colcnt = md.getColumnCount();

			for (int i = 1; i <= colcnt; i++) {
				String label = md.getColumnLabel(i);

				// If two columns share a label, the first column with that label wins.
				_labels.putIfAbsent(label, i);
			}
		}

		Integer col = _labels.get(name);
		// Covers a caller giving a lower-case or mixed-case name for a label reported in upper
		// case.
		if (col == null)
			col = _labels.get(name.toUpperCase());
		// Names absent from the label table are left to the server's own matching rules.
		if (col == null)
			return _resultset.findColumn(this._index, name);
		else
			return (col.intValue());
	}

	public boolean first() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.first(this._index);
	}

	/**
	 * Unsupported calls like this one throw at once, without a closed check or any remote call.
	 */
	public java.sql.Array getArray(int i) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getArray(int columnIndex)", null);
	}

	public java.sql.Array getArray(String colName) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getArray(String columnLabel)", null);
	}

	/**
	 * Reads through a new Clob for the column made by getClob, so it needs the statement's
	 * connection as getClob does.
	 */
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		checkClosed(_isClosed);
		return getClob(columnIndex).getAsciiStream(true);
	}

	public InputStream getAsciiStream(String columnName) throws SQLException {
		return getAsciiStream(findColumn(columnName));
	}

	public BigDecimal getBigDecimal(int i) throws SQLException {
		checkClosed(_isClosed);
		// The value travels as its text; a SQL NULL arrives as null and maps to null.
		String value = _resultset.getBigDecimal(this._index, i);
		return value != null ? new BigDecimal(value) : null;
	}

	public BigDecimal getBigDecimal(String columnName) throws SQLException {
		return getBigDecimal(findColumn(columnName));
	}

	/**
	 * setScale without a rounding mode throws ArithmeticException when non-zero digits would be
	 * dropped: 12.345 to scale 4 gives 12.3450, to scale 2 it throws.
	 */
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		return getBigDecimal(columnIndex).setScale(scale);
	}

	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
		return getBigDecimal(columnName).setScale(scale);
	}

	/**
	 * The closed check happens inside getBlob, which this method calls first.
	 */
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		return getBlob(columnIndex).getBinaryStream(true);
	}

	public InputStream getBinaryStream(String columnName) throws SQLException {
		return getBinaryStream(findColumn(columnName));
	}

	/**
	 * The server returns a numeric handle for the large object; the Blob keeps it with the factory
	 * so its content is read by later remote calls, not here.
	 */
	public Blob getBlob(int i) throws SQLException {
		checkClosed(_isClosed);
		try {
			long blobHandle = _resultset.getBlob(this._index, i);
			return new Blob(_factory, blobHandle);
		} catch (Exception e) {
			// checkException turns any failure, including proxy runtime errors, into the
			// SQLException that is thrown.
			throw checkException(e);
		}
	}

	public Blob getBlob(String colName) throws SQLException {
		return getBlob(findColumn(colName));
	}

	public boolean getBoolean(int i) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getBoolean(this._index, i);
	}

	public boolean getBoolean(String columnName) throws SQLException {
		return getBoolean(findColumn(columnName));
	}

	public byte getByte(int i) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getByte(this._index, i);
	}

	public byte getByte(String columnName) throws SQLException {
		return getByte(findColumn(columnName));
	}

	public byte[] getBytes(int i) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getBytes(this._index, i);
	}

	public byte[] getBytes(String columnName) throws SQLException {
		return getBytes(findColumn(columnName));
	}

	/**
	 * Like getAsciiStream, goes through a fresh Clob from getClob.
	 */
	public java.io.Reader getCharacterStream(int columnIndex) throws SQLException {
		return getClob(columnIndex).getCharacterStream(true);
	}

	public java.io.Reader getCharacterStream(String columnName) throws SQLException {
		return getCharacterStream(findColumn(columnName));
	}

	/**
	 * Unlike getNClob, the Clob also gets the connection's clilcode, so the statement's connection
	 * must be this package's Connection class.
	 */
	public Clob getClob(int i) throws SQLException {
		checkClosed(_isClosed);
		try {
			long clobHandle = _resultset.getClob(this._index, i);
			String clilcode = ((Connection) (_stmt.getConnection())).getClilcode();
			// The column type comes from the cached metadata, so the first getClob may also fetch
			// metadata.
			return new Clob(_factory, clobHandle, clilcode, this.getMetaData().getColumnType(i));
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	public Clob getClob(String colName) throws SQLException {
		return getClob(findColumn(colName));
	}

	public int getConcurrency() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getConcurrency(this._index);
	}

	public String getCursorName() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getCursorName(this._index);
	}

	public Date getDate(int columnIndex) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getDate(this._index, columnIndex);
	}

	public Date getDate(String columnName) throws SQLException {
		return getDate(findColumn(columnName));
	}

	/**
	 * A SQL NULL stays null; otherwise the fetched milliseconds and the calendar go through
	 * addOffset and a new Date is made from the result.
	 */
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		Date d = this.getDate(columnIndex);

		if (d == null) {
			return null;
		}

		return new Date(addOffset(d.getTime(), cal));
	}

	public Date getDate(String columnName, Calendar cal) throws SQLException {
		return getDate(findColumn(columnName), cal);
	}

	public double getDouble(int i) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getDouble(this._index, i);
	}

	public double getDouble(String columnName) throws SQLException {
		return getDouble(findColumn(columnName));
	}

	public int getFetchDirection() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getFetchDirection(this._index);
	}

	public int getFetchSize() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getFetchSize(this._index);
	}

	public float getFloat(int i) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getFloat(this._index, i);
	}

	public float getFloat(String columnName) throws SQLException {
		return getFloat(findColumn(columnName));

	}

	/**
	 * Throws a not-supported error without any remote call.
	 */
	public int getHoldability() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getHoldability()");
	}

	public int getInt(int i) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getInt(this._index, i);
	}

	public int getInt(String columnName) throws SQLException {
		return getInt(findColumn(columnName));
	}

	public long getLong(int i) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getLong(this._index, i);
	}

	public long getLong(String columnName) throws SQLException {
		return getLong(findColumn(columnName));
	}

	/**
	 * The first call fetches metadata from the server with getMetaData2; later calls return that
	 * same object without a round trip.
	 */
	public java.sql.ResultSetMetaData getMetaData() throws SQLException {
		checkClosed(_isClosed);
		if (_rsmd != null) {
			return _rsmd;
		}
		return _rsmd = _resultset.getMetaData2(this._index);
	}

	/**
	 * getNClob returns this package's NClob, so the cast holds and gives access to its
	 * getCharacterStream(boolean).
	 */
	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		return ((NClob) getNClob(columnIndex)).getCharacterStream(true);
	}

	public Reader getNCharacterStream(String columnName) throws SQLException {
		return getNCharacterStream(findColumn(columnName));
	}

	/**
	 * The NClob gets the handle and the column type from metadata, but no clilcode.
	 */
	public java.sql.NClob getNClob(int i) throws SQLException {
		checkClosed(_isClosed);
		try {
			long nclobhandle = _resultset.getNClob(this._index, i);

			return new NClob(_factory, nclobhandle, this.getMetaData().getColumnType(i));
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	public java.sql.NClob getNClob(String columnName) throws SQLException {
		return getNClob(findColumn(columnName));
	}

	/**
	 * National strings are read the same way as ordinary strings.
	 */
	public String getNString(int columnIndex) throws SQLException {
		return getString(columnIndex);
	}

	public String getNString(String columnName) throws SQLException {
		return getNString(findColumn(columnName));
	}

	/**
	 * Picks a typed getter from the column's SQL type. Primitive getters cannot carry NULL, so
	 * wasNull is asked after each: an INTEGER column holding NULL comes back as a primitive,
	 * wasNull is true and null is returned instead of an Integer.
	 */
	public java.lang.Object getObject(int columnIndex) throws SQLException {
		// The switch reads the field directly, so the metadata must be loaded first.
		if (_rsmd == null) {
			this.getMetaData();
		}
		switch (_rsmd.getColumnType(columnIndex)) {

		case java.sql.Types.BIGINT: {
			long ret = getLong(columnIndex);

			if (this.wasNull())
				return null;
			return new Long(ret);
		}
		case java.sql.Types.INTEGER: {
			int ret = getInt(columnIndex);

			if (this.wasNull()) {
				return null;
			}

			return new Integer(ret);
		}
		// getBigDecimal already maps a NULL value to null, so no wasNull check is needed here.
		case java.sql.Types.DECIMAL:
		case java.sql.Types.NUMERIC:
			return getBigDecimal(columnIndex);

		// CHAR falls through and is read like VARCHAR.
		case java.sql.Types.CHAR:

		case java.sql.Types.VARCHAR:
			return getString(columnIndex);

		case java.sql.Types.REAL: {
			float ret = getFloat(columnIndex);

			if (this.wasNull()) {
				return null;
			}

			return new Float(ret);
		}

		case java.sql.Types.FLOAT:
		case java.sql.Types.DOUBLE: {
			double ret = getDouble(columnIndex);

			if (this.wasNull()) {
				return null;
			}

			return new Double(ret);
		}

		// SMALLINT and TINYINT both come back as Short.
		case java.sql.Types.SMALLINT:
		case java.sql.Types.TINYINT: {
			short ret = getShort(columnIndex);

			if (this.wasNull()) {
				return null;
			}

			return new Short(ret);
		}

		case java.sql.Types.BOOLEAN: {
			boolean ret = getBoolean(columnIndex);

			if (this.wasNull()) {
				return null;
			}

			return new Boolean(ret);
		}

		// Each call returns a new large-object wrapper built from a handle fetched from the
		// server.
		case java.sql.Types.BLOB:
		case java.sql.Types.LONGVARBINARY:
			return getBlob(columnIndex);
		case java.sql.Types.CLOB:
		case java.sql.Types.LONGVARCHAR:
			return getClob(columnIndex);
		case java.sql.Types.NCLOB:
		case java.sql.Types.LONGNVARCHAR:
			return getNClob(columnIndex);
		case java.sql.Types.BINARY:
		case java.sql.Types.VARBINARY:
			return getBytes(columnIndex);

		case java.sql.Types.DATE:
			return getDate(columnIndex);

		case java.sql.Types.TIME:
			return getTime(columnIndex);

		case java.sql.Types.TIMESTAMP:
			return getTimestamp(columnIndex);

		// Any type without a case, such as BIT, NCHAR or NVARCHAR, is returned as its string form.
		default:
			return getString(columnIndex);
		}
	}

	public java.lang.Object getObject(String colName) throws SQLException {
		return this.getObject(findColumn(colName));
	}

	public Object getObject(int columnIndex, Map<String,Class<?>> typeMap) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getObject(int columnIndex, Map<String, Class<?>> map)", null);
	}

	public Object getObject(String columnName, Map<String,Class<?>> typeMap) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getObject(String columnLabel, Map<String, Class<?>> map)", null);
	}

	public java.sql.Ref getRef(int i) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getRef(int columnIndex)", null);
	}

	public java.sql.Ref getRef(String colName) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getRef(String columnLabel)", null);
	}

	public int getRow() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getRow(this._index);
	}

	public RowId getRowId(int columnIndex) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getRowId(int columnIndex)", null);
	}

	public RowId getRowId(String columnLabel) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getRowId(String columnLabel)", null);
	}

	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getSQLXML(int columnIndex)", null);
	}

	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getSQLXML(String columnLabel)", null);
	}

	public short getShort(int i) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getShort(this._index, i);
	}

	public short getShort(String columnName) throws SQLException {
		return getShort(findColumn(columnName));
	}

	/**
	 * Returns the stored statement with no closed check.
	 */
	public java.sql.Statement getStatement() throws SQLException {
		return _stmt;
	}

	public String getString(int i) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getString(this._index, i);
	}

	public String getString(String colName) throws SQLException {
		return getString(findColumn(colName));
	}

	public Time getTime(int columnIndex) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getTime(this._index, columnIndex);
	}

	public Time getTime(String columnName) throws SQLException {
		return getTime(findColumn(columnName));
	}

	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		Time t = this.getTime(columnIndex);
		if (t != null) {
			return new Time(addOffset(t.getTime(), cal));
		}
		return null;
	}

	public Time getTime(String columnName, Calendar cal) throws SQLException {
		return getTime(findColumn(columnName), cal);
	}

	public java.sql.Timestamp getTimestamp(int columnIndex) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getTimestamp(this._index, columnIndex);
	}

	public java.sql.Timestamp getTimestamp(String columnName) throws SQLException {
		return getTimestamp(findColumn(columnName));
	}

	/**
	 * Same calendar handling as the Date and Time variants: null stays null, otherwise the
	 * milliseconds go through addOffset.
	 */
	public java.sql.Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		java.sql.Timestamp t = this.getTimestamp(columnIndex);

		if (t != null) {
			return new Timestamp(addOffset(t.getTime(), cal));
		}
		return null;
	}

	public Timestamp getTimestamp(String columnName, Calendar cal) throws SQLException {
		return getTimestamp(findColumn(columnName), cal);
	}

	public int getType() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.getType(this._index);
	}

	public URL getURL(int columnIndex) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getURL(int columnIndex)", null);
	}

	public URL getURL(String columnName) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getURL(String columnLabel)", null);
	}

	public java.io.InputStream getUnicodeStream(int i) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getUnicodeStream(int columnIndex)", null);
	}

	public java.io.InputStream getUnicodeStream(String colName) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getUnicodeStream(String columnLabel)", null);
	}

	/**
	 * The server sends only a message text; it is wrapped in a single SQLWarning with no SQL state
	 * and no chained warnings, and null means none.
	 */
	public java.sql.SQLWarning getWarnings() throws SQLException {
		checkClosed(_isClosed);
		String message = _resultset.getWarnings(_index);

		if (message == null) {
			return null;
		}

		return new SQLWarning(message);
	}

	/**
	 * Sends the insert row. A result of 0 ends at once; SQL_NEED_DATA starts the data loop; any
	 * other code is an error. After all requested data is sent, insertRowFinal completes the
	 * insert.
	 */
	public void insertRow() throws SQLException {
		checkClosed(_isClosed);
		int rst;
		int pcode = 0;

		try {
			rst = _resultset.insertRow(this._index);
			// Any code other than success or a data request is reported with the operation name
			// and the code.
			if (rst != SQL_NEED_DATA && rst != 0) {
				throw JDBCError(SERVICE_CLASSNAME, "insertRow", rst);
			}
			// 99: the server asks for the bound large-object data column by column
			if (rst == SQL_NEED_DATA) {
				// paramData names the column whose data the server wants next; a value of 0 or
				// below ends the loop.
				while ((pcode = _resultset.paramData(this._index)) > 0) {
					BindData bd = getBindColumn(pcode);

					// A requested column with no binding still gets an answer, a null buffer of
					// length 0, so the exchange can move on.
					if (bd == null) {
						putData(null, 0);
						continue;
					}

					// Byte sources are sent in chunks of up to 1024 bytes: a 2500-byte stream goes
					// as 1024, 1024 and 452 bytes, and read returning -1 ends the loop.
					if (bd._type == BindData.BLOB_TYPE || bd._type == BindData.STREAM_TYPE) {
						byte[] buffer = new byte[1024];
						int cnt;
						InputStream istr;

						if (bd._type == BindData.BLOB_TYPE)
							istr = bd._blob.getBinaryStream();
						else
							istr = bd._stream;

						while ((cnt = istr.read(buffer, 0, buffer.length)) >= 0) {
							putData(buffer, cnt);
						}
						// The binding's source is used up here; a Blob is freed after sending.
						istr.close();
						if (bd._type == BindData.BLOB_TYPE) {
							bd._blob.free();
						} else {
							bd._stream.close();
						}
					}
					// Character sources are read in chunks of up to 1024 chars and each chunk is
					// encoded before sending.
					if (bd._type == BindData.CLOB_TYPE || bd._type == BindData.READER_TYPE) {
						Reader reader;
						char[] buffer = new char[1024];
						int cnt = 0;

						if (bd._type == BindData.CLOB_TYPE)
							reader = bd._clob.getCharacterStream();
						else
							reader = bd._reader;

						while ((cnt = reader.read(buffer)) >= 0) {
							// UTF-16LE gives two bytes per char, so a full 1024-char chunk is sent
							// as 2048 bytes.
							byte[] data = LargeObject.getUTF16LE(buffer, cnt);
							// A final 476-char chunk becomes 952 bytes, and data.length is what is
							// sent.
							putData(data, data.length);
						}
						reader.close();

						if (bd._type == BindData.CLOB_TYPE) {
							bd._clob.free();
						} else {
							bd._reader.close();
						}
					}
				}

				// Only after every requested column is sent does this call finish the insert; a
				// non-zero code is an error.
				int finalRst = _resultset.insertRowFinal(this._index);
				if (finalRst != 0) {
					throw JDBCError(SERVICE_CLASSNAME, "insertRowFinal", finalRst);
				}
			}
			// Reached only without an exception, so after a failure the bindings stay in place.
			clearBindColumn();

		} catch (Exception e) {
			// IOExceptions from reading the sources and errors from the remote calls all reach the
			// caller as the SQLException that checkException returns.
			throw checkException(e);
		}

	}

	public boolean isAfterLast() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.isAfterLast(this._index);
	}

	public boolean isBeforeFirst() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.isBeforeFirst(this._index);
	}

	/**
	 * A result set closed here answers true without a remote call.
	 */
	public boolean isClosed() throws SQLException {
		if (_isClosed) return true;
		return _resultset.isClosed(this._index);
	}

	public boolean isFirst() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.isFirst(this._index);
	}

	public boolean isLast() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.isLast(this._index);
	}

	public boolean last() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.last(this._index);
	}

	public void moveToCurrentRow() throws SQLException {
		checkClosed(_isClosed);
		_resultset.moveToCurrentRow(this._index);
	}

	public void moveToInsertRow() throws SQLException {
		checkClosed(_isClosed);
		_resultset.moveToInsertRow(this._index);
	}

	/**
	 * Each move is a round trip; getters after it read the new current row from the server.
	 */
	public boolean next() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.next(this._index);
	}

	public boolean previous() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.previous(this._index);
	}

	public void refreshRow() throws SQLException {
		checkClosed(_isClosed);
		_resultset.refreshRow(this._index);
	}

	public boolean relative(int rows) throws SQLException {
		checkClosed(_isClosed);
		return _resultset.relative(this._index, rows);
	}

	public boolean rowDeleted() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.rowDeleted(this._index);
	}

	public boolean rowInserted() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.rowInserted(this._index);
	}

	public boolean rowUpdated() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.rowUpdated(this._index);
	}

	public void setFetchDirection(int direction) throws SQLException {
		checkClosed(_isClosed);
		_resultset.setFetchDirection(this._index, direction);
	}

	public void setFetchSize(int rows) throws SQLException {
		checkClosed(_isClosed);
		_resultset.setFetchSize(this._index, rows);
	}

	public void updateArray(int columnIndex, Array x) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".updateArray(int columnIndex, Array x)", null);
	}

	public void updateArray(String columnLabel, Array x) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".updateArray(String columnLabel, Array x)", null);
	}

	/**
	 * With no length given, the stream's available() count at call time is announced as the
	 * length, and a null stream sets the column to NULL.
	 */
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		try {
			if (x == null) {
				updateNull(columnIndex);
			} else {
				updateAsciiStream(columnIndex, x, (long) x.available());
			}
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	public void updateAsciiStream(String columnName, InputStream x) throws SQLException {
		updateAsciiStream(findColumn(columnName), x);
	}

	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
		updateAsciiStream(columnIndex, x, (long) length);
	}

	public void updateAsciiStream(String columnName, InputStream x, int length) throws SQLException {
		updateAsciiStream(findColumn(columnName), x, (long) length);
	}

	/**
	 * The stream is only recorded here; it is read when insertRow or updateRow runs, so it must
	 * remain open and unread until then.
	 */
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
		if (x == null) {
			updateNull(columnIndex);
		} else {
			// ASCII data is bound as SQL_C_CHAR to a SQL_LONGVARCHAR target.
			BindData bd = new BindData(x, BindData.SQL_C_CHAR, BindData.SQL_LONGVARCHAR);
			updateLargeObject(columnIndex, bd, length);
		}
	}

	public void updateAsciiStream(String columnName, InputStream x, long length) throws SQLException {
		updateAsciiStream(findColumn(columnName), x, length);
	}

	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		checkClosed(_isClosed);
		// The value is sent as text in engineering notation; a null x sets the column to NULL.
		if (x == null)
			updateNull(columnIndex);
		else
			_resultset.updateBigDecimal(this._index, columnIndex, x.toEngineeringString());
	}

	public void updateBigDecimal(String columnName, BigDecimal x) throws SQLException {
		updateBigDecimal(findColumn(columnName), x);
	}

	/**
	 * The announced length is whatever available() reports at call time.
	 */
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		try {
			updateBinaryStream(columnIndex, x, (long) x.available());
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	public void updateBinaryStream(String columnName, InputStream x) throws SQLException {
		try {
			updateBinaryStream(findColumn(columnName), x, (long) x.available());
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
		updateBinaryStream(columnIndex, x, (long) length);
	}

	public void updateBinaryStream(String columnName, InputStream x, int length) throws SQLException {
		updateBinaryStream(findColumn(columnName), x, (long) length);
	}

	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
		if (x == null) {
			updateNull(columnIndex);
		} else {
			// Binary data is bound as SQL_C_BINARY to a SQL_LONGVARBINARY target.
			BindData bd = new BindData(x, BindData.SQL_C_BINARY, BindData.SQL_LONGVARBINARY);
			updateLargeObject(columnIndex, bd, length);
		}
	}

	/**
	 * The server learns the column, the length and the C type first; the binding is recorded only
	 * after that call returns, so a failed call leaves nothing pending for the column.
	 */
	private void updateLargeObject(int columnIndex, BindData bd, long length) throws SQLException {
		checkClosed(_isClosed);
		_resultset.updateLargeObject(this._index, columnIndex, length, bd._ctype);
		bindColumn(columnIndex, bd);
	}

	public void updateBinaryStream(String columnName, InputStream x, long length) throws SQLException {
		updateBinaryStream(findColumn(columnName), x, length);
	}

	/**
	 * The length announced is the Blob's own length; when the row is sent, a BLOB_TYPE binding is
	 * read through getBinaryStream and then freed.
	 */
	public void updateBlob(int columnIndex, java.sql.Blob x) throws SQLException {
		if (x == null) {
			updateNull(columnIndex);
		} else {
			BindData bd = new BindData(x);
			updateLargeObject(columnIndex, bd, x.length());
		}
	}

	public void updateBlob(String columnName, java.sql.Blob x) throws SQLException {
		updateBlob(findColumn(columnName), x);
	}

	/**
	 * Uses available() as the length, as the other stream updaters without a length do.
	 */
	public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
		try {
			updateBlob(columnIndex, inputStream, (long) inputStream.available());
		} catch (IOException e) {
			throw checkException(e);
		}
	}

	public void updateBlob(String columnName, InputStream inputStream) throws SQLException {
		updateBlob(findColumn(columnName), inputStream);
	}

	public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
		if (inputStream == null) {
			updateNull(columnIndex);
		} else {
			BindData bd = new BindData(inputStream, BindData.SQL_C_BINARY, BindData.SQL_LONGVARBINARY);
			updateLargeObject(columnIndex, bd, length);
		}
	}

	public void updateBlob(String columnName, InputStream inputStream, long length) throws SQLException {
		updateBlob(findColumn(columnName), inputStream, length);
	}

	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		checkClosed(_isClosed);
		_resultset.updateBoolean(this._index, columnIndex, x);
	}

	public void updateBoolean(String columnName, boolean x) throws SQLException {
		updateBoolean(findColumn(columnName), x);
	}

	public void updateByte(int columnIndex, byte x) throws SQLException {
		checkClosed(_isClosed);
		_resultset.updateByte(this._index, columnIndex, x);
	}

	public void updateByte(String colName, byte xvalue) throws SQLException {
		updateByte(findColumn(colName), xvalue);
	}

	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		checkClosed(_isClosed);
		_resultset.updateBytes(this._index, columnIndex, x);
	}

	public void updateBytes(String columnName, byte[] x) throws SQLException {
		updateBytes(findColumn(columnName), x);
	}

	/**
	 * With no length given, Integer.MAX_VALUE is announced as the length.
	 */
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
		updateCharacterStream(columnIndex, x, Integer.MAX_VALUE);
	}

	public void updateCharacterStream(String columnName, Reader x) throws SQLException {
		updateCharacterStream(findColumn(columnName), x);
	}

	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
		updateCharacterStream(columnIndex, x, (long) length);
	}

	public void updateCharacterStream(String columnName, Reader x, int length) throws SQLException {
		updateCharacterStream(findColumn(columnName), x, length);
	}

	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		if (x == null) {
			updateNull(columnIndex);
		} else {
			// A Reader is bound with only the SQL type; its characters are sent as UTF-16LE when
			// the row is sent.
			BindData bd = new BindData(x, BindData.SQL_LONGVARCHAR);
			updateLargeObject(columnIndex, bd, length);
		}
	}

	public void updateCharacterStream(String columnName, Reader x, long length) throws SQLException {
		updateCharacterStream(findColumn(columnName), x, length);
	}

	public void updateClob(int columnIndex, java.sql.Clob x) throws SQLException {
		if (x == null) {
			updateNull(columnIndex);
		} else {
			BindData bd = new BindData(x);
			// The announced length is the Clob's length; a CLOB_TYPE binding is read through
			// getCharacterStream and freed after sending.
			updateLargeObject(columnIndex, bd, x.length());
		}
	}

	public void updateClob(String columnName, java.sql.Clob x) throws SQLException {
		updateClob(findColumn(columnName), x);
	}

	public void updateClob(int columnIndex, Reader inputStream) throws SQLException {
		// With no length given, -1 is announced as the length.
		updateClob(columnIndex, inputStream, (long) -1);
	}

	public void updateClob(String columnName, Reader inputStream) throws SQLException {
		updateClob(findColumn(columnName), inputStream);
	}

	public void updateClob(int columnIndex, Reader inputStream, long length) throws SQLException {
		if (inputStream == null) {
			updateNull(columnIndex);
		} else {
			BindData bd = new BindData(inputStream, BindData.SQL_LONGVARCHAR);
			updateLargeObject(columnIndex, bd, length);
		}
	}

	public void updateClob(String columnName, Reader inputStream, long length) throws SQLException {
		updateClob(findColumn(columnName), inputStream, length);
	}

	/**
	 * Sent as text from Date.toString, which has the yyyy-mm-dd form.
	 */
	public void updateDate(int columnIndex, Date x) throws SQLException {
		this.updateString(columnIndex, x.toString());
	}

	public void updateDate(String columnName, Date x) throws SQLException {
		updateDate(findColumn(columnName), x);
	}

	/**
	 * Sent as text: 1e10 goes as "1.0E10", 0.5 as "0.5".
	 */
	public void updateDouble(int columnIndex, double x) throws SQLException {
		this.updateString(columnIndex, Double.toString(x));
	}

	public void updateDouble(String columnName, double x) throws SQLException {
		updateDouble(findColumn(columnName), x);
	}

	/**
	 * Sent as text from Float.toString, so 0.1f goes as "0.1".
	 */
	public void updateFloat(int columnIndex, float x) throws SQLException {
		this.updateString(columnIndex, Float.toString(x));
	}

	public void updateFloat(String columnName, float x) throws SQLException {
		updateFloat(findColumn(columnName), x);
	}

	public void updateInt(int columnIndex, int x) throws SQLException {
		checkClosed(_isClosed);
		_resultset.updateInt(this._index, columnIndex, x);
	}

	public void updateInt(String columnName, int x) throws SQLException {
		updateInt(findColumn(columnName), x);
	}

	public void updateLong(int columnIndex, long x) throws SQLException {
		checkClosed(_isClosed);
		_resultset.updateLong(this._index, columnIndex, x);
	}

	public void updateLong(String columnName, long x) throws SQLException {
		updateLong(findColumn(columnName), x);
	}

	/**
	 * The national-character updaters reuse the plain character, Clob and String paths with no
	 * separate handling.
	 */
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		this.updateCharacterStream(columnIndex, x);
	}

	public void updateNCharacterStream(String columnName, Reader x) throws SQLException {
		this.updateCharacterStream(columnName, x);
	}

	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		this.updateCharacterStream(columnIndex, x, length);
	}

	public void updateNCharacterStream(String columnName, Reader x, long length) throws SQLException {
		this.updateCharacterStream(columnName, x, length);
	}

	public void updateNClob(int columnIndex, java.sql.NClob x) throws SQLException {
		this.updateClob(columnIndex, x);
	}

	public void updateNClob(String columnName, java.sql.NClob x) throws SQLException {
		this.updateClob(columnName, x);
	}

	public void updateNClob(int columnIndex, Reader inputStream) throws SQLException {
		this.updateClob(columnIndex, inputStream);
	}

	public void updateNClob(String columnName, Reader inputStream) throws SQLException {
		this.updateClob(columnName, inputStream);
	}

	public void updateNClob(int columnIndex, Reader inputStream, long length) throws SQLException {
		this.updateClob(columnIndex, inputStream, length);
	}

	public void updateNClob(String columnName, Reader inputStream, long length) throws SQLException {
		this.updateClob(columnName, inputStream, length);
	}

	public void updateNString(int columnIndex, String x) throws SQLException {
		this.updateString(columnIndex, x);
	}

	public void updateNString(String columnName, String x) throws SQLException {
		this.updateString(columnName, x);
	}

	/**
	 * Also the target of every update method here that is given a null object or stream.
	 */
	public void updateNull(int columnIndex) throws SQLException {
		checkClosed(_isClosed);
		_resultset.updateNull(this._index, columnIndex);
	}

	public void updateNull(String columnName) throws SQLException {
		updateNull(findColumn(columnName));
	}

	/**
	 * Order matters: InputStream and Reader are checked before the LOB and scalar types. Values of
	 * any type not listed here are refused.
	 */
	public void updateObject(int columnIndex, Object x) throws SQLException {
		// A null value sets the column to NULL whatever its type.
		if (x == null) {
			this.updateNull(columnIndex);
			return;
		}
		if (x instanceof java.io.InputStream) {
			this.updateBinaryStream(columnIndex, (java.io.InputStream) x);
		} else if (x instanceof java.sql.Blob) {
			this.updateBlob(columnIndex, (java.sql.Blob) x);
		} else if (x instanceof Boolean) {
			this.updateBoolean(columnIndex, ((Boolean) x).booleanValue());
		} else if (x instanceof Byte) {
			this.updateByte(columnIndex, ((Byte) x).byteValue());
		} else if (x instanceof java.io.Reader) {
			this.updateCharacterStream(columnIndex, (java.io.Reader) x);
		} else if (x instanceof java.sql.Clob) {
			this.updateClob(columnIndex, (java.sql.Clob) x);
		} else if (x instanceof Date) {
			this.updateDate(columnIndex, (java.sql.Date) x);
		} else if (x instanceof Double) {
			this.updateDouble(columnIndex, ((Double) x).doubleValue());
		} else if (x instanceof Float) {
			this.updateFloat(columnIndex, ((Float) x).floatValue());
		} else if (x instanceof Integer) {
			this.updateInt(columnIndex, ((Integer) x).intValue());
		} else if (x instanceof Long) {
			this.updateLong(columnIndex, ((Long) x).longValue());
		} else if (x instanceof String || x instanceof Character || x instanceof StringBuffer) {
			this.updateString(columnIndex, x.toString());
		} else if (x instanceof Short) {
			this.updateShort(columnIndex, ((Short) x).shortValue());
		} else if (x instanceof Time) {
			this.updateTime(columnIndex, (Time) x);
		} else if (x instanceof Timestamp) {
			this.updateTimestamp(columnIndex, (Timestamp) x);
		} else if (x instanceof byte[]) {
			this.updateBytes(columnIndex, (byte[]) x);
		} else if (x instanceof BigDecimal) {
			this.updateBigDecimal(columnIndex, (BigDecimal) x);
		} else {
			JDBCError("JERR_INV_JDBC_DATA_TYPE", x.getClass().getName());
		}
	}

	public void updateObject(String columnName, Object x) throws SQLException {
		updateObject(findColumn(columnName), x);
	}

	/**
	 * Throws an unsupported-operation error.
	 */
	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".updateObject(int columnIndex, Object x, int scaleOrLength)", null);
	}

	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".updateObject(String columnLabel, Object x, int scaleOrLength)", null);
	}

	public void updateRef(int columnIndex, Ref x) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".updateRef(int columnIndex, Ref x)", null);
	}

	public void updateRef(String columnLabel, Ref x) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".updateRef(String columnLabel, Ref x)", null);
	}

	/**
	 * Sends one chunk of large-object data for the column the server last requested.
	 */
	private void putData(byte[] buffer, int length) throws SQLException {
		checkClosed(_isClosed);
		_resultset.putData(this._index, buffer, length);
	}

	/**
	 * Same protocol as insertRow, with updateRow and updateRowFinal in place of the insert calls;
	 * a change to the chunking or encoding in one loop needs the same change in the other.
	 */
	public void updateRow() throws SQLException {
		checkClosed(_isClosed);
		int rst;
		int pcode = 0;

		try {
			rst = _resultset.updateRow(this._index);
			if (rst != SQL_NEED_DATA && rst != 0) {
				throw JDBCError(SERVICE_CLASSNAME, "updateRow", rst);
			}
			// 99: the server asks for the bound large-object data column by column
			if (rst == SQL_NEED_DATA) {
				// paramData gives the next requested column; 0 or below ends the loop.
				while ((pcode = _resultset.paramData(this._index)) > 0) {
					BindData bd = getBindColumn(pcode);

					if (bd == null) {
						putData(null, 0);
						continue;
					}

					if (bd._type == BindData.BLOB_TYPE || bd._type == BindData.STREAM_TYPE) {
						byte[] buffer = new byte[1024];
						int cnt;
						InputStream istr;

						if (bd._type == BindData.BLOB_TYPE)
							istr = bd._blob.getBinaryStream();
						else
							istr = bd._stream;

						while ((cnt = istr.read(buffer, 0, buffer.length)) >= 0) {
							putData(buffer, cnt);
						}
						istr.close();
						if (bd._type == BindData.BLOB_TYPE) {
							bd._blob.free();
						} else {
							bd._stream.close();
						}
					}
					if (bd._type == BindData.CLOB_TYPE || bd._type == BindData.READER_TYPE) {
						Reader reader;
						char[] buffer = new char[1024];
						int cnt = 0;

						if (bd._type == BindData.CLOB_TYPE)
							reader = bd._clob.getCharacterStream();
						else
							reader = bd._reader;

						while ((cnt = reader.read(buffer)) >= 0) {
							byte[] data = LargeObject.getUTF16LE(buffer, cnt);
							putData(data, data.length);
						}
						reader.close();

						if (bd._type == BindData.CLOB_TYPE) {
							bd._clob.free();
						} else {
							bd._reader.close();
						}
					}
				}

				// Finishes the update once all requested data is sent; a non-zero code is an
				// error.
				int finalRst = _resultset.updateRowFinal(this._index);
				if (finalRst != 0) {
					throw JDBCError(SERVICE_CLASSNAME, "updateRowFinal", finalRst);
				}
			}
			// Bindings are cleared only after a successful finish.
			clearBindColumn();

		} catch (Exception e) {
			throw checkException(e);
		}
	}

	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".updateRowId(int columnIndex, RowId x)", null);
	}

	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".updateRowId(String columnLabel, RowId x)", null);
	}

	public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".updateSQLXML(int columnIndex, SQLXML xmlObject)", null);
	}

	public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".updateSQLXML(String columnLabel, SQLXML xmlObject)", null);
	}

	/**
	 * A short is widened and sent through updateInt.
	 */
	public void updateShort(int columnIndex, short x) throws SQLException {
		this.updateInt(columnIndex, x);
	}

	public void updateShort(String columnName, short x) throws SQLException {
		updateShort(findColumn(columnName), x);
	}

	public void updateString(int columnIndex, String x) throws SQLException {
		checkClosed(_isClosed);
		_resultset.updateString(this._index, columnIndex, x);
	}

	public void updateString(String columnName, String x) throws SQLException {
		updateString(findColumn(columnName), x);
	}

	/**
	 * Sent as text from Time.toString in hh:mm:ss form, so fractions of a second are not sent.
	 */
	public void updateTime(int columnIndex, Time x) throws SQLException {
		checkClosed(_isClosed);
		_resultset.updateString(this._index, columnIndex, x.toString());
	}

	public void updateTime(String columnName, Time x) throws SQLException {
		updateTime(findColumn(columnName), x);
	}

	/**
	 * Sent as text from Timestamp.toString, which includes the fractional seconds.
	 */
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		checkClosed(_isClosed);
		_resultset.updateString(this._index, columnIndex, x.toString());
	}

	public void updateTimestamp(String columnName, Timestamp x) throws SQLException {
		updateTimestamp(findColumn(columnName), x);
	}

	/**
	 * Reports on the last column read on the server side, so it must follow the getter it refers
	 * to.
	 */
	public boolean wasNull() throws SQLException {
		checkClosed(_isClosed);
		return _resultset.wasNull(this._index);
	}

	/**
	 * Throws an unsupported-operation error.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".isWrapperFor(Class<?>)", null);
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".unwrap(Class<T>)", null);
	}

	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getObject(int columnIndex, Class<T> type)", null);
	}

	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME + ".getObject(String columnLabel, Class<T> type)", null);
	}
}
