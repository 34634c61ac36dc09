/*
 * Integration tests of the client2 JDBC classes against a server reached on the port
 * StandIn.port() reports. The connection is opened once for all tests: a DMHessianProxyFactory
 * makes a Driver proxy, connect2 returns the connection handle, and a client2 Connection wraps it.
 * One test writes rows through every prepared-statement setter and checks the values and scroll
 * moves of the result. The other checks conversions a client2 ResultSet performs between column
 * types.
 */
package dbmaker.jdbc.ws.client;

import static org.junit.jupiter.api.Assertions.*;

import com.caucho.hessian.client.DMHessianProxyFactory;
import com.dbmaker.jdbc.ws.ConnectionInfo;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** client2, behind the key handshake: connected through the server's connect2 as Driver.connect does. */
class Client2Test {
	/**
	 * Shared by both tests and created once in connect.
	 */
	static dbmaker.jdbc.ws.client2.Connection conn;

	@BeforeAll
	static void connect() throws Exception {
		// Service names are appended directly, so the base must end with a slash.
		String base = "http://127.0.0.1:" + StandIn.port() + "/dmjdbct3s/";
		// The factory resolves a service name X to interface com.dbmaker.jdbc.ws.IF.X at base + X.
		DMHessianProxyFactory factory = new DMHessianProxyFactory("com.dbmaker.jdbc.ws.IF", base, Client2Test.class.getClassLoader());
		com.dbmaker.jdbc.ws.IF.Driver driver = (com.dbmaker.jdbc.ws.IF.Driver) factory.createObject("Driver");
		// Properties are alternating names and values; here user sa with an empty password.
		ConnectionInfo info = driver.connect2("jdbc:dbmaker:c2db", new String[] { "user", "sa", "password", "" });
		// The handle from connect2 identifies the server-side connection the wrapper drives.
		conn = new dbmaker.jdbc.ws.client2.Connection(factory, info._index, "jdbc:dbmaker:type3://127.0.0.1/c2db", info);
	}

	@Test
	void preparedQueryReadsEachTypeFromBlocks() throws Exception {
		conn.createStatement().execute("DROP TABLE IF EXISTS CT");
		// One column per setter exercised below, plus date, timestamp, double and clob columns.
		conn.createStatement().execute("CREATE TABLE CT(ID INT, N DECIMAL(6,2), B BOOLEAN, T TINYINT, BY VARBINARY(4),"
				+ " L BIGINT, NU VARCHAR(5), S SMALLINT, V VARCHAR(10), D DATE, TS TIMESTAMP, F DOUBLE, CL CLOB)");
		PreparedStatement ins = conn.prepareStatement("INSERT INTO CT VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		assertTrue(ins instanceof dbmaker.jdbc.ws.client2.PreparedStatement);
		for (int id = 1; id <= 3; id++) {
			ins.setInt(1, id);
			// Rows 1 and 2 get 1.25; row 3 gets a null decimal, checked after last().
			ins.setBigDecimal(2, id < 3 ? new BigDecimal("1.25") : null);
			ins.setBoolean(3, true);
			ins.setByte(4, (byte) 4);
			ins.setBytes(5, new byte[] { 1, 2 });
			// 1L << 33 is 8589934592, beyond the int range.
			ins.setLong(6, 1L << 33);
			ins.setNull(7, Types.VARCHAR);
			ins.setShort(8, (short) 8);
			ins.setString(9, "v" + id);
			// Date, timestamp and double values are sent as strings for the server to convert.
			ins.setString(10, "2024-03-04");
			ins.setString(11, "2024-03-04 05:06:07");
			ins.setString(12, "0.25");
			ins.setCharacterStream(13, new java.io.StringReader("clob" + id));
			assertEquals(1, ins.executeUpdate());
		}

		// A scroll-insensitive result is needed for the last, previous, first, relative and
		// absolute calls below.
		PreparedStatement q = conn.prepareStatement("SELECT * FROM CT WHERE ID >= ? ORDER BY ID",
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		q.setInt(1, 1);
		ResultSet rs = q.executeQuery();
		assertTrue(rs instanceof dbmaker.jdbc.ws.client2.ResultSet);
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		assertEquals(new BigDecimal("1.25"), rs.getBigDecimal(2));
		assertTrue(rs.getBoolean(3));
		// TINYINT 4 read through getShort.
		assertEquals(4, rs.getShort(4));
		assertArrayEquals(new byte[] { 1, 2 }, rs.getBytes(5));
		assertEquals(1L << 33, rs.getLong(6));
		// The NULL written by setNull reads as null, and wasNull confirms it.
		assertNull(rs.getString(7));
		assertTrue(rs.wasNull());
		assertEquals(8, rs.getInt(8));
		assertEquals("v1", rs.getString(9));
		assertEquals(Date.valueOf("2024-03-04"), rs.getDate(10));
		assertEquals(Timestamp.valueOf("2024-03-04 05:06:07"), rs.getTimestamp(11));
		assertEquals(0.25, rs.getDouble(12));
		assertEquals("clob1", rs.getClob(13).getSubString(1, 5));
		assertEquals(1, rs.getRow());

		// Row moves: last is row 3; previous gives row 2; first gives row 1; relative(2) gives row
		// 3; absolute(2) gives row 2; next gives row 3; the next after that runs past the end.
		assertTrue(rs.last());
		assertEquals(3, rs.getRow());
		assertEquals("v3", rs.getString(9));
		assertNull(rs.getBigDecimal(2));
		assertTrue(rs.previous());
		assertEquals(2, rs.getInt(1));
		assertTrue(rs.first());
		assertEquals(1, rs.getRow());
		assertTrue(rs.relative(2));
		assertEquals(3, rs.getInt(1));
		assertTrue(rs.absolute(2));
		assertEquals("v2", rs.getString(9));
		assertTrue(rs.next());
		assertFalse(rs.next());
		// Past the last row, the row number is 0 and any get throws the not-on-a-row message.
		assertEquals(0, rs.getRow());
		SQLException e = assertThrows(SQLException.class, () -> rs.getInt(1));
		assertEquals("The result set is not on a row.", e.getMessage());
	}

	@Test
	void blockValuesConvertLocally() throws Exception {
		// Ten literal columns; column 11 does not exist and is used to check the error.
		ResultSet rs = conn.createStatement().executeQuery("SELECT 70000, CAST(NULL AS INT), '12', CAST(5.9 AS DOUBLE), TRUE, 738888,"
				+ " 127, CAST(-7.5 AS NUMERIC(3,1)), '0', 5000");
		assertTrue(rs instanceof dbmaker.jdbc.ws.client2.ResultSet);
		assertTrue(rs.next());
		assertEquals("70000", rs.getString(1));
		assertEquals(70000L, rs.getLong(1));
		// A SQL NULL read as int gives 0, and wasNull then reports it.
		assertEquals(0, rs.getInt(2));
		assertTrue(rs.wasNull());
		assertEquals(12, rs.getInt(3));
		// Double 5.9 read as int gives 5, truncated.
		assertEquals(5, rs.getInt(4));
		assertEquals(Boolean.TRUE, rs.getObject(5));
		// The test expects the integer 738888 to read as the date 2024-01-01 and as midnight of
		// that day.
		assertEquals(Date.valueOf("2024-01-01"), rs.getDate(6));
		assertEquals(Timestamp.valueOf("2024-01-01 00:00:00"), rs.getTimestamp(6));
		assertEquals(127, rs.getByte(7));
		// NUMERIC -7.5 read as int gives -7, truncated toward zero.
		assertEquals(-7, rs.getInt(8));
		// The string '0' reads as false.
		assertFalse(rs.getBoolean(9));
		assertEquals("00:00:00", rs.getTime(10).toString());
		// The integer 5000 is expected to read as a time that prints 00:00:00 but carries 500
		// milliseconds.
		assertEquals(500, Math.floorMod(rs.getTime(10).getTime(), 1000));
		// Column 11 is beyond the ten selected, so the read fails with the invalid column number
		// message.
		SQLException e = assertThrows(SQLException.class, () -> rs.getInt(11));
		assertTrue(e.getMessage().startsWith("Invalid column number:"), e.getMessage());
	}
}
