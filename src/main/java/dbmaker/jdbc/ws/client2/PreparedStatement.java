/*
 * Buffers a prepared statement's parameters on the client and sends them to the server in one call
 * on execute. The constructor fetches parameter metadata to size one ParameterData slot per
 * placeholder. Each setter fills slot parameterIndex - 1 with a type code and a value, replacing
 * any earlier value there. execute passes the whole array to executeWithParameters and hands the
 * server's reply to execute2.
 */
package dbmaker.jdbc.ws.client2;

import com.caucho.hessian.client.DMHessianProxyFactory;
import com.dbmaker.jdbc.ws.ParameterData;

import java.math.BigDecimal;
import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.sql.Types;

public class PreparedStatement extends dbmaker.jdbc.ws.client.PreparedStatement {
	private ParameterData[] parameters = null;
	PreparedStatement(DMHessianProxyFactory factory, long index, dbmaker.jdbc.ws.client.Connection conn) throws Exception {
		super(factory, index, conn);
		// If the metadata is null or reports zero parameters, the array stays null, so any setter
		// then throws NullPointerException and execute sends null.
		ParameterMetaData pmd = this.getParameterMetaData();
		if (pmd != null) {
			int count = pmd.getParameterCount();
			if (count > 0)
				parameters = new ParameterData[count];
		}
	}
	public ParameterMetaData getParameterMetaData() throws SQLException {
		checkClosed(_isClosed);
		// The metadata is fetched from the server once and cached in _pmd for later calls.
		if (_pmd != null) return _pmd;
		_pmd = _preparedStatement.getParameterMetaData2(_index);
		return _pmd;
	}
	
	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		super.checkClosed(super._isClosed);
		// The slot is parameterIndex - 1 because JDBC indexes start at 1; an index of 0 or above
		// the count throws ArrayIndexOutOfBoundsException. The value is sent as plain text, so
		// 1E+3 travels as "1000"; a null is sent as SQL NULL.
		if (x == null)
			setNull(parameterIndex, Types.DECIMAL);
		else
			parameters[parameterIndex - 1] = new ParameterData(parameterIndex, 0, x.toPlainString());
	}

	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		super.checkClosed(super._isClosed);
		// The second ParameterData argument is a type code, a distinct number per setter (0 for
		// decimal text through 8 for string), which tells the server how to read the value.
		parameters[parameterIndex - 1] = new ParameterData(parameterIndex, 1, x);
	}

	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException {
		super.checkClosed(super._isClosed);
		parameters[parameterIndex - 1] = new ParameterData(parameterIndex, 2, x);
	}

	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		super.checkClosed(super._isClosed);
		parameters[parameterIndex - 1] = new ParameterData(parameterIndex, 3, x);
	}

	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {
		super.checkClosed(super._isClosed);
		parameters[parameterIndex - 1] = new ParameterData(parameterIndex, 4, x);
	}

	@Override
	public void setLong(int parameterIndex, long x) throws SQLException {
		super.checkClosed(super._isClosed);
		parameters[parameterIndex - 1] = new ParameterData(parameterIndex, 5, x);
	}

	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		super.checkClosed(super._isClosed);
		// No value is stored; the slot carries the requested SQL type instead, for example
		// Types.DECIMAL when setBigDecimal gets null.
		parameters[parameterIndex - 1] = new ParameterData(parameterIndex, 6, sqlType);
	}
	
	@Override
	public void setShort(int parameterIndex, short x) throws SQLException {
		super.checkClosed(super._isClosed);
		parameters[parameterIndex - 1] = new ParameterData(parameterIndex, 7, x);
	}
	
	@Override
	public void setString(int parameterIndex, String x) throws SQLException {
		super.checkClosed(super._isClosed);
		parameters[parameterIndex - 1] = new ParameterData(parameterIndex, 8, x);
	}
	
	@Override
	public boolean execute() throws SQLException {
		super.checkClosed(super._isClosed);
		// Slots never set are sent as null, and the array is not cleared afterwards, so values
		// carry over to the next execute.
		return this.execute2(_preparedStatement.executeWithParameters(_index, parameters));
	}
	
	public ResultSet getResultSet() throws SQLException {
		checkClosed(_isClosed);
		// Without a result set from the last execution, the server is not asked at all.
		if (!_hasResultSet)
			return (null);
		try {
			long index = this._statement.getResultSet(_index);
			return (new ResultSet(_factory, index, this));
		} catch (Exception ex) {
			throw checkException(ex);
		}
	}
}
