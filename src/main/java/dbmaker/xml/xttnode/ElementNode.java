/*
 * Represents an output element. initialize reads a template element, its XTT attributes and its
 * children into an attribute list and a child list, and run later prints the element with its
 * evaluated attributes, text value and children. Non-XTT child elements go through
 * prepareNextNode, which picks a QueryNode or a nested ElementNode, so templates are both built
 * and printed recursively through each node's initialize and run. Indentation depth lives in the
 * static DisplaySetting.accum_indent, which run raises before printing and lowers afterwards, so
 * every node in the tree shares it. The abbreviation option chooses between always printing open
 * and close tags and shortening or omitting empty elements.
 */
package dbmaker.xml.xttnode;

import dbmaker.xml.DisplaySetting;
import dbmaker.xml.XttEnv;
import dbmaker.xml.XttMessageUtil;
import dbmaker.xml.txtexpr.TextExpression;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 *  Class ElementNode  <BR>
 *  Print series of child nodes
 *
 */
public class ElementNode extends VirtualTreeObject {
	/**
	 * Qualified tag name of the template element, written to the output as it is.
	 */
	private String                  tagname            = null;  /* Tag Name              */
	/**
	 * Parsed from the XTT textvalue attribute; stays null when that attribute is absent or empty.
	 */
	private TextExpression          textvalue         = null;  /* Text Value            */
	/**
	 * AttributeNode items in document order; isDuplAttr keeps their names unique.
	 */
	private final ArrayList      attribute_node_set = new ArrayList();
	/**
	 * Query nodes and nested element nodes, printed in document order after the text value.
	 */
	private final ArrayList      child_node_set     = new ArrayList();
    
	ElementNode( XttEnv xEnv, int sc ) {
		super( xEnv, sc );
	}

    /**
     * Parse XML elements
     * 
     * @param nele
     * @param base_path
     * @return
     * @throws IOException
     */
    public int initialize( Element nele, String base_path, int pos ) throws IOException {
        int                rc = 0;
        int hasChildNodes = 0;
        OutputStreamWriter err = env.getErrorOutputStreamWriter();
        Node pNode = null;

        xpath = base_path;
        tagname = nele.getTagName();
        // prepareNextNode passes position 0, so elements created there get no "(pos)" suffix in
        // their path.
        setXPath( base_path, tagname, pos );

        final NamedNodeMap attrs = nele.getAttributes();
        Attr               pAttr = null;
        String                  stextvalue = null;

        final int attrslength = attrs.getLength();
        for ( int j = 0; j < attrslength; j++ ) {
            pNode = attrs.item( j );
            if ( pNode.getNodeType() != Node.ATTRIBUTE_NODE ) continue;

            pAttr = (Attr) pNode;
            final String saux        = pAttr.getNamespaceURI();
            final String attr_name  = pAttr.getLocalName();
            final String attr_value = pAttr.getValue();

            // An attribute with an empty value is skipped without reporting an error.
            if ( attr_value == null || attr_value.length() == 0 ) continue;

            // Unlike AttributeNode, a non-empty attribute with no namespace is rejected here as
            // well, so each such attribute must be in the XTT namespace; the error quotes the
            // qualified name.
            if ( saux == null || saux.compareTo( VirtualTreeObject.XTT_NAMESPACE ) != 0 ) {
                invalidAttribute( pAttr.getName(), tagname );
                return ( 84 );
            }

            if ( attr_name.compareTo( "textvalue" ) == 0 ) {
                stextvalue = attr_value;
            } 
            else if ( attr_name.compareTo( "query" ) == 0 || attr_name.compareTo( "command" ) == 0 ) {
                // query and command are not display options; prepareNextNode reads them to decide
                // which node type to create.
                continue;
            } else {
                // -1 marks an unknown option name and becomes error 84; other non-zero codes are
                // returned as they are.
                rc = setDisplaySettingOptions( attr_name, attr_value );
                if ( rc == -1 ) {
                    invalidAttribute( attr_name, tagname );
                    return ( 84 );
                } else if ( rc != 0 ) 
                    return ( rc );
            }
        }        
        
        /* environment setting */
        if ( display == null ) {
        	// When no display setting has been set for this node, the environment default applies.
        	display = env.getDisplaySetting();
        }        

        // The text value is parsed only after display is settled, because TextExpression keeps the
        // display reference it is given.
        if ( stextvalue != null && stextvalue.length() > 0 ) {
            textvalue = new TextExpression( display, env, this );
            rc = textvalue.initialize( stextvalue );
            if ( rc != 0 ) return ( rc );
        }

        // One-slot out-parameter that prepareNextNode fills with the node it creates; it is reused
        // for each child.
        VirtualTreeObject objarray[] = new VirtualTreeObject[ 1 ];
        Element ele;

        for ( Node node = nele.getFirstChild(); node != null; node = node.getNextSibling() ) {
            // Text, comment and other non-element children of the template are ignored.
            if ( node.getNodeType() != Node.ELEMENT_NODE ) continue;
            
            ele = (Element) node;
            final String localName = ele.getLocalName();
            if ( isXttNode( ele ) ) {
				// 1st check attribute
				if ( localName.compareTo( "attribute" ) == 0 ) {
					// hasChildNodes becomes 1 at the first query or ordinary child, so all
					// attribute elements must come before any of them, otherwise code 81.
					if ( hasChildNodes == 1 ) {
						err.write( XttMessageUtil.formatMessage( "XTT_INVALID_USER_ELEMENT", xpath ) );
						return ( 81 );
					} 
					else if ( isDuplAttr( ele ) ) {
						// isDuplAttr has already written the specific message naming the
						// attribute; this adds the general one and returns 82.
						err.write( XttMessageUtil.formatMessage( "XTT_INVALID_ATTRIBUTE" ) );
						return ( 82 );
					}
		            // Attributes are created one scope deeper and take this element's XPath as
		            // their base.
		            final AttributeNode pAttribute = new AttributeNode( env, scope + 1 );
		            rc = pAttribute.initialize( ele, xpath, 0 );
		            if ( rc != 0 ) return ( rc );
					attribute_node_set.add( pAttribute );
				} 
				else if ( localName.compareTo( "query" ) == 0 ) { //3. check query
					hasChildNodes = 1;
					
					final QueryNode pQuery = new QueryNode( env, scope + 1 );
		            rc = pQuery.initialize( ele, xpath, 0 );
		            if ( rc != 0 ) return ( rc );
					child_node_set.add( pQuery );
				} 
				else {
		            // Any other XTT element inside an element is invalid, code 89.
		            invalidElement( ele.getTagName(), tagname );
		            return ( 89 );
				}
            }
			else {
            	hasChildNodes = 1;				
				// A non-XTT element is either a nested output element or a query, as chosen by
				// prepareNextNode.
				rc = prepareNextNode( this, ele, objarray, env, scope );
				if ( rc != 0 ) return ( rc );
				child_node_set.add( objarray[ 0 ] );
			}
        }

        return ( rc );
    }

    /**
     * Create XPath Expression
     *
     * @param base_path
     * @param elementName
     * @return
     */
    public int setXPath( String base_path, String elementName, int pos ) {
        // Example: base "/root", name "item" and pos 2 give "/root/item(2)"; pos 0 or less gives
        // "/root/item".
        if ( pos > 0 ) 
            xpath = base_path + "/" + elementName + "(" + pos + ")";
        else
            xpath = base_path + "/" + elementName;
        return ( 0 );
    }

    /**
     * Generate blank characters
     * @param writer
     * @throws IOException
     */
    private void indent( OutputStreamWriter writer ) throws IOException {
        // One space per unit of the shared depth counter.
        for ( int k = 0; k < DisplaySetting.accum_indent; k++ ) {
            writer.write( " " );
        }
    }

    /**
     * Evaluate Expression
     *
     * @param writer
     * @return
     * @throws Exception
     */
    private int printFull( OutputStreamWriter writer ) throws Exception {
        int                     rc = 0;
        AttributeNode           pAttributeNode = null;
        VirtualTreeObject       pNode       = null;

        // The open tag is always indented, whatever the line break option.
        indent( writer );
        writer.write( "<" );
        writer.write( tagname );

        final Iterator i = attribute_node_set.iterator();
        for ( ; i.hasNext(); ) {
            pAttributeNode = (AttributeNode) i.next();
            rc = pAttributeNode.run( writer );
            if ( rc != 0 ) return ( rc );
        }
        // Each attribute writes its own leading space, so attributes follow the tag name directly.
        writer.write( ">" );

        /* print its text value */
        if ( textvalue != null && ! textvalue.isNull() ) {
            // In CDATA mode the text value is wrapped in a CDATA section; otherwise it is written
            // exactly as evaluated.
            if ( display.display_mode == DisplaySetting.DisplayModeOption.CDATA ) writer.write( "<![CDATA[" );
            rc = textvalue.evaluate( writer );
            if ( rc != 0 ) return ( rc );
            if ( display.display_mode == DisplaySetting.DisplayModeOption.CDATA ) writer.write( "]]>" );
        }

        // Only LNBK_BOTH breaks the line after the open tag and indents the close tag; any option
        // other than LNBK_NONE ends the line after the close tag.
        if ( display.linebreak == DisplaySetting.LineBreakOption.LNBK_BOTH ) 
            writer.write( display.linebreakchar );

        /* recursively deliver nodes */
        final Iterator j = child_node_set.iterator();
        for ( ; j.hasNext(); ) {
            pNode = (VirtualTreeObject) j.next();
            // Each child prints itself and raises the shared indent by its own setting.
            rc = pNode.run( writer );
            if ( rc != 0 ) return ( rc );
        }

        if ( display.linebreak == DisplaySetting.LineBreakOption.LNBK_BOTH ) 
            indent( writer );
        writer.write( "</" + tagname + ">" );
        if ( display.linebreak != DisplaySetting.LineBreakOption.LNBK_NONE ) 
            writer.write( display.linebreakchar );

        return ( rc );
    }

    /**
     * Process Element, abbreviated
     *
     * @param writer
     * @return
     * @throws Exception
     */
    private int printReduced( OutputStreamWriter writer ) throws Exception {
        int                     rc = 0, xs = 0;
        AttributeNode           pAttributeNode = null;
        VirtualTreeObject       pNode       = null;

        /* ELEMENTNODE - 0. get String Representation of ATTRIBUTE-SET */
        final ByteArrayOutputStream abo_attr = new ByteArrayOutputStream();
        // Attributes, and below them the body, are rendered into byte buffers first, in the real
        // writer's encoding, so the element can be judged empty before any part of its tag is
        // written.
        final OutputStreamWriter owriter = new OutputStreamWriter(abo_attr, writer.getEncoding() );
        final Iterator i = attribute_node_set.iterator();
        for ( ; i.hasNext(); ) {
            pAttributeNode = (AttributeNode) i.next();
            rc = pAttributeNode.run( owriter );
            if ( rc != 0 ) return ( rc );
        }
        // OutputStreamWriter holds characters in its own buffer, so it must be flushed before the
        // byte buffer's size is read.
        owriter.flush();

        /* ELEMENTNODE - 1. get String Representation of textvalue */
        final ByteArrayOutputStream abo_child = new ByteArrayOutputStream();
        final OutputStreamWriter oc_writer = new OutputStreamWriter(abo_child, writer.getEncoding() );

        if ( textvalue != null && ! textvalue.isNull() ) {
            if ( display.display_mode == DisplaySetting.DisplayModeOption.CDATA ) 
                oc_writer.write( "<![CDATA[" );
            rc = textvalue.evaluate( oc_writer );
            if ( rc != 0 ) return ( rc );
            if ( display.display_mode == DisplaySetting.DisplayModeOption.CDATA ) 
                oc_writer.write( "]]>" );
            // With LNBK_BOTH the line break after the text goes into the body buffer, so even a
            // text value that evaluates to an empty string makes the body non-empty.
            if ( display.linebreak == DisplaySetting.LineBreakOption.LNBK_BOTH ) 
                oc_writer.write( display.linebreakchar );
        }

        /* ELEMENTNODE - 2. get String Representation of subelem */
        final Iterator j = child_node_set.iterator();
        for ( ; j.hasNext(); ) {
            pNode = (VirtualTreeObject) j.next();
            // Children write into the body buffer, not the real writer; their indentation is
            // already part of the buffered text.
            rc = pNode.run( oc_writer );
            if ( rc != 0 ) return ( rc );
        }
        // Flushed for the same reason, before the body size is tested.
        oc_writer.flush();

        /* ELEMENTNODE - 3. Process ATTRIBUTE */
        if ( abo_attr.size() > 0 || abo_child.size() > 0 ) xs = 1;
        else if ( display.abbreviation == DisplaySetting.AbbreviationOption.REDUCE_END ) xs = 1;

        /* ELEMENTNODE - 4. Select one of them, and execute */
        if ( xs == 1 ) {
            // xs is 1 when there are attributes or body, or always under REDUCE_END; under
            // REDUCE_BOTH an element with neither is left out entirely, indent and line break
            // included. Example: an element with no attributes, a null text value and no children
            // prints "<tag/>" under REDUCE_END and nothing under REDUCE_BOTH.
            indent( writer );
            writer.write( "<" + tagname );
            if ( abo_attr.size() > 0 ) 
                writer.write( abo_attr.toString( writer.getEncoding() ) );
            // With no body the tag closes itself, as in "<tag id="1"/>".
            if ( abo_child.size() == 0 ) {
                writer.write( "/>" );
            } else {
                writer.write( ">" );
                if ( display.linebreak == DisplaySetting.LineBreakOption.LNBK_BOTH ) 
                    writer.write( display.linebreakchar );
                // The buffer is decoded with the same encoding it was written in, so characters
                // come back unchanged.
                writer.write( abo_child.toString( writer.getEncoding() ) );
                if ( display.linebreak == DisplaySetting.LineBreakOption.LNBK_BOTH ) 
                    indent( writer );
                writer.write( "</" + tagname + ">" );
            }

            if ( display.linebreak != DisplaySetting.LineBreakOption.LNBK_NONE ) 
                writer.write( display.linebreakchar );
        }

        return ( rc );
    }

    /**
     * Evaluate expression and replace it!
     * 
     * @param writer Output Stream
     * @return integer value
     */
    public int run( OutputStreamWriter writer ) throws Exception {
        int	rc = 0;
        // Depth is raised before printing so this element and its children use it; lowering it
        // afterwards gives the next sibling the parent's depth again. Example: two nested levels
        // with indent 2 each print the outer tag with 2 spaces and the inner tag with 4.
        DisplaySetting.accum_indent += display.indent;

        // SHOW_BOTH always prints both open and close tags; the two REDUCE options may shorten or
        // drop empty elements; any other value prints nothing and leaves rc at 0.
        if ( display.abbreviation == DisplaySetting.AbbreviationOption.SHOW_BOTH ) 
            rc = printFull( writer );
        
        else if ( display.abbreviation == DisplaySetting.AbbreviationOption.REDUCE_END || display.abbreviation == DisplaySetting.AbbreviationOption.REDUCE_BOTH ) 
            rc = printReduced( writer );

        DisplaySetting.accum_indent -= display.indent;

        return ( rc );
    }

    /* public static functions */
    /**
     * child node calls this object to process internal object
     * (we call static method from ELEMENTNODE, QUERYNODE)
     *
     * @param parent
     * @param p_ele
     * @param p_newobj
     * @param scope
     * @return
     * @throws IOException
     */
    public static int prepareNextNode( VirtualTreeObject parent,  Element p_ele, VirtualTreeObject[] p_newobj, XttEnv env, int scope ) 
        throws IOException {

        // A template element becomes a QueryNode when it has both the XTT query and command
        // attributes and an ElementNode when it has neither; having only one of them is error 75.
        int                rc = 0;
        String                  saux = null;
        VirtualTreeObject       newobj = null;
        Attr               pQueryNode   = null;
        Attr               pCommandNode = null;
        OutputStreamWriter err = env.getErrorOutputStreamWriter();

        final String tagname = p_ele.getTagName();

        pQueryNode   = p_ele.getAttributeNodeNS( VirtualTreeObject.XTT_NAMESPACE, "query" );
        pCommandNode = p_ele.getAttributeNodeNS( VirtualTreeObject.XTT_NAMESPACE, "command" );

        // The exclusive or is true exactly when one of the two attributes is present.
        if ( pQueryNode != null ^ pCommandNode != null ) {
            /* getPathName */
            saux = parent.getXPath();
            // When the parent has no path yet, only the tag name is reported.
            if ( saux != null ) 
                saux += ( "/" + tagname );
            else 
                saux = tagname;
            
            err.write( XttMessageUtil.formatMessage( "XTT_INVALID_QUERY2", saux ) );
            return ( 75 );
        }

        if ( pQueryNode != null && pCommandNode != null ) 
            newobj = new QueryNode( env, scope + 1 );
        else 
            newobj = new ElementNode( env, scope + 1 );

        // The new node starts from the parent's path with position 0, and is stored in p_newobj
        // only after initialize succeeds; on failure the slot keeps its earlier contents.
        rc = newobj.initialize( p_ele, parent.getXPath(), 0 );
        if ( rc != 0 ) 
            return ( rc );
        p_newobj[ 0 ] = newobj;

        return ( rc );
    }

    /**
     * Check whether the attribute name is already used;
     * writes an error message if so
     *
     * @param p_elem
     * @return
     * @throws IOException
     */
    private boolean isDuplAttr( Element p_elem ) throws IOException {
        // Only the attribute whose qualified name is exactly "name" is checked; a missing or empty
        // name never counts as a duplicate here.
        boolean                 rc = false;
		final OutputStreamWriter err = env.getErrorOutputStreamWriter();
		Node pNode       = null;

        String attr_name, attr_value;
        final NamedNodeMap attrs = p_elem.getAttributes();
        final int attr_length = attrs.getLength();

        for ( int j = 0; j < attr_length; j++ ) {
            pNode = attrs.item( j );
            if ( pNode.getNodeType() != Node.ATTRIBUTE_NODE ) continue;
            
            attr_name = ( (Attr) pNode ).getName();
            attr_value = ( (Attr) pNode ).getValue();
            if ( attr_name.compareTo( "name" ) == 0 ) {
                // Compares against attributes already added to this element; the new attribute is
                // added only after this check and its initialize succeed, so every earlier sibling
                // attribute element is covered.
                if ( attr_value != null && attr_value.length() != 0 && searchAttributeNode( attr_value ) != null ) {
                    // The message names this element's tag alongside the repeated attribute name.
                    err.write( XttMessageUtil.formatMessage( "ERR_DUPL_ATTRIBUTE", attr_value, tagname ) );
                    return ( true );
                }
            }
        }

        return ( rc );
    }

    /**
     * check whether if this string is duplicated
     *
     * @param p_name
     * @return
     */
    AttributeNode searchAttributeNode( String p_name ) {
        // Linear, case-sensitive scan that returns the first attribute with an equal name, or null
        // when none matches; p_name must not be null, which isDuplAttr checks before calling.
        AttributeNode pAttributeNode = null;
        final int a = attribute_node_set.size();
       
        for ( int k = 0; k < a; k++ ) {
            pAttributeNode = (AttributeNode) attribute_node_set.get( k );
            if ( p_name.compareTo( pAttributeNode.getName() ) == 0 ) 
                return ( pAttributeNode );
        }

        return ( null );
    }
}
