/*
 * Implements JDBC database metadata on the client by forwarding calls to a remote metadata service
 * through a proxy from a Hessian proxy factory, tagging each request with the inherited _index.
 * Scalar answers (booleans, ints, strings) come straight back from the proxy. Methods that yield
 * rows receive a long handle from the service and wrap it in this package's ResultSet, built on
 * the same factory. The owning Connection is kept locally and answers getConnection and getURL
 * without calling the service. A set of methods throws the error built by JDBCErrorNotSupport
 * instead of forwarding.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Client-side DatabaseMetaData that forwards each call to the remote metadata service.
 */
public class DatabaseMetaData extends ServiceClient implements java.sql.DatabaseMetaData{

	/**
	 * Owning connection, set once by the constructor. getConnection returns it as is, and getURL
	 * reads its _url field, so neither goes to the service.
	 */
	private Connection _conn=null;
	/**
	 * Client proxy for the remote metadata interface, created once in the constructor and shared
	 * by every forwarding method below, each of which passes _index as the first argument.
	 */
	private com.dbmaker.jdbc.ws.IF.DatabaseMetaData _databasemetadata=null;

	/**
	 * Package-private, so only code in this package builds metadata objects. It declares Exception
	 * so that any checked failure from ServiceClient's constructor or from createObject passes to
	 * the caller unconverted rather than as SQLException.
	 */
	DatabaseMetaData(DMHessianProxyFactory factory,long index,Connection conn) throws Exception {
		// The inherited _factory and _index used throughout come from ServiceClient; this
		// superclass call necessarily runs before the two fields below are assigned.
		super(factory, index);
		_conn=conn;
		// Asks the factory for an object named by the inherited SERVICE_CLASSNAME and casts it to
		// the remote metadata interface; an object of another type would fail here with
		// ClassCastException. The same SERVICE_CLASSNAME also labels the not-supported errors
		// thrown below.
		_databasemetadata=(com.dbmaker.jdbc.ws.IF.DatabaseMetaData) factory.createObject(SERVICE_CLASSNAME);
	}

	/**
	 * Scalar answers like this one are a single call on the proxy with _index. Nothing is cached,
	 * so each call repeats the remote request, and exceptions from the proxy reach the caller
	 * directly without passing through checkException.
	 */
	@Override
	public boolean allProceduresAreCallable() throws SQLException {
		return _databasemetadata.allProceduresAreCallable(_index);
	}

	@Override
	public boolean allTablesAreSelectable() throws SQLException {
		return _databasemetadata.allTablesAreSelectable(_index);
	}

	/**
	 * Throws rather than returns: JDBCErrorNotSupport builds the error from SERVICE_CLASSNAME and
	 * the method label, so every call exits without contacting the service.
	 */
	@Override
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,"autoCommitFailureClosesAllResultSets");
	}

	@Override
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		return _databasemetadata.dataDefinitionCausesTransactionCommit(_index);
	}

	@Override
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		return _databasemetadata.dataDefinitionIgnoredInTransactions(_index);
	}

	/**
	 * The result-set type constant is passed through unchanged, so judging its validity is left to
	 * the service.
	 */
	@Override
	public boolean deletesAreDetected(int type) throws SQLException {
		return _databasemetadata.deletesAreDetected(_index,type);
	}

	@Override
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		return _databasemetadata.doesMaxRowSizeIncludeBlobs(_index);
	}

	/**
	 * Methods returning rows share this shape: the service returns a long handle naming the result
	 * on its side, and the client wraps that handle in this package's ResultSet built on the same
	 * proxy factory. Catching Exception covers both the remote call and the ResultSet constructor,
	 * and checkException turns whatever was caught into the exception that is thrown, which the
	 * throws clause restricts to SQLException or an unchecked type.
	 */
	@Override
	public ResultSet getAttributes(String catalog,String schemaPattern,String typeNamePattern,String attributeNamePattern) throws SQLException {
		try {
			// Null catalog and pattern arguments are sent as is; how the service reads a null is
			// decided there, not here.
			long rsIndex=_databasemetadata.getAttributes(_index,catalog,schemaPattern,typeNamePattern,attributeNamePattern);
			// The handle is the only link to the rows; the third constructor argument is null at
			// every ResultSet construction in this class.
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			// checkException's return value is what gets thrown, and the explicit throw also tells
			// the compiler this path never returns normally.
			throw checkException(e);
		}
	}

	/**
	 * scope and nullable go to the service unchanged alongside the three names, and the reply is
	 * wrapped like every other row-returning call.
	 */
	@Override
	public ResultSet getBestRowIdentifier(String catalog,String schema,String table,int scope,boolean nullable) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getBestRowIdentifier(_index,catalog,schema,table,scope,nullable);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	@Override
	public String getCatalogSeparator() throws SQLException {
		return _databasemetadata.getCatalogSeparator(_index);
	}

	@Override
	public String getCatalogTerm() throws SQLException {
		return _databasemetadata.getCatalogTerm(_index);
	}

	/**
	 * Takes no filters, so only _index is sent before the handle is wrapped.
	 */
	@Override
	public ResultSet getCatalogs() throws SQLException {
		try {
			long rsIndex=_databasemetadata.getCatalogs(_index);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	/**
	 * Not forwarded; any caller listing client info properties receives the not-supported error.
	 */
	@Override
	public ResultSet getClientInfoProperties() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,"getClientInfoProperties()");
	}

	@Override
	public ResultSet getColumnPrivileges(String catalog,String schema,String table,String columnNamePattern) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getColumnPrivileges(_index,catalog,schema,table,columnNamePattern);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	@Override
	public ResultSet getColumns(String catalog,String schemaPattern,String tableNamePattern,String columnNamePattern) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getColumns(_index,catalog,schemaPattern,tableNamePattern,columnNamePattern);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	/**
	 * Returns the connection given at construction; the return type is this package's Connection,
	 * which the override rules require to be a subtype of java.sql.Connection.
	 */
	@Override
	public Connection getConnection() throws SQLException {
		return _conn;
	}

	/**
	 * Six names go across in parent-then-foreign order, matching the JDBC signature; swapping the
	 * groups would ask for the reverse relationship between the two tables.
	 */
	@Override
	public ResultSet getCrossReference(String parentCatalog,String parentSchema,String parentTable,String foreignCatalog,String foreignSchema,String foreignTable) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getCrossReference(_index,parentCatalog,parentSchema,parentTable,foreignCatalog,foreignSchema,
					foreignTable);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	/**
	 * Version numbers come from the service on every call; no value is held on the client.
	 */
	@Override
	public int getDatabaseMajorVersion() throws SQLException {
		return _databasemetadata.getDatabaseMajorVersion(_index);
	}

	@Override
	public int getDatabaseMinorVersion() throws SQLException {
		return _databasemetadata.getDatabaseMinorVersion(_index);
	}

	@Override
	public String getDatabaseProductName() throws SQLException {
		return _databasemetadata.getDatabaseProductName(_index);
	}

	@Override
	public String getDatabaseProductVersion() throws SQLException {
		return _databasemetadata.getDatabaseProductVersion(_index);
	}

	@Override
	public int getDefaultTransactionIsolation() throws SQLException {
		return _databasemetadata.getDefaultTransactionIsolation(_index);
	}

	/**
	 * java.sql.DatabaseMetaData declares this method without throws SQLException, so the override
	 * cannot throw it; a failed remote call is reported as the inherited ERROR_CONNECTION value
	 * instead.
	 */
	@Override
	public int getDriverMajorVersion(){
		// Only SQLException is caught; an unchecked exception from the proxy still propagates out
		// of this method.
		try {return _databasemetadata.getDriverMajorVersion(_index);} catch (SQLException e) {return ERROR_CONNECTION;}
	}

	/**
	 * Same fallback as the major version: a thrown SQLException becomes ERROR_CONNECTION because
	 * the interface method has no throws clause.
	 */
	@Override
	public int getDriverMinorVersion() {
		try {return _databasemetadata.getDriverMinorVersion(_index);} catch (SQLException e) {return ERROR_CONNECTION;}
	}

	/**
	 * Unlike getURL, the driver name and version are asked of the service rather than read from
	 * the local connection.
	 */
	@Override
	public String getDriverName() throws SQLException {
		return _databasemetadata.getDriverName(_index);
	}

	@Override
	public String getDriverVersion() throws SQLException {
		return _databasemetadata.getDriverVersion(_index);
	}

	@Override
	public ResultSet getExportedKeys(String catalog,String schema,String table) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getExportedKeys(_index,catalog,schema,table);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	@Override
	public String getExtraNameCharacters() throws SQLException {
		return _databasemetadata.getExtraNameCharacters(_index);
	}

	public ResultSet getFunctionColumns(String catalog,String schemaPattern,String functionNamePattern,String columnNamePattern) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,"getFunctionColumns");
	}

	public ResultSet getFunctions(String catalog,String schemaPattern,String functionNamePattern) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,"getFunctions");
	}

	@Override
	public String getIdentifierQuoteString() throws SQLException {
		return _databasemetadata.getIdentifierQuoteString(_index);
	}

	/**
	 * Imported and exported keys take the same three exact names; only the remote method called
	 * differs.
	 */
	@Override
	public ResultSet getImportedKeys(String catalog,String schema,String table) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getImportedKeys(_index,catalog,schema,table);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	/**
	 * unique and approximate travel with the table name unchanged; the returned handle is wrapped
	 * as for the other row-returning calls.
	 */
	@Override
	public ResultSet getIndexInfo(String catalog,String schema,String table,boolean unique,boolean approximate) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getIndexInfo(_index,catalog,schema,table,unique,approximate);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	/**
	 * Reports the JDBC version the service declares, not one fixed in this client.
	 */
	@Override
	public int getJDBCMajorVersion() throws SQLException {
		return _databasemetadata.getJDBCMajorVersion(_index);
	}

	@Override
	public int getJDBCMinorVersion() throws SQLException {
		return _databasemetadata.getJDBCMinorVersion(_index);
	}

	/**
	 * The getMax limits below are forwarded one by one with _index, and each int comes back
	 * unchanged; a result of zero, which JDBC uses for no known limit, is passed on as is.
	 */
	@Override
	public int getMaxBinaryLiteralLength() throws SQLException {
		return _databasemetadata.getMaxBinaryLiteralLength(_index);
	}

	@Override
	public int getMaxCatalogNameLength() throws SQLException {
		return _databasemetadata.getMaxCatalogNameLength(_index);
	}

	@Override
	public int getMaxCharLiteralLength() throws SQLException {
		return _databasemetadata.getMaxCharLiteralLength(_index);
	}

	@Override
	public int getMaxColumnNameLength() throws SQLException {
		return _databasemetadata.getMaxColumnNameLength(_index);
	}

	@Override
	public int getMaxColumnsInGroupBy() throws SQLException {
		return _databasemetadata.getMaxColumnsInGroupBy(_index);
	}

	@Override
	public int getMaxColumnsInIndex() throws SQLException {
		return _databasemetadata.getMaxColumnsInIndex(_index);
	}

	@Override
	public int getMaxColumnsInOrderBy() throws SQLException {
		return _databasemetadata.getMaxColumnsInOrderBy(_index);
	}

	@Override
	public int getMaxColumnsInSelect() throws SQLException {
		return _databasemetadata.getMaxColumnsInSelect(_index);
	}

	@Override
	public int getMaxColumnsInTable() throws SQLException {
		return _databasemetadata.getMaxColumnsInTable(_index);
	}

	@Override
	public int getMaxConnections() throws SQLException {
		return _databasemetadata.getMaxConnections(_index);
	}

	@Override
	public int getMaxCursorNameLength() throws SQLException {
		return _databasemetadata.getMaxCursorNameLength(_index);
	}

	@Override
	public int getMaxIndexLength() throws SQLException {
		return _databasemetadata.getMaxIndexLength(_index);
	}

	@Override
	public int getMaxProcedureNameLength() throws SQLException {
		return _databasemetadata.getMaxProcedureNameLength(_index);
	}

	@Override
	public int getMaxRowSize() throws SQLException {
		return _databasemetadata.getMaxRowSize(_index);
	}

	@Override
	public int getMaxSchemaNameLength() throws SQLException {
		return _databasemetadata.getMaxSchemaNameLength(_index);
	}

	@Override
	public int getMaxStatementLength() throws SQLException {
		return _databasemetadata.getMaxStatementLength(_index);
	}

	@Override
	public int getMaxStatements() throws SQLException {
		return _databasemetadata.getMaxStatements(_index);
	}

	@Override
	public int getMaxTableNameLength() throws SQLException {
		return _databasemetadata.getMaxTableNameLength(_index);
	}

	@Override
	public int getMaxTablesInSelect() throws SQLException {
		return _databasemetadata.getMaxTablesInSelect(_index);
	}

	@Override
	public int getMaxUserNameLength() throws SQLException {
		return _databasemetadata.getMaxUserNameLength(_index);
	}

	@Override
	public String getNumericFunctions() throws SQLException {
		return _databasemetadata.getNumericFunctions(_index);
	}

	@Override
	public ResultSet getPrimaryKeys(String catalog,String schema,String table) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getPrimaryKeys(_index,catalog,schema,table);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	/**
	 * Four strings, patterns included, are forwarded in signature order; since all share one type,
	 * a reordering would compile yet filter on the wrong field.
	 */
	@Override
	public ResultSet getProcedureColumns(String catalog,String schemaPattern,String procedureNamePattern,String columnNamePattern) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getProcedureColumns(_index,catalog,schemaPattern,procedureNamePattern,columnNamePattern);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	@Override
	public String getProcedureTerm() throws SQLException {
		return _databasemetadata.getProcedureTerm(_index);
	}

	@Override
	public ResultSet getProcedures(String catalog,String schemaPattern,String procedureNamePattern) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getProcedures(_index,catalog,schemaPattern,procedureNamePattern);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	/**
	 * The default holdability is the service's answer, returned as the JDBC int constant it sends.
	 */
	@Override
	public int getResultSetHoldability() throws SQLException {
		return _databasemetadata.getResultSetHoldability(_index);
	}

	/**
	 * Not forwarded; the not-supported error is thrown before any remote call.
	 */
	@Override
	public RowIdLifetime getRowIdLifetime() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,"getRowIdLifetime()");
	}

	@Override
	public String getSQLKeywords() throws SQLException {
		return _databasemetadata.getSQLKeywords(_index);
	}

	@Override
	public int getSQLStateType() throws SQLException {
		return _databasemetadata.getSQLStateType(_index);
	}

	@Override
	public String getSchemaTerm() throws SQLException {
		return _databasemetadata.getSchemaTerm(_index);
	}

	/**
	 * Only this no-argument form reaches the service; the catalog and pattern overload below
	 * always throws.
	 */
	@Override
	public ResultSet getSchemas() throws SQLException {
		try {
			long rsIndex=_databasemetadata.getSchemas(_index);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	/**
	 * Unlike getSchemas(), this overload makes no remote call and fails with the not-supported
	 * error.
	 */
	@Override
	public ResultSet getSchemas(String catalog,String schemaPattern) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,"getSchemas(String catalog, String schemaPattern)");
	}

	@Override
	public String getSearchStringEscape() throws SQLException {
		return _databasemetadata.getSearchStringEscape(_index);
	}

	@Override
	public String getStringFunctions() throws SQLException {
		return _databasemetadata.getStringFunctions(_index);
	}

	@Override
	public ResultSet getSuperTables(String catalog,String schemaPattern,String tableNamePattern) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getSuperTables(_index,catalog,schemaPattern,tableNamePattern);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	@Override
	public ResultSet getSuperTypes(String catalog,String schemaPattern,String typeNamePattern) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getSuperTypes(_index,catalog,schemaPattern,typeNamePattern);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	@Override
	public String getSystemFunctions() throws SQLException {
		return _databasemetadata.getSystemFunctions(_index);
	}

	@Override
	public ResultSet getTablePrivileges(String catalog,String schemaPattern,String tableNamePattern) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getTablePrivileges(_index,catalog,schemaPattern,tableNamePattern);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	@Override
	public ResultSet getTableTypes() throws SQLException {
		try {
			long rsIndex=_databasemetadata.getTableTypes(_index);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	/**
	 * The types array travels to the service as given, including null, so which table types a null
	 * array selects is left to the service.
	 */
	@Override
	public ResultSet getTables(String catalog,String schemaPattern,String tableNamePattern,String[] types) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getTables(_index,catalog,schemaPattern,tableNamePattern,types);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	@Override
	public String getTimeDateFunctions() throws SQLException {
		return _databasemetadata.getTimeDateFunctions(_index);
	}

	/**
	 * Takes no filter; the handle from the service is wrapped like the other catalog queries.
	 */
	@Override
	public ResultSet getTypeInfo() throws SQLException {
		try {
			long rsIndex=_databasemetadata.getTypeInfo(_index);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	@Override
	public ResultSet getUDTs(String catalog,String schemaPattern,String typeNamePattern,int[] types) throws SQLException {

		return null;
	}

	/**
	 * Answered locally from the connection's _url field instead of the service, so it reflects
	 * whatever URL that connection holds on the client.
	 */
	@Override
	public String getURL() throws SQLException {
		// Direct field access compiles because Connection is in this package; a null _conn would
		// throw NullPointerException here.
		return _conn._url;
	}

	/**
	 * The user name, in contrast, is asked of the service on each call.
	 */
	@Override
	public String getUserName() throws SQLException {
		return _databasemetadata.getUserName(_index);
	}

	@Override
	public ResultSet getVersionColumns(String catalog,String schema,String table) throws SQLException {
		try {
			long rsIndex=_databasemetadata.getVersionColumns(_index,catalog,schema,table);
			return new ResultSet(_factory,rsIndex,null);
		} catch (Exception e) {
			throw checkException(e);
		}
	}

	/**
	 * Like deletesAreDetected, the type constant is forwarded unchanged.
	 */
	@Override
	public boolean insertsAreDetected(int type) throws SQLException {
		return _databasemetadata.insertsAreDetected(_index,type);
	}

	@Override
	public boolean isCatalogAtStart() throws SQLException {
		return _databasemetadata.isCatalogAtStart(_index);
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		return _databasemetadata.isReadOnly(_index);
	}

	@Override
	public boolean locatorsUpdateCopy() throws SQLException {
		return _databasemetadata.locatorsUpdateCopy(_index);
	}

	/**
	 * This and the four nulls-sorted calls below are independent remote calls; the client does not
	 * check that their answers agree with each other.
	 */
	@Override
	public boolean nullPlusNonNullIsNull() throws SQLException {
		return _databasemetadata.nullPlusNonNullIsNull(_index);
	}

	@Override
	public boolean nullsAreSortedAtEnd() throws SQLException {
		return _databasemetadata.nullsAreSortedAtEnd(_index);
	}

	@Override
	public boolean nullsAreSortedAtStart() throws SQLException {
		return _databasemetadata.nullsAreSortedAtStart(_index);
	}

	@Override
	public boolean nullsAreSortedHigh() throws SQLException {
		return _databasemetadata.nullsAreSortedHigh(_index);
	}

	@Override
	public boolean nullsAreSortedLow() throws SQLException {
		return _databasemetadata.nullsAreSortedLow(_index);
	}

	/**
	 * These six visibility calls pass the result-set type constant after _index and return the
	 * service's answer unchanged.
	 */
	@Override
	public boolean othersDeletesAreVisible(int type) throws SQLException {
		return _databasemetadata.othersDeletesAreVisible(_index,type);
	}

	@Override
	public boolean othersInsertsAreVisible(int type) throws SQLException {
		return _databasemetadata.othersInsertsAreVisible(_index,type);
	}

	@Override
	public boolean othersUpdatesAreVisible(int type) throws SQLException {
		return _databasemetadata.othersUpdatesAreVisible(_index,type);
	}

	@Override
	public boolean ownDeletesAreVisible(int type) throws SQLException {
		return _databasemetadata.ownDeletesAreVisible(_index,type);
	}

	@Override
	public boolean ownInsertsAreVisible(int type) throws SQLException {
		return _databasemetadata.ownInsertsAreVisible(_index,type);
	}

	@Override
	public boolean ownUpdatesAreVisible(int type) throws SQLException {
		return _databasemetadata.ownUpdatesAreVisible(_index,type);
	}

	/**
	 * Identifier case rules come from the service; the client applies none of them itself.
	 */
	@Override
	public boolean storesLowerCaseIdentifiers() throws SQLException {
		return _databasemetadata.storesLowerCaseIdentifiers(_index);
	}

	@Override
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		return _databasemetadata.storesLowerCaseQuotedIdentifiers(_index);
	}

	@Override
	public boolean storesMixedCaseIdentifiers() throws SQLException {
		return _databasemetadata.storesMixedCaseIdentifiers(_index);
	}

	@Override
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		return _databasemetadata.storesMixedCaseQuotedIdentifiers(_index);
	}

	@Override
	public boolean storesUpperCaseIdentifiers() throws SQLException {
		return _databasemetadata.storesUpperCaseIdentifiers(_index);
	}

	@Override
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		return _databasemetadata.storesUpperCaseQuotedIdentifiers(_index);
	}

	/**
	 * Most supports methods below make one remote call of the same name with _index plus any
	 * arguments; the two-argument supportsConvert maps to a differently named remote method, and
	 * supportsStoredFunctionsUsingCallSyntax throws instead.
	 */
	@Override
	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		return _databasemetadata.supportsANSI92EntryLevelSQL(_index);
	}

	@Override
	public boolean supportsANSI92FullSQL() throws SQLException {
		return _databasemetadata.supportsANSI92FullSQL(_index);
	}

	@Override
	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		return _databasemetadata.supportsANSI92IntermediateSQL(_index);
	}

	@Override
	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		return _databasemetadata.supportsAlterTableWithAddColumn(_index);
	}

	@Override
	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		return _databasemetadata.supportsAlterTableWithDropColumn(_index);
	}

	@Override
	public boolean supportsBatchUpdates() throws SQLException {
		return _databasemetadata.supportsBatchUpdates(_index);
	}

	@Override
	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		return _databasemetadata.supportsCatalogsInDataManipulation(_index);
	}

	@Override
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		return _databasemetadata.supportsCatalogsInIndexDefinitions(_index);
	}

	@Override
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		return _databasemetadata.supportsCatalogsInPrivilegeDefinitions(_index);
	}

	@Override
	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		return _databasemetadata.supportsCatalogsInProcedureCalls(_index);
	}

	@Override
	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		return _databasemetadata.supportsCatalogsInTableDefinitions(_index);
	}

	@Override
	public boolean supportsColumnAliasing() throws SQLException {
		return _databasemetadata.supportsColumnAliasing(_index);
	}

	@Override
	public boolean supportsConvert() throws SQLException {
		return _databasemetadata.supportsConvert(_index);
	}

	/**
	 * The JDBC type codes go over unchanged, fromType first and then toType.
	 */
	@Override
	public boolean supportsConvert(int fromType,int toType) throws SQLException {
		// The remote interface gives this overload its own name, supportsConvert2, so the service
		// receives it as a method distinct from the no-argument supportsConvert above.
		return _databasemetadata.supportsConvert2(_index,fromType,toType);
	}

	@Override
	public boolean supportsCoreSQLGrammar() throws SQLException {
		return _databasemetadata.supportsCoreSQLGrammar(_index);
	}

	@Override
	public boolean supportsCorrelatedSubqueries() throws SQLException {
		return _databasemetadata.supportsCorrelatedSubqueries(_index);
	}

	@Override
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
		return _databasemetadata.supportsDataDefinitionAndDataManipulationTransactions(_index);
	}

	@Override
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
		return _databasemetadata.supportsDataManipulationTransactionsOnly(_index);
	}

	@Override
	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		return _databasemetadata.supportsDifferentTableCorrelationNames(_index);
	}

	@Override
	public boolean supportsExpressionsInOrderBy() throws SQLException {
		return _databasemetadata.supportsExpressionsInOrderBy(_index);
	}

	@Override
	public boolean supportsExtendedSQLGrammar() throws SQLException {
		return _databasemetadata.supportsExtendedSQLGrammar(_index);
	}

	@Override
	public boolean supportsFullOuterJoins() throws SQLException {
		return _databasemetadata.supportsFullOuterJoins(_index);
	}

	@Override
	public boolean supportsGetGeneratedKeys() throws SQLException {
		return _databasemetadata.supportsGetGeneratedKeys(_index);
	}

	@Override
	public boolean supportsGroupBy() throws SQLException {
		return _databasemetadata.supportsGroupBy(_index);
	}

	@Override
	public boolean supportsGroupByBeyondSelect() throws SQLException {
		return _databasemetadata.supportsGroupByBeyondSelect(_index);
	}

	@Override
	public boolean supportsGroupByUnrelated() throws SQLException {
		return _databasemetadata.supportsGroupByUnrelated(_index);
	}

	@Override
	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		return _databasemetadata.supportsIntegrityEnhancementFacility(_index);
	}

	@Override
	public boolean supportsLikeEscapeClause() throws SQLException {
		return _databasemetadata.supportsLikeEscapeClause(_index);
	}

	@Override
	public boolean supportsLimitedOuterJoins() throws SQLException {
		return _databasemetadata.supportsLimitedOuterJoins(_index);
	}

	@Override
	public boolean supportsMinimumSQLGrammar() throws SQLException {
		return _databasemetadata.supportsMinimumSQLGrammar(_index);
	}

	@Override
	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		return _databasemetadata.supportsMixedCaseIdentifiers(_index);
	}

	@Override
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		return _databasemetadata.supportsMixedCaseQuotedIdentifiers(_index);
	}

	@Override
	public boolean supportsMultipleOpenResults() throws SQLException {
		return _databasemetadata.supportsMultipleOpenResults(_index);
	}

	@Override
	public boolean supportsMultipleResultSets() throws SQLException {
		return _databasemetadata.supportsMultipleResultSets(_index);
	}

	@Override
	public boolean supportsMultipleTransactions() throws SQLException {
		return _databasemetadata.supportsMultipleTransactions(_index);
	}

	@Override
	public boolean supportsNamedParameters() throws SQLException {
		return _databasemetadata.supportsNamedParameters(_index);
	}

	@Override
	public boolean supportsNonNullableColumns() throws SQLException {
		return _databasemetadata.supportsNonNullableColumns(_index);
	}

	@Override
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		return _databasemetadata.supportsOpenCursorsAcrossCommit(_index);
	}

	@Override
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		return _databasemetadata.supportsOpenCursorsAcrossRollback(_index);
	}

	@Override
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		return _databasemetadata.supportsOpenStatementsAcrossCommit(_index);
	}

	@Override
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		return _databasemetadata.supportsOpenStatementsAcrossRollback(_index);
	}

	@Override
	public boolean supportsOrderByUnrelated() throws SQLException {
		return _databasemetadata.supportsOrderByUnrelated(_index);
	}

	@Override
	public boolean supportsOuterJoins() throws SQLException {
		return _databasemetadata.supportsOuterJoins(_index);
	}

	@Override
	public boolean supportsPositionedDelete() throws SQLException {
		return _databasemetadata.supportsPositionedDelete(_index);
	}

	@Override
	public boolean supportsPositionedUpdate() throws SQLException {
		return _databasemetadata.supportsPositionedUpdate(_index);
	}

	/**
	 * Both the type and the concurrency constants are forwarded, in that order.
	 */
	@Override
	public boolean supportsResultSetConcurrency(int type,int concurrency) throws SQLException {
		return _databasemetadata.supportsResultSetConcurrency(_index,type,concurrency);
	}

	@Override
	public boolean supportsResultSetHoldability(int holdability) throws SQLException {
		return _databasemetadata.supportsResultSetHoldability(_index,holdability);
	}

	@Override
	public boolean supportsResultSetType(int type) throws SQLException {
		return _databasemetadata.supportsResultSetType(_index,type);
	}

	@Override
	public boolean supportsSavepoints() throws SQLException {
		return _databasemetadata.supportsSavepoints(_index);
	}

	@Override
	public boolean supportsSchemasInDataManipulation() throws SQLException {
		return _databasemetadata.supportsSchemasInDataManipulation(_index);
	}

	@Override
	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		return _databasemetadata.supportsSchemasInIndexDefinitions(_index);
	}

	@Override
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		return _databasemetadata.supportsSchemasInPrivilegeDefinitions(_index);
	}

	@Override
	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		return _databasemetadata.supportsSchemasInProcedureCalls(_index);
	}

	@Override
	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		return _databasemetadata.supportsSchemasInTableDefinitions(_index);
	}

	@Override
	public boolean supportsSelectForUpdate() throws SQLException {
		return _databasemetadata.supportsSelectForUpdate(_index);
	}

	@Override
	public boolean supportsStatementPooling() throws SQLException {
		return _databasemetadata.supportsStatementPooling(_index);
	}

	/**
	 * Never forwarded; throws the not-supported error on every call.
	 */
	@Override
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,"supportsStoredFunctionsUsingCallSyntax()");
	}

	@Override
	public boolean supportsStoredProcedures() throws SQLException {
		return _databasemetadata.supportsStoredProcedures(_index);
	}

	@Override
	public boolean supportsSubqueriesInComparisons() throws SQLException {
		return _databasemetadata.supportsSubqueriesInComparisons(_index);
	}

	@Override
	public boolean supportsSubqueriesInExists() throws SQLException {
		return _databasemetadata.supportsSubqueriesInExists(_index);
	}

	@Override
	public boolean supportsSubqueriesInIns() throws SQLException {
		return _databasemetadata.supportsSubqueriesInIns(_index);
	}

	@Override
	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		return _databasemetadata.supportsSubqueriesInQuantifieds(_index);
	}

	@Override
	public boolean supportsTableCorrelationNames() throws SQLException {
		return _databasemetadata.supportsTableCorrelationNames(_index);
	}

	/**
	 * The isolation level constant is sent unchanged, and the answer is the service's.
	 */
	@Override
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
		return _databasemetadata.supportsTransactionIsolationLevel(_index,level);
	}

	@Override
	public boolean supportsTransactions() throws SQLException {
		return _databasemetadata.supportsTransactions(_index);
	}

	@Override
	public boolean supportsUnion() throws SQLException {
		return _databasemetadata.supportsUnion(_index);
	}

	@Override
	public boolean supportsUnionAll() throws SQLException {
		return _databasemetadata.supportsUnionAll(_index);
	}

	@Override
	public boolean updatesAreDetected(int type) throws SQLException {
		return _databasemetadata.updatesAreDetected(_index,type);
	}

	@Override
	public boolean usesLocalFilePerTable() throws SQLException {
		return _databasemetadata.usesLocalFilePerTable(_index);
	}

	@Override
	public boolean usesLocalFiles() throws SQLException {
		return _databasemetadata.usesLocalFiles(_index);
	}

	/**
	 * Throws instead of answering, so code that probes for a wrapped driver object gets the
	 * not-supported error rather than a boolean.
	 */
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,"isWrapperFor(Class<?> iface)");
	}

	/**
	 * No underlying object is exposed through unwrap; every call ends in the not-supported error.
	 */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,"unwrap(Class<T> iface)");
	}

	/**
	 * Not forwarded; the full signature serves as the method label in the error.
	 */
	@Override
	public ResultSet getPseudoColumns(String catalog,String schemaPattern,String tableNamePattern,String columnNamePattern) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,"getPseudoColumns(String catalog,String schemaPattern,String tableNamePattern,String columnNamePattern)");
	}

	/**
	 * Throws on every call without contacting the service, like the other unsupported methods.
	 */
	@Override
	public boolean generatedKeyAlwaysReturned() throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME,"generatedKeyAlwaysReturned");
	}
}
