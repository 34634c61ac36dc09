/*
 * Implements JDBC result-set metadata by forwarding each query to a remote service object obtained
 * from the Hessian proxy factory. Each call passes _index, which identifies the server-side
 * metadata, and the column number unchanged, and returns the server's answer directly. Nothing is
 * cached, so every call is a remote round trip. isWrapperFor and unwrap throw instead of
 * answering.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.sql.SQLException;

public class ResultSetMetaData extends ServiceClient implements java.sql.ResultSetMetaData
{
	/**
	 * The proxy is created once in the constructor and shared by every method.
	 */
	private com.dbmaker.jdbc.ws.IF.ResultSetMetaData _resultsetmetadata = null;
	
	/**
	 * The caller supplies the index of an existing server-side metadata object, and proxy creation
	 * may throw any Exception.
	 */
	ResultSetMetaData(DMHessianProxyFactory factory, long index) throws Exception
	{
		super(factory, index);
		_resultsetmetadata = (com.dbmaker.jdbc.ws.IF.ResultSetMetaData)factory.createObject(SERVICE_CLASSNAME);
	}
	
	@Override
	public String getCatalogName(int column) throws SQLException
	{
		// The column number is passed as given, so JDBC's 1-based numbering is left to the server.
		return _resultsetmetadata.getCatalogName(_index, column);
	}
	
	@Override
	public String getColumnClassName(int column) throws SQLException
	{
		return _resultsetmetadata.getColumnClassName(_index, column);
	}
	
	@Override
	public int getColumnCount() throws SQLException
	{
		// Asks the server each time, because the count is not cached locally.
		return _resultsetmetadata.getColumnCount(_index);
	}
	
	@Override
	public int getColumnDisplaySize(int column) throws SQLException
	{
		return _resultsetmetadata.getColumnDisplaySize(_index, column);
	}
	
	@Override
	public String getColumnLabel(int column) throws SQLException
	{
		return _resultsetmetadata.getColumnLabel(_index, column);
	}
	
	@Override
	public String getColumnName(int column) throws SQLException
	{
		return _resultsetmetadata.getColumnName(_index, column);
	}
	
	@Override
	public int getColumnType(int column) throws SQLException
	{
		return  _resultsetmetadata.getColumnType(_index, column);
	}
	
	@Override
	public String getColumnTypeName(int column) throws SQLException
	{
		return _resultsetmetadata.getColumnTypeName(_index, column);
	}
	
	@Override
	public int getPrecision(int column) throws SQLException
	{
		return _resultsetmetadata.getPrecision(_index, column);
	}
	
	@Override
	public int getScale(int column) throws SQLException
	{
		return _resultsetmetadata.getScale(_index, column);
	}
	
	@Override
	public String getSchemaName(int column) throws SQLException
	{
		return _resultsetmetadata.getSchemaName(_index, column);
	}
	
	@Override
	public String getTableName(int column) throws SQLException
	{
		return _resultsetmetadata.getTableName(_index, column);
	}
	
	@Override
	public boolean isAutoIncrement(int column) throws SQLException
	{
		return _resultsetmetadata.isAutoIncrement(_index, column);
	}
	
	@Override
	public boolean isCaseSensitive(int column) throws SQLException
	{
		return _resultsetmetadata.isCaseSensitive(_index, column);
	}
	
	@Override
	public boolean isCurrency(int column) throws SQLException
	{
		return _resultsetmetadata.isCurrency(_index, column);
	}
	
	@Override
	public boolean isDefinitelyWritable(int column) throws SQLException
	{
		return _resultsetmetadata.isDefinitelyWritable(_index, column);
	}
	
	@Override
	public int isNullable(int column) throws SQLException
	{
		// Returns the server's int nullability code unchanged.
		return _resultsetmetadata.isNullable(_index, column);
	}
	
	@Override
	public boolean isReadOnly(int column) throws SQLException
	{
		return _resultsetmetadata.isReadOnly(_index, column);
	}
	
	@Override
	public boolean isSearchable(int column) throws SQLException
	{
		return _resultsetmetadata.isSearchable(_index, column);
	}
	
	@Override
	public boolean isSigned(int column) throws SQLException
	{
		return _resultsetmetadata.isSigned(_index, column);
	}
	
	@Override
	public boolean isWritable(int column) throws SQLException
	{
		return _resultsetmetadata.isWritable(_index, column);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		// Throws an error even for interfaces this class implements, instead of returning false.
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME+".isWrapperFor(Class<?> iface", null);
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		// Unwrapping is refused for every interface.
		throw JDBCError("JERR_UNSUPPORT_OPERATION", SERVICE_CLASSNAME+".unwrap(Class<T> iface)", null);
	}
}
