// Stand-in for the ANTLR 2 runtime. ProgramParser calls that runtime by short member names (a, b,
// c, d, e) that the published antlr 2.7.7 artifact lacks, so this small replacement is written
// from those callers, with only the members they use.
package antlr;

/**
 * One token: its type (an index into the parser's token names), its text and its line.
 */
public class Token
{

    private final int type;
    private final String text;
    private final int line;

    public Token(int type, String text, int line)
    {
        this.type = type;
        this.text = text;
        this.line = line;
    }

    public int getType()
    {
        return type;
    }

    public String getText()
    {
        return text;
    }

    public int getLine()
    {
        return line;
    }

}
