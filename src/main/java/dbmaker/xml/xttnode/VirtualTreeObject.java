/*
 * Abstract base for template nodes that are read from XML elements in a namespace built from the
 * product name. Subclasses parse an element with initialize, record their location with setXPath,
 * and write their output in run. Display options start from the environment's shared
 * DisplaySetting. The first time any option is set, the node builds its own DisplaySetting from
 * that shared one, so later options are held on the node. Options arrive either as namespaced
 * attributes read by initDisplaySetting or as one name/value pair through
 * setDisplaySettingOptions. Each setter returns 0 on success or its own code from 90 to 97.
 */
package dbmaker.xml.xttnode;

import dbmaker.xml.DisplaySetting;
import dbmaker.xml.XttEnv;
import dbmaker.xml.XttMessageUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

import startup.ToolInfo;

public abstract class VirtualTreeObject {

  /**
   * The namespace is fixed when the class loads, because it includes ToolInfo.getProductName();
   * isXttNode and initDisplaySetting match against it.
   */
  static final public String XTT_NAMESPACE =
      "urn:schema-" + ToolInfo.getProductName() + "-com:xml-template";
  static final public String XTT_TEMPLATE = "template";
  static final public String XTT_PARAMETER = "parameter";
  static final public String XTT_QUERY = "query";
  static final public String XTT_COMMAND = "command";
  static final public String XTT_TEXTVALUE = "textvalue";
  static final public String XTT_ATTRIBUTE = "attribute";
  static final public String XTT_ENCODING = "encoding";
  static final public String XTT_NAME = "name";
  static final public String XTT_DEFAULT = "default";
  static final public String XTT_VALUE = "value";
  static final public String XTT_HEADER = "header";
  /**
   * Lets callers tell an unknown option name (-1) from a known name with a bad value (90 to 97).
   */
  static final public int XTT_NOT_DSP_ATTR = -1;

  /* attributes */
  static final public String NAME="name";
  static final public String DEFAULT="default";
  static final public String VALUE="value";
  static final public String COMMAND="command";
  
  
  /**
   * Shared environment; it supplies the display settings that are used until this node overrides
   * one.
   */
  XttEnv env = null;

  int scope = 0;

  /**
   * Stays null until any setter runs; once it is non-null, this node uses its own settings instead
   * of the environment's.
   */
  DisplaySetting display = null;

  /**
   * Set by subclasses; the error messages below prefer it over the raw value when it is known.
   */
  String xpath = null;

	abstract public int initialize(Element e, String base_path, int pos) throws IOException;

  abstract public int run(OutputStreamWriter os) throws Exception;

  abstract public int setXPath(String base_path, String elementName, int pos);

  VirtualTreeObject(XttEnv env, int scope) {
  
    this.env = env;
    this.scope = scope;
  }

  /**
   * Returns the node's own settings if any setter has run, otherwise the environment's; for
   * example, after setIndent("2") this returns the node's object, not env's.
   */
  public DisplaySetting getDisplaySetting() {
   
    if(display != null) {
    
      return display;
    }
    return env.getDisplaySetting();
  }

  public XttEnv getXttEnv() {
   
    return env;
  }

  public String getXPath() {
  
    return xpath;
  }

  public boolean isXttNode(Element e) {
   
    String nspace = e.getNamespaceURI();
    // An element with no namespace gets null from getNamespaceURI, and this returns false.
    return (nspace != null && nspace.compareTo(XTT_NAMESPACE) == 0);
  }

  /**
   * Names must match exactly and are case-sensitive. An unknown name returns -1 without creating
   * display; a known name always creates it, even when the value is rejected.
   */
  int setDisplaySettingOptions(String name, String value) throws IOException {
   
    if(name.compareTo("display_mode") == 0) {
      
      return setDisplayMode(value);
    } else if(name.compareTo("null_handling") == 0) {
      
      return setNullHandling(value);
    } else if(name.compareTo("lo_mode") == 0) {
      
      return setLoMode(value);
    } else if(name.compareTo("fo_mode") == 0) {
      
      return setFoMode(value);
    } else if(name.compareTo("abbreviation") == 0) {
   
      return setAbbreviation(value);
    } else if(name.compareTo("linebreak") == 0) {
      
      return setLineBreak(value);
    } else if(name.compareTo("indent") == 0) {
    
      return setIndent(value);
    } else if(name.compareTo("linebreakchar") == 0) {
      
      return (setLineBreakChar(value));
    } else {
      
      return(XTT_NOT_DSP_ATTR);
    }
  }

  /**
   * Reads the eight namespaced attributes in a fixed order and stops at the first one that fails.
   * Options applied before the failure stay set; for example, a valid display_mode followed by
   * null_handling="7" leaves the mode changed and returns 91. If none of the attributes is
   * present, it returns 0 and display stays null.
   */
  int initDisplaySetting(Element e) throws IOException {
  
    int result = 0;
    Attr attr = null;

    // Only attributes in the template namespace are read; an attribute with the same local name
    // but no namespace is ignored.
    if((attr = e.getAttributeNodeNS(XTT_NAMESPACE,"display_mode")) != null) {
      
      result = setDisplayMode(attr.getValue());
      if(result != 0) { 
        
        return result; 
      }
    } 
    if((attr=e.getAttributeNodeNS(XTT_NAMESPACE,"null_handling")) != null) {
     
      result = setNullHandling(attr.getValue());
      if(result != 0) { 
        
        return result; 
      }
    } 
    if((attr=e.getAttributeNodeNS(XTT_NAMESPACE,"lo_mode")) != null) {
     
      result = setLoMode(attr.getValue());
      if(result != 0) { 
       
        return result; 
      }
    } 
    if((attr=e.getAttributeNodeNS(XTT_NAMESPACE,"fo_mode")) != null) {
     
      result = setFoMode(attr.getValue());
      if(result != 0) { 
        
        return result; 
      }
    }
    if((attr=e.getAttributeNodeNS(XTT_NAMESPACE,"abbreviation")) != null) {
      
      result = setAbbreviation(attr.getValue());
      if(result != 0) { 
        
        return result; 
      }
    } 
    if((attr=e.getAttributeNodeNS(XTT_NAMESPACE,"linebreak")) != null) {

      result = setLineBreak(attr.getValue());
      if(result != 0) { 
      
        return result; 
      }
    } 
    if((attr=e.getAttributeNodeNS(XTT_NAMESPACE,"indent")) != null) {
      
      result = setIndent(attr.getValue());
      if(result != 0) { 
      
        return result; 
      }
    } 
    if((attr=e.getAttributeNodeNS(XTT_NAMESPACE,"linebreakchar")) != null) {
     
      result = setLineBreakChar(attr.getValue());
      if(result != 0) { 
        
        return result; 
      }
    }
    return (result);
  }

  int setDisplayMode(String mode) {
    
    int result = 0;
    
    // Every setter begins like this: the first call builds the node's own settings from env's, and
    // later calls add to that same object.
    DisplaySetting displaySetting = env.getDisplaySetting();
    if(display == null) 
    {
        display = new DisplaySetting(displaySetting);
    }  
    // "0" gives REGULAR, "1" gives CDATA and "2" gives XMLDATA; anything else, such as "cdata" or
    // " 1", returns 90 and leaves the mode as it was.
    if(mode.compareTo("0") == 0) {
     
      display.display_mode = DisplaySetting.DisplayModeOption.REGULAR;
    } else if(mode.compareTo("1") == 0) {
     
      display.display_mode = DisplaySetting.DisplayModeOption.CDATA;
    } else if(mode.compareTo("2") == 0) {
      
      display.display_mode = DisplaySetting.DisplayModeOption.XMLDATA;
    } else {
    
      result = 90;
    }
    return(result);
  }

  int setNullHandling(String option) { 
    
    int result = 0;
    // Codes "0", "1" and "2" select skip, empty string and null string; other values return 91.
    DisplaySetting displaySetting = env.getDisplaySetting();
    if(display == null) {
       
        display = new DisplaySetting(displaySetting);
    } if(option.compareTo("0") == 0) {
     
      display.null_handling = DisplaySetting.NullHandlingOption.SKIP_NULL;
    } else if(option.compareTo("1") == 0) {
      
      display.null_handling = DisplaySetting.NullHandlingOption.EMPTY_STRING;
    } else if(option.compareTo("2") == 0) {
     
      display.null_handling = DisplaySetting.NullHandlingOption.NULL_STRING;
    } else {
      
      result = 91;
    }
    return(result);
  }

  int setLoMode(String mode) {
   
    int result = 0;
    DisplaySetting displaySetting = env.getDisplaySetting();
      // Without braces, only the construction is conditional; the checks below always run.
      if(display == null) 
       display = new DisplaySetting(displaySetting);
    // "0" keeps the object inline and "1" creates an external one; other values return 92.
    if(mode.compareTo("0") == 0) {
      
      display.lo_mode = DisplaySetting.LoModeOption.INLINE;
    } else if(mode.compareTo("1") == 0) {
      
      display.lo_mode = DisplaySetting.LoModeOption.CREATE_EXTERNAL;
    } else {
      
      result = 92;
    }
    return(result);
  }
 
  int setFoMode(String mode) {
   
    int result = 0;

   
    DisplaySetting displaySetting = env.getDisplaySetting();
    if(display == null) 
    {
        display = new DisplaySetting(displaySetting);
    } 
    // "0" gives file name and "1" gives as blob; other values return 93.
    if(mode.compareTo("0") == 0) {
     
      display.fo_mode = DisplaySetting.FoModeOption.FILE_NAME;
    } else if(mode.compareTo("1") == 0) {
     
      display.fo_mode = DisplaySetting.FoModeOption.AS_BLOB;
    } else {
  
      result = 93;
    }
    return(result);
  }

  int setAbbreviation(String mode) {
    
    int result = 0;
    
    DisplaySetting displaySetting = env.getDisplaySetting();
    if(display == null) 
    {
        display = new DisplaySetting(displaySetting);
    }
    // "0", "1" and "2" give show both, reduce end and reduce both; other values return 94.
    if(mode.compareTo("0") == 0) {
      
      display.abbreviation = DisplaySetting.AbbreviationOption.SHOW_BOTH;
    } else if(mode.compareTo("1") == 0) {
    
      display.abbreviation = DisplaySetting.AbbreviationOption.REDUCE_END;
    } else if(mode.compareTo("2") == 0) {
      
      display.abbreviation = DisplaySetting.AbbreviationOption.REDUCE_BOTH;
    } else {
      
      result = 94;
    }
    return(result);
  }

  int setLineBreak(String mode) {
      
    int result = 0;
    
    DisplaySetting displaySetting = env.getDisplaySetting();
    if(display == null) 
    {
        display = new DisplaySetting(displaySetting);
    }
    if(mode.compareTo("0") == 0) {
      
      display.linebreak = DisplaySetting.LineBreakOption.LNBK_NONE;
    } else if(mode.compareTo("1") == 0) {
      
      display.linebreak = DisplaySetting.LineBreakOption.LNBK_END;
    } else if(mode.compareTo("2") == 0) {
     
      display.linebreak = DisplaySetting.LineBreakOption.LNBK_BOTH;
    } else {
      
      // The code is 96 here because 95 is used by setIndent.
      result = 96;
    }
    return(result);
  }

  int setLineBreakChar(String mode) throws IOException {
    
    int result = 0;

    
    DisplaySetting displaySetting = env.getDisplaySetting();
    if(display == null) 
    {
        display = new DisplaySetting(displaySetting);
    }
    // A null or empty value keeps the current line break character and returns 0. Otherwise either
    // the digit or the name is accepted; for example, "2" and "CRLF" both give "\r\n".
    if((mode != null) && (mode.length() > 0)) {

      if((mode.compareTo("0") == 0) || (mode.compareTo("CR") == 0)) {
        
        display.linebreakchar = "\r";
      } else if((mode.compareTo("1") == 0) || (mode.compareTo("LF") == 0)) {
        
        display.linebreakchar = "\n";
      } else if((mode.compareTo("2") == 0) || (mode.compareTo("CRLF") == 0)) {
       
        display.linebreakchar = "\r\n";
      } else {
      
        // This is the only setter that writes its own message to the error stream before it
        // returns its code.
        env.getErrorOutputStreamWriter().write("error line break char.\n");
        return(97);
      }
    }
    return(result);
  }

  int setIndent(String indent) {
    
    int result = 0;
   
    DisplaySetting displaySetting = env.getDisplaySetting();
    if(display == null) 
    {
        display = new DisplaySetting(displaySetting);
    }
    if(indent != null) {
    
      try {
    
        // The text must be a plain integer: "4" gives 4, and "-2" is also accepted because there
        // is no range check. " 4" fails to parse and returns 95 with indent unchanged; a null
        // value skips the change and returns 0.
        int indentVal = Integer.parseInt(indent);
        display.indent = indentVal;
      } catch(Exception e) {
    
        return(95);
      }
    }
    return(result);
  }

	/**
	 * Uses the same message key either way, filled with the node's xpath when it is set and with
	 * the offending value otherwise.
	 */
	void invalidAttribute(String name, String value) throws IOException {
		OutputStreamWriter errorOs = env.getErrorOutputStreamWriter();

		String message = null;
		if (xpath != null) {
			message = XttMessageUtil.formatMessage("ERR_INVALID_ATTR_XPATH", name, xpath);
		} else {
			message = XttMessageUtil.formatMessage("ERR_INVALID_ATTR_XPATH", name, value);
		}
		errorOs.write(message);
	}

	/**
	 * Works the same way as invalidAttribute, with the element message key.
	 */
	void invalidElement(String name, String value) throws IOException {
		OutputStreamWriter errorOs = env.getErrorOutputStreamWriter();

		String message = null;
		if (xpath != null) {
			message = XttMessageUtil.formatMessage("ERR_INVALID_ELM_XPATH", name, xpath);
		} else {
			message = XttMessageUtil.formatMessage("ERR_INVALID_ELM_XPATH", name, value);
		}
		errorOs.write(message);
	}

}
