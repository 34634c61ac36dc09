/*
 * Runs XA branches through an XAConnection: one is committed after prepare, one is rolled back,
 * and one is left prepared so that recover can list it. A separate plain connection from the same
 * data source counts the rows in XT to see which inserts became visible.
 */
package dbmaker.jdbc.ws.client;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.ResultSet;

import javax.transaction.xa.XAResource;

import org.junit.jupiter.api.Test;

class XADataSourceTest {

	private static int count(java.sql.Connection c, String where) throws Exception {
		ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM XT WHERE " + where);
		rs.next();
		return rs.getInt(1);
	}

	/**
	 * Brackets one INSERT between start and end with TMSUCCESS, which leaves the branch ended but
	 * neither prepared nor committed.
	 */
	private static void insertInBranch(XAResource res, java.sql.Connection c, Xid xid, int id) throws Exception {
		res.start(xid, XAResource.TMNOFLAGS);
		c.createStatement().executeUpdate("INSERT INTO XT VALUES(" + id + ")");
		res.end(xid, XAResource.TMSUCCESS);
	}

	@Test
	void branchesCommitRollBackAndRecover() throws Exception {
		XADataSource ds = StandIn.xaDataSource("xadb");
		java.sql.Connection plain = ds.getXAConnection().getConnection();
		plain.createStatement().execute("DROP TABLE IF EXISTS XT");
		plain.createStatement().execute("CREATE TABLE XT(ID INT)");

		javax.sql.XAConnection xac = ds.getXAConnection();
		XAResource res = xac.getXAResource();
		java.sql.Connection c = xac.getConnection();
		assertTrue(res.isSameRM(res));
		org.h2.jdbcx.JdbcDataSource other = new org.h2.jdbcx.JdbcDataSource();
		other.setURL("jdbc:h2:mem:other");
		// An H2 XA resource on another database does not count as the same resource manager.
		assertFalse(res.isSameRM(other.getXAConnection().getXAResource()));

		Xid committed = new Xid(7, new byte[] { 1 }, new byte[] { 2 });
		insertInBranch(res, c, committed, 1);
		assertEquals(XAResource.XA_OK, res.prepare(committed));
		// false selects two-phase commit, which follows the prepare above.
		res.commit(committed, false);
		assertEquals(1, count(plain, "ID = 1"));

		Xid rolledBack = new Xid(7, new byte[] { 3 }, new byte[] { 4 });
		insertInBranch(res, c, rolledBack, 2);
		res.rollback(rolledBack);
		assertEquals(0, count(plain, "ID = 2"));

		Xid prepared = new Xid(7, "global".getBytes(), "branch".getBytes());
		insertInBranch(res, c, prepared, 3);
		res.prepare(prepared);
		// Only the prepared, uncommitted branch is listed, because the other two were already
		// finished.
		javax.transaction.xa.Xid[] found = res.recover(XAResource.TMSTARTRSCAN);
		assertEquals(1, found.length);
		assertEquals(7, found[0].getFormatId());
		assertArrayEquals("global".getBytes(), found[0].getGlobalTransactionId());
		assertArrayEquals("branch".getBytes(), found[0].getBranchQualifier());
		res.commit(prepared, false);
		assertEquals(1, count(plain, "ID = 3"));
		// Once nothing is in doubt, recover answers null here.
		assertNull(res.recover(XAResource.TMSTARTRSCAN));
		xac.close();
	}
}
