/*
 * Builds one output attribute from an XTT "attribute" element and later prints it as name="value".
 * initialize reads the element's name and value attributes and hands any other attribute to the
 * display-option setter. It then falls back to the environment's display setting if needed and
 * parses the value as a TextExpression. run writes the attribute, or nothing when null skipping
 * applies. Errors are written to the environment's error writer and returned as non-zero codes.
 */
package dbmaker.xml.xttnode;

import dbmaker.xml.DisplaySetting;
import dbmaker.xml.XttEnv;
import dbmaker.xml.XttMessageUtil;
import dbmaker.xml.txtexpr.TextExpression;

import java.io.IOException;
import java.io.OutputStreamWriter;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class Attribute Node <BR>
 * Abstract Attribute Node Class
 *
 */
public class AttributeNode extends VirtualTreeObject {
    private String         name     = null;           // Attribute name
    /**
     * Parsed from the "value" attribute; stays null until initialize gets that far.
     */
    private TextExpression value    = null;           // Value expression
    
    AttributeNode( XttEnv xEnv, int sc ) {
        super( xEnv, sc );
    }

    /**
     * Parse an attribute
     *
     * @param ele
     * @param base_path
     * @param pos
     * @return
     * @throws IOException
     */
    public int initialize( Element ele, String base_path, int pos ) throws IOException {
        OutputStreamWriter err = env.getErrorOutputStreamWriter();
        int                rc = 0, k = 0;

        // Until the name is known, error messages quote the parent's path.
        xpath = base_path;

        final String localName = ele.getLocalName();
        if ( localName.compareTo( "attribute" ) != 0 ) {
            err.write( XttMessageUtil.formatMessage(  "XTT_INVALID_ATTRIBUTE2" ) );
            return ( 84 );
        }

        String svalue  = null;

        Node pNode = null;
        Attr pNamedNode = null;
        String saux = null, attr_name,  attr_value;

        final NamedNodeMap attrs = ele.getAttributes();
        final int attr_length = attrs.getLength();

        for ( k = 0; k < attr_length; k++ ) {
            pNode = attrs.item( k );
            if ( pNode.getNodeType() != Node.ATTRIBUTE_NODE ) continue;
            pNamedNode = (Attr) pNode;

            saux        = pNamedNode.getNamespaceURI();
            attr_name  = pNamedNode.getLocalName();
            attr_value = pNamedNode.getValue();

            // Attributes with no namespace are accepted; an attribute in any namespace other than
            // the XTT one makes the element invalid, code 84.
            if ( saux != null && saux.compareTo( XTT_NAMESPACE ) != 0 ) {
                invalidAttribute( attr_name, localName );
                return ( 84 );
            }

            if ( attr_name.compareTo( "name" ) == 0 ) {
                name = attr_value;
            } else if ( attr_name.compareTo( "value" ) == 0 ) {
                svalue = attr_value;
            } else {            
                // A result of -1 means the option name is unknown; any other non-zero code is
                // passed back unchanged.
                rc = setDisplaySettingOptions( attr_name, attr_value );
                if ( rc == -1 ) {
                    invalidAttribute( attr_name, localName );
                    return ( 84 );
                } else if ( rc != 0 ) {
                    return ( rc );
                }
            }
        }
        
        /* environment setting */
        if ( display == null ) {
        	// Without a display setting of its own, the node uses the environment's default.
        	display = env.getDisplaySetting();
        }        
        
        if ( name == null ) {
            err.write( XttMessageUtil.formatMessage( "XTT_INVALID_ATTRIBUTE5", xpath ) );
            return ( 99 );
        }

        // From here on, errors name the attribute; for example, base "/root/item" and name "id"
        // give "/root/item/@id".
        setXPath( base_path, name, pos );        

        // An absent or empty value is rejected with code 85, so every attribute built here has a
        // parsed expression.
        if ( svalue == null || svalue.length() == 0 ) {
            err.write( XttMessageUtil.formatMessage( "XTT_INVALID_ATTRIBUTE3", xpath ) );
            return ( 85 );
        } 
        else {
            value = new TextExpression( display, env, this );

            rc = value.initialize( svalue );
            if ( rc != 0 ) return ( rc );
        }

        // Any descendant element makes the attribute element invalid, code 86; this check runs
        // only after the value has parsed.
        final NodeList cnodes = ele.getElementsByTagName( "*" );
        if ( cnodes.getLength() > 0 ) {
            err.write( XttMessageUtil.formatMessage( "XTT_INVALID_ATTRIBUTE4", xpath ) );            
            return ( 86 );
        }

        return ( rc );
    }

    /**
     * Set Xpath Expression
     *
     * @return
     */
    public int setXPath( String base_path, String attr_name, int pos ) {
        xpath = base_path + "/@" + attr_name;
        return ( 0 );
    }

    /**
     * Evaluate and replace variable expression 
     *
     * @param writer Output Stream
     * @return int value 
     */
    public int run( OutputStreamWriter writer ) throws Exception {
        int rc = 0;

        // Under SKIP_NULL a null value drops the whole attribute, name included.
        if ( display.null_handling == DisplaySetting.NullHandlingOption.SKIP_NULL && value.isNull() ) {
            return ( rc );
        }

        // The leading space separates this attribute from the tag name or the previous attribute.
        // If evaluation fails, the closing quote is not written.
        writer.write( " " + name + "=\"" );
        rc = value.evaluate( writer );
        if ( rc != 0 ) return ( rc );
        writer.write( "\"" );

        return ( rc );
    }

    /**
     * attribute name
     *
     * @return
     */
    public String getName() {
        return( name );
    }
//	END OF AttributeNode CLASS
}
