/*
 * A Clob whose text is carried as UTF-16LE; the constructor passes that charset and the type code
 * to Clob.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

public class NClob extends Clob implements java.sql.NClob
{
	NClob(com.caucho.hessian.client.DMHessianProxyFactory dmhpfactory, long index, int type) throws Exception {
		super(dmhpfactory, index, "UTF-16LE", type); //driverType
	}
}
