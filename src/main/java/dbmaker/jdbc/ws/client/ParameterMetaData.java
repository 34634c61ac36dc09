package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.sql.SQLException;

/**
 * Each method makes a new remote call on the server-side object named by _index. Nothing is cached
 * here.
 */
public class ParameterMetaData extends ServiceClient implements java.sql.ParameterMetaData 
{
	private com.dbmaker.jdbc.ws.IF.ParameterMetaData _parametermetadata = null;
	
	// =========================================
	//  Constructor
	// =========================================
	ParameterMetaData(DMHessianProxyFactory dmhpfactory, long index) throws Exception{
		super(dmhpfactory, index);
		// The proxy is created once per instance. If creation fails, the constructor throws.
		_parametermetadata = (com.dbmaker.jdbc.ws.IF.ParameterMetaData)dmhpfactory.createObject(SERVICE_CLASSNAME);
	}

	// =========================================
	//  Wrap for ParameterMetaData
	// =========================================
	public String getParameterClassName(int param) throws SQLException {
		// param is passed to the server unchanged, and JDBC numbers parameters from 1. The same
		// applies to every method below.
		return _parametermetadata.getParameterClassName(_index, param);
	}
	
	// Retrieves the number of parameters in the PreparedStatement object for which this ParameterMetaData object contains information.
	public int getParameterCount() throws SQLException {
		return _parametermetadata.getParameterCount(_index);
	}
	
	// Retrieves the designated parameter's mode.
	public int getParameterMode(int param) throws SQLException {
		return _parametermetadata.getParameterMode(_index, param);
	}
	
	// Retrieves the designated parameter's SQL type.
	public int getParameterType(int param) throws SQLException {
		return _parametermetadata.getParameterType(_index, param);
	}
	
	// Retrieves the designated parameter's database-specific type name.
	public String getParameterTypeName(int param) throws SQLException {
		return _parametermetadata.getParameterTypeName(_index, param);
	}
	
	// Retrieves the designated parameter's number of decimal digits.
	public int getPrecision(int param) throws SQLException {
		return _parametermetadata.getPrecision(_index, param);
	}
	
	// Retrieves the designated parameter's number of digits to right of the decimal point.
	public int getScale(int param) throws SQLException {
		return _parametermetadata.getScale(_index, param);
	}
	
	// Retrieves whether null values are allowed in the designated parameter.
	public int isNullable(int param) throws SQLException {
		return _parametermetadata.isNullable(_index, param);
	}
	
	// Retrieves whether values for the designated parameter can be signed numbers.
	public boolean isSigned(int param) throws SQLException {
		return _parametermetadata.isSigned(_index, param);
	}
	
	/**
	 * Throws rather than returning false.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "isWrapperFor(Class<?> iface)");
	}
	
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "unwrap(Class<T> iface)");
	}
}
