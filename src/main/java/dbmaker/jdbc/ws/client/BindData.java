/*
 * Wraps one large parameter value as a stream, reader, Blob or Clob, recording in _type which of
 * the four source fields holds it, plus a C type code and an SQL type code for that value; each
 * constructor sets exactly one source field and leaves the other three null.
 */
package dbmaker.jdbc.ws.client;

import java.io.InputStream;
import java.io.Reader;

public class BindData
{
	public static final short STREAM_TYPE							= 0;	
	public static final short READER_TYPE							= 1;
	public static final short BLOB_TYPE								= 2;
	public static final short CLOB_TYPE								= 3;

	public static final short SQL_C_BINARY							= -2;
	public static final short SQL_C_WCHAR							= -8;
	public static final short SQL_C_CHAR							= 1;
	
	public static final short SQL_LONGVARCHAR						= -1;
	public static final short SQL_LONGVARBINARY						= -4;
	public static final short SQL_WLONGVARCHAR						= -10;
	
	/**
	 * Defaults to a binary stream, but every constructor overwrites all three codes.
	 */
	short				_type										= STREAM_TYPE;
	short				_sqltype									= SQL_LONGVARBINARY;;
	short				_ctype										= SQL_C_BINARY;
	InputStream			_stream										= null;
	java.io.Reader		_reader										= null;
	java.sql.Blob 		_blob										= null;
	java.sql.Clob		_clob										= null;
	
	BindData(InputStream stream, short ctype, short sqltype)
	{
		_type		= STREAM_TYPE;
		_stream		= stream;
		_sqltype	= sqltype;
		_ctype		= ctype;
	}
	/**
	 * Character readers always get the wide-char C code; only the SQL type comes from the caller.
	 */
	BindData(java.io.Reader reader, short sqltype)
	{
		_type		= READER_TYPE;
		_reader		= reader;
		_sqltype	= sqltype;
		_ctype		= SQL_C_WCHAR;
	}

	BindData(java.sql.Blob blob)
	{
		_type		= BLOB_TYPE;
		_blob		= blob;
		_sqltype	= SQL_LONGVARBINARY;
		_ctype		= SQL_C_BINARY;
	}
	BindData(java.sql.Clob clob)
	{
		_type		= CLOB_TYPE;
		_clob		= clob;
		_sqltype	= SQL_LONGVARCHAR;
		_ctype		= SQL_C_WCHAR;
	}
}
