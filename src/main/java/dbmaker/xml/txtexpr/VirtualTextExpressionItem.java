package dbmaker.xml.txtexpr;

import java.io.OutputStreamWriter;

/**
 * This is generic interface for small text objects
 *
 */
public abstract class VirtualTextExpressionItem {
	/* text object  type */
	public static final int CONSTANT_TEXT = 0;
	/**
	 * Type codes returned by getType.
	 */
	public static final int VARIABLE_TEXT = 1;
	
	/* evaluate */
	public abstract boolean isNull();
	/**
	 * Each write returns 0 on success and a non-zero error code otherwise.
	 */
	public abstract int write( StringBuffer sb ) throws Exception;	
	public abstract int write( OutputStreamWriter os ) throws Exception;
	
	public abstract int getType();
}
