/*
 * Covers plain statements on one shared connection. It checks DDL, updates, batches, and queries
 * along with their result and update counts, as well as maxRows. It also checks commit and
 * rollback, isolation level, refusal of calls on closed objects, and how a server error maps to an
 * SQLException with its SQLSTATE.
 */
package dbmaker.jdbc.ws.client;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StatementTest {
	static Connection conn;

	@BeforeAll
	static void connect() throws Exception {
		conn = StandIn.connect("stmtdb");
	}

	@Test
	void ddlUpdatesBatchAndQuery() throws Exception {
		Statement st = conn.createStatement();
		st.execute("DROP TABLE IF EXISTS ST");
		// execute answers false for DDL, since DDL yields no result set.
		assertFalse(st.execute("CREATE TABLE ST(ID INT PRIMARY KEY, NAME VARCHAR(20))"));
		assertEquals(1, st.executeUpdate("INSERT INTO ST VALUES(1, 'one')"));
		st.addBatch("INSERT INTO ST VALUES(2, 'two')");
		st.addBatch("INSERT INTO ST VALUES(3, 'three')");
		// Each batched INSERT reports one row changed.
		assertArrayEquals(new int[] { 1, 1 }, st.executeBatch());
		assertEquals(2, st.executeUpdate("UPDATE ST SET NAME = UPPER(NAME) WHERE ID > 1"));
		assertTrue(st.execute("SELECT NAME FROM ST ORDER BY ID"));
		// After a query the update count is -1, which means there is no count.
		assertEquals(-1, st.getUpdateCount());
		ResultSet rs = st.getResultSet();
		StringBuilder names = new StringBuilder();
		while (rs.next())
			names.append(rs.getString(1)).append(' ');
		assertEquals("one TWO THREE ", names.toString());
		// getMoreResults answers false once no further result exists, and getResultSet then
		// answers null.
		assertFalse(st.getMoreResults());
		assertNull(st.getResultSet());
		// With maxRows 1, the three-row table yields a single row.
		st.setMaxRows(1);
		assertEquals(1, st.getMaxRows());
		rs = st.executeQuery("SELECT ID FROM ST");
		assertTrue(rs.next());
		assertFalse(rs.next());
		assertNull(st.executeQuery("DELETE FROM ST WHERE ID = 3"));
		st.close();
		assertTrue(st.isClosed());
	}

	@Test
	void transactionsAndSettings() throws Exception {
		Statement st = conn.createStatement();
		st.execute("DROP TABLE IF EXISTS TT");
		st.execute("CREATE TABLE TT(ID INT)");
		conn.setAutoCommit(false);
		assertFalse(conn.getAutoCommit());
		st.executeUpdate("INSERT INTO TT VALUES(1)");
		// The rollback discards row 1, and only row 2, which is committed, remains after
		// autocommit is turned back on.
		conn.rollback();
		st.executeUpdate("INSERT INTO TT VALUES(2)");
		conn.commit();
		conn.setAutoCommit(true);
		ResultSet rs = st.executeQuery("SELECT ID FROM TT");
		assertTrue(rs.next());
		assertEquals(2, rs.getInt(1));
		assertFalse(rs.next());
		conn.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
		assertEquals(Connection.TRANSACTION_SERIALIZABLE, conn.getTransactionIsolation());
		// getClilcode exists only on the client Connection class, which is why the cast is needed.
		assertEquals("UTF-8", ((dbmaker.jdbc.ws.client.Connection) conn).getClilcode());
		assertNull(conn.getWarnings());
	}

	@Test
	void closedObjectsRefuseCalls() throws Exception {
		Statement st = conn.createStatement();
		ResultSet rs = st.executeQuery("SELECT 1");
		rs.close();
		// A second close is accepted without error, and any later call fails with the message
		// below.
		rs.close();
		assertTrue(rs.isClosed());
		SQLException e = assertThrows(SQLException.class, () -> rs.next());
		assertEquals("The object has been closed.", e.getMessage());
		st.close();
		e = assertThrows(SQLException.class, () -> st.executeQuery("SELECT 1"));
		assertEquals("The object has been closed.", e.getMessage());
		st.close();
		// A separate connection is used so that closing it twice leaves the shared one open.
		Connection other = StandIn.connect("stmtdb");
		other.close();
		other.close();
		assertTrue(other.isClosed());
	}

	@Test
	void serverErrorsArriveAsSqlExceptions() throws Exception {
		SQLException e = assertThrows(SQLException.class, () -> conn.createStatement().executeQuery("SELECT * FROM NO_SUCH_TABLE"));
		// 42S02 is the standard SQLSTATE for a table that does not exist.
		assertEquals("42S02", e.getSQLState());
		assertTrue(e.getMessage().contains("NO_SUCH_TABLE"));
	}
}
