package dbmaker.jdbc.ws.client;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ResultSetTest {
	static Connection conn;

	@BeforeAll
	static void fill() throws Exception {
		conn = StandIn.connect("rsdb");
		Statement st = conn.createStatement();
		st.execute("DROP TABLE IF EXISTS RT");
		st.execute("CREATE TABLE RT(I INT, L BIGINT, S SMALLINT, T TINYINT, D DOUBLE, R REAL, B BOOLEAN,"
				+ " N DECIMAL(10,2), V VARCHAR(10), BY VARBINARY(4), DA DATE, TI TIME, TS TIMESTAMP)");
		// 10000000000 is beyond int range, so column L exercises the long path, and X'0102' stores
		// the two bytes 1 and 2.
		st.execute("INSERT INTO RT VALUES(1, 10000000000, 2, 3, 1.5, 2.5, TRUE, 12.50, 'abc', X'0102',"
				+ " DATE '2024-01-02', TIME '03:04:05', TIMESTAMP '2024-01-02 03:04:05')");
		st.execute("INSERT INTO RT(I) VALUES(2)");
		st.execute("INSERT INTO RT(I) VALUES(3)");
	}

	@Test
	void readsEachColumnType() throws Exception {
		ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM RT WHERE I = 1");
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		assertEquals(10000000000L, rs.getLong(2));
		assertEquals(2, rs.getShort(3));
		assertEquals(3, rs.getByte(4));
		assertEquals(1.5, rs.getDouble(5));
		assertEquals(2.5f, rs.getFloat(6));
		assertTrue(rs.getBoolean(7));
		assertEquals(new BigDecimal("12.50"), rs.getBigDecimal(8));
		assertEquals("abc", rs.getString(9));
		assertArrayEquals(new byte[] { 1, 2 }, rs.getBytes(10));
		assertEquals(Date.valueOf("2024-01-02"), rs.getDate(11));
		assertEquals(Time.valueOf("03:04:05"), rs.getTime(12));
		assertEquals(Timestamp.valueOf("2024-01-02 03:04:05"), rs.getTimestamp(13));
		// getObject on an INT column answers an Integer.
		assertEquals(Integer.valueOf(1), rs.getObject(1));
		assertEquals(13, rs.getMetaData().getColumnCount());
		assertEquals("V", rs.getMetaData().getColumnName(9));
	}

	@Test
	void findsColumnsByNameAndReadsNulls() throws Exception {
		// Two columns are named I, column 1 and the alias of column 4. Name lookup picks the first
		// and ignores case, so getInt("i") reads 2, not 7.5, and both LABEL and label find column
		// 2.
		ResultSet rs = conn.createStatement().executeQuery("SELECT I, V AS label, N, CAST(7.5 AS NUMERIC(3,1)) AS I FROM RT WHERE I = 2");
		assertTrue(rs.next());
		assertEquals(2, rs.findColumn("LABEL"));
		assertEquals(2, rs.findColumn("label"));
		assertEquals(2, rs.getInt("i"));
		assertEquals(new BigDecimal("7.5"), rs.getObject(4));
		assertNull(rs.getString("LABEL"));
		assertTrue(rs.wasNull());
		assertNull(rs.getBigDecimal(3));
		assertNull(rs.getObject(3));
		// A NULL read as int gives 0, and only wasNull separates it from a real zero.
		assertEquals(0, rs.getInt(3));
		assertTrue(rs.wasNull());
	}

	@Test
	void movesAroundAScrollableResult() throws Exception {
		// The rows are I = 1, 2 and 3 in order, so each row number equals its value.
		ResultSet rs = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
				.executeQuery("SELECT I FROM RT ORDER BY I");
		assertTrue(rs.isBeforeFirst());
		assertTrue(rs.last());
		assertEquals(3, rs.getInt(1));
		assertEquals(3, rs.getRow());
		assertTrue(rs.previous());
		assertEquals(2, rs.getInt(1));
		assertTrue(rs.first());
		assertTrue(rs.isFirst());
		// relative(2) from row 1 lands on row 3.
		assertTrue(rs.relative(2));
		assertEquals(3, rs.getInt(1));
		assertTrue(rs.absolute(2));
		assertEquals(2, rs.getInt(1));
		rs.afterLast();
		assertTrue(rs.isAfterLast());
		assertFalse(rs.next());
		assertEquals(ResultSet.TYPE_SCROLL_INSENSITIVE, rs.getType());
	}
}
