/*
 * Stands for a named variable in a text expression. Each call looks the name up again in the
 * environment's symbol table and passes the null check and the output to the symbol it finds. A
 * name that is not found counts as not null, but writing it reports ERR_INVALID_VARIABLE_NAME and
 * returns 5.
 */
package dbmaker.xml.txtexpr;

import dbmaker.xml.DisplaySetting;
import dbmaker.xml.XttEnv;
import dbmaker.xml.XttMessageUtil;
import dbmaker.xml.symtb.SymbolicObject;

import java.io.OutputStreamWriter;

public class VariableText extends VirtualTextExpressionItem {
    private DisplaySetting display = null;
    private XttEnv env     = null;
    /**
     * Stored exactly as given; TextExpression passes it already upper-cased.
     */
    private String     name   = null;
    
    public VariableText( String n, XttEnv xEnv, DisplaySetting d ) { 
        name = n;
        env = xEnv;
        display = d;
    }
    
    /**
     * shall we execute evaluation ?
     *
     * @return Is variable expression null?
     */
    public boolean isNull() {
        final SymbolicObject pArgNode = env.symtb_search( name );
        if ( pArgNode != null ) 
            return ( pArgNode.isNull() );
        else 
            return ( false );
	}
    
    public int getType() {
        return ( VirtualTextExpressionItem.VARIABLE_TEXT );
    }
     
    public int write( OutputStreamWriter os ) throws Exception {
	    final SymbolicObject pArgNode = env.symtb_search( name );

	    if ( pArgNode == null ) {
            env.getErrorOutputStreamWriter().write( XttMessageUtil.formatMessage( "ERR_INVALID_VARIABLE_NAME", name ) );
	        return ( 5 ); 
	    }
	    
	    // Only the stream form passes the display setting to the symbol; the buffer form below
	    // does not.
	    return ( pArgNode.write( os, display ) );
    }
     
    public int write( StringBuffer sb ) throws Exception {
	    final SymbolicObject pArgNode = env.symtb_search( name );

	    if ( pArgNode == null ) {
            env.getErrorOutputStreamWriter().write( XttMessageUtil.formatMessage( "ERR_INVALID_VARIABLE_NAME", name ) );
	        return ( 5 ); 
	    }

        return ( pArgNode.write( sb ) );
    }
}
