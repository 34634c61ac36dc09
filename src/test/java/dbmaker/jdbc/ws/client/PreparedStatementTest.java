/*
 * Drives prepared and callable statements end to end through one shared connection and the PT
 * table that create builds once. It covers binding each parameter type, streaming large objects in
 * and out, and how setObject chooses a type. It also covers parameter and result metadata and
 * reading BLOB and CLOB values whole or from an offset.
 */
package dbmaker.jdbc.ws.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PreparedStatementTest {
	static Connection conn;

	@BeforeAll
	static void create() throws Exception {
		conn = StandIn.connect("psdb");
		conn.createStatement().execute("DROP TABLE IF EXISTS PT");
		// Column order matters here, because the INSERT below binds by position, 1 through 11.
		conn.createStatement().execute("CREATE TABLE PT(ID INT PRIMARY KEY, L BIGINT, S SMALLINT, B BOOLEAN,"
				+ " N DECIMAL(10,2), D DATE, F DOUBLE, V VARCHAR(20), BIN VARBINARY(10), BL BLOB, CL CLOB)");
	}

	/**
	 * Reads one char at a time until read answers -1, so a surrogate pair comes back as the same
	 * two chars that were written.
	 */
	static String read(Reader r) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int c; (c = r.read()) >= 0;)
			sb.append((char) c);
		return sb.toString();
	}

	@Test
	void insertsTypedParametersAndStreamedLargeObjects() throws Exception {
		// (byte) i wraps every 256 entries, so every byte value appears in the 5000 bytes; for
		// example, index 200 stores -56.
		byte[] blob = new byte[5000];
		for (int i = 0; i < blob.length; i++)
			blob[i] = (byte) i;
		// This yields 6000 chars but 7000 UTF-8 bytes, since the accented char takes two bytes, so
		// the length passed below counts chars, not bytes.
		String clob = "h\u00e9llo ".repeat(1000);
		PreparedStatement ps = conn.prepareStatement("INSERT INTO PT VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		ps.setInt(1, 1);
		// 1L << 40 is 1099511627776, which is outside int range, so a value passed through an int
		// path would not survive the BIGINT round trip.
		ps.setLong(2, 1L << 40);
		ps.setShort(3, (short) 7);
		ps.setBoolean(4, true);
		ps.setBigDecimal(5, new BigDecimal("3.25"));
		ps.setDate(6, Date.valueOf("2024-05-06"));
		ps.setDouble(7, 0.5);
		ps.setString(8, "text");
		ps.setBytes(9, new byte[] { 9, 8 });
		ps.setBinaryStream(10, new ByteArrayInputStream(blob), blob.length);
		ps.setCharacterStream(11, new StringReader(clob), clob.length());
		assertEquals(1, ps.executeUpdate());

		// After clearParameters the second row has to rebind all 11 positions.
		ps.clearParameters();
		ps.setInt(1, 2);
		ps.setNull(2, Types.BIGINT);
		// Positions 3 to 9 all get VARCHAR as their null type, whatever the column type is.
		for (int i = 3; i <= 9; i++)
			ps.setNull(i, Types.VARCHAR);
		ps.setBytes(10, new byte[] { 1 });
		// A 5-byte ASCII stream fills the CLOB, and it is read back below through getClob.
		ps.setAsciiStream(11, new ByteArrayInputStream("ascii".getBytes(StandardCharsets.US_ASCII)), 5);
		assertEquals(1, ps.executeUpdate());

		PreparedStatement q = conn.prepareStatement("SELECT * FROM PT WHERE ID = ?");
		q.setInt(1, 1);
		ResultSet rs = q.executeQuery();
		assertTrue(rs.next());
		assertEquals(1L << 40, rs.getLong(2));
		assertEquals(7, rs.getShort(3));
		assertTrue(rs.getBoolean(4));
		assertEquals(new BigDecimal("3.25"), rs.getBigDecimal(5));
		assertEquals(Date.valueOf("2024-05-06"), rs.getDate(6));
		assertEquals(0.5, rs.getDouble(7));
		assertEquals("text", rs.getString(8));
		assertArrayEquals(new byte[] { 9, 8 }, rs.getBytes(9));
		assertArrayEquals(blob, rs.getBinaryStream(10).readAllBytes());
		assertEquals(clob, read(rs.getCharacterStream(11)));

		q.setInt(1, 2);
		rs = q.executeQuery();
		assertTrue(rs.next());
		// getLong answers 0 for SQL NULL, and only wasNull tells the two cases apart.
		rs.getLong(2);
		assertTrue(rs.wasNull());
		assertEquals("ascii", rs.getClob(11).getSubString(1, 5));

		// The 4095 x chars put the high surrogate at char 4096 and the low one at char 4097, so a
		// 4096-char read boundary falls between them, yet the echo must still match exactly.
		String pairAcrossReads = "x".repeat(4095) + "\ud83d\ude00";
		PreparedStatement echo = conn.prepareStatement("SELECT CAST(? AS VARCHAR(5000))");
		// No length is given here, so the reader is consumed to its end.
		echo.setCharacterStream(1, new StringReader(pairAcrossReads));
		rs = echo.executeQuery();
		assertTrue(rs.next());
		assertEquals(pairAcrossReads, rs.getString(1));
	}

	@Test
	void setObjectBindsByTheValuesType() throws Exception {
		PreparedStatement ps = conn.prepareStatement("SELECT CAST(? AS INT), CAST(? AS VARCHAR) IS NULL");
		// A Byte must bind as an integer value, and a null setObject binds SQL NULL, which makes
		// IS NULL true.
		ps.setObject(1, (byte) 5);
		ps.setObject(2, null);
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		assertEquals(5, rs.getInt(1));
		assertTrue(rs.getBoolean(2));
		SQLException e = assertThrows(SQLException.class, () -> ps.setObject(1, new java.util.Date()));
		assertEquals("Invalid JDBC data type:java.util.Date", e.getMessage());
	}

	@Test
	void describesParametersAndColumns() throws Exception {
		PreparedStatement ps = conn.prepareStatement("SELECT ID, V AS NAME, N FROM PT WHERE ID = ? AND V = ?");
		// Each marker's type comes from the column it is compared with: ID gives INTEGER and V
		// gives VARCHAR.
		ParameterMetaData pmd = ps.getParameterMetaData();
		assertEquals(2, pmd.getParameterCount());
		assertEquals(Types.INTEGER, pmd.getParameterType(1));
		assertEquals(Types.VARCHAR, pmd.getParameterType(2));
		ResultSetMetaData md = ps.getMetaData();
		assertEquals(3, md.getColumnCount());
		// The label is the alias, while the name is the underlying column.
		assertEquals("NAME", md.getColumnLabel(2));
		assertEquals("V", md.getColumnName(2));
		assertEquals(Types.DECIMAL, md.getColumnType(3));
		assertEquals(10, md.getPrecision(3));
		assertEquals(2, md.getScale(3));
		assertEquals("PT", md.getTableName(1));
		// ID is the primary key, so it reports columnNoNulls.
		assertEquals(ResultSetMetaData.columnNoNulls, md.isNullable(1));
	}

	@Test
	void callReturnsAnOutParameter() throws Exception {
		// In the escape form, parameter 1 is the return value and parameter 2 is the argument.
		java.sql.CallableStatement cs = conn.prepareCall("{? = call ABS(?)}");
		cs.registerOutParameter(1, Types.INTEGER);
		cs.setInt(2, -5);
		cs.execute();
		assertEquals(5, cs.getInt(1));
		assertFalse(cs.wasNull());
		// Registering again with a type name makes the out parameter DECIMAL, so the result 1.5
		// keeps its fraction.
		cs.registerOutParameter(1, Types.DECIMAL, "DECIMAL");
		cs.setBigDecimal(2, new BigDecimal("-1.5"));
		cs.execute();
		assertEquals(new BigDecimal("1.5"), cs.getBigDecimal(1));
	}

	@Test
	void largeObjectStreamsReadWholeAndFromAPosition() throws Exception {
		conn.createStatement().execute("DROP TABLE IF EXISTS LT");
		conn.createStatement().execute("CREATE TABLE LT(ID INT, BL BLOB, CL CLOB, NC NCLOB)");
		PreparedStatement ps = conn.prepareStatement("INSERT INTO LT VALUES(?, ?, 'abcde', 'n\u00e9')");
		// The bytes cycle through 'a' to 'z', so the 1025-byte value ends with 'k', since 1024 %
		// 26 = 10.
		int[] sizes = { 1, 5, 1025 };
		for (int size : sizes) {
			byte[] b = new byte[size];
			for (int i = 0; i < size; i++)
				b[i] = (byte) ('a' + i % 26);
			ps.setInt(1, size);
			ps.setBlob(2, new ByteArrayInputStream(b), size);
			ps.execute();
		}
		ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM LT ORDER BY ID");
		for (int size : sizes) {
			assertTrue(rs.next());
			java.sql.Blob blob = rs.getBlob(2);
			assertEquals(size, blob.length());
			InputStream in = blob.getBinaryStream();
			assertEquals(size, in.readAllBytes().length);
		}
		// The cursor stays on the last row, whose bytes start abc, so 3 bytes from position 2 give
		// bcd.
		java.sql.Blob blob = rs.getBlob(2);
		assertEquals("bcd", new String(blob.getBinaryStream(2, 3).readAllBytes()));
		java.sql.Clob clob = rs.getClob(3);
		assertEquals("bcd", read(clob.getCharacterStream(2, 3)));
		assertEquals("abcde", new String(rs.getAsciiStream(3).readAllBytes()));
		assertEquals("n\u00e9", read(rs.getNCharacterStream(4)));
		assertEquals("n\u00e9", rs.getNClob(4).getSubString(1, 2));
		assertTrue(rs.getObject(2) instanceof java.sql.Blob);
		// Once free has run, a reader opened before it must fail with IOException when read.
		Reader unread = clob.getCharacterStream();
		clob.free();
		assertThrows(java.io.IOException.class, unread::read);
	}
}
