package stubs;

import com.dbmaker.jdbc.ws.ColumnData;
import com.dbmaker.jdbc.ws.ConnectionInfo;
import com.dbmaker.jdbc.ws.ParameterData;
import com.dbmaker.jdbc.ws.ParameterMetaData2;
import com.dbmaker.jdbc.ws.ResultSetData;
import com.dbmaker.jdbc.ws.ResultSetMetaData2;

import dbmaker.jdbc.ws.client.ServiceClient;
import dbmaker.jdbc.ws.client.Xid;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sql.XAConnection;
import javax.transaction.xa.XAResource;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Stand-in for the maker's type-3 server: one service of it. A call whose name (a trailing 2
 * aside) is the JDBC method of the handle's object goes to that method; the public methods below
 * are the calls that have no such twin. JDBC objects that come back are answered as handles, and
 * errors as plain SQLExceptions.
 */
public class Type3Service implements InvocationHandler {

	static final String CLILCODE = "UTF-8";

	private final Type3Server _server;
	private final String _service;

	Type3Service(Type3Server server, String service) {
		_server = server;
		_service = service;
	}

	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		try {
			Method own = null;
			try {
				own = getClass().getMethod(m.getName(), m.getParameterTypes());
			} catch (NoSuchMethodException e) {
			}
			Object result = own != null ? own.invoke(this, args) : generic(m, args);
			return answer(result, m.getReturnType());
		} catch (InvocationTargetException e) {
			throw plain(e.getCause());
		} catch (Throwable e) {
			throw plain(e);
		}
	}

	private static SQLException plain(Throwable t) {
		if (t instanceof SQLException) {
			SQLException s = (SQLException) t;
			return new SQLException(s.getMessage(), s.getSQLState(), s.getErrorCode());
		}
		return new SQLException(String.valueOf(t));
	}

	private Object generic(Method m, Object[] args) throws Exception {
		Object target = _server.lookup((Long) args[0]);
		if (_service.equals("DatabaseMetaData"))
			target = ((Connection) target).getMetaData();
		else if (_service.equals("XAResource"))
			target = ((XAConnection) target).getXAResource();
		String name = m.getName().endsWith("2") ? m.getName().substring(0, m.getName().length() - 1) : m.getName();
		Object[] jdbcArgs = new Object[args.length - 1];
		System.arraycopy(args, 1, jdbcArgs, 0, jdbcArgs.length);
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Class<?> api : c.getInterfaces()) {
				for (Method jm : api.getMethods()) {
					if (jm.getName().equals(name) && accepts(jm.getParameterTypes(), jdbcArgs)) {
						for (int i = 0; i < jdbcArgs.length; i++) {
							if (jm.getParameterTypes()[i] == BigDecimal.class && jdbcArgs[i] != null)
								jdbcArgs[i] = new BigDecimal((String) jdbcArgs[i]);
						}
						return jm.invoke(target, jdbcArgs);
					}
				}
			}
		}
		throw new SQLException(_service + "." + m.getName() + " is not served");
	}

	/** Whether the arguments fit the types; a BigDecimal travels as its text. */
	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			if (types[i] == BigDecimal.class && args[i] instanceof String)
				continue;
			Class<?> t = types[i].isPrimitive() ? java.lang.invoke.MethodType.methodType(types[i]).wrap().returnType() : types[i];
			if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i]))
				return false;
		}
		return true;
	}

	private Object answer(Object r, Class<?> type) throws SQLException {
		if (type == void.class)
			return null;
		if (type == long.class && !(r instanceof Number))
			return _server.register(r);
		if (type == String.class && r != null)
			return r instanceof Throwable ? ((Throwable) r).getMessage() : r.toString();
		if (type == java.sql.ResultSetMetaData.class && r != null)
			return new ResultSetMetaData2((java.sql.ResultSetMetaData) r);
		if (type == java.sql.ParameterMetaData.class && r != null)
			return new ParameterMetaData2((java.sql.ParameterMetaData) r);
		return r;
	}

	private Object lookup(long handle) throws SQLException {
		return _server.lookup(handle);
	}

	// ---- Driver ----

	public byte[] prepare() throws SQLException {
		throw new SQLException("the type-3 server stand-in holds no server key");
	}

	public long connect(String url, String[] prop) throws SQLException {
		String user = null, password = null;
		for (int i = 0; i + 1 < prop.length; i += 2) {
			if ("user".equalsIgnoreCase(prop[i]))
				user = prop[i + 1];
			else if ("password".equalsIgnoreCase(prop[i]))
				password = prop[i + 1];
		}
		String database = url.substring("jdbc:dbmaker:".length());
		return _server.register(DriverManager.getConnection(_server.h2Url(database), user, password));
	}

	public ConnectionInfo connect2(String url, String[] prop) throws SQLException {
		ConnectionInfo info = new ConnectionInfo();
		info._index = connect(url, prop);
		return info;
	}

	// ---- XADataSource, XAResource ----

	public long getXAConnection(String databaseName, String user, String password) throws SQLException {
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL(_server.h2Url(databaseName));
		return _server.register(ds.getXAConnection(user, password));
	}

	private XAResource xa(long handle) throws SQLException {
		return ((XAConnection) lookup(handle)).getXAResource();
	}

	/** One Xid object per branch, since H2 compares a branch's Xids by identity. */
	private Xid xid(int formatId, byte[] gid, byte[] bq) {
		String key = formatId + Arrays.toString(gid) + Arrays.toString(bq);
		return _server._xids.computeIfAbsent(key, k -> new Xid(formatId, gid, bq));
	}

	public void start(long index, int formatId, byte[] gid, byte[] bq, int flags) throws Exception {
		xa(index).start(xid(formatId, gid, bq), flags);
	}

	public void end(long index, int formatId, byte[] gid, byte[] bq, int flags) throws Exception {
		xa(index).end(xid(formatId, gid, bq), flags);
	}

	public int prepare(long index, int formatId, byte[] gid, byte[] bq) throws Exception {
		return xa(index).prepare(xid(formatId, gid, bq));
	}

	public void commit(long index, int formatId, byte[] gid, byte[] bq, boolean onePhase) throws Exception {
		xa(index).commit(xid(formatId, gid, bq), onePhase);
	}

	public void rollback(long index, int formatId, byte[] gid, byte[] bq) throws Exception {
		xa(index).rollback(xid(formatId, gid, bq));
	}

	public void forget(long index, int formatId, byte[] gid, byte[] bq) throws Exception {
		xa(index).forget(xid(formatId, gid, bq));
	}

	public boolean isSameRM(long index, long otherIndex) throws Exception {
		return xa(index).isSameRM(xa(otherIndex));
	}

	public String recover(long index, int flag) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (javax.transaction.xa.Xid x : xa(index).recover(flag)) {
			if (sb.length() > 0)
				sb.append(',');
			sb.append(x.getFormatId()).append(',').append(ServiceClient.base64encode(x.getGlobalTransactionId()))
					.append(',').append(ServiceClient.base64encode(x.getBranchQualifier()));
		}
		return sb.length() == 0 ? null : sb.toString();
	}

	// ---- Connection ----

	public String getClilcode(long index) throws SQLException {
		lookup(index);
		return CLILCODE;
	}

	public long getHDBC(long index) throws SQLException {
		lookup(index);
		return index;
	}

	// ---- PreparedStatement, ResultSet: data at execution ----

	/** Large objects declared for data at execution on one statement or result set. */
	static class LargeObjects {
		final Map<Integer, Short> ctypes = new LinkedHashMap<Integer, Short>();
		final Map<Integer, ByteArrayOutputStream> data = new HashMap<Integer, ByteArrayOutputStream>();
		int current = 0;

		/** The declared values, bytes for C type BINARY and text for WCHAR (UTF-16LE) or CHAR. */
		Map<Integer, Object> values() {
			Map<Integer, Object> values = new LinkedHashMap<Integer, Object>();
			for (Map.Entry<Integer, Short> e : ctypes.entrySet()) {
				ByteArrayOutputStream bytes = data.get(e.getKey());
				byte[] b = bytes == null ? new byte[0] : bytes.toByteArray();
				if (e.getValue() == -2)
					values.put(e.getKey(), b);
				else
					values.put(e.getKey(), new String(b, e.getValue() == -8 ? StandardCharsets.UTF_16LE : Charset.forName(CLILCODE)));
			}
			return values;
		}
	}

	private LargeObjects pending(long index) {
		return _server._pending.computeIfAbsent(index, k -> new LargeObjects());
	}

	private boolean hasPending(long index) {
		return _server._pending.containsKey(index) && !_server._pending.get(index).ctypes.isEmpty();
	}

	private Map<Integer, Object> takePending(long index) {
		LargeObjects lobs = _server._pending.remove(index);
		return lobs == null ? new HashMap<Integer, Object>() : lobs.values();
	}

	public void setLargeObject(long index, int parameterIndex, long length, short ctype, short sqlType) throws SQLException {
		lookup(index);
		pending(index).ctypes.put(parameterIndex, ctype);
	}

	public void updateLargeObject(long index, int columnIndex, long length, short ctype) throws SQLException {
		lookup(index);
		pending(index).ctypes.put(columnIndex, ctype);
	}

	public int paramData(long index) throws SQLException {
		lookup(index);
		LargeObjects lobs = pending(index);
		for (Integer param : lobs.ctypes.keySet()) {
			if (!lobs.data.containsKey(param)) {
				lobs.data.put(param, new ByteArrayOutputStream());
				return lobs.current = param;
			}
		}
		return 0;
	}

	public void putData(long index, byte[] data, int count) throws SQLException {
		lookup(index);
		LargeObjects lobs = pending(index);
		if (data != null && lobs.current > 0)
			lobs.data.get(lobs.current).write(data, 0, count);
	}

	// ---- PreparedStatement ----

	public boolean execute(long index) throws SQLException {
		lookup(index);
		return hasPending(index);
	}

	public boolean executeFinal(long index) throws SQLException {
		PreparedStatement ps = (PreparedStatement) lookup(index);
		for (Map.Entry<Integer, Object> e : takePending(index).entrySet()) {
			if (e.getValue() instanceof byte[])
				ps.setBytes(e.getKey(), (byte[]) e.getValue());
			else
				ps.setString(e.getKey(), (String) e.getValue());
		}
		return ps.execute();
	}

	public boolean executeWithParameters(long index, ParameterData[] parameters) throws SQLException {
		PreparedStatement ps = (PreparedStatement) lookup(index);
		for (ParameterData p : parameters == null ? new ParameterData[0] : parameters) {
			if (p == null)
				continue;
			int i = p._parameterIndex;
			Object v = p._value;
			switch (p._type) {
			case 0: ps.setBigDecimal(i, new BigDecimal((String) v)); break;
			case 1: ps.setBoolean(i, (Boolean) v); break;
			case 2: ps.setByte(i, ((Number) v).byteValue()); break;
			case 3: ps.setBytes(i, (byte[]) v); break;
			case 4: ps.setInt(i, ((Number) v).intValue()); break;
			case 5: ps.setLong(i, ((Number) v).longValue()); break;
			case 6: ps.setNull(i, ((Number) v).intValue()); break;
			case 7: ps.setShort(i, ((Number) v).shortValue()); break;
			default: ps.setString(i, (String) v);
			}
		}
		return execute(index);
	}

	public void clearParameters(long index) throws SQLException {
		((PreparedStatement) lookup(index)).clearParameters();
		takePending(index);
	}

	// ---- ResultSet ----

	public int insertRow(long index) throws SQLException {
		if (hasPending(index))
			return ServiceClient.SQL_NEED_DATA;
		((ResultSet) lookup(index)).insertRow();
		return 0;
	}

	public int updateRow(long index) throws SQLException {
		if (hasPending(index))
			return ServiceClient.SQL_NEED_DATA;
		((ResultSet) lookup(index)).updateRow();
		return 0;
	}

	private ResultSet bindColumns(long index) throws SQLException {
		ResultSet rs = (ResultSet) lookup(index);
		for (Map.Entry<Integer, Object> e : takePending(index).entrySet()) {
			if (e.getValue() instanceof byte[])
				rs.updateBytes(e.getKey(), (byte[]) e.getValue());
			else
				rs.updateString(e.getKey(), (String) e.getValue());
		}
		return rs;
	}

	public int insertRowFinal(long index) throws SQLException {
		bindColumns(index).insertRow();
		return 0;
	}

	public int updateRowFinal(long index) throws SQLException {
		bindColumns(index).updateRow();
		return 0;
	}

	public ResultSetData next2(long index) throws SQLException {
		ResultSet rs = (ResultSet) lookup(index);
		return block(rs, rs.next());
	}

	public ResultSetData first2(long index) throws SQLException {
		ResultSet rs = (ResultSet) lookup(index);
		return block(rs, rs.first());
	}

	public ResultSetData last2(long index) throws SQLException {
		ResultSet rs = (ResultSet) lookup(index);
		return block(rs, rs.last());
	}

	public ResultSetData previous2(long index) throws SQLException {
		ResultSet rs = (ResultSet) lookup(index);
		return block(rs, rs.previous());
	}

	public ResultSetData absolute2(long index, int row) throws SQLException {
		ResultSet rs = (ResultSet) lookup(index);
		return block(rs, rs.absolute(row));
	}

	public ResultSetData relative2(long index, int rows) throws SQLException {
		ResultSet rs = (ResultSet) lookup(index);
		return block(rs, rs.relative(rows));
	}

	/** The row the cursor is on as a block of one row; large objects stay on the server. */
	private static ResultSetData block(ResultSet rs, boolean hasData) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		ResultSetData d = new ResultSetData();
		d._columnCount = md.getColumnCount();
		d._hasData = hasData;
		d.rs_num = hasData ? 1 : 0;
		d.cur = d.rs_num - 1;
		if (!hasData)
			return d;
		ColumnData[] row = new ColumnData[d._columnCount + 1];
		for (int c = 1; c <= d._columnCount; c++) {
			ColumnData cell = row[c - 1] = new ColumnData();
			cell._type = md.getColumnType(c);
			switch (cell._type) {
			case Types.TINYINT:
			case Types.SMALLINT: cell.shortValue = rs.getShort(c); break;
			case Types.INTEGER: cell.intValue = rs.getInt(c); break;
			case Types.BIGINT: cell.longValue = rs.getLong(c); break;
			case Types.REAL:
			case Types.FLOAT:
			case Types.DOUBLE: cell.doubleValue = rs.getDouble(c); break;
			case Types.BOOLEAN: cell.boolValue = rs.getBoolean(c); break;
			case Types.BINARY:
			case Types.VARBINARY: cell.bytesValue = rs.getBytes(c); break;
			case Types.BLOB:
			case Types.CLOB:
			case Types.NCLOB:
			case Types.LONGVARBINARY:
			case Types.LONGVARCHAR:
			case Types.LONGNVARCHAR: rs.getObject(c); break;
			default: cell.strValue = rs.getString(c);
			}
			if (rs.wasNull())
				cell._type = Types.NULL;
		}
		row[d._columnCount] = new ColumnData();
		row[d._columnCount]._type = Types.INTEGER;
		row[d._columnCount].intValue = rs.getRow();
		d._data = new ColumnData[][] { row };
		return d;
	}

	// ---- Blob, Clob, NClob ----

	public byte[] getBytes(long index, long pos, int length) throws SQLException {
		Object lob = lookup(index);
		if (lob instanceof Blob)
			return ((Blob) lob).getBytes(pos, length);
		String s = ((Clob) lob).getSubString(pos, length);
		return s.getBytes(_service.equals("NClob") ? StandardCharsets.UTF_16LE : Charset.forName(CLILCODE));
	}
}
