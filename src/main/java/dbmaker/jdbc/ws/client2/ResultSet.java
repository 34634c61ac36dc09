/*
 * Client-side JDBC result set that reads rows from blocks fetched over a remote proxy, instead of
 * asking the server for each column value. _rsdata holds one block: a two-dimensional array of
 * typed cells indexed by row (cur) and zero-based column, plus the block's row count rs_num and a
 * _hasData flag. Cursor methods replace or advance that block. Every getter first runs basicCheck,
 * then switches on the cell's SQL type and converts the value held in the matching typed field.
 * Large objects and some text conversions are handed to the superclass, and _wasLargeObject
 * records this so that wasNull asks the superclass as well.
 */
package dbmaker.jdbc.ws.client2;

import com.caucho.hessian.client.DMHessianProxyFactory;
import com.dbmaker.jdbc.ws.ResultSetData;

import dbmaker.jdbc.ws.client.Blob;
import dbmaker.jdbc.ws.client.Clob;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.sql.Date;
import java.sql.NClob;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

public class ResultSet extends dbmaker.jdbc.ws.client.ResultSet {

    /**
     * Block of rows from the last server fetch. It stays null until a cursor method runs, so every
     * getter fails basicCheck before then.
     */
    private ResultSetData _rsdata = null;

    /**
     * Set by a getter that met a NULL cell or an unconvertible type. basicCheck clears it, so it
     * describes only the latest getter.
     */
    private boolean _wasNull = false;
    /**
     * Set when the last getter went through the superclass, so wasNull must ask the superclass
     * rather than use _wasNull.
     */
    private boolean _wasLargeObject = false;
   
    /**
     * Only the superclass state is set here. No rows are fetched until next or another cursor
     * method is called.
     */
    public ResultSet(DMHessianProxyFactory factory, long resultSetId,
                     java.sql.Statement statement) throws Exception {       
        super(factory, resultSetId, statement);
        
    }
   
    @Override
	public boolean next() throws SQLException {
        checkClosed(_isClosed);
        
        // A new block is fetched only when none is held or cur already sits on the block's last
        // row; otherwise the cursor moves inside the cached block with no remote call. Example:
        // for a block with rs_num 3 and cur 0, two calls move cur to 1 and then 2, and the third
        // call, where 2 + 1 equals 3, fetches the following block.
        if (_rsdata == null || _rsdata.cur + 1 == _rsdata.rs_num)
        	_rsdata = _resultset.next2(_index);
        else
        	_rsdata.cur++;
        
	    // When the cursor moves locally, _hasData keeps the value it had for the block.
	    return _rsdata._hasData;
    }
	
    @Override
	public boolean absolute(int row) throws SQLException {
        checkClosed(_isClosed);
    		
        // Absolute positioning always asks the server and discards the cached block, so a
        // following next continues from the block returned here.
        _rsdata = _resultset.absolute2(_index, row);
	    return _rsdata._hasData;
    }

    @Override
	public boolean first() throws SQLException {
        checkClosed(_isClosed);
    		
        // Like absolute, this always fetches a fresh block from the server.
        _rsdata = _resultset.first2(_index);
	    return _rsdata._hasData;
    }
	
    /**
     * Shared precondition for every column getter: the cursor must be on a row, and columnIndex
     * must be one-based, from 1 to _columnCount inclusive. Resetting both flags here makes wasNull
     * reflect only the getter that ran last.
     */
    private void basicCheck(int columnIndex) throws SQLException {
    	checkClosed(_isClosed);
    	
		if (_rsdata == null || !_rsdata._hasData)
			JDBCError("JERR_RS_CONTAIN_NO_ROW", null);
		
		if ((columnIndex <= 0) || (columnIndex > _rsdata._columnCount))
			JDBCError("JERR_INV_COLUMN_NUM", "ResultSet.getXXX("+columnIndex+")");

  		_wasNull = false;
  		_wasLargeObject = false;
    }
       
    @Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
		
		// The cell's own _type decides which typed field is read: intValue, shortValue, longValue,
		// doubleValue, boolValue, bytesValue or strValue.
		switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {
		case Types.TINYINT:
		case Types.SMALLINT:
			// TINYINT and SMALLINT share shortValue.
			return BigDecimal.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].shortValue);
			
		case Types.BIGINT:
			return BigDecimal.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].longValue);
			
		case Types.INTEGER:
			return BigDecimal.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].intValue);
			
		case Types.LONGVARCHAR:
		case Types.CLOB:
		    JDBCError("JERR_CANNOT_CVT_DATA", null);
		    // falls through
		case Types.FLOAT:
		case Types.REAL:
		case Types.DOUBLE:
			// BigDecimal.valueOf goes through Double.toString, so a stored 0.1 gives 0.1 rather
			// than the full binary expansion of the double.
			return BigDecimal.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].doubleValue);
			
		case Types.LONGVARBINARY:
		case Types.VARBINARY:
		case Types.BINARY:
		case Types.BOOLEAN:
		case Types.BLOB:
		    JDBCError("JERR_CANNOT_CVT_DATA", null);
		    // falls through
		case Types.CHAR:
		case Types.NUMERIC:
		case Types.DECIMAL:
		case Types.VARCHAR:
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
			// The BigDecimal constructor accepts only numeric text and throws
			// NumberFormatException otherwise, so DATE, TIME and TIMESTAMP text containing dashes
			// or colons fails here.
			return new BigDecimal(_rsdata._data[_rsdata.cur][columnIndex-1].strValue);
			
		case Types.NULL:
			_wasNull = true;
			return null;
					
		// Types not listed above, such as NCLOB and LONGNVARCHAR, are reported as not convertible.
		default:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			_wasNull = true;
			return null;
		}
	}
	    
    @Override
	public boolean getBoolean(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
        
		switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {

		case Types.INTEGER:
		    // Only positive numbers count as true, so -1 gives false just as 0 does.
		    return _rsdata._data[_rsdata.cur][columnIndex-1].intValue > 0;
		    
		case Types.TINYINT:
		case Types.SMALLINT:
		    return _rsdata._data[_rsdata.cur][columnIndex-1].shortValue > 0;
		    
		case Types.LONGVARCHAR:
		case Types.CLOB:
		    JDBCError("JERR_CANNOT_CVT_DATA", null);
		    // falls through
		case Types.FLOAT:
		case Types.REAL:
		case Types.DOUBLE:
		    return _rsdata._data[_rsdata.cur][columnIndex-1].doubleValue > 0;
		    
		case Types.BIGINT:
		    return _rsdata._data[_rsdata.cur][columnIndex-1].longValue > 0;
		    
		case Types.LONGVARBINARY:
		case Types.BLOB:
		    JDBCError("JERR_CANNOT_CVT_DATA", null);
		    // falls through
		case Types.BOOLEAN:
		    return _rsdata._data[_rsdata.cur][columnIndex-1].boolValue;
		    
		case Types.BINARY:
		case Types.VARBINARY:
		    // For binary and date types, the result is true whenever any value is present,
		    // whatever its content.
		    return _rsdata._data[_rsdata.cur][columnIndex-1].bytesValue != null;

		case Types.NUMERIC:
		case Types.DECIMAL:
		    // signum is 1 only for values above zero, so "0.00" and "-3" both give false.
		    return new BigDecimal(_rsdata._data[_rsdata.cur][columnIndex-1].strValue).signum() > 0;

		case Types.CHAR:
		case Types.VARCHAR:
		    // Any text other than a trimmed "0" is true, so " 0 " gives false while "no" gives
		    // true.
		    return !_rsdata._data[_rsdata.cur][columnIndex-1].strValue.trim().equals("0");

		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
		    return _rsdata._data[_rsdata.cur][columnIndex-1].strValue != null;
			
		case Types.NULL:
			_wasNull = true;
			return false;
					
		default:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			_wasNull = true;
			return false;
		}
    }
	    
    @Override
	public byte getByte(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
		
		switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {
			
		case Types.INTEGER: 
		    // Values outside -128..127 are reported as an overflow.
		    if(_rsdata._data[_rsdata.cur][columnIndex-1].intValue > Byte.MAX_VALUE || _rsdata._data[_rsdata.cur][columnIndex-1].intValue < Byte.MIN_VALUE)
		        JDBCError(ERR_DATA_CVT_OVERFLOW);
			return (byte)_rsdata._data[_rsdata.cur][columnIndex-1].intValue;

		case Types.CHAR:
		case Types.NUMERIC:
		case Types.DECIMAL:
		case Types.VARCHAR:
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
		    // Text and date values are converted by the superclass, and the flag routes wasNull
		    // there.
		    _wasLargeObject = true;
		    return super.getByte(columnIndex);
		    
		case Types.TINYINT:
		case Types.SMALLINT:
		    if(_rsdata._data[_rsdata.cur][columnIndex-1].shortValue > Byte.MAX_VALUE || _rsdata._data[_rsdata.cur][columnIndex-1].shortValue < Byte.MIN_VALUE)
		        JDBCError(ERR_DATA_CVT_OVERFLOW);
		    return (byte)_rsdata._data[_rsdata.cur][columnIndex-1].shortValue;
			
		case Types.FLOAT:
		case Types.REAL:
		case Types.DOUBLE:
		    // The double is compared before the cast, so 127.5 is reported as an overflow, while
		    // 127.4 passes and the cast drops the fraction to give 127.
		    if(_rsdata._data[_rsdata.cur][columnIndex-1].doubleValue > Byte.MAX_VALUE || _rsdata._data[_rsdata.cur][columnIndex-1].doubleValue < Byte.MIN_VALUE)
                JDBCError(ERR_DATA_CVT_OVERFLOW);
			return (byte)_rsdata._data[_rsdata.cur][columnIndex-1].doubleValue;
			
		case Types.BIGINT:
		    if(_rsdata._data[_rsdata.cur][columnIndex-1].longValue > Byte.MAX_VALUE || _rsdata._data[_rsdata.cur][columnIndex-1].longValue < Byte.MIN_VALUE)
                JDBCError(ERR_DATA_CVT_OVERFLOW);
			return (byte)_rsdata._data[_rsdata.cur][columnIndex-1].longValue;
			
		case Types.BINARY:
		case Types.VARBINARY:
		    // Only the first byte is returned; an empty array makes the index throw
		    // ArrayIndexOutOfBoundsException.
		    return _rsdata._data[_rsdata.cur][columnIndex-1].bytesValue[0];
		    
		case Types.BOOLEAN:
		    return (byte)(_rsdata._data[_rsdata.cur][columnIndex-1].boolValue ? 1 : 0);
			
		case Types.LONGNVARCHAR:
		case Types.NCLOB:
		case Types.LONGVARBINARY:
		case Types.BLOB:
		case Types.LONGVARCHAR:
		case Types.CLOB:
		    _wasLargeObject = true;
		    return super.getByte(columnIndex);
			
		case Types.NULL:
			_wasNull = true;
			return 0;
		    
		default:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			_wasNull = true;
			return 0;
		}
    }

    @Override
	public byte[] getBytes(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
		
		switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {
			
		case Types.INTEGER: 
		    // ByteBuffer writes big-endian, so the INTEGER 1 becomes {0, 0, 0, 1}. A SMALLINT
		    // gives two bytes, and a BIGINT or any floating type gives eight.
		    return ByteBuffer.allocate(Integer.BYTES).putInt(_rsdata._data[_rsdata.cur][columnIndex-1].intValue).array();

		case Types.CHAR:
		case Types.NUMERIC:
		case Types.DECIMAL:
		case Types.VARCHAR:
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
		    _wasLargeObject = true;
		    return super.getBytes(columnIndex);
		    
		case Types.TINYINT:
		case Types.SMALLINT:
		    return ByteBuffer.allocate(Short.BYTES).putShort(_rsdata._data[_rsdata.cur][columnIndex-1].shortValue).array();
			
		case Types.FLOAT:
		case Types.REAL:
		case Types.DOUBLE:
			return ByteBuffer.allocate(Double.BYTES).putDouble(_rsdata._data[_rsdata.cur][columnIndex-1].doubleValue).array();
			
		case Types.BIGINT:
            return ByteBuffer.allocate(Long.BYTES).putLong(_rsdata._data[_rsdata.cur][columnIndex-1].longValue).array();
        
		case Types.BOOLEAN:
		    return new byte[] {(byte)(_rsdata._data[_rsdata.cur][columnIndex-1].boolValue ? 1 : 0)};
		    
		case Types.BINARY:
		case Types.VARBINARY:
		    // The array held in the cached row is returned itself, so changing it changes what a
		    // later getBytes on this row returns.
		    return _rsdata._data[_rsdata.cur][columnIndex-1].bytesValue;
			
		case Types.LONGNVARCHAR:
		case Types.NCLOB:
		case Types.LONGVARBINARY:
		case Types.BLOB:
		case Types.LONGVARCHAR:
		case Types.CLOB:
            _wasLargeObject = true;
            return super.getBytes(columnIndex);
			
		case Types.NULL:
			_wasNull = true;
			return null;
		    
		default:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			_wasNull = true;
			return null;
		}
    }
	    
    @Override
	public Date getDate(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
		
        switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {
		
		case Types.INTEGER:
			// UtDate.i2date receives the raw number. TINYINT and SMALLINT values are widened from
			// short.
			return UtDate.i2date(_rsdata._data[_rsdata.cur][columnIndex-1].intValue);
						
		case Types.TINYINT:
		case Types.SMALLINT:
			return UtDate.i2date(_rsdata._data[_rsdata.cur][columnIndex-1].shortValue);
			
		case Types.LONGVARCHAR:
		case Types.CLOB:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			// falls through
		case Types.FLOAT:
        case Types.REAL:
        case Types.DOUBLE:
			// The cast drops any fraction before the date conversion.
			return UtDate.i2date((int)_rsdata._data[_rsdata.cur][columnIndex-1].doubleValue);
			
		case Types.BIGINT:
			// Casting to int keeps only the low 32 bits, so 4294967297 becomes 1 before the date
			// conversion.
			return UtDate.i2date((int)_rsdata._data[_rsdata.cur][columnIndex-1].longValue);
        
		case Types.LONGVARBINARY:
		case Types.VARBINARY:
		case Types.BINARY:
		case Types.BOOLEAN:
		case Types.BLOB:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			// falls through
		case Types.CHAR:
		case Types.NUMERIC:
		case Types.DECIMAL:
        case Types.VARCHAR:
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
			// Date.valueOf accepts only year-month-day text and throws IllegalArgumentException
			// for other text, including a timestamp with a time part.
			return Date.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].strValue);
		
		case Types.NULL:
			_wasNull = true;
			return null;
			
		case Types.LONGNVARCHAR:
		case Types.NCLOB:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			// falls through
		default:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			_wasNull = true;
			return null;
		}
	}

    @Override
	public double getDouble(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
		
        switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {

        case Types.INTEGER:
            return (double)_rsdata._data[_rsdata.cur][columnIndex-1].intValue;
            
        case Types.LONGVARBINARY:
        case Types.VARBINARY:
        case Types.BINARY:
        case Types.BOOLEAN:
        case Types.BLOB:
            JDBCError("JERR_CANNOT_CVT_DATA", null);
            // falls through
        case Types.CHAR:
        case Types.NUMERIC:
        case Types.DECIMAL:
        case Types.VARCHAR:
        case Types.DATE:
        case Types.TIME:
        case Types.TIMESTAMP:
            // Double.valueOf parses decimal or exponent text such as "1.5E3". DATE or TIME text
            // throws NumberFormatException.
            return Double.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].strValue);

        case Types.TINYINT:
        case Types.SMALLINT:
            return (double)_rsdata._data[_rsdata.cur][columnIndex-1].shortValue;
            
        case Types.LONGVARCHAR:
        case Types.CLOB:
            JDBCError("JERR_CANNOT_CVT_DATA", null);
            // falls through
        case Types.REAL:
        case Types.FLOAT:
        case Types.DOUBLE:
            return _rsdata._data[_rsdata.cur][columnIndex-1].doubleValue;
            
        case Types.BIGINT:
            // Above 2^53 a long may not convert exactly; for example, 9007199254740993 becomes
            // 9007199254740992.
            return (double)_rsdata._data[_rsdata.cur][columnIndex-1].longValue;
        
        case Types.NULL:
            _wasNull = true;
            return 0;
            
        default:
            JDBCError("JERR_CANNOT_CVT_DATA", null);
            _wasNull = true;
            return 0;
        }
    }
	    
    @Override
	public float getFloat(int columnIndex) throws SQLException {
        double fval = getDouble(columnIndex);
        // Narrowing may lose precision and turns magnitudes above Float.MAX_VALUE into infinity,
        // so 1e300 gives Infinity. The type rules and the wasNull state come from getDouble.
        return (float)fval;
    }
	    
    @Override
	public int getInt(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
        
       switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {
		
		case Types.INTEGER:
			return _rsdata._data[_rsdata.cur][columnIndex-1].intValue;
			
		case Types.LONGVARBINARY:
		case Types.VARBINARY:
		case Types.BINARY:
		case Types.BOOLEAN:
		case Types.BLOB:
		    JDBCError("JERR_CANNOT_CVT_DATA", null);
		    // falls through
		case Types.DECIMAL:
		case Types.NUMERIC:
			// DECIMAL and NUMERIC text is parsed as a BigDecimal so that a fraction is accepted.
			// intValue drops the fraction and keeps only the low-order bits, so "12.9" gives 12.
			return new BigDecimal(_rsdata._data[_rsdata.cur][columnIndex-1].strValue).intValue();
			
		case Types.CHAR:
        case Types.VARCHAR:
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
        	// Integer.valueOf rejects decimal points and exponents.
        	return Integer.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].strValue);
			
		case Types.TINYINT:
		case Types.SMALLINT:
			return (int)_rsdata._data[_rsdata.cur][columnIndex-1].shortValue;
			
		case Types.BIGINT:
			// Only the low 32 bits are kept, so 4294967297 gives 1 with no overflow error.
			return (int)_rsdata._data[_rsdata.cur][columnIndex-1].longValue;
			
		case Types.LONGVARCHAR:
		case Types.CLOB:
		    JDBCError("JERR_CANNOT_CVT_DATA", null);
		    // falls through
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
			// Casting a double to int truncates toward zero and clamps out-of-range values, so
			// -2.7 gives -2 and 1e12 gives Integer.MAX_VALUE; NaN gives 0.
			return (int)_rsdata._data[_rsdata.cur][columnIndex-1].doubleValue;
		
		case Types.NULL:
			_wasNull = true;
			return 0;
			
		default:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			_wasNull = true;
			return 0;
		}
    }

    
    @Override
	public long getLong(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
       
        switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {
		
		case Types.INTEGER:
			return _rsdata._data[_rsdata.cur][columnIndex-1].intValue;
			
		case Types.LONGVARBINARY:
		case Types.VARBINARY:
		case Types.BINARY:
		case Types.BOOLEAN:
		case Types.BLOB:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			// falls through
		case Types.DECIMAL:
		case Types.NUMERIC:
			// longValue drops the fraction and keeps only the low 64 bits.
			return new BigDecimal(_rsdata._data[_rsdata.cur][columnIndex-1].strValue).longValue();
		       
		case Types.CHAR:
        case Types.VARCHAR:
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
        	// Long.valueOf accepts only an optional sign and digits, so "12.5" throws
        	// NumberFormatException.
        	return Long.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].strValue);
			
		case Types.TINYINT:
		case Types.SMALLINT:
			return (long)_rsdata._data[_rsdata.cur][columnIndex-1].shortValue;
			
		case Types.BIGINT:
			return _rsdata._data[_rsdata.cur][columnIndex-1].longValue;
			
		case Types.LONGVARCHAR:
		case Types.CLOB:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			// falls through
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
			// Truncates toward zero and clamps to the long range; NaN gives 0.
			return (long)_rsdata._data[_rsdata.cur][columnIndex-1].doubleValue;
		
		case Types.NULL:
			_wasNull = true;
			return 0;
			
		default:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			_wasNull = true;
			return 0L;
		}
    }
	    
    @Override
	public Object getObject(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
       
       switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {
       
		case Types.INTEGER:
			// Primitive fields are autoboxed, so INTEGER yields Integer, TINYINT and SMALLINT
			// yield Short, and BIGINT yields Long.
			return _rsdata._data[_rsdata.cur][columnIndex-1].intValue;
			
		case Types.REAL:
            // REAL is returned as Float, even though the value is stored as a double.
            return (float)_rsdata._data[_rsdata.cur][columnIndex-1].doubleValue;
		
		case Types.DOUBLE:
            return _rsdata._data[_rsdata.cur][columnIndex-1].doubleValue;
		    
		case Types.FLOAT:
            // FLOAT, like DOUBLE, comes back as a Double.
            return _rsdata._data[_rsdata.cur][columnIndex-1].doubleValue;
			
		case Types.TINYINT:
		case Types.SMALLINT:
			return _rsdata._data[_rsdata.cur][columnIndex-1].shortValue;
			
		case Types.BIGINT:
			return _rsdata._data[_rsdata.cur][columnIndex-1].longValue;
			
		case Types.BINARY:
        case Types.VARBINARY:
            return _rsdata._data[_rsdata.cur][columnIndex-1].bytesValue;
        
		case Types.DATE:
			return Date.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].strValue);
			
		case Types.TIME:
			return Time.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].strValue);
			
		case Types.TIMESTAMP:
			return Timestamp.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].strValue);

		case Types.BOOLEAN:
            return _rsdata._data[_rsdata.cur][columnIndex-1].boolValue;
		    
		case Types.LONGVARCHAR:
		case Types.CLOB:
		case Types.LONGNVARCHAR:
		case Types.NCLOB:
            _wasLargeObject = true;
            return super.getObject(columnIndex);
		    
		case Types.LONGVARBINARY:
		case Types.BLOB:
            _wasLargeObject = true;
            return super.getObject(columnIndex);
		    
		case Types.DECIMAL:
		case Types.NUMERIC:
		case Types.CHAR:
		case Types.VARCHAR:
            // Exact numeric types come back as their text, not as BigDecimal.
            return _rsdata._data[_rsdata.cur][columnIndex-1].strValue;
			
		case Types.NULL:
			_wasNull = true;
			return null;
			
		default:
			// Unlisted types return strValue with no conversion error, unlike the default case of
			// the other getters.
			return _rsdata._data[_rsdata.cur][columnIndex-1].strValue;
		}
    }
	    
    @Override
	public short getShort(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
       
       switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {
       
		case Types.INTEGER:
			// Unlike getByte, no range check is made: the INTEGER 70000 keeps its low 16 bits and
			// gives 4464.
			return (short)_rsdata._data[_rsdata.cur][columnIndex-1].intValue;
			
		case Types.LONGVARBINARY:
		case Types.VARBINARY:
		case Types.BINARY:
		case Types.BOOLEAN:
		case Types.BLOB:
		    JDBCError("JERR_CANNOT_CVT_DATA", null);
		    // falls through
		case Types.DECIMAL:
		case Types.NUMERIC:
			return new BigDecimal(_rsdata._data[_rsdata.cur][columnIndex-1].strValue).shortValue();
		    
		case Types.CHAR:
        case Types.VARCHAR:
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
        	// Short.valueOf also rejects digit text outside -32768..32767.
        	return Short.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].strValue);
			
		case Types.BIGINT:
			return (short)_rsdata._data[_rsdata.cur][columnIndex-1].longValue;
			
		case Types.TINYINT:
		case Types.SMALLINT:
			return _rsdata._data[_rsdata.cur][columnIndex-1].shortValue;
			
		case Types.LONGVARCHAR:
		case Types.CLOB:
		    JDBCError("JERR_CANNOT_CVT_DATA", null);
		    // falls through
		case Types.REAL:
		case Types.FLOAT:
		case Types.DOUBLE:
			return (short)_rsdata._data[_rsdata.cur][columnIndex-1].doubleValue;
		       
		case Types.NULL:
			_wasNull = true;
			return 0;
			
		default:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			_wasNull = true;
			return 0;
		}
    }
	   
    @Override
	public String getString(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
		
        switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {
		case Types.INTEGER:
			return Integer.toString(_rsdata._data[_rsdata.cur][columnIndex-1].intValue);
			
		case Types.TINYINT:
		case Types.SMALLINT:
			return Short.toString(_rsdata._data[_rsdata.cur][columnIndex-1].shortValue);
			
		case Types.BIGINT:
		    return Long.toString(_rsdata._data[_rsdata.cur][columnIndex-1].longValue);
			
		case Types.REAL:
        case Types.FLOAT:
        case Types.DOUBLE:
        	// Double.toString switches to exponent form from 10^7 up, so 1e10 gives "1.0E10".
        	return Double.toString(_rsdata._data[_rsdata.cur][columnIndex-1].doubleValue);
		    
        case Types.DATE:
        case Types.TIME:
        case Types.TIMESTAMP:
        case Types.CHAR:
        case Types.VARCHAR:
        case Types.NUMERIC:
        case Types.DECIMAL:
        	return _rsdata._data[_rsdata.cur][columnIndex-1].strValue;
			
		case Types.LONGNVARCHAR:
		case Types.NCLOB:
		case Types.LONGVARBINARY:
		case Types.VARBINARY:
		case Types.BINARY:
		case Types.BOOLEAN:
		case Types.BLOB:
		case Types.LONGVARCHAR:
		case Types.CLOB:
		    _wasLargeObject = true;
		    // BOOLEAN and binary types are rendered by the superclass, not from boolValue or
		    // bytesValue.
		    return super.getString(columnIndex);
			
		case Types.NULL:
			_wasNull = true;
			return null;

		default:
			return _rsdata._data[_rsdata.cur][columnIndex-1].strValue;
		}
    }
	    
    @Override
	public Time getTime(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
		
        switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {

        case Types.INTEGER:
			// UtDate.i2time receives the raw number. Wider types are cast to int first, which
			// truncates fractions and keeps only the low 32 bits of a long.
			return UtDate.i2time(_rsdata._data[_rsdata.cur][columnIndex-1].intValue);
						
		case Types.TINYINT:
		case Types.SMALLINT:
		    return UtDate.i2time((int)_rsdata._data[_rsdata.cur][columnIndex-1].shortValue);
			
		case Types.BIGINT:
		    return UtDate.i2time((int)_rsdata._data[_rsdata.cur][columnIndex-1].longValue);
			
		case Types.LONGVARCHAR:
		case Types.CLOB:
		    JDBCError("JERR_CANNOT_CVT_DATA", null);
		    // falls through
		case Types.REAL:
        case Types.FLOAT:
        case Types.DOUBLE:
        	return UtDate.i2time((int)_rsdata._data[_rsdata.cur][columnIndex-1].doubleValue);
        
		case Types.LONGVARBINARY:
		case Types.VARBINARY:
		case Types.BINARY:
		case Types.BOOLEAN:
		case Types.BLOB:
		    JDBCError("JERR_CANNOT_CVT_DATA", null);
		    // falls through
		case Types.CHAR:
		case Types.NUMERIC:
		case Types.DECIMAL:
        case Types.VARCHAR:
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
			// Time.valueOf requires hh:mm:ss text and throws IllegalArgumentException otherwise,
			// so DATE text fails here.
			return Time.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].strValue);
			
		case Types.NULL:
			_wasNull = true;
			return null;
			
		default:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			_wasNull = true;
			return null;
		}
    }
	    
    @Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
		
        switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {

		case Types.INTEGER:
			// UtTs.dec2ts is given the number. SMALLINT and floating values are converted to long
			// first, and a floating value loses its fraction.
			return UtTs.dec2ts(_rsdata._data[_rsdata.cur][columnIndex-1].intValue);
			
		case Types.TINYINT:
		case Types.SMALLINT:
			return UtTs.dec2ts((long)_rsdata._data[_rsdata.cur][columnIndex-1].shortValue);
			
		case Types.LONGVARCHAR:
		case Types.CLOB:
		    JDBCError("JERR_CANNOT_CVT_DATA", null);
		    // falls through
		case Types.REAL:
        case Types.FLOAT:
        case Types.DOUBLE:
        	return UtTs.dec2ts((long)_rsdata._data[_rsdata.cur][columnIndex-1].doubleValue);
			
		case Types.BIGINT:
		    return UtTs.dec2ts(_rsdata._data[_rsdata.cur][columnIndex-1].longValue);

		case Types.LONGVARBINARY:
		case Types.VARBINARY:
		case Types.BINARY:
		case Types.BOOLEAN:
		case Types.BLOB:
		    JDBCError("JERR_CANNOT_CVT_DATA", null);
		    // falls through
		case Types.CHAR:
		case Types.NUMERIC:
		case Types.DECIMAL:
        case Types.VARCHAR:
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
			// Timestamp.valueOf needs both a date and a time of day, so DATE-only or TIME-only
			// text throws IllegalArgumentException.
			return Timestamp.valueOf(_rsdata._data[_rsdata.cur][columnIndex-1].strValue);
			
		case Types.NULL:
			_wasNull = true;
			return null;
			
        default:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			_wasNull = true;
			return null;
		}
    }
	    
    @Override
	public boolean last() throws SQLException {
        checkClosed(_isClosed);
    		
        // last, previous and relative also always fetch a new block from the server, which
        // discards the cached rows.
        _rsdata = _resultset.last2(_index);
	    return _rsdata._hasData;
    }
	
    @Override
	public boolean previous() throws SQLException {
        checkClosed(_isClosed);
    		
        _rsdata = _resultset.previous2(_index);
	    return _rsdata._hasData;
    }
    
    @Override
	public boolean relative(int rows) throws SQLException {
        checkClosed(_isClosed);
    		
        _rsdata = _resultset.relative2(_index,  rows);
	    return _rsdata._hasData;
    }
    
    @Override
	public boolean wasNull() throws SQLException {
        checkClosed(_isClosed);
    		
        // After a getter that delegated, the superclass tracked the null state, so it is asked;
        // otherwise the local flag from the last getter is used. Example: getString on a CLOB
        // column sets _wasLargeObject, and a following getInt on an INTEGER column clears it again
        // in basicCheck.
        if (_wasLargeObject)
            return super.wasNull();

        return _wasNull;  
    }
    
    @Override
	public Blob getBlob(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
		
		switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {
		// All character and binary large types are accepted and read by the superclass. Any other
		// type, including BINARY and VARCHAR, is reported as not convertible.
		case Types.LONGNVARCHAR:
		case Types.LONGVARBINARY:
		case Types.LONGVARCHAR:
		case Types.BLOB:
		case Types.CLOB:
		case Types.NCLOB:
		    _wasLargeObject = true;
			return super.getBlob(columnIndex);
		
		case Types.NULL:
			_wasNull = true;
			return null;
			
		default:
			// On this path _wasNull stays false.
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			return null;
		}	
	}
	
    @Override
	public Clob getClob(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
		
		switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {
		case Types.LONGNVARCHAR:
		case Types.LONGVARBINARY:
		case Types.LONGVARCHAR:
		case Types.BLOB:
		case Types.CLOB:
		case Types.NCLOB:
		    _wasLargeObject = true;
			return super.getClob(columnIndex);
		
		case Types.NULL:
			_wasNull = true;
			return null;
			
		default:
			JDBCError("JERR_CANNOT_CVT_DATA", null);
			return null;
		}
	}
    
    @Override
    public NClob getNClob(int columnIndex) throws SQLException {
        basicCheck(columnIndex);
        
        // Uses the same type rule as getBlob and getClob.
        switch (_rsdata._data[_rsdata.cur][columnIndex-1]._type) {
        case Types.LONGNVARCHAR:
        case Types.LONGVARBINARY:
        case Types.LONGVARCHAR:
        case Types.BLOB:
        case Types.CLOB:
        case Types.NCLOB:
            _wasLargeObject = true;
            return super.getNClob(columnIndex);
        
        case Types.NULL:
            _wasNull = true;
            return null;
            
        default:
            JDBCError("JERR_CANNOT_CVT_DATA", null);
            return null;
        }   
    }    


	@Override
	public int getRow() throws SQLException {
		checkClosed(_isClosed);
		// Before any fetch, or once the cursor has moved past the data, the row number is 0.
		if (_rsdata == null || !_rsdata._hasData)
			return 0;
		
		// the row number is kept in the slot after the last column
		return _rsdata._data[_rsdata.cur][_rsdata._columnCount].intValue;
	}  	
}
