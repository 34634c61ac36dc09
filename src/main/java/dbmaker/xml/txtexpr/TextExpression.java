/*
 * Parses a template string into an ordered list of constant and variable items and later writes
 * them, either to a stream writer or to a string buffer. initialize must run first. It splits the
 * text at '$' markers: '$$' becomes a literal dollar, while '${NAME}', '$name' and '$name.name'
 * become VariableText items with upper-cased names. evaluate and getText both consult isNull,
 * which under the SKIP_NULL option reports the whole expression as null when any item is null; in
 * that case they emit nothing. Errors go to the environment's error writer, tagged with the XPath
 * of the node given to the constructor.
 */
package dbmaker.xml.txtexpr;

import dbmaker.xml.DisplaySetting;
import dbmaker.xml.XttEnv;
import dbmaker.xml.XttMessageUtil;
import dbmaker.xml.xttnode.VirtualTreeObject;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

public class TextExpression {
    private DisplaySetting display   = null;
    private XttEnv         env       = null;
    /**
     * Node whose XPath is quoted in every error message this expression writes.
     */
    private VirtualTreeObject xttobj    = null;
    /**
     * Items in source order; evaluation writes them back in this same order.
     */
    private ArrayList      list      = new ArrayList();

    public TextExpression( DisplaySetting d, XttEnv xEnv, VirtualTreeObject t ) {
        display = d;
        env     = xEnv;
        xttobj  = t;
    }

    /**
     * getVarName
     *
     * NAME  : Letter | Digit | "_"
     * QNAME : [QNAME.] NAME       
     *
     * @param xName
     * @param index
     * @return -
     */
    static int getVarName( String xName, int index[] ) {
        // Scans a run of letters, digits and underscores, then at most one '.' followed by another
        // such run, and leaves the span [0, i) in index. Example: "emp.no!" stops at '!', giving 0
        // and 6. A string that starts with any other character than these or a dot gives an empty
        // span. The method always returns 0.
        char c[] = xName.toCharArray();
        int  i = 0;

        for ( ; i < c.length; i++ ) {
            if ( ! Character.isLetterOrDigit( c[ i ] ) && c[ i ] != '_' ) break;
        }

        // Only one dot is consumed, so "a.b.c" yields "a.b".
        if ( i < c.length && c[ i ] == '.' ) {
            i++;

            for ( ; i < c.length; i++ ) {
                if ( ! Character.isLetterOrDigit( c[ i ] ) && c[ i ] != '_' ) break;
            }
        }

        index[ 0 ] = 0;
        index[ 1 ] = i;
        return ( 0 );
    }    

    /**
     * parse text expression
     * 
     * @param tmp
     * @return integer
     * @throws IOException
     */
    public int initialize( String tmp ) throws IOException {
        int     index = 0, idx2 = 0, tmplen = tmp.length();
        OutputStreamWriter err = env.getErrorOutputStreamWriter(); 
        int     rc = 0;
        VirtualTextExpressionItem t = null;

        // index marks the start of the text not yet consumed. Example: "id=$emp.no!" yields the
        // constant "id=", the variable "EMP.NO" and the constant "!".
        for ( ; index < tmplen; ) {
            idx2 = tmp.indexOf( "$", index );     //$ sign

            /* 1st : its output only */
            if ( idx2 < 0 ) {
                // With no '$' left, the remainder becomes one constant item and parsing ends.
                t = new ConstantText( tmp.substring( index, tmplen ) );
                list.add( t );
                index = tmplen;
                break;
            }

            /* NG : '$' char is at EOF */
            if ( idx2+1 >= tmplen ) {
                // A lone trailing '$' has no name after it, so the whole expression is rejected
                // with code 87.
                err.write( XttMessageUtil.formatMessage( "XTT_INVALID_TEXTEXPRESSION", "$", xttobj.getXPath() ) );
                return ( 87 );
            }

            /* i.e., '$$' */
            if ( tmp.charAt(idx2+1) == '$') {
                // The constant runs up to and including the first '$', so "a$$b" yields "a$" and
                // then "b"; advancing index by two skips the second '$'.
                t = new ConstantText( tmp.substring( index, idx2+1 ) );
                list.add( t );
                index = idx2+2;
                continue;
            }

            // Text before the '$' becomes its own constant item; none is added when the '$' starts
            // the remaining text.
            if ( idx2 > index ) {
                t = new ConstantText( tmp.substring( index, idx2 ) );
                list.add( t );
            }
            
            /* select, next character */
            idx2++;

            if ( tmp.charAt( idx2 ) == '{' ) {
                idx2++;

                // The name ends at the first '}' after '{'. A missing '}' or an empty "${}" is
                // error 87, and the message quotes the text from the '$' onward.
                final int idx3 = tmp.indexOf( '}', idx2 );
                if ( idx3 < 0 || idx2 == idx3 ) {
                    err.write( XttMessageUtil.formatMessage( "XTT_INVALID_TEXTEXPRESSION", tmp.substring( idx2-2 ), xttobj
                            .getXPath() ) );
                    return ( 87 );
                }
                // Names are upper-cased here, so "${dept}" and "$dept" both become the symbol name
                // DEPT.
                t = new VariableText( tmp.substring( idx2, idx3 ).toUpperCase(), env, display );
                list.add( t );                
                // Parsing resumes just after '}'. For "${x}y", idx3 is 3 and index becomes 4,
                // leaving "y" as a constant.
                index = idx3 + 1;
            } else {
                final int index2[] = new int[ 2 ];

                if ( ( rc = getVarName( tmp.substring( idx2 ), index2 ) ) != 0 ) {
                    err.write( XttMessageUtil.formatMessage( "XTT_INVALID_TEXTEXPRESSION", tmp.substring( idx2 ), xttobj.getXPath() ) );
                    return ( 87 );
                }            
                
                // index2 is relative to the substring that starts after '$', so idx2 is added back
                // to get positions in tmp; for "id=$emp.no!" this takes characters 4 to 10.
                t = new VariableText( tmp.substring( idx2 + index2[ 0 ], idx2 + index2[ 1 ] ).toUpperCase(), env, display );
                list.add( t );
                index = idx2 + index2[ 1 ];
            }
        }

        return ( rc );
    }

    /**
     * shall we execute evaluation?
     *
     * @return
     */
    public boolean isNull() {
    	VirtualTextExpressionItem t = null;

        // Without SKIP_NULL the expression is never null, whatever its variables hold.
        if ( display.null_handling == DisplaySetting.NullHandlingOption.SKIP_NULL ) {
        	final Iterator it = list.iterator();

        	for ( ; it.hasNext(); ) {
        		t = (VirtualTextExpressionItem) it.next();
        		// A single null item is enough to make the whole expression null.
        		if ( t.isNull() ) return ( true );
       	 	}
        }

        return ( false );
    }

    /**
     * Print message to output stream
     *
     * @param writer  Output stream
     * @return int value     
     * @throws Exception
     */
    public int evaluate( OutputStreamWriter writer ) throws Exception {
        int               rc = 0;

        // A null expression writes nothing at all and still returns 0, so callers see success.
        if ( isNull() ) return ( rc );

        final Iterator it  = list.iterator();
        VirtualTextExpressionItem t = null;        
        
        for ( ; it.hasNext(); ) {
            t = (VirtualTextExpressionItem) it.next();
    
            rc = t.write( writer );
            // Output stops at the first failing item; items before it have already been written.
            if ( rc != 0 ) {
                env.getErrorOutputStreamWriter().write( XttMessageUtil.formatMessage( "ERR_CLOSE_TO_OR_AT", xttobj.getXPath() ) );
                return ( rc );
            }
        }     
            
        return ( rc );        
    }

    /**
     * Write text to StringBuffer
     *
     * @param sb
     * @return
     * @throws Exception
     */
    public int getText( StringBuffer sb ) throws Exception {
        int               rc = 0;

        // Same rules as evaluate, but the result is appended to the buffer, and variables use
        // their buffer write, which receives no display setting.
        if ( isNull() ) return ( rc );

        final Iterator it  = list.iterator();
        VirtualTextExpressionItem t = null;
        
        for ( ; it.hasNext(); ) {
            t = (VirtualTextExpressionItem) it.next();
                
            rc = t.write( sb );
            if ( rc != 0 ) {
                env.getErrorOutputStreamWriter().write( XttMessageUtil.formatMessage( "ERR_CLOSE_TO_OR_AT", xttobj.getXPath() ) );
                return ( rc );
            }
        }

        return ( rc );
    }
}
