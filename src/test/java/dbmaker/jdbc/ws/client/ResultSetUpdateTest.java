/*
 * Changes table UT through a scrollable, updatable result set. It inserts a row whose BLOB and
 * CLOB come from streams, updates and nulls columns of row 1, drops a pending change, and deletes
 * row 2. A plain query then checks the result. insertRow needs moveToInsertRow first, and
 * moveToCurrentRow afterwards restores normal row positioning.
 */
package dbmaker.jdbc.ws.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

class ResultSetUpdateTest {

	@Test
	void insertsUpdatesAndDeletesThroughAnUpdatableResultSet() throws Exception {
		Connection conn = StandIn.connect("updb");
		Statement st = conn.createStatement();
		st.execute("DROP TABLE IF EXISTS UT");
		st.execute("CREATE TABLE UT(ID INT PRIMARY KEY, NAME VARCHAR(20), AMOUNT DECIMAL(8,2), OK BOOLEAN, BL BLOB, CL CLOB)");
		st.execute("INSERT INTO UT(ID, NAME) VALUES(1, 'one'), (2, 'two')");

		Statement up = conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
		ResultSet rs = up.executeQuery("SELECT * FROM UT ORDER BY ID");
		rs.moveToInsertRow();
		rs.updateInt(1, 3);
		rs.updateString(2, "three");
		rs.updateObject(3, new BigDecimal("7.50"));
		rs.updateBoolean(4, true);
		rs.updateBinaryStream(5, new ByteArrayInputStream(new byte[] { 5, 6, 7 }), 3);
		// 1023 x chars plus a surrogate pair make the 1025 chars passed as the length, so the pair
		// is the last two chars.
		rs.updateCharacterStream(6, new StringReader("x".repeat(1023) + "\ud83d\ude00"), 1025);
		rs.insertRow();
		rs.moveToCurrentRow();

		assertTrue(rs.absolute(1));
		rs.updateString(2, "uno");
		// updateNull sets AMOUNT to SQL NULL, and the check below reads it back as a null
		// BigDecimal.
		rs.updateNull(3);
		rs.updateRow();
		assertTrue(rs.absolute(2));
		rs.updateString(2, "changed");
		// cancelRowUpdates discards the pending NAME change, so deleteRow removes row 2 as stored.
		rs.cancelRowUpdates();
		rs.deleteRow();

		// Only rows 1 and 3 remain, with row 1 renamed uno and row 3 holding every inserted value.
		ResultSet check = st.executeQuery("SELECT ID, NAME, AMOUNT, OK, BL, CL FROM UT ORDER BY ID");
		assertTrue(check.next());
		assertEquals("uno", check.getString(2));
		assertNull(check.getBigDecimal(3));
		assertTrue(check.next());
		assertEquals(3, check.getInt(1));
		assertEquals("three", check.getString(2));
		assertEquals(new BigDecimal("7.50"), check.getBigDecimal(3));
		assertTrue(check.getBoolean(4));
		assertArrayEquals(new byte[] { 5, 6, 7 }, check.getBlob(5).getBytes(1, 3));
		assertEquals("x".repeat(1023) + "\ud83d\ude00", check.getClob(6).getSubString(1, 1025));
		assertFalse(check.next());
	}
}
