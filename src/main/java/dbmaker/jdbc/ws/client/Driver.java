package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;
import com.dbmaker.jdbc.ws.ConnectionInfo;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Driver extends ServiceClient implements java.sql.Driver	{

	public static final String DM_VERSION_INFO="5.4.7 (#31687 , 20240918)";

	// =========================================
	//  Initial, register this driver
	// =========================================
	static {
		// Loading the class is enough for DriverManager.getConnection to find this driver; a
		// registration failure is only printed, so the class still loads.
		try {
			DriverManager.registerDriver(new Driver());
		} catch(Exception e) {e.printStackTrace();}
	}

	// =========================================
	//  Data
	// =========================================
	private static final int majorVersion = 1, minorVersion = 0;
	/**
	 * Reported as is by jdbcCompliant().
	 */
	private final boolean jdbcCompliant = false;

	/**
	 * Modulus and exponent of the RSA public key that prepare uses to decrypt the server's key
	 * bytes.
	 */
	private static final BigInteger PUB_MODULUS = new BigInteger("149452576674944758472554527003514467412149574469423601633018765231808912545232366454729347814395603777554351983768075252257698433772454205737391748614067352775001418320822687086093964081189053622920841458116064376970842712123912179003063244669995000875922734745993724319423717626032623686051765155163431418031");
	private static final BigInteger PUB_EXPONENT = new BigInteger("65537");
	/**
	 * Built on first use in prepare and then shared by every Driver instance.
	 */
	private static PublicKey publicKey=null;

	// =========================================
	//  Interface jdbc Driver methods
	// =========================================

	public boolean acceptsURL(String url) throws SQLException { return parseURL(url) != null;}

	private String[] parseURL(String url) {
		int i = 0;

		String str[] = new String[2];
		if (url.length() < "jdbc:dbmaker:type3:".length()
				|| url.substring(0, "jdbc:dbmaker:type3:".length()).compareToIgnoreCase("jdbc:dbmaker:type3:") != 0) return null;
		i+= "jdbc:dbmaker:type3:".length();
		if (url.startsWith("//", i)) {
			i+= 2;
			try {
				// With no "/" after the host, indexOf returns -1, substring throws, and the catch
				// makes the whole URL unaccepted.
				str[0] = url.substring(i,url.indexOf("/",i)); // server or ip or ip:port
				i= url.indexOf("/",i)+1;
			} catch (Exception e) {return null;}
		}else {
			str[0] = "localhost:8080";//default
		}
		str[1] = url.substring(i);
		if (str[1] == null || str[1].length() == 0) return null;
		return str;
	}

	/**
	 * Asks the server for encrypted bytes, decrypts them with the RSA public key under PKCS#1
	 * padding, and uses the result as DES key material; each connect runs this afresh.
	 */
	private Key prepare(com.dbmaker.jdbc.ws.IF.Driver driver) throws Exception {
		if (publicKey==null) {
			RSAPublicKeySpec keySpec = new RSAPublicKeySpec(PUB_MODULUS, PUB_EXPONENT);
			publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
		}
		byte[] srsbuf = driver.prepare();
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, publicKey);
		byte[] desbuf = cipher.doFinal(srsbuf);
		return new SecretKeySpec(desbuf, "DES");
	}

	private String encrypt(Key key, String password) throws Exception {
		// With a null key the password goes out unchanged; otherwise its UTF-8 bytes are
		// DES-encrypted and base64-encoded with the inherited helper.
		if (key==null) return password;
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return base64encode(cipher.doFinal(password.getBytes("UTF-8")));
	}

	// Return jdbcCompliant
	public boolean jdbcCompliant() { return jdbcCompliant; }

	/**
	 * Returns null for a URL this driver does not accept, as the java.sql.Driver contract
	 * requires, so DriverManager can try other drivers.
	 */
	public Connection connect(String url, Properties props) throws SQLException {
		String res[] = parseURL(url);
		if (res == null) return null;
		try {
			String hostname = res[0];
			if (hostname == null) hostname = "localhost:8080"; //default
			DMHessianProxyFactory dmhpfactory = new DMHessianProxyFactory(
					"com.dbmaker.jdbc.ws.IF", 
					"http://"+hostname+"/dmjdbct3s/", 
					getClass().getClassLoader());
			com.dbmaker.jdbc.ws.IF.Driver service = (com.dbmaker.jdbc.ws.IF.Driver)dmhpfactory.createObject(SERVICE_CLASSNAME);
			Key key = prepare(service);
			Enumeration<Object> e = props.keys();

			// Room for the VERSION pair plus one name/value pair per property; user and password
			// give (2+1)*2 = 6 slots.
			String prop[] = new String[(props.size()+1)*2];
			ConnectionInfo connInfo =null;
			Object obj = null;
			int i=0;

			prop[i++] = "VERSION";
			prop[i++] = Driver.DM_VERSION_INFO;

			while (e.hasMoreElements()){
				obj = e.nextElement();
				prop[i++] = obj.toString();
				// Only a key equal to "password", ignoring case, is encrypted; other values are
				// cast to String and sent as they are.
				if (obj.toString().compareToIgnoreCase("password")==0) {
					prop[i++] = encrypt(key, (String)props.get(obj));
				}else {
					prop[i++] = (String)props.get(obj);
				}
			}
			
			// Any exception from connect2 leads to the older connect call, which reuses the same
			// prop array and the already encrypted password.
			try { // try connect2 first, fall back to connect
				connInfo = service.connect2("jdbc:dbmaker:"+res[1], prop);
				return new dbmaker.jdbc.ws.client2.Connection(dmhpfactory, connInfo._index, "jdbc:dbmaker:type3://"+hostname+"/"+res[1], connInfo);
			}catch (Exception ex) {
				long index = service.connect("jdbc:dbmaker:"+res[1], prop);
				return new Connection(dmhpfactory, index, "jdbc:dbmaker:type3://"+hostname+"/"+res[1]);
			}
			
		}catch(Exception ex) {
			// Every failure, including one from the fallback connect, is passed to the inherited
			// checkException, and the result is thrown.
			throw checkException(ex);
		} 
	}

	public int getMajorVersion() { return majorVersion; }
	public int getMinorVersion() { return minorVersion; }

	public java.sql.DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		throw JDBCErrorNotSupport(SERVICE_CLASSNAME, "getPropertyInfo(String url, Properties info)");
	}
	
	public static String getDMVersion(){ return DM_VERSION_INFO; }

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException(JDBCErrorNotSupport(SERVICE_CLASSNAME, "getParentLogger()").getMessage());
	}

}
