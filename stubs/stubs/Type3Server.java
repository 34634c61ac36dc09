package stubs;

import com.caucho.hessian.server.HessianSkeleton;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's type-3 server, which can't be had here. It serves each service of
 * com.dbmaker.jdbc.ws.IF over Hessian at http://127.0.0.1:PORT/dmjdbct3s/NAME and does the work
 * with H2: database D is the H2 database D in DATA_FOLDER. Every JDBC object it creates is kept
 * under a long handle that the client sends back.
 *
 * Usage: Type3Server PORT DATA_FOLDER
 */
public class Type3Server {

	static final String[] SERVICES = { "Driver", "Connection", "Statement", "PreparedStatement", "CallableStatement",
			"ResultSet", "ResultSetMetaData", "ParameterMetaData", "DatabaseMetaData", "Blob", "Clob", "NClob",
			"XADataSource", "XAConnection", "XAResource" };

	private final Map<Long, Object> _handles = new HashMap<Long, Object>();
	private long _next = 1;
	/** Large objects declared for data at execution, per statement or result set handle. */
	final Map<Long, Type3Service.LargeObjects> _pending = new HashMap<Long, Type3Service.LargeObjects>();
	final Map<String, dbmaker.jdbc.ws.client.Xid> _xids = new HashMap<String, dbmaker.jdbc.ws.client.Xid>();
	final File _dataFolder;
	private HttpServer _http;

	public Type3Server(File dataFolder) {
		_dataFolder = dataFolder;
	}

	public static void main(String[] args) throws Exception {
		Type3Server server = new Type3Server(new File(args[1]));
		server.start(Integer.parseInt(args[0]));
		System.out.println("type-3 server stand-in on http://127.0.0.1:" + server.getPort() + "/dmjdbct3s/");
	}

	/** Starts serving on 127.0.0.1:port; port 0 takes a free one. */
	public void start(int port) throws Exception {
		System.setProperty("sun.net.httpserver.nodelay", "true");
		_http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		for (String name : SERVICES) {
			Class<?> api = Class.forName("com.dbmaker.jdbc.ws.IF." + name);
			Object service = Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] { api }, new Type3Service(this, name));
			HessianSkeleton skeleton = new HessianSkeleton(service, api);
			_http.createContext("/dmjdbct3s/" + name, exchange -> {
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				try {
					skeleton.invoke(exchange.getRequestBody(), reply);
					exchange.sendResponseHeaders(200, reply.size());
					exchange.getResponseBody().write(reply.toByteArray());
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					exchange.close();
				}
			});
		}
		_http.start();
	}

	public int getPort() {
		return _http.getAddress().getPort();
	}

	public void stop() {
		_http.stop(0);
	}

	String h2Url(String database) {
		return "jdbc:h2:" + new File(_dataFolder, database).getAbsolutePath();
	}

	long register(Object o) {
		if (o == null)
			return -1;
		long handle = _next++;
		_handles.put(handle, o);
		return handle;
	}

	Object lookup(long handle) throws SQLException {
		Object o = _handles.get(handle);
		if (o == null)
			throw new SQLException("unknown handle " + handle);
		return o;
	}
}
