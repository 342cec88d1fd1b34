// Stand-in for the ANTLR 2 runtime. ProgramParser calls that runtime by short member names (a, b,
// c, d, e) that the published antlr 2.7.7 artifact lacks, so this small replacement is written
// from those callers, with only the members they use.
package antlr;

/**
 * A source of tokens. After the input is used up it keeps returning an end-of-file token.
 */
public interface TokenStream
{

    Token nextToken() throws TokenStreamException;

}
