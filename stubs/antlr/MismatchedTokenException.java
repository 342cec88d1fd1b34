// Stand-in for the ANTLR 2 runtime. ProgramParser calls that runtime by short member names (a, b,
// c, d, e) that the published antlr 2.7.7 artifact lacks, so this small replacement is written
// from those callers, with only the members they use.
package antlr;

/**
 * The next token is not the one the grammar requires at that point.
 */
public class MismatchedTokenException extends RecognitionException
{

    public MismatchedTokenException(String[] tokenNames, Token found, int expected)
    {
        super("line " + found.getLine() + ": expecting " + tokenNames[expected] + ", found '"
              + found.getText() + "'");
    }

}
