// Stand-in for the ANTLR 2 runtime. ProgramParser calls that runtime by short member names (a, b,
// c, d, e) that the published antlr 2.7.7 artifact lacks, so this small replacement is written
// from those callers, with only the members they use.
package antlr;

/**
 * No alternative of a rule starts with the next token.
 */
public class NoViableAltException extends RecognitionException
{

    public NoViableAltException(Token token, String fileName)
    {
        super((fileName == null ? "" : fileName + ": ") + "line " + token.getLine()
              + ": unexpected token: " + token.getText());
    }

}
