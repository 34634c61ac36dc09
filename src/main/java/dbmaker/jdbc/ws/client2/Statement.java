/*
 * Statement whose getResultSet wraps the server's result set id in the block-caching client2
 * ResultSet. It returns null when no result set is flagged, and checkException converts any
 * failure of the remote call.
 */
package dbmaker.jdbc.ws.client2;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.sql.SQLException;

public class Statement extends dbmaker.jdbc.ws.client.Statement {
   
    Statement(DMHessianProxyFactory factory, long index,
              dbmaker.jdbc.ws.client.Connection connection) throws Exception {
        
        super(factory, index, connection);
    }
    	    
    @Override
	public dbmaker.jdbc.ws.client.ResultSet getResultSet() throws SQLException {
        checkClosed(_isClosed);
    		
        if (!_hasResultSet)
            return null;
		
		try {
			long resultSetId = _statement.getResultSet(_index);
		    return new ResultSet(_factory, resultSetId, this);
		} catch (Exception e) {
		    throw checkException (e);
		}
	}
}
