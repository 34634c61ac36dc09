/*
 * Checks that a client connection's metadata describes a freshly built two-column table correctly:
 * product name, the table list, column names and sizes, and the primary key. The table is dropped
 * and recreated first, so each run starts from the same state.
 */
package dbmaker.jdbc.ws.client;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class DatabaseMetaDataTest {

	@Test
	void listsTablesColumnsAndKeys() throws Exception {
		Connection conn = StandIn.connect("mddb");
		conn.createStatement().execute("DROP TABLE IF EXISTS MT");
		conn.createStatement().execute("CREATE TABLE MT(ID INT PRIMARY KEY, NAME VARCHAR(30))");
		DatabaseMetaData md = conn.getMetaData();
		assertEquals("H2", md.getDatabaseProductName());
		assertTrue(md.supportsTransactions());
		assertTrue(md.getMaxConnections() >= 0);

		// The type filter names both TABLE and BASE TABLE, and exactly one row, MT, must come
		// back.
		ResultSet tables = md.getTables(null, null, "MT", new String[] { "TABLE", "BASE TABLE" });
		assertTrue(tables.next());
		assertEquals("MT", tables.getString("TABLE_NAME"));
		assertFalse(tables.next());

		ResultSet columns = md.getColumns(null, null, "MT", null);
		assertTrue(columns.next());
		assertEquals("ID", columns.getString("COLUMN_NAME"));
		assertTrue(columns.next());
		assertEquals("NAME", columns.getString("COLUMN_NAME"));
		// COLUMN_SIZE must echo the declared VARCHAR(30) length.
		assertEquals(30, columns.getInt("COLUMN_SIZE"));
		assertFalse(columns.next());

		ResultSet keys = md.getPrimaryKeys(null, null, "MT");
		assertTrue(keys.next());
		assertEquals("ID", keys.getString("COLUMN_NAME"));
		assertTrue(md.getTypeInfo().next());
	}
}
