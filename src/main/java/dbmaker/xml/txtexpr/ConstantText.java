/*
 * Holds a fixed piece of template text and copies it unchanged to a writer or a buffer. write
 * always returns 0 and isNull is always false, so constant text never triggers null skipping.
 */
package dbmaker.xml.txtexpr;

import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * <B>Constant part of a text expression.</B>
 *
 */
public class ConstantText extends VirtualTextExpressionItem {
    private String text = null;

    public ConstantText( String txt ) {
        text = txt;
    }

    public boolean isNull() {
        return ( false );
    }

    public int getType() {
        return ( VirtualTextExpressionItem.CONSTANT_TEXT );
    }

    public int write( OutputStreamWriter os ) throws IOException {
        os.write( text );
        return ( 0 );
    }

    public int write( StringBuffer sb ) throws IOException {
        sb.append( text );
        return ( 0 );
    }
}
