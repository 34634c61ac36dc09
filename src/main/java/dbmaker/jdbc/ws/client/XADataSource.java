/*
 * Opens XA connections to a remote server over Hessian: it builds the service URL from serverName
 * and portNumber, reuses or creates a proxy factory for that URL, asks the remote data source for
 * a new XA connection index, and wraps that index with the factory in a client XAConnection.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.sql.SQLException;
import java.util.Hashtable;

public class XADataSource extends dbmaker.jdbc.ws.client.DataSource implements javax.sql.XADataSource {

	/**
	 * Static, so one factory per URL is shared by every instance within the class loader.
	 */
	private static Hashtable<String, DMHessianProxyFactory> factories = new Hashtable<String, DMHessianProxyFactory>();
	
	public dbmaker.jdbc.ws.client.XAConnection getXAConnection() throws SQLException {
		return getXAConnection(this.user, this.password);
	}

	public dbmaker.jdbc.ws.client.XAConnection getXAConnection(final String user, final String password) throws SQLException {
		com.dbmaker.jdbc.ws.IF.XADataSource xads = null;
		try {
			String url = "http://" + this.serverName +":" + this.portNumber + "/dmjdbct3s/";
			DMHessianProxyFactory factory = factories.get(url);
			if (factory == null) {
				factory = new DMHessianProxyFactory("com.dbmaker.jdbc.ws.IF", url, this.getClass().getClassLoader()); 
				factories.put(url, factory);
			}

			xads = (com.dbmaker.jdbc.ws.IF.XADataSource)factory.createObject(SERVICE_CLASSNAME);
			
			long index = xads.getXAConnection(this.databaseName, user, password);
			
			return new dbmaker.jdbc.ws.client.XAConnection(factory, index);
			
		} catch (Exception e) {
			throw checkException(e);
		}

	}

}
