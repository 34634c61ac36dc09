/*
 * Holds one XA transaction branch identifier as its three parts.
 */
package dbmaker.jdbc.ws.client;

/**
 * A transaction branch named by XAResource.recover.
 */
public class Xid implements javax.transaction.xa.Xid {
	/**
	 * Kept exactly as passed in.
	 */
	private int _formatId;
	private byte[] _globalId;
	private byte[] _branchQualifier;

	/**
	 * The arrays are stored without copying, so later changes to them show through the getters.
	 */
	public Xid(int formatId, byte[] globalId, byte[] branchQualifier) {
		_formatId = formatId;
		_globalId = globalId;
		_branchQualifier = branchQualifier;
	}

	public int getFormatId() { return _formatId; }
	public byte[] getGlobalTransactionId() { return _globalId; }
	public byte[] getBranchQualifier() { return _branchQualifier; }
}
