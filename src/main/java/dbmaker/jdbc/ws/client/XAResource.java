/*
 * Client-side XA resource that forwards each transaction call to the remote XA resource service,
 * naming its remote object by the index shared with the XAConnection that created it. Each Xid is
 * passed as its format id, global transaction id and branch qualifier rather than as an object,
 * and recover rebuilds Xid objects from a text reply. Any SQLException from the remote side is
 * rethrown as an XAException carrying only the message.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.sql.SQLException;

import javax.transaction.xa.XAException;

public class XAResource extends ServiceClient implements javax.transaction.xa.XAResource {

	com.dbmaker.jdbc.ws.IF.XAResource _xaresource = null;
	
	XAResource (DMHessianProxyFactory _factory, long _index) throws Exception {
		super(_factory, _index);
		
		this._xaresource = (com.dbmaker.jdbc.ws.IF.XAResource)_factory.createObject(SERVICE_CLASSNAME);
	}

	public void commit(javax.transaction.xa.Xid xid, boolean onePhase) throws XAException {
		try {
			_xaresource.commit(_index, xid.getFormatId(), xid.getGlobalTransactionId(), xid.getBranchQualifier(), onePhase);
		} catch (SQLException e) {
			// XAException(String) leaves the error code at zero, so callers see the message alone.
			throw new XAException(e.getMessage());
		}
	}

	public void end(javax.transaction.xa.Xid xid, int flags) throws XAException {
		try {
			_xaresource.end(_index, xid.getFormatId(), xid.getGlobalTransactionId(), xid.getBranchQualifier(), flags);
		} catch (SQLException e) {
			throw new XAException(e.getMessage());
		}
	}

	public void forget(javax.transaction.xa.Xid xid) throws XAException {
		try {
			_xaresource.forget(_index, xid.getFormatId(), xid.getGlobalTransactionId(), xid.getBranchQualifier());
		} catch (SQLException e) {
			throw new XAException(e.getMessage());
		}
		
	}

	public int getTransactionTimeout() throws XAException {
		try {
			return _xaresource.getTransactionTimeout(_index);
		} catch (SQLException e) {
			throw new XAException(e.getMessage());
		}
	}

	public boolean isSameRM(javax.transaction.xa.XAResource xares) throws XAException {
		try {
			// A resource of another driver is another resource manager. The server compares the two
			// indexes.
			if (!(xares instanceof XAResource)) return false;
			XAResource xaresource =  (XAResource)xares;
			// Both indexes are sent and the server's answer is returned unchanged.
			return _xaresource.isSameRM(_index, xaresource._index);
		} catch (SQLException e) {
			throw new XAException(e.getMessage());
		}

	}

	public int prepare(javax.transaction.xa.Xid xid) throws XAException {
		try {
			// The server's prepare result is returned unchanged.
			return _xaresource.prepare(_index, xid.getFormatId(), xid.getGlobalTransactionId(), xid.getBranchQualifier());
		} catch (SQLException e) {
			throw new XAException(e.getMessage());
		}
	}

	public javax.transaction.xa.Xid[] recover(int flag) throws XAException {
		try {
			javax.transaction.xa.Xid[] xids = null;
			String ret = _xaresource.recover(_index, flag);
			// A null reply yields null rather than an empty array.
			if (ret != null) {
				// comma separated triples: formatId, base64 global id, base64 branch qualifier
				String[] idStr = ret.split(",");
				if (idStr.length > 0) {
					// One Xid per triple: a reply of six fields gives an array of two, filled at i
					// = 0 and i = 3, with j counting entries.
					xids = new javax.transaction.xa.Xid[idStr.length/3];
					for (int i=0, j=0; i< idStr.length; i+=3) {
						// The ids travel as Base64 text because the reply is a single string;
						// base64decode restores the raw bytes.
						xids[j++] = new dbmaker.jdbc.ws.client.Xid(Integer.parseInt(idStr[i]), base64decode(idStr[i+1]), base64decode(idStr[i+2]));
					}
				}
			}
			return xids;
		} catch (SQLException e) {
			throw new XAException(e.getMessage());
		}
	}

	public void rollback(javax.transaction.xa.Xid xid) throws XAException {
		try {
			_xaresource.rollback(_index, xid.getFormatId(), xid.getGlobalTransactionId(), xid.getBranchQualifier());
		} catch (SQLException e) {
			throw new XAException(e.getMessage());
		}
	}

	public boolean setTransactionTimeout(int seconds) throws XAException {
		try {
			return _xaresource.setTransactionTimeout(_index, seconds);
		} catch (SQLException e) {
			throw new XAException(e.getMessage());
		}
	}

	public void start(javax.transaction.xa.Xid xid, int flags) throws XAException {
		try {
			_xaresource.start(_index, xid.getFormatId(), xid.getGlobalTransactionId(), xid.getBranchQualifier(), flags);
		} catch (SQLException e) {
			throw new XAException(e.getMessage());
		}
	}

}
