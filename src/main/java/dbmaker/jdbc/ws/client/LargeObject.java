/*
 * Base for large objects held on the server under an index; subclasses supply free and getBytes.
 * The inner Stream pulls the object through getBytes in chunks of up to 1024 bytes. It converts
 * each chunk according to a type code before handing it out byte by byte, and it can free the
 * object on close.
 */
package dbmaker.jdbc.ws.client;

import com.caucho.hessian.client.DMHessianProxyFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.SQLException;

public abstract class LargeObject extends ServiceClient{
	/**
	 * These type codes choose the per-chunk conversion in Stream.read.
	 */
	public final static short BINARY_STREAM = 0; // InputStream from Blob, jbytes
	public final static short ASCII_STREAM = 1;
	public final static short B2HEX_STREAM = 2;
	public final static short U16_ASCII_STREAM = 3; // InputStream from Nclob

	abstract public void free() throws SQLException;

	abstract public byte[] getBytes(long lPos, int readsize) throws SQLException;

	LargeObject(DMHessianProxyFactory dmhpfactory, long index) {		
		super(dmhpfactory, index);
	}

	public class Stream extends InputStream {
		private LargeObject _lob = null;
		/**
		 * Next 1-based position to fetch; reading ends once it passes _lobLen.
		 */
		private long _lobPos = 0;
		private long _lobLen = 0;
		/**
		 * Starts at the object's length and drops by one for each byte returned, so it counts
		 * bytes after conversion.
		 */
		private long _available = 0;
		private boolean _freeLobWhenClose = false;
		private byte[] ba = null;
		private int pos = 0;
		private short _type= LargeObject.BINARY_STREAM;
		private String _clilcode=null;

		Stream(LargeObject lob, boolean freeLobWhenClose, short type, long pos, long lobLen) {
			this(lob, freeLobWhenClose, type, pos, lobLen, null);
		}
		
		Stream(LargeObject lob, boolean freeLobWhenClose, short type, long lobPos, long lobLen, String clilcode) {
			_lob = lob;
			_lobLen = lobLen;
			_available = lobLen;
			_lobPos = lobPos;
			_freeLobWhenClose = freeLobWhenClose;
			_type = type;
			_clilcode = clilcode;
		}

		/**
		 * Frees the object only when the stream was built to do so; an error from free is printed,
		 * not thrown.
		 */
		public void close() {
			if (_freeLobWhenClose == false) return;
			try {
				_lob.free();
			} catch (SQLException e) {e.printStackTrace();}
			return;
		}

		public int available() throws java.io.IOException         {return (int) _available;}

		public int read() throws java.io.IOException {
			try {
				if ( (ba == null || pos == ba.length)  )
				{
					if(_lobPos > _lobLen) return -1; // isEnd
					// With _lobLen 2500 and _lobPos 1, the reads are 1024 bytes at 1, 1024 at 1025
					// and 452 at 2049; then _lobPos is 2501 and read returns -1.
					long leavenum = (_lobLen - _lobPos) + 1;

					long minreadsize = (leavenum<1024) ? leavenum : 1024; 
					ba = _lob.getBytes(_lobPos, (int)minreadsize);
					if(ba == null) return -1;
					_lobPos += minreadsize;
					pos = 0;

					if( _type==ASCII_STREAM ){
						// Decodes the chunk with the client charset and re-encodes it in the
						// platform default, so the chunk length can change; without a charset the
						// bytes pass through as they are.
						if( _clilcode!=null )
							ba = new String(ba, _clilcode).getBytes();
					}else if( _type==U16_ASCII_STREAM ){
						ba = new String(ba,"UTF-16LE").getBytes();
					}else if( _type==B2HEX_STREAM ){  
						// Hex conversion doubles the chunk, so 1024 raw bytes become 2048 returned
						// bytes.
						ba = getHex(ba);
					}
				}
				--_available;
				// Masking keeps the result in 0..255, so a byte is never confused with the -1 end
				// marker.
				return ba[pos++] & 0xff;

			} catch (SQLException e) { throw new IOException(e); }
		} 
	}

	static final byte[] HEX_CHAR_TABLE = { 
		(byte)'0', (byte)'1', (byte)'2', (byte)'3',   
		(byte)'4', (byte)'5', (byte)'6', (byte)'7',   
		(byte)'8', (byte)'9', (byte)'a', (byte)'b',   
		(byte)'c', (byte)'d', (byte)'e', (byte)'f'    }; 

	/**
	 * Each char as two bytes, low byte first, with no charset in between, so a surrogate pair split
	 * between two reads stays whole.
	 */
	static byte[] getUTF16LE(char[] chars, int count) {
		// Two bytes per char, low byte first: 'A','B' with count 2 give 41 00 42 00.
		ByteBuffer buf = ByteBuffer.allocate(count * 2).order(ByteOrder.LITTLE_ENDIAN);
		buf.asCharBuffer().put(chars, 0, count);
		return buf.array();
	}

	public static byte[] getHex(byte[] raw) throws UnsupportedEncodingException { 
		final int l = raw.length; 
		final byte[] out = new byte[l << 1]; 

		// Writes two lowercase hex digits per byte, high nibble first: 0x3C becomes '3','c'.
		for (int i = 0, j = 0; i < l; i++) { 
			int v = raw[i]& 0xFF;
			out[j++] = HEX_CHAR_TABLE[ v>>>4]; 
			out[j++] = HEX_CHAR_TABLE[v & 0x0F]; 
		} 
		return out; 
	}


}
