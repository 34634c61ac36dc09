/*
 * Implements the JDBC DatabaseMetaData interface by asking a native bridge object about the driver
 * behind one open connection. Scalar answers come from one pattern. Each method checks that the
 * connection is open, then reads a string, short or int info value for a numbered key through the
 * connection handle while holding the connection's monitor. It then turns that value into a
 * boolean, an int or a function list. Listing methods instead create a fresh statement, run a
 * catalog call on the statement's handle, close the statement if that call fails, and otherwise
 * wrap it in a result set. A few answers are constants, or come from the inherited gbDbCase value,
 * and never reach the driver; the two fields are set once in the constructor and shared by every
 * method.
 */
package dbmaker.sql;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

/**
 * Every scalar method reads its key through ODBCOBJ while locked on myConnection, and several
 * methods share one key while testing different values or bits of it. A change to how one key is
 * read should be checked against every method that reads the same key.
 */
public class JdbcOdbcDatabaseMetaData
   extends JdbcOdbc
   implements DatabaseMetaData {

  /**
   * The bridge used for every info read and catalog call; it is also passed to each result set
   * built here, so those result sets fetch rows through the same object.
   */
  protected JdbcOdbcAPI ODBCOBJ;
  /**
   * Serves three roles: it is the source of the connection handle from getHDBC, the object whose
   * closed state is checked before work starts, and the monitor that serializes native calls made
   * through that handle.
   */
  protected JdbcOdbcConnection myConnection;

  /**
   * The closed check runs before either field is assigned, so a metadata object is only built for
   * a connection that was open at construction; later calls still check again because the
   * connection can close afterwards.
   */
  public JdbcOdbcDatabaseMetaData(JdbcOdbcAPI jdbcOdbcAPI,
				  JdbcOdbcConnection connection)
      throws SQLException {
	// The trace message is only built when needTrace is set, which keeps the string concatenation
	// off the normal path; most methods below follow the same guard.
	if (needTrace )
	  trace("new DatabaseMetaData");

	checkClosed(connection.isClosed());

	ODBCOBJ	     = jdbcOdbcAPI;
	myConnection = connection;
  }

  /**
   * Reads string key 20 and returns true only for an exact, case-sensitive match with "Y"; any
   * other reply, such as "N", "y" or an empty string, gives false.
   */
  public boolean allProceduresAreCallable() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.allProceduresAreCallable()");

	// The closed check comes before the lock is taken, so a closed connection fails fast with no
	// native call and no waiting on the monitor.
	checkClosed(myConnection.isClosed());

	String s = null;
	// Locking on the connection keeps this read from interleaving with other native calls that
	// lock the same connection; the string comparison below runs after the lock is released
	// because it only touches the returned Java string.
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 20);
	}

	if ( s.compareTo(rc) != 0 )
	  return false;

	return true;
  }

  /**
   * Same "Y" test as allProceduresAreCallable, applied to string key 19.
   */
  public boolean allTablesAreSelectable() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.allTablesAreSelectable()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 19);
	}

	if ( s.compareTo(rc) != 0 )
	  return false;

	return true;
  }


  /**
   * Short key 46 is shared with dataDefinitionIgnoredInTransactions,
   * supportsDataDefinitionAndDataManipulationTransactions,
   * supportsDataManipulationTransactionsOnly and supportsTransactions, and each of them tests a
   * different value. For example, a reply of 2 makes only the combined-transactions method and
   * supportsTransactions return true.
   */
  public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.dataDefinitionCausesTransactionCommit()");

	checkClosed(myConnection.isClosed());

	// The zero start value is always replaced by the reply, which is read inside the lock.
	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 46);
	}

	// Only value 3 of info 46 means a definition statement ends the transaction; with 2 it runs
	// inside the transaction.
	if (i == 3)
		return true;

	return false;
  }

  /**
   * Reads the same short key 46 as the method above, so a reply of 4 makes this true while
   * dataDefinitionCausesTransactionCommit returns false.
   */
  public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.dataDefinitionIgnoredInTransactions()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 46);
	}
	// Only value 4 of info 46 maps to "ignored"; 3 is handled by the commit check above.
	if (i == 4)
		return true;

	return false;
  }

  /**
   * This answer does not depend on the driver. Each of the three ResultSet type constants returns
   * false, and any other int, for example 42, reaches the default branch, which throws the
   * exception built by JDBCError.
   */
  public boolean deletesAreDetected(int type) throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.deletesAreDetected(" + type + ")");

	// The closed check comes before the type check, so on a closed connection a bad type reports
	// the closed state and not an invalid cursor type.
	checkClosed(myConnection.isClosed());

	switch ( type ) {
	  case ResultSet.TYPE_FORWARD_ONLY:
	    return false;
	  case ResultSet.TYPE_SCROLL_INSENSITIVE:
	    return false;
	  case ResultSet.TYPE_SCROLL_SENSITIVE:
	    return false;
	  default:			/* err msg */
	    throw JDBCError("JERR_INV_CURSOR_TYPE",
		                "DatabaseMetaData.deletesAreDetected(" + type + ")", null);
	}
  }

  /**
   * Same exact-"Y" comparison, on string key 103.
   */
  public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.doesMaxRowSizeIncludeBlobs()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 103);
	}

	if ( s.compareTo(rc) != 0 )
	  return false;

	return true;
  }

  /**
   * Lists the best row identifier by calling the special-columns function with identifier type 1,
   * passing scope and nullable through unchanged. The statement created here is handed to the
   * returned result set, which reads its rows from that statement's handle.
   */
  public ResultSet getBestRowIdentifier(String catalog,
				        String schema,
				        String table,
				        int scope,
				        boolean nullable)
    throws SQLException {
	JdbcOdbcResultSet actresultset = null;

	if ( needTrace )
	  trace("DatabaseMetaData.getBestRowIdentifier(" +  catalog + "," + schema + "," + table + "," + scope + "," + nullable + ")");

	// Only scopes 0, 1 and 2 pass this test; a scope such as 3 or -1 is reported through JDBCError
	// before any statement is created.
	if ( scope != 2 &&
	     scope != 0 &&
	     scope != 1 ) {
	  JDBCError("JERR_INV_SCOPE_VALUE", "DatabaseMetaData.getBestRowIdentifier(" + scope + ")");
	}

	JdbcOdbcStatement stmt = null;

	synchronized(myConnection) {
	  // Unlike most methods, the closed check here runs inside the lock, so the connection cannot
	  // be seen as open by another caller holding the monitor between the check and the statement
	  // creation.
	  checkClosed(myConnection.isClosed());
      // A new statement is created for every call, so each returned result set has its own handle
      // and does not disturb earlier ones.
      stmt = new JdbcOdbcStatement(myConnection);

	  try {
	    ODBCOBJ.jdbcSpecialColumns(stmt.getHSTMT(),
				       1,
				       catalog,
				       schema,
				       table,
				       scope,
				       nullable);
	  } catch (SQLException e) {
        // Closing before rethrowing releases the statement handle when the catalog call fails,
        // because no result set will ever own it.
        stmt.close();
        throw e;
      }
    }

	// The result set is built after the lock is released; only the native catalog call needs to be
	// serialized.
	actresultset = new JdbcOdbcResultSet(ODBCOBJ, stmt, true);
	return actresultset;
  }

  /**
   * Lists catalogs through getTablesMap(1), which runs a table listing with the catalog set to "%"
   * and keeps result column 1; the cast always holds because getTablesMap returns the
   * JdbcOdbcResultSet it builds.
   */
  public ResultSet getCatalogs() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getCatalogs()");

	JdbcOdbcResultSet rs = (JdbcOdbcResultSet) getTablesMap(1);

	return rs;
  }

  /**
   * Returns string key 41 exactly as the bridge gives it, with no mapping and no default.
   */
  public String getCatalogSeparator() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getCatalogSeparator()");

	checkClosed(myConnection.isClosed());

	String str = null;
	synchronized(myConnection) {
	  str = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 41);
	}
	return str;
  }

  /**
   * Returns string key 42 unchanged.
   */
  public String getCatalogTerm() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getCatalogTerm()");

	checkClosed(myConnection.isClosed());

	String str = null;
	synchronized(myConnection) {
	  str = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 42);
	}
	return str;
  }

  /**
   * Always ends by throwing JERR_UNSUPPORT_OPERATION once the connection is known to be open. The
   * trace call here has no needTrace guard, so its message string is built on every call.
   */
  public ResultSet getColumnPrivileges(String catalog,
				       String schemaPattern,
				       String tableNamePattern,
				       String columnNamePattern)
    throws SQLException {

	trace("DatabaseMetaData.getColumnPrivileges(" + catalog + "," + schemaPattern + "," + tableNamePattern + "," + columnNamePattern + ")");

	checkClosed(myConnection.isClosed());

	throw JDBCError("JERR_UNSUPPORT_OPERATION",
			"DatabaseMetaData.getColumnPrivileges()",
			null);
  }

  /**
   * The result set here is the JdbcOdbcMetaDataResultSet subclass with the short argument 2, where
   * most listings use a plain JdbcOdbcResultSet; getProcedureColumns uses the same subclass with
   * 1.
   */
  public ResultSet getColumns(String catalog,
			      String schemaPattern,
			      String tableNamePattern,
			      String columnNamePattern)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getColumns(" + catalog + "," + schemaPattern + "," + tableNamePattern + "," + columnNamePattern + ")");

	checkClosed(myConnection.isClosed());

	JdbcOdbcStatement stmt = null;
	synchronized(myConnection) {
      stmt = new JdbcOdbcStatement(myConnection);
	  try {
	    ODBCOBJ.jdbcColumns(stmt.getHSTMT(),
			    catalog,
			    schemaPattern,
			    tableNamePattern,
			    columnNamePattern);
	  } catch (SQLException e) {
        stmt.close();
        throw e;
      }
	}

	ResultSet rs = new JdbcOdbcMetaDataResultSet(ODBCOBJ, stmt, true,
									 (short) 2);

	return rs;
  }

  /**
   * Returns the same connection object passed to the constructor, after confirming it is still
   * open.
   */
  public Connection getConnection() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getConnection()");

	checkClosed(myConnection.isClosed());

	return myConnection;
  }

  /**
   * Passes both sides of the key relationship to the foreign-keys call. getExportedKeys and
   * getImportedKeys use the same call with one side filled with empty strings.
   */
  public ResultSet getCrossReference(String parentCatalog,
				     String parentSchema,
				     String parentTable,
				     String foreignCatalog,
				     String foreignSchema,
				     String foreignTable)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getCrossReference(" +
		parentCatalog + "," +
		parentSchema + "," +
		parentTable + "," +
		foreignCatalog + "," +
		foreignSchema + "," +
		foreignTable + ")");

	checkClosed(myConnection.isClosed());

	JdbcOdbcStatement stmt = null;
	synchronized(myConnection) {
      stmt = new JdbcOdbcStatement(myConnection);
	  try {
	    ODBCOBJ.jdbcForeignKeys(stmt.getHSTMT(),
			       parentCatalog,
			       parentSchema,
			       parentTable,
			       foreignCatalog,
			       foreignSchema,
			       foreignTable);
	  } catch (SQLException e) {
        stmt.close();
        throw e;
      }
	}

	ResultSet rs = new JdbcOdbcResultSet(ODBCOBJ, stmt, true);

	return rs;
  }

  /**
   * Returns string key 17 unchanged.
   */
  public String getDatabaseProductName() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getDatabaseProductName()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 17);
	}
	return s;

  }

  /**
   * Returns string key 18 unchanged.
   */
  public String getDatabaseProductVersion() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getDatabaseProductVersion()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 18);
	}

	return s;
  }

  /**
   * Reads int key 26 and passes through only 1, 2, 4 and 8. These are the values of the Connection
   * isolation constants, so the result can be compared with them directly; any other reply, such
   * as 6 with two bits set, returns 0.
   */
  public int getDefaultTransactionIsolation() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getDefaultTransactionIsolation()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 26);
	}

	int rc = 0;
	switch ( i ) {
	  case 1:
	    rc = 1;
	    break;
	  case 2:
	    rc = 2;
	    break;
	  case 4:
	    rc = 4;
	    break;
	  case 8:
	    rc = 8;
	    break;
	  default:
	    break;
	}

	return rc;
  }

  /**
   * A constant with no closed check, because the interface method declares no SQLException.
   * getDriverVersion spells out the same digits separately, so both must change together to stay
   * in agreement.
   */
  public int getDriverMajorVersion() {
	if ( needTrace )
	  trace("DatabaseMetaData.getDriverMajorVersion()");

	return 1;
  }

  /**
   * Constant minor number; it must match the second digit used in getDriverVersion.
   */
  public int getDriverMinorVersion() {
	if ( needTrace )
	  trace("DatabaseMetaData.getDriverMinorVersion()");

	return 0;
  }

  /**
   * The name is fixed here and is not read from the driver.
   */
  public String getDriverName() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getDriverName()");

	checkClosed(myConnection.isClosed());

	String str = new String("dmJdbcOdbc");

	return str;
  }

  /**
   * Builds "1.0" from literals that repeat getDriverMajorVersion and getDriverMinorVersion instead
   * of calling them.
   */
  public String getDriverVersion() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getDriverVersion()");

	checkClosed(myConnection.isClosed());

	String str = String.valueOf ( 1 ) + "." +
	      String.valueOf ( 0 );

	return str;
  }

  /**
   * The given table goes on the primary-key side of the foreign-keys call and the foreign side is
   * left empty, so the rows describe keys in other tables that refer to this table.
   */
  public ResultSet getExportedKeys(String catalog,
				   String schema,
				   String table)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getExportedKeys(" +
		catalog + "," +
		schema + "," +
		table + ")");

	checkClosed(myConnection.isClosed());

	JdbcOdbcStatement stmt = null;
	synchronized(myConnection) {
      stmt = new JdbcOdbcStatement(myConnection);
	  try {
	    ODBCOBJ.jdbcForeignKeys(stmt.getHSTMT(),
			       catalog,
			       schema,
			       table,
			       "",
			       "",
			       "");
	  } catch (SQLException e) {
        stmt.close();
        throw e;
      }
	}

	ResultSet rs = new JdbcOdbcResultSet(ODBCOBJ, stmt, true);

	return rs;
  }

  /**
   * Returns string key 94 unchanged.
   */
  public String getExtraNameCharacters() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getExtraNameCharacters()");

	checkClosed(myConnection.isClosed());

	String str = null;
	synchronized(myConnection) {
	  str = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 94);
	}

	return str;
  }

  /**
   * Returns string key 29 unchanged.
   */
  public String getIdentifierQuoteString() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getIdentifierQuoteString()");

	checkClosed(myConnection.isClosed());

	String str = null;
	synchronized(myConnection) {
	  str = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 29);
	}

	return str;
  }

  /**
   * The mirror of getExportedKeys: the primary-key side is empty and the given table is the
   * foreign side, so the rows describe the keys this table refers to.
   */
  public ResultSet getImportedKeys(String catalog,
				   String schema,
				   String table)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getImportedKeys(" +
		catalog + "," +
		schema + "," +
		table + ")");

	checkClosed(myConnection.isClosed());

	JdbcOdbcStatement stmt = null;
	synchronized(myConnection) {
      stmt = new JdbcOdbcStatement(myConnection);
	  try {
	    ODBCOBJ.jdbcForeignKeys(stmt.getHSTMT(),
	                            "",
	                            "",
	                            "",
			       catalog,
			       schema,
			       table);
	  } catch (SQLException e) {
        stmt.close();
        throw e;
      }
	}

	ResultSet rs = new JdbcOdbcResultSet(ODBCOBJ, stmt, true);

	return rs;
  }

  /**
   * The unique and approximate flags are passed straight to the statistics call; the trace message
   * leaves them out.
   */
  public ResultSet getIndexInfo(String catalog,
				String schema,
				String table,
				boolean unique,
				boolean approximate)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getIndexInfo(" +
		catalog + "," +
		schema + "," +
		table + ")");

	checkClosed(myConnection.isClosed());

	JdbcOdbcStatement stmt = null;
	synchronized(myConnection) {
      stmt = new JdbcOdbcStatement(myConnection);
	  try {
	    ODBCOBJ.jdbcStatistics(stmt.getHSTMT(),
				   catalog,
				   schema,
				   table,
				   unique,
				   approximate);
	  } catch (SQLException e) {
        stmt.close();
        throw e;
      }
	}

	ResultSet rs = new JdbcOdbcResultSet(ODBCOBJ, stmt, true);

	return rs;
  }

  /**
   * Returns int key 112 directly. Returning from inside the synchronized block still releases the
   * monitor when the method exits.
   */
  public int getMaxBinaryLiteralLength() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxBinaryLiteralLength()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 112);
	}
  }

  /**
   * Short key 34, widened to the int return type.
   */
  public int getMaxCatalogNameLength() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxCatalogNameLength()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 34);
	}
  }

  /**
   * Int key 108, returned as read.
   */
  public int getMaxCharLiteralLength() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxCharLiteralLength()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 108);
	}
  }

  /**
   * Short key 30, widened to int.
   */
  public int getMaxColumnNameLength() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxColumnNameLength()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 30);
	}
  }

  /**
   * Short key 97.
   */
  public int getMaxColumnsInGroupBy() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxColumnsInGroupBy()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 97);
	}
  }

  /**
   * Short key 98.
   */
  public int getMaxColumnsInIndex() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxColumnsInIndex()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 98);
	}
  }

  /**
   * Short key 99.
   */
  public int getMaxColumnsInOrderBy() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxColumnsInOrderBy()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 99);
	}
  }

  /**
   * Short key 100.
   */
  public int getMaxColumnsInSelect() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxColumnsInSelect()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 100);
	}
  }

  /**
   * Short key 101.
   */
  public int getMaxColumnsInTable() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxColumnsInTable()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 101);
	}
  }

  /**
   * Short key 0, widened to int; the key is the literal zero and not a default.
   */
  public int getMaxConnections() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxConnections()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 0);
	}
  }

  /**
   * Short key 31.
   */
  public int getMaxCursorNameLength() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxCursorNameLength()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 31);
	}
  }

  /**
   * Int key 102; like the other length limits, the reply is returned without range checks.
   */
  public int getMaxIndexLength() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxIndexLength()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 102);
	}
  }

  /**
   * Short key 33.
   */
  public int getMaxProcedureNameLength() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxProcedureNameLength()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 33);
	}
  }

  /**
   * Int key 104.
   */
  public int getMaxRowSize() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxRowSize()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 104);
	}
  }

  /**
   * Short key 32.
   */
  public int getMaxSchemaNameLength() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxSchemaNameLength()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 32);
	}
  }

  /**
   * Int key 105.
   */
  public int getMaxStatementLength() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxStatementLength()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 105);
	}
  }

  /**
   * Int key 10022, read with the int accessor like the other wide values.
   */
  public int getMaxStatements() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxStatements()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 10022);
	}
  }

  /**
   * Short key 35.
   */
  public int getMaxTableNameLength() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxTableNameLength()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 35);
	}
  }

  /**
   * Short key 106.
   */
  public int getMaxTablesInSelect() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxTablesInSelect()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 106);
	}
  }

  /**
   * Short key 107.
   */
  public int getMaxUserNameLength() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getMaxUserNameLength()");

	checkClosed(myConnection.isClosed());

	synchronized(myConnection) {
	  return ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 107);
	}
  }

  /**
   * Turns the bitmask from int key 49 into a comma-separated list of names. Names are appended in
   * alphabetical order, not bit order; DEGREES, bit 0x40000, is tested between COT and EXP. For
   * example a reply of 0x21 gives "ABS,CEILING,", which is then trimmed to "ABS,CEILING". Bits not
   * tested here are ignored.
   */
  public String getNumericFunctions() throws SQLException {
	String str = "";
      if ( needTrace )
		trace("DatabaseMetaData.getNumericFunctions()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 49);
	}

	if ((i & 0x1      ) != 0x0) str = str + "ABS,";
	if ((i & 0x2      ) != 0x0) str = str + "ACOS,";
	if ((i & 0x4      ) != 0x0) str = str + "ASIN,";
	if ((i & 0x8      ) != 0x0) str = str + "ATAN,";
	if ((i & 0x10     ) != 0x0) str = str + "ATAN2,";
	if ((i & 0x20     ) != 0x0) str = str + "CEILING,";
	if ((i & 0x40     ) != 0x0) str = str + "COS,";
	if ((i & 0x80     ) != 0x0) str = str + "COT,";
	if ((i & 0x40000  ) != 0x0) str = str + "DEGREES,";
	if ((i & 0x100    ) != 0x0) str = str + "EXP,";
	if ((i & 0x200    ) != 0x0) str = str + "FLOOR,";
	if ((i & 0x400    ) != 0x0) str = str + "LOG,";
	if ((i & 0x80000  ) != 0x0) str = str + "LOG10,";
	if ((i & 0x800    ) != 0x0) str = str + "MOD,";
	if ((i & 0x10000  ) != 0x0) str = str + "PI,";
	if ((i & 0x100000 ) != 0x0) str = str + "POWER,";
	if ((i & 0x200000 ) != 0x0) str = str + "RADIANS,";
	if ((i & 0x20000  ) != 0x0) str = str + "RAND,";
	if ((i & 0x400000 ) != 0x0) str = str + "ROUND,";
	if ((i & 0x1000   ) != 0x0) str = str + "SIGN,";
	if ((i & 0x2000   ) != 0x0) str = str + "SIN,";
	if ((i & 0x4000   ) != 0x0) str = str + "SQRT,";
	if ((i & 0x8000   ) != 0x0) str = str + "TAN,";
	if ((i & 0x800000 ) != 0x0) str = str + "TRUNCATE,";

	// Removes the one trailing comma. The length guard matters because a reply of 0 leaves an
	// empty string, and substring(0, -1) on it would throw.
	if (str.length() > 0) {
	  str = str.substring(0,(str.length()) - 1);
	}

	return str;
  }

  /**
   * Fixed catalog, schema and table names are passed to the primary-keys call; the same
   * close-on-failure pattern applies.
   */
  public ResultSet getPrimaryKeys(String catalog,
				  String schema,
				  String table)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getPrimaryKeys(" +
		catalog + "," +
		schema + "," +
		table + ")");

	checkClosed(myConnection.isClosed());

	JdbcOdbcStatement stmt = null;
	synchronized(myConnection) {
      stmt = new JdbcOdbcStatement(myConnection);
	  try {
	    ODBCOBJ.jdbcPrimaryKeys(stmt.getHSTMT(),
				   catalog,
				   schema,
				   table);
	  } catch (SQLException e) {
        stmt.close();
        throw e;
      }
	}

	ResultSet rs = new JdbcOdbcResultSet(ODBCOBJ, stmt, true);

	return rs;

  }

  /**
   * The catalog is passed to the native call but left out of the trace message; the result is
   * wrapped in the metadata result set subclass with the short argument 1.
   */
  public ResultSet getProcedureColumns(String catalog,
				       String schemaPattern,
				       String procedureNamePattern,
				       String columnNamePattern)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getProcedureColumns(" +
		schemaPattern + "," +
		procedureNamePattern + "," +
		columnNamePattern + ")");

	checkClosed(myConnection.isClosed());

	JdbcOdbcStatement stmt = null;
	synchronized(myConnection) {
      stmt = new JdbcOdbcStatement(myConnection);
	  try {
	    ODBCOBJ.jdbcProcedureColumns(stmt.getHSTMT(),
				    catalog,
				    schemaPattern,
				    procedureNamePattern,
				    columnNamePattern);
	  } catch (SQLException e) {
        stmt.close();
        throw e;
      }
	}

	ResultSet rs = new JdbcOdbcMetaDataResultSet(ODBCOBJ, stmt, true,
									 (short) 1);

	return rs;
  }

  /**
   * Same pattern as the other listings, using the procedures call with a schema and a name
   * pattern.
   */
  public ResultSet getProcedures(String catalog,
				 String schemaPattern,
				 String procedureNamePattern)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getProcedures(" +
		catalog + "," +
		schemaPattern + "," +
		procedureNamePattern + ")");


	checkClosed(myConnection.isClosed());

	JdbcOdbcStatement stmt = null;
	synchronized(myConnection) {
      stmt = new JdbcOdbcStatement(myConnection);
	  try {
	    ODBCOBJ.jdbcProcedures(stmt.getHSTMT(),
			   catalog,
			   schemaPattern,
			   procedureNamePattern);
	  } catch (SQLException e) {
        stmt.close();
        throw e;
      }
	}

	ResultSet rs = new JdbcOdbcResultSet(ODBCOBJ, stmt, true);

	return rs;
  }

  /**
   * Returns string key 40 unchanged.
   */
  public String getProcedureTerm() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getProcedureTerm()");

	checkClosed(myConnection.isClosed());

	String str = null;
	synchronized(myConnection) {
	  str = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 40);
	}
	return str;
  }

  /**
   * Lists every schema owner with no catalog filter: an empty catalog pattern takes the branch
   * that applies only the schema test, and "%" matches every owner.
   */
  public ResultSet getSchemas() throws SQLException {
  	if ( needTrace )
  		trace("DatabaseMetaData.getSchemas()");

  	return getSchemas("", "%");
  }

  /**
   * Answers by querying the owners in SYSTEM.SYSTABLE directly and not through a bridge catalog
   * call. It adds the connection's current catalog as a constant column and builds a where clause
   * from whichever patterns are non-empty.
   */
  public ResultSet getSchemas(String catalogPattern,
  			      String schemaPattern)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getSchemas(String catalog, String schemaPattern)");

	// Unlike the other listing methods, this one runs plain SQL through a statement, without the
	// connection lock or a closed check of its own; the statement is closed if the query fails.
	JdbcOdbcStatement stmt = new JdbcOdbcStatement(myConnection);
	// When connection option 28 reads 1, both patterns are upper-cased before they are quoted; any
	// other value keeps them as given.
	int i = myConnection.getOptionInt(28);
	String catalog1 = myConnection.getCatalog();
	// The current catalog name is written into the select list as a literal, so every row reports
	// the same catalog. The catalog is not passed through the quote doubling below.
	String s1 = "select distinct TABLE_OWNER as TABLE_SCHEM, '" + catalog1+ "'";
	s1 += " as TABLE_CATALOG from SYSTEM.SYSTABLE";
	if (i == 1) {
		if (catalogPattern != null)	catalogPattern = catalogPattern.toUpperCase();
		if (schemaPattern != null) schemaPattern = schemaPattern.toUpperCase();
	}

	// double single quotes so the patterns stay inside their SQL literals
	if (catalogPattern != null) catalogPattern = catalogPattern.replace("'", "''");
	if (schemaPattern != null) schemaPattern = schemaPattern.replace("'", "''");

	// With no catalog pattern, only the owner filter is added, and only when a schema pattern is
	// present; with both empty the query lists every owner.
	if (catalogPattern == null || catalogPattern.length() == 0) {
		if (schemaPattern != null && schemaPattern.length() != 0)	s1 += " where TABLE_OWNER like '" + schemaPattern + "'";
	}
	else {
		// A catalog pattern is tested against the current catalog literal, so the condition is the
		// same for every row: either all owners pass or none do. For example, catalog DB1 with
		// pattern "DB%" keeps every row, and with "X%" it returns an empty result.
		s1 += " where '" + catalog1+  "' like '" + catalogPattern + "'";
		if (schemaPattern != null && schemaPattern.length() != 0) {
			s1 += " and TABLE_OWNER like '" + schemaPattern + "'";
		}
	}
	// Owners come back sorted, and the distinct in the select removes duplicates from tables that
	// share an owner.
	s1 += " order by TABLE_OWNER";

	ResultSet rs = null;
	try {
	  // On success the statement stays open behind the returned result set; it is closed here only
	  // when the query fails.
	  rs = stmt.executeQuery(s1);
	} catch (SQLException e) {
	  stmt.close();
	  throw e;
	}
	return rs;
  }

  /**
   * Returns string key 39 unchanged.
   */
  public String getSchemaTerm() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getSchemaTerm()");

	checkClosed(myConnection.isClosed());

	String str = null;
	synchronized(myConnection) {
	  str = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 39);
	}
	return str;
  }

  /**
   * Returns string key 14 unchanged.
   */
  public String getSearchStringEscape() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getSearchStringEscape()");

	checkClosed(myConnection.isClosed());

	String str = null;
	synchronized(myConnection) {
	  str = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 14);
	}
	return str;
  }

  /**
   * Returns string key 89 unchanged.
   */
  public String getSQLKeywords() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getSQLKeywords()");

	checkClosed(myConnection.isClosed());

	String str = null;
	synchronized(myConnection) {
	  str = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 89);
	}
	return str;
  }

  /**
   * Decodes the bitmask from int key 50 in the same way as getNumericFunctions, again listing
   * names alphabetically. For example a reply of 0x2001 gives "ASCII,CONCAT", because ASCII's bit
   * 0x2000 is tested before CONCAT's bit 0x1.
   */
  public String getStringFunctions() throws SQLException {
	String str = "";
	if ( needTrace )
	  trace("DatabaseMetaData.getStringFunctions()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 50);
	}

	if ((i & 0x2000            ) != 0x0) str = str + "ASCII,";
	if ((i & 0x80000           ) != 0x0) str = str + "BIT_LENGTH,";
	if ((i & 0x4000            ) != 0x0) str = str + "CHAR,";
	if ((i & 0x200000          ) != 0x0)
	  str = str + "CHARACTER_LENGTH,";
	if ((i & 0x100000          ) != 0x0) str = str + "CHAR_LENGTH,";
	if ((i & 0x1               ) != 0x0) str = str + "CONCAT,";
	if ((i & 0x8000            ) != 0x0) str = str + "DIFFERENCE,";
	if ((i & 0x2               ) != 0x0) str = str + "INSERT,";
	if ((i & 0x40              ) != 0x0) str = str + "LCASE,";
	if ((i & 0x4               ) != 0x0) str = str + "LEFT,";
	if ((i & 0x10              ) != 0x0) str = str + "LENGTH,";
	if ((i & 0x20              ) != 0x0) str = str + "LOCATE,";
	if ((i & 0x10000           ) != 0x0) str = str + "LOCATE_2,";
	if ((i & 0x8               ) != 0x0) str = str + "LTRIM,";
	if ((i & 0x400000          ) != 0x0) str = str + "OCTET_LENGTH,";
	if ((i & 0x800000          ) != 0x0) str = str + "POSITION,";
	if ((i & 0x80              ) != 0x0) str = str + "REPEAT,";
	if ((i & 0x100             ) != 0x0) str = str + "REPLACE,";
	if ((i & 0x200             ) != 0x0) str = str + "RIGHT,";
	if ((i & 0x400             ) != 0x0) str = str + "RTRIM,";
	if ((i & 0x20000           ) != 0x0) str = str + "SOUNDEX,";
	if ((i & 0x40000           ) != 0x0) str = str + "SPACE,";
	if ((i & 0x800             ) != 0x0) str = str + "SUBSTRING,";
	if ((i & 0x1000            ) != 0x0) str = str + "UCASE,";

	// Same trailing-comma trim, guarded against a zero mask.
	if (str.length() > 0) {
	  str = str.substring(0,(str.length()) - 1);
	}

	return str;
  }

  /**
   * Only three bits of int key 51 are tested. The order is DBNAME, IFNULL, USERNAME even though
   * USERNAME has the lowest bit, so a reply of 7 gives "DBNAME,IFNULL,USERNAME".
   */
  public String getSystemFunctions() throws SQLException {
	String str = "";
	if ( needTrace )
	  trace("DatabaseMetaData.getSystemFunctions()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 51);
	}

	if ((i & 0x2                ) != 0x0) str = str + "DBNAME,";
	if ((i & 0x4                ) != 0x0) str = str + "IFNULL,";
	if ((i & 0x1                ) != 0x0) str = str + "USERNAME,";

	if (str.length() > 0) {
	  str = str.substring(0,(str.length()) - 1);
	}

	return str;
  }

  /**
   * Always ends by throwing JERR_UNSUPPORT_OPERATION once the connection is known to be open.
   */
  public ResultSet getTablePrivileges(String catalog,
				      String schemaPattern,
				      String tableNamePattern)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getTablePrivileges()");

	checkClosed(myConnection.isClosed());

	throw JDBCError("JERR_UNSUPPORT_OPERATION",
			"DatabaseMetaData.getTablePrivileges()", null);
  }

  /**
   * Passes empty strings for the catalog, schema, table pattern and types; the map type then
   * replaces one of them with a wildcard.
   */
  protected ResultSet getTablesMap(int TableMapType)
    throws SQLException {

	return getTablesMap(TableMapType, "", "", "", "");
  }

  /**
   * Runs one table listing and keeps a single column of it. The map type chooses both the column
   * and which argument becomes a wildcard: 1 sets the catalog to "%" and keeps column 1, 2 sets
   * the types to "%" and keeps column 4, and 3 keeps column 2, using "%" as the schema only when
   * none was given. Any other type leaves ColumnMap null and the arguments as passed.
   */
  protected ResultSet getTablesMap(int TableMapType,
		  					 	   String catalog,
		  					 	   String schemaPattern,
		  					 	   String tableNamePattern,
		  					 	   String tableTypes)
    throws SQLException {

	JdbcOdbcResultSet actresultset = null;
	int[] ColumnMap = null;

	if ( needTrace )
	  trace("DatabaseMetaData.getTableMap(" + TableMapType + ")");

	// The closed check sits outside the lock here, like in most methods and unlike
	// getBestRowIdentifier.
	checkClosed(myConnection.isClosed());

	/* pick the result column to keep for the catalog,
	   table type or schema listing */
	switch(TableMapType) {
	  case 2:
	    ColumnMap = new int[1];
	    ColumnMap[0] = 4;
	    tableTypes = "%";
	    break;
	  case 1:
	    ColumnMap = new int[1];
	    ColumnMap[0] = 1;
	    catalog = "%";
	    break;
	  case 3:
	    ColumnMap = new int[1];
	    ColumnMap[0] = 2;
	    if (schemaPattern == null || schemaPattern.length() == 0) {
	    	schemaPattern = "%";
	    }
	    break;
	}


	JdbcOdbcStatement stmt = null;
	synchronized(myConnection) {
      stmt = new JdbcOdbcStatement(myConnection);
	  try {
	    ODBCOBJ.jdbcTables(stmt.getHSTMT(),
				   catalog,
				   schemaPattern,
				   tableNamePattern,
				   tableTypes);
	  } catch (SQLException e) {
        stmt.close();
        throw e;
      }
    }

	// The column mapping is applied to the statement after the result set exists. needRemap is set
	// to true only when the statement reports a non-empty mapping, so an unmapped type leaves the
	// full column set.
	actresultset = new JdbcOdbcResultSet(ODBCOBJ, stmt, true);
	stmt.setColumnMapping(ColumnMap);
	actresultset.needRemap = ( stmt.colMapLength() > 0 );
	return actresultset;
  }

  /**
   * Joins the requested table types into one comma-separated string for the tables call. For
   * example {"TABLE","VIEW"} becomes "TABLE,VIEW", a null array becomes "%", and an empty array
   * becomes the empty string because the loop never runs.
   */
  public ResultSet getTables(String catalog,
			     String schemaPattern,
			     String tableNamePattern,
			     String[] types)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getTables(" + catalog + "," + schemaPattern + "," + tableNamePattern + "," + types + ")");

	checkClosed(myConnection.isClosed());

	String s = "";
	if ( types != null ) {
	  for (short i = 0; i < types.length; i++) {
	    String str = types[i];

	    // The separator is added before every element except the first, so no trailing comma needs
	    // trimming; a null element is concatenated as the text "null".
	    if (i > 0) s = s + ",";

		s = s + str;
	  }

	}
	else {
	  s = "%";
	}

	JdbcOdbcStatement stmt = null;
	synchronized(myConnection) {
      stmt = new JdbcOdbcStatement(myConnection);
	  try {
	    ODBCOBJ.jdbcTables(stmt.getHSTMT(),
                               catalog,
                               schemaPattern,
                               tableNamePattern,
                               s);
	  } catch (SQLException e) {
        stmt.close();
        throw e;
      }
	}

	JdbcOdbcResultSet actresultset = new JdbcOdbcResultSet(ODBCOBJ, stmt, true);
	return actresultset;
  }

  /**
   * Lists table types through getTablesMap(2), which sets the types argument to "%" and keeps
   * result column 4.
   */
  public ResultSet getTableTypes() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getTableTypes()");

	JdbcOdbcResultSet rs = (JdbcOdbcResultSet) getTablesMap(2);

	return rs;
  }

  /**
   * Decodes the bitmask from int key 52 into names in alphabetical order, not bit order. For
   * example a reply of 0x120 gives "MONTH,YEAR", and 0x3 gives "CURDATE,NOW".
   */
  public String getTimeDateFunctions() throws SQLException {
	String str = "";

	if ( needTrace )
	  trace("DatabaseMetaData.getTimeDateFunctions()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 52);
	}

	if ((i & 0x2                           ) != 0x0) str = str + "CURDATE,";
	if ((i & 0x20000                       ) != 0x0)
	  str = str + "CURRENT_DATE,";
	if ((i & 0x40000                       ) != 0x0)
	  str = str + "CURRENT_TIME,";
	if ((i & 0x80000                       ) != 0x0)
	  str = str + "CURRENT_TIMESTAMP,";
	if ((i & 0x200                         ) != 0x0) str = str + "CURTIME,";
	if ((i & 0x8000                        ) != 0x0) str = str + "DAYNAME,";
	if ((i & 0x4                           ) != 0x0) str = str + "DAYOFMONTH,";
	if ((i & 0x8                           ) != 0x0) str = str + "DAYOFWEEK,";
	if ((i & 0x10                          ) != 0x0) str = str + "DAYOFYEAR,";
	if ((i & 0x100000                      ) != 0x0) str = str + "EXTRACT,";
	if ((i & 0x400                         ) != 0x0) str = str + "HOUR,";
	if ((i & 0x800                         ) != 0x0) str = str + "MINUTE,";
	if ((i & 0x20                          ) != 0x0) str = str + "MONTH,";
	if ((i & 0x10000                       ) != 0x0) str = str + "MONTHNAME,";
	if ((i & 0x1                           ) != 0x0) str = str + "NOW,";
	if ((i & 0x40                          ) != 0x0) str = str + "QUARTER,";
	if ((i & 0x1000                        ) != 0x0) str = str + "SECOND,";
	if ((i & 0x2000                        ) != 0x0) str = str + "TIMESTAMPADD,";
	if ((i & 0x4000                        ) != 0x0) str = str + "TIMESTAMPDIFF,";
	if ((i & 0x80                          ) != 0x0) str = str + "WEEK,";
	if ((i & 0x100                         ) != 0x0) str = str + "YEAR,";

	// Same trailing-comma trim; a zero mask returns the empty string.
	if (str.length() > 0) {
	  str = str.substring(0,str.length() - 1);
	}

	return str;
  }


  /**
   * Passes 0 as the type argument of the type-info call and wraps the statement as a plain result
   * set.
   */
  public ResultSet getTypeInfo() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getTypeInfo()");

	checkClosed(myConnection.isClosed());

	JdbcOdbcStatement stmt = null;
	synchronized(myConnection) {
      stmt = new JdbcOdbcStatement(myConnection);
	  try {
	    ODBCOBJ.jdbcGetTypeInfo(stmt.getHSTMT(), 0);
	  } catch (SQLException e) {
        stmt.close();
        throw e;
      }
	}

	ResultSet rs = new JdbcOdbcResultSet(ODBCOBJ, stmt, true);

	return rs;
  }

  /**
   * After the closed check this returns null and not an empty result set, so callers must check
   * for null before reading rows.
   */
  public ResultSet getUDTs(String catalog,
			   String schemaPattern,
			   String typeNamePattern,
			   int[] types)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getUDTs()");

	checkClosed(myConnection.isClosed());

	return null;
  }

  /**
   * Delegates to the connection and does not ask the driver.
   */
  public String getURL() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getURL()");

	checkClosed(myConnection.isClosed());

	return myConnection.getURL();
  }

  /**
   * Returns string key 47 unchanged.
   */
  public String getUserName() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.getUserName()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 47);
	}
	return s;
  }

  /**
   * Wrapped as a plain result set with no column mapping, like getBestRowIdentifier, which uses
   * the same native call.
   */
  public ResultSet getVersionColumns(String catalog,
				     String schema,
				     String table)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.getVersionColumns(" +
		catalog + "," +
		schema + "," +
		table + ")");

	checkClosed(myConnection.isClosed());

	JdbcOdbcStatement stmt = null;
	synchronized(myConnection) {
      stmt = new JdbcOdbcStatement(myConnection);
	  try {
	    // Version columns reuse the special-columns call with identifier type 2 (row version),
	    // scope 0 and no nullable columns.
	    ODBCOBJ.jdbcSpecialColumns(stmt.getHSTMT(),
				       2,
				       catalog,
				       schema,
				       table,
				       0,
				       false);
	  } catch (SQLException e) {
        stmt.close();
        throw e;
      }
	}

	ResultSet rs = new JdbcOdbcResultSet(ODBCOBJ, stmt, true);

	return rs;
  }

  /**
   * Answers false for every valid result set type without asking the driver; invalid types throw
   * JERR_INV_CURSOR_TYPE.
   */
  public boolean insertsAreDetected(int type) throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.insertsAreDetected(" + type + ")");

	checkClosed(myConnection.isClosed());

	switch ( type ) {
	  case ResultSet.TYPE_FORWARD_ONLY:
	    return false;
	  case ResultSet.TYPE_SCROLL_INSENSITIVE:
	    return false;
	  case ResultSet.TYPE_SCROLL_SENSITIVE:
	    return false;
	  default:		/* err msg */
	    throw JDBCError("JERR_INV_CURSOR_TYPE",
		                "DatabaseMetaData.insertsAreDetected(" + type + ")", null);
	}
  }

  /**
   * Short key 114; only the value 1 means true, and any other reply, including 2, gives false.
   */
  public boolean isCatalogAtStart() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.isCatalogAtStart()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 114);
	}

	if (i == 1)
		return true;

	return false;
  }

  /**
   * Exact "Y" test on string key 25.
   */
  public boolean isReadOnly() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.isReadOnly()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 25);
	}

	if ( s.compareTo(rc) != 0 )
	  return false;

	return true;
  }

  /**
   * Short key 22 is inverted here: a reply of 0 gives true and any nonzero value gives false.
   */
  public boolean nullPlusNonNullIsNull() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.nullPlusNonNullIsNull()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 22);
	}

	if (i == 0)
		return true;

	return false;
  }

  /**
   * Short key 85 is shared by the four null-sorting methods. This one needs exactly 4,
   * nullsAreSortedAtStart needs 2, and nullsAreSortedHigh needs 0, while nullsAreSortedLow tests
   * bit 1, so any odd reply counts as low.
   */
  public boolean nullsAreSortedAtEnd() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.nullsAreSortedAtEnd()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 85);
	}

	if (i == 4)
		return true;

	return false;
  }

  /**
   * Exact match on 2 of short key 85.
   */
  public boolean nullsAreSortedAtStart() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.nullsAreSortedAtStart()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 85);
	}

	if (i == 2)
		return true;

	return false;
  }

  /**
   * Exact match on 0 of short key 85, so a driver that sends no specific value reads as high.
   */
  public boolean nullsAreSortedHigh() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.nullsAreSortedHigh()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 85);
	}

	if (i == 0)
		return true;

	return false;
  }

  /**
   * A bit test rather than equality: replies 1, 3 and 5 all give true, while 4 gives false here
   * and true in nullsAreSortedAtEnd.
   */
  public boolean nullsAreSortedLow() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.nullsAreSortedLow()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 85);
	}

	if ( ( i & 1 ) != 0)
		return true;

	return false;
  }

  /**
   * Changes made by others are reported as not visible for every valid type; this is a fixed
   * answer and not read from the driver.
   */
  public boolean othersDeletesAreVisible(int type) throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.othersDeletesAreVisible(" + type + ")");

	checkClosed(myConnection.isClosed());

	switch ( type ) {
	  case ResultSet.TYPE_FORWARD_ONLY:
	    return false;
	  case ResultSet.TYPE_SCROLL_INSENSITIVE:
	    return false;
	  case ResultSet.TYPE_SCROLL_SENSITIVE:
	    return false;
	  default:			/* err msg */
	    throw JDBCError("JERR_INV_CURSOR_TYPE",
		                "DatabaseMetaData.othersDeletesAreVisible(" + type + ")", null);
	}
  }

  /**
   * Fixed false for every valid type, with the same invalid-type error as the other visibility
   * checks.
   */
  public boolean othersInsertsAreVisible(int type) throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.othersInsertsAreVisible(" + type + ")");

	checkClosed(myConnection.isClosed());

	switch ( type ) {
	  case ResultSet.TYPE_FORWARD_ONLY:
	    return false;
	  case ResultSet.TYPE_SCROLL_INSENSITIVE:
	    return false;
	  case ResultSet.TYPE_SCROLL_SENSITIVE:
	    return false;
	  default:			/* err msg */
	    throw JDBCError("JERR_INV_CURSOR_TYPE",
		                "DatabaseMetaData.othersInsertsAreVisible(" + type + ")", null);
	}
  }

  /**
   * Fixed false for every valid type.
   */
  public boolean othersUpdatesAreVisible(int type) throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.othersUpdatesAreVisible(" + type + ")");

	checkClosed(myConnection.isClosed());

	switch ( type ) {
	  case ResultSet.TYPE_FORWARD_ONLY:
	    return false;
	  case ResultSet.TYPE_SCROLL_INSENSITIVE:
	    return false;
	  case ResultSet.TYPE_SCROLL_SENSITIVE:
	    return false;
	  default:			/* err msg */
	    throw JDBCError("JERR_INV_CURSOR_TYPE",
		                "DatabaseMetaData.othersUpdatesAreVisible(" + type + ")", null);
	}
  }

  /**
   * The own-change methods are the opposite of the others-change ones: every valid type returns
   * true.
   */
  public boolean ownDeletesAreVisible(int type) throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.ownDeletesAreVisible(" + type + ")");

	checkClosed(myConnection.isClosed());

	switch ( type ) {
	  case ResultSet.TYPE_FORWARD_ONLY:
	    return true;
	  case ResultSet.TYPE_SCROLL_INSENSITIVE:
	    return true;
	  case ResultSet.TYPE_SCROLL_SENSITIVE:
	    return true;
	  default:			/* err msg */
	    throw JDBCError("JERR_INV_CURSOR_TYPE",
		                "DatabaseMetaData.ownDeletesAreVisible(" + type + ")", null);
	}
  }

  /**
   * Fixed true for every valid type.
   */
  public boolean ownInsertsAreVisible(int type) throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.ownInsertsAreVisible(" + type + ")");

	checkClosed(myConnection.isClosed());

	switch ( type ) {
	  case ResultSet.TYPE_FORWARD_ONLY:
	    return true;
	  case ResultSet.TYPE_SCROLL_INSENSITIVE:
	    return true;
	  case ResultSet.TYPE_SCROLL_SENSITIVE:
	    return true;
	  default:			/* err msg */
	    throw JDBCError("JERR_INV_CURSOR_TYPE",
		                "DatabaseMetaData.ownInsertsAreVisible(" + type + ")", null);
	}
  }

  /**
   * Fixed true for every valid type; any other int throws JERR_INV_CURSOR_TYPE.
   */
  public boolean ownUpdatesAreVisible(int type) throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.ownUpdatesAreVisible(" + type + ")");

	checkClosed(myConnection.isClosed());

	switch ( type ) {
	  case ResultSet.TYPE_FORWARD_ONLY:
	    return true;
	  case ResultSet.TYPE_SCROLL_INSENSITIVE:
	    return true;
	  case ResultSet.TYPE_SCROLL_SENSITIVE:
	    return true;
	  default:			/* err msg */
	    throw JDBCError("JERR_INV_CURSOR_TYPE",
		                "DatabaseMetaData.ownUpdatesAreVisible(" + type + ")", null);
	}
  }

  /**
   * The unquoted-identifier case answers come from the inherited gbDbCase value and not from a
   * driver read: 1 means upper, 2 lower, 4 mixed storage and 3 mixed support. The quoted variants
   * apply the same numbers to short key 93.
   */
  public boolean storesLowerCaseIdentifiers() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.storesLowerCaseIdentifiers()");

	checkClosed(myConnection.isClosed());

	if (gbDbCase == 2)
      return true;

	return false;
  }

  /**
   * Short key 93, value 2, matching the lower-case number used for gbDbCase.
   */
  public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.storesLowerCaseQuotedIdentifiers()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 93);
	}

	if (i == 2)
      return true;

	return false;
  }

  /**
   * gbDbCase 4 is the only value that makes this true; 3 answers supportsMixedCaseIdentifiers
   * instead.
   */
  public boolean storesMixedCaseIdentifiers() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.storesMixedCaseIdentifiers()");

	checkClosed(myConnection.isClosed());

	if (gbDbCase == 4)
      return true;

	return false;
  }

  /**
   * Short key 93, value 4.
   */
  public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.storesMixedCaseQuotedIdentifiers()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 93);
	}

	if (i == 4)
      return true;

	return false;
  }

  /**
   * gbDbCase 1 is the upper-case value.
   */
  public boolean storesUpperCaseIdentifiers() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.storesUpperCaseIdentifiers()");

	checkClosed(myConnection.isClosed());

	if (gbDbCase == 1)
      return true;

	return false;
  }

  /**
   * Short key 93, value 1.
   */
  public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.storesUpperCaseQuotedIdentifiers()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 93);
	}

	if (i == 1)
      return true;

	return false;
  }

  /**
   * Int key 86 is a bitmask: bit 1 answers add-column here and bit 2 answers drop-column in the
   * next method, so a reply of 3 makes both true.
   */
  public boolean supportsAlterTableWithAddColumn() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsAlterTableWithAddColumn()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 86);
	}

	if ((i & 1) != 0)
		return true;

	return false;
  }

  /**
   * Bit 2 of the same int key 86.
   */
  public boolean supportsAlterTableWithDropColumn() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsAlterTableWithDropColumn()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 86);
	}

	if ((i & 2) != 0)
		return true;

	return false;
  }

  /**
   * Int key 118 is compared by equality and not by bits. Entry level accepts 1, 2, 4 or 8,
   * intermediate accepts 4 or 8, and full accepts 8 alone, so a combined reply such as 3 gives
   * false in all three.
   */
  public boolean supportsANSI92EntryLevelSQL() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsANSI92EntryLevelSQL()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 118);
	}

	if (i == 1 ||
		i == 2 ||
		i == 4 ||
		i == 8)
		return true;

	return false;
  }

  /**
   * Only the highest value, 8, counts as full support.
   */
  public boolean supportsANSI92FullSQL() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsANSI92FullSQL()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 118);
	}

	if (i == 8)
		return true;

	return false;
  }

  /**
   * 4 or 8 count as intermediate support.
   */
  public boolean supportsANSI92IntermediateSQL() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsANSI92IntermediateSQL()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 118);
	}

	if (i == 4 || i == 8)
		return true;

	return false;
  }

  /**
   * A fixed false; batch support is not read from the driver.
   */
  public boolean supportsBatchUpdates() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsBatchUpdates()");

	checkClosed(myConnection.isClosed());

	return false;
  }

  /**
   * Int key 92 is a bitmask shared by the five catalog-usage methods: 1 data manipulation, 2
   * procedure calls, 4 table definitions, 8 index definitions and 0x10 privilege definitions. Int
   * key 91 uses the same layout for schemas.
   */
  public boolean supportsCatalogsInDataManipulation() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsCatalogsInDataManipulation()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 92);
	}

	if ((i & 1) != 0)
		return true;

	return false;
  }

  /**
   * Bit 8 of int key 92.
   */
  public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsCatalogsInIndexDefinitions()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 92);
	}

	if ((i & 8) != 0)
		return true;

	return false;
  }

  /**
   * Checks the closed state by calling JDBCError directly with JERR_OBJECT_IS_CLOSED instead of
   * through checkClosed; supportsExpressionsInOrderBy uses the same form.
   */
  public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsCatalogsInPrivilegeDefinitions()");

	if ( myConnection.isClosed() )
	  JDBCError("JERR_OBJECT_IS_CLOSED", "DatabaseMetaData.supportsCatalogsInPrivilegeDefinitions()");

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 92);
	}

	if ((i & 0x10) != 0)
		return true;

	return false;
  }

  /**
   * Bit 2 of int key 92.
   */
  public boolean supportsCatalogsInProcedureCalls() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsCatalogsInProcedureCalls()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 92);
	}

	if ((i & 2) != 0)
		return true;

	return false;
  }

  /**
   * Bit 4 of int key 92.
   */
  public boolean supportsCatalogsInTableDefinitions() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsCatalogsInTableDefinitions()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 92);
	}

	if ((i & 4) != 0)
		return true;

	return false;
  }

  /**
   * Exact "Y" test on string key 87.
   */
  public boolean supportsColumnAliasing() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.supportsColumnAliasing()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 87);
	}

	if ( s.compareTo(rc) != 0 )
	  return false;

	return true;
  }

  /**
   * Int key 48 is treated as a flag word: any nonzero reply means some conversion is supported,
   * with no check of which bits are set.
   */
  public boolean supportsConvert() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsConvert()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 48);
	}

	if ( i != 0)
		return true;

	return false;
  }

  /**
   * The source JDBC type is turned into an info key; the conversion bitmask read for it is then
   * tested against the target type's conversion bit.
   */
  public boolean supportsConvert(int fromType,
				 int toType)
    throws SQLException {

	// Despite its name, fromMask holds the info key to read, while toMask holds the bit to test in
	// that key's reply. For example Types.INTEGER (4) to Types.VARCHAR (12) reads key 61 and
	// returns true when the reply has bit 0x100 set.
	int fromMask = 0;
	int toMask = 0;

	if ( needTrace )
	  trace("DatabaseMetaData.supportsConvert()");

	checkClosed(myConnection.isClosed());

	switch ( fromType ) {
	  case -7:
	    fromMask = 55;
	    break;
	  case -6:
	    fromMask = 68;
	    break;
	  case -5:
	    fromMask = 53;
	    break;
	  // Types.BLOB shares the Types.LONGVARBINARY key, just as Types.CLOB shares the
	  // Types.LONGVARCHAR key below, so both pairs always give the same answer.
	  case 2004:
	  case -4:
	    fromMask = 71;
	    break;
	  case -3:
	    fromMask = 69;
	    break;
	  case -2:
	    fromMask = 54;
	    break;
	  case 2005:
	  case -1:
	    fromMask = 62;
	    break;
	  case 1:
	    fromMask = 56;
	    break;
	  case 2:
	    fromMask = 63;
	    break;
	  case 3:
	    fromMask = 58;
	    break;
	  case 4:
	    fromMask = 61;
	    break;
	  case 5:
	    fromMask = 65;
	    break;
	  case 6:
	    fromMask = 60;
	    break;
	  case 7:
	    fromMask = 64;
	    break;
	  case 8:
	    fromMask = 59;
	    break;
	  case 12:
	    fromMask = 70;
	    break;
	  case 91:
	    fromMask = 57;
	    break;
	  case 92:
	    fromMask = 66;
	    break;
	  case 93:
	    fromMask = 67;
	    break;
	  default:
	    JDBCError("JERR_INV_JDBC_DATA_TYPE",
		      "DatabaseMetaData.supportsConvert(" + fromType + ")");
	}

	// Unlike the other info reads, a failure here is caught and reported as false, so a source
	// type the driver cannot describe reads as "no conversion" and does not raise an error.
	int i = 0;
	synchronized(myConnection) {
	  try {
	    i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(),
					fromMask);
	  }
	  catch (SQLException sqlexception) {
	  	// Returning from inside the synchronized block still releases the connection monitor on
	  	// exit.
	  	return false;
	  }
	}

	// The target type's bit in the conversion mask read above.
	switch ( toType ) {
	  case -7:
	    toMask = 0x1000;
	    break;
	  case -6:
	    toMask = 0x2000;
	    break;
	  case -5:
	    toMask = 0x4000;
	    break;
	  case 2004:
	  case -4:
	    toMask = 0x40000;
	    break;
	  case -3:
	    toMask = 0x800;
	    break;
	  case -2:
	    toMask = 0x400;
	    break;
	  case 2005:
	  case -1:
	    toMask = 0x200;
	    break;
	  case 1:
	    toMask = 0x1;
	    break;
	  case 2:
	    toMask = 0x2;
	    break;
	  case 3:
	    toMask = 0x4;
	    break;
	  case 4:
	    toMask = 0x8;
	    break;
	  case 5:
	    toMask = 0x10;
	    break;
	  case 6:
	    toMask = 0x20;
	    break;
	  case 7:
	    toMask = 0x40;
	    break;
	  case 8:
	    toMask = 0x80;
	    break;
	  case 12:
	    toMask = 0x100;
	    break;
	  case 91:
	    toMask = 0x8000;
	    break;
	  case 92:
	    toMask = 0x10000;
	    break;
	  case 93:
	    toMask = 0x20000;
	    break;
	  default:
	    JDBCError("JERR_INV_JDBC_DATA_TYPE",
		      "DatabaseMetaData.supportsConvert(" + toType + ")");
	}

	// True only when the target's bit is set in the source key's reply; a reply of 0 makes every
	// conversion from that source false.
	if ((i & toMask) != 0)
		return true;

	return false;
  }

  /**
   * Short key 15 grades grammar level: minimum accepts 0, 1 or 2, core accepts 1 or 2, and
   * extended accepts only 2. A reply of 1 therefore gives minimum and core but not extended.
   */
  public boolean supportsCoreSQLGrammar() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsCoreSQLGrammar()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 15);
	}

	if (i == 1 ||
		i == 2)
		return true;

	return false;
  }

  /**
   * Int key 95 is a subquery bitmask: 0x10 correlated, 1 comparisons, 2 exists, 4 in and 8
   * quantified; each method tests one bit.
   */
  public boolean supportsCorrelatedSubqueries() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsCorrelatedSubqueries()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 95);
	}

	if ((i & 0x10) != 0)
		return true;

	return false;
  }

  /**
   * Short key 46, value 2, for definitions and manipulation in one transaction.
   */
  public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsDataDefinitionAndDataManipulationTransactions()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 46);
	}

	if (i == 2)
		return true;

	return false;
  }

  /**
   * Short key 46, value 1.
   */
  public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsDataManipulationTransactionsOnly()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 46);
	}

	if (i == 1)
		return true;

	return false;
  }

  /**
   * Short key 74 must be exactly 1 here, while supportsTableCorrelationNames accepts any nonzero
   * value, so a reply of 2 makes only that method true.
   */
  public boolean supportsDifferentTableCorrelationNames() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsDifferentTableCorrelationNames()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 74);
	}

	if (i == 1)
		return true;

	return false;
  }

  /**
   * Exact "Y" test on string key 27.
   */
  public boolean supportsExpressionsInOrderBy() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.supportsExpressionsInOrderBy()");

	if ( myConnection.isClosed() )
	  JDBCError("JERR_OBJECT_IS_CLOSED", "DatabaseMetaData.supportsExpressionsInOrderBy()");

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 27);
	}

	if ( s.compareTo(rc) != 0 )
	  return false;

	return true;
  }

  /**
   * Only the top level, 2, of short key 15 counts.
   */
  public boolean supportsExtendedSQLGrammar() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsExtendedSQLGrammar()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 15);
	}

	if (i == 2)
		return true;

	return false;
  }

  /**
   * String key 38 is shared by three outer-join methods that each read it differently: this one
   * needs "F", supportsLimitedOuterJoins accepts anything but "N", and supportsOuterJoins needs
   * "Y". A reply of "F" makes full and limited true but supportsOuterJoins false.
   */
  public boolean supportsFullOuterJoins() throws SQLException {
	String rc = new String("F");
	if ( needTrace )
	  trace("DatabaseMetaData.supportsFullOuterJoins()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 38);
	}

	if ( s.compareTo(rc) != 0 )
	  return false;

	return true;
  }

  /**
   * Short key 88: any nonzero reply means GROUP BY works at all, 2 answers beyond-select and 3
   * answers unrelated.
   */
  public boolean supportsGroupBy() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsGroupBy()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 88);
	}

	if (i == 0)
		return false;

	return true;
  }

  /**
   * Exact match on 2 of short key 88.
   */
  public boolean supportsGroupByBeyondSelect() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsGroupByBeyondSelect()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 88);
	}

	if (i == 2)
		return true;

	return false;
  }

  /**
   * Exact match on 3 of short key 88.
   */
  public boolean supportsGroupByUnrelated() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsGroupByUnrelated()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 88);
	}

	if (i == 3)
		return true;

	return false;
  }

  /**
   * Exact "Y" test on string key 73.
   */
  public boolean supportsIntegrityEnhancementFacility() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.supportsIntegrityEnhancementFacility()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 73);
	}

	if ( s.compareTo(rc) != 0 )
	  return false;

	return true;
  }

  /**
   * Exact "Y" test on string key 113.
   */
  public boolean supportsLikeEscapeClause() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.supportsLikeEscapeClause()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 113);
	}

	if ( s.compareTo(rc) != 0 )
	  return false;

	return true;
  }

  /**
   * The test is inverted: any reply except exactly "N", including "Y", "F" or an empty string,
   * gives true.
   */
  public boolean supportsLimitedOuterJoins() throws SQLException {
	String rc = new String("N");
	if ( needTrace )
	  trace("DatabaseMetaData.supportsLimitedOuterJoins()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 38);
	}

	if ( s.compareTo(rc) != 0 )
	  return true;

	return false;
  }

  /**
   * The widest range of short key 15; values 0, 1 and 2 all count.
   */
  public boolean supportsMinimumSQLGrammar() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsMinimumSQLGrammar()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 15);
	}

	if (i == 0 ||
		i == 1 ||
		i == 2)
		return true;

	return false;
  }

  /**
   * gbDbCase is read as inherited state with no driver call.
   */
  public boolean supportsMixedCaseIdentifiers() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsMixedCaseIdentifiers()");

	checkClosed(myConnection.isClosed());

	// Only value 3 of gbDbCase, case-sensitive storage, is mixed-case support; 1 and 2 fold case.
	if (gbDbCase == 3)
		return true;

	return false;
  }

  public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsMixedCaseQuotedIdentifiers()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 93);
	}

	// Same test over the quoted-identifier value from info 93.
	if (i == 3)
		return true;

	return false;
  }

  /**
   * Exact "Y" test on string key 36.
   */
  public boolean supportsMultipleResultSets() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.supportsMultipleResultSets()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 36);
	}

	if ( s.compareTo(rc) != 0 )
	  return false;

	return true;
  }

  /**
   * Exact "Y" test on string key 37.
   */
  public boolean supportsMultipleTransactions() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.supportsMultipleTransactions()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 37);
	}

	if ( s.compareTo(rc) != 0 )
	  return false;

	return true;
  }

  /**
   * Short key 75 must be exactly 1.
   */
  public boolean supportsNonNullableColumns() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsNonNullableColumns()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 75);
	}

	if (i == 1)
		return true;

	return false;
  }

  /**
   * Short key 23 describes commit behavior: cursors stay open only for 2, while
   * supportsOpenStatementsAcrossCommit accepts 1 or 2, so a reply of 1 keeps statements but not
   * cursors.
   */
  public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsOpenCursorsAcrossCommit()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 23);
	}

	if (i == 2)
		return true;

	return false;
  }

  /**
   * Short key 24 applies the same rules to rollback.
   */
  public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsOpenCursorsAcrossRollback()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	 	i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 24);
	}

	if (i == 2)
		return true;

	return false;
  }

  /**
   * Accepts 1 or 2 of short key 23.
   */
  public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsOpenStatementsAcrossCommit()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 23);
	}

	if (i == 2 ||
		i == 1)
		return true;

	return false;
  }

  /**
   * Accepts 1 or 2 of short key 24.
   */
  public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsOpenStatementsAcrossRollback()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	 	i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 24);
	}

	if (i == 2 ||
		i == 1)
		return true;

	return false;
  }

  /**
   * Any reply other than exactly "Y" from string key 90, including "N" or an empty string, returns
   * true.
   */
  public boolean supportsOrderByUnrelated() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.supportsOrderByUnrelated()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 90);
	}

	// "Y" means ORDER BY columns must be in the select list.
	if ( s.compareTo(rc) == 0 )
	  return false;

	return true;
  }

  /**
   * Only an exact "Y" from string key 38 counts here, so a driver that replies "F" for full joins
   * reports false.
   */
  public boolean supportsOuterJoins() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.supportsOuterJoins()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 38);
	}

	if ( s.compareTo(rc) == 0 )
	  return true;

	return false;
  }

  /**
   * Int key 80 is a bitmask: 1 positioned delete, 2 positioned update and 4 select-for-update.
   */
  public boolean supportsPositionedDelete() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsPositionedDelete()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 80);
	}

	if ((i & 1) != 0)
		return true;

	return false;
  }

  /**
   * Bit 2 of int key 80.
   */
  public boolean supportsPositionedUpdate() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsPositionedUpdate()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 80);
	}

	if ((i & 2) != 0)
		return true;

	return false;
  }

  /**
   * Returns true for every pairing of a valid type with read-only or updatable concurrency without
   * asking the driver. Invalid values go to JDBCError, and the final false is reachable only on
   * those two error paths.
   */
  public boolean supportsResultSetConcurrency(int type,
					      int concurrency)
    throws SQLException {

	if ( needTrace )
	  trace("DatabaseMetaData.supportsResultSetConcurrency(" + type + "," + concurrency + ")");

	checkClosed(myConnection.isClosed());

	if (( type != ResultSet.TYPE_SCROLL_INSENSITIVE ) &&
		( type != ResultSet.TYPE_FORWARD_ONLY ) &&
		( type != ResultSet.TYPE_SCROLL_SENSITIVE ))
		JDBCError("JERR_INV_CURSOR_TYPE", "DatabaseMetaData.supportsResultSetConcurrency(" + type + ")");
	else {
		if (( concurrency != ResultSet.CONCUR_READ_ONLY ) &&
			( concurrency != ResultSet.CONCUR_UPDATABLE ))
			JDBCError("JERR_INV_RS_CONCUR", "DatabaseMetaData.supportsResultSetConcurrency(" + concurrency + ")");
		else
			return true;
	}

	return false;
  }

  /**
   * Every valid type returns true; any other int throws JERR_INV_CURSOR_TYPE.
   */
  public boolean supportsResultSetType(int type) throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsResultSetType(" + type + ")");

	checkClosed(myConnection.isClosed());

	switch ( type ) {
	  case ResultSet.TYPE_FORWARD_ONLY:
	    return true;
	  case ResultSet.TYPE_SCROLL_INSENSITIVE:
	    return true;
	  case ResultSet.TYPE_SCROLL_SENSITIVE:
	    return true;
	  default:			/* err msg */
	    throw JDBCError("JERR_INV_CURSOR_TYPE",
                "DatabaseMetaData.supportsResultSetType(" + type + ")", null);
	}
  }

  /**
   * Bit 1 of int key 91, the schema counterpart of the catalog bitmask in key 92.
   */
  public boolean supportsSchemasInDataManipulation() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsSchemasInDataManipulation()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 91);
	}

	if ((i & 1) != 0)
		return true;

	return false;
  }

  /**
   * Bit 8 of int key 91.
   */
  public boolean supportsSchemasInIndexDefinitions() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsSchemasInIndexDefinitions()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 91);
	}

	if ((i & 8) != 0)
		return true;

	return false;
  }

  /**
   * Bit 0x10 of int key 91.
   */
  public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsSchemasInPrivilegeDefinitions()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 91);
	}

	if (( i & 0x10) != 0)
		return true;

	return false;
  }

  /**
   * Bit 2 of int key 91.
   */
  public boolean supportsSchemasInProcedureCalls() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsSchemasInProcedureCalls()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 91);
	}

	if ((i & 2) != 0)
		return true;

	return false;
  }

  /**
   * Bit 4 of int key 91.
   */
  public boolean supportsSchemasInTableDefinitions() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsSchemasInTableDefinitions()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 91);
	}

	if ((i & 4) != 0)
		return true;

	return false;

  }

  /**
   * Bit 4 of int key 80, the same word that holds the positioned-operation bits.
   */
  public boolean supportsSelectForUpdate() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsSelectForUpdate()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 80);
	}

	if ((i & 4) != 0)
		return true;

	return false;
  }

  /**
   * Exact "Y" test on string key 21.
   */
  public boolean supportsStoredProcedures() throws SQLException {
	String rc = new String("Y");
	if ( needTrace )
	  trace("DatabaseMetaData.supportsStoredProcedures()");

	checkClosed(myConnection.isClosed());

	String s = null;
	synchronized(myConnection) {
	  s = ODBCOBJ.jdbcGetInfoStr(myConnection.getHDBC(), 21);
	}

	if ( s.compareTo(rc) != 0 )
	  return false;

	return true;
  }

  /**
   * Bit 1 of int key 95.
   */
  public boolean supportsSubqueriesInComparisons() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsSubqueriesInComparisons()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 95);
	}

	if ((i & 1) != 0)
		return true;

	return false;
   }

  /**
   * Bit 2 of int key 95.
   */
  public boolean supportsSubqueriesInExists() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsSubqueriesInExists()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 95);
	}

	if ((i & 2) != 0)
		return true;

	return false;
  }

  /**
   * Bit 4 of int key 95.
   */
  public boolean supportsSubqueriesInIns() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsSubqueriesInIns()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 95);
	}

	if ((i & 4) != 0)
		return true;

	return false;
  }

  /**
   * Bit 8 of int key 95.
   */
  public boolean supportsSubqueriesInQuantifieds() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsSubqueriesInQuantifieds()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 95);
	}

	if ((i & 8) != 0)
		return true;

	return false;
  }

  /**
   * Any nonzero reply from short key 74 counts.
   */
  public boolean supportsTableCorrelationNames() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsTableCorrelationNames()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 74);
	}

	if (i != 0)
		return true;

	return false;
  }

  /**
   * Maps the Connection isolation constant to its bit and tests it against the int bitmask of key
   * 72. For example a reply of 0x0A gives true for READ_COMMITTED and SERIALIZABLE and false for
   * REPEATABLE_READ.
   */
  public boolean supportsTransactionIsolationLevel(int Level) throws SQLException {
	int level = 0;
	if ( needTrace )
	  trace("DatabaseMetaData.supportsTransactionIsolationLevel()");

	checkClosed(myConnection.isClosed());

	switch ( Level ) {
	  case Connection.TRANSACTION_READ_UNCOMMITTED:
	    level = 1;
	    break;
	  case Connection.TRANSACTION_READ_COMMITTED:
	    level = 2;
	    break;
	  case Connection.TRANSACTION_REPEATABLE_READ:
	    level = 4;
	    break;
	  case Connection.TRANSACTION_SERIALIZABLE:
	    level = 8;
	    break;
	  // Any other level, including TRANSACTION_NONE, goes to JDBCError with level still 0, and a
	  // zero level makes the bit test below give false.
	  default:
	    JDBCError("JERR_INV_TRANS_ISOLATION_VAL",
		      "DatabaseMetaData.supportsTransactionIsolationLevel(" + Level + ")");
	}

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 72);
	}

	if ((i & level ) != 0)
		return true;

	return false;
  }

  /**
   * Any nonzero reply from short key 46 counts, since only 0 means no transactions at all.
   */
  public boolean supportsTransactions() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsTransactions()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoShort(myConnection.getHDBC(), 46);
	}

	if (i != 0)
		return true;

	return false;
  }

  /**
   * Int key 96: bit 1 answers UNION and bit 2 answers UNION ALL.
   */
  public boolean supportsUnion() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsUnion()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 96);
	}

	if ((i & 1) != 0)
		return true;

	return false;
  }

  /**
   * Bit 2 of int key 96.
   */
  public boolean supportsUnionAll() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.supportsUnionAll()");

	checkClosed(myConnection.isClosed());

	int i = 0;
	synchronized(myConnection) {
	  i = ODBCOBJ.jdbcGetInfoInt(myConnection.getHDBC(), 96);
	}

	if ((i & 2) != 0)
		return true;

	return false;
  }

  /**
   * Fixed false for every valid type, like the deletes and inserts counterparts.
   */
  public boolean updatesAreDetected(int type) throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.updatesAreDeleted(" + type + ")");

	checkClosed(myConnection.isClosed());

	switch ( type ) {
	  case ResultSet.TYPE_FORWARD_ONLY:
	    return false;
	  case ResultSet.TYPE_SCROLL_INSENSITIVE:
	    return false;
	  case ResultSet.TYPE_SCROLL_SENSITIVE:
	    return false;
	  default:			/* err msg */
	    throw JDBCError("JERR_INV_CURSOR_TYPE",
		                "DatabaseMetaData.updatesAreDeleted(" + type + ")", null);
	}
  }

  /**
   * A fixed false with no driver read.
   */
  public boolean usesLocalFilePerTable() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.usesLocalFilePerTable()");

	checkClosed(myConnection.isClosed());

	return false;
  }


  /**
   * A fixed false with no driver read.
   */
  public boolean usesLocalFiles() throws SQLException {
	if ( needTrace )
	  trace("DatabaseMetaData.usesLocalFiles()");

	checkClosed(myConnection.isClosed());

	return false;
  }

  /**
   * Supplies the connection's resource bundle, since this class keeps no bundle of its own.
   */
  protected ResourceBundle getResourceBundle() {
	return myConnection.getResourceBundle();
  }

}
