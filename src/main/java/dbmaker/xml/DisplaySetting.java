package dbmaker.xml;

/**
 * How template nodes write their values. Each option's default is the value its code "0" selects.
 */
public class DisplaySetting {

    public enum DisplayModeOption { REGULAR, CDATA, XMLDATA }

    public enum NullHandlingOption { SKIP_NULL, EMPTY_STRING, NULL_STRING }

    public enum LoModeOption { INLINE, CREATE_EXTERNAL }

    public enum FoModeOption { FILE_NAME, AS_BLOB }

    public enum AbbreviationOption { SHOW_BOTH, REDUCE_END, REDUCE_BOTH }

    public enum LineBreakOption { LNBK_NONE, LNBK_END, LNBK_BOTH }

    /**
     * Indent of the element being written: the sum of the indents of the elements around it.
     */
    public static int accum_indent = 0;

    public DisplayModeOption display_mode = DisplayModeOption.REGULAR;
    public NullHandlingOption null_handling = NullHandlingOption.SKIP_NULL;
    public LoModeOption lo_mode = LoModeOption.INLINE;
    public FoModeOption fo_mode = FoModeOption.FILE_NAME;
    public AbbreviationOption abbreviation = AbbreviationOption.SHOW_BOTH;
    public LineBreakOption linebreak = LineBreakOption.LNBK_NONE;
    public String linebreakchar = "\n";
    public int indent = 0;

    public DisplaySetting() {
    }

    /**
     * Copies every instance field; the static accum_indent is not part of the copy.
     */
    public DisplaySetting(DisplaySetting d) {
        display_mode = d.display_mode;
        null_handling = d.null_handling;
        lo_mode = d.lo_mode;
        fo_mode = d.fo_mode;
        abbreviation = d.abbreviation;
        linebreak = d.linebreak;
        linebreakchar = d.linebreakchar;
        indent = d.indent;
    }
}
