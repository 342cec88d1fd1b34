// Stand-in for the ANTLR 2 runtime. ProgramParser calls that runtime by short member names (a, b,
// c, d, e) that the published antlr 2.7.7 artifact lacks, so this small replacement is written
// from those callers, with only the members they use.
package antlr;

import antlr.collections.AST;

import java.util.ArrayList;
import java.util.List;

/**
 * A parser reading tokens ahead from a TokenStream as far as it asks.
 */
public class LLkParser
{

    /** Token names, indexed by token type. */
    protected String[] b;
    /** The tree that the last rule built. */
    protected AST c;
    protected ASTFactory d;
    protected Object e;

    private final TokenStream input;
    private final List<Token> ahead = new ArrayList<>();

    /**
     * k is the lookahead the grammar was built for; tokens are buffered as far ahead as asked.
     */
    public LLkParser(TokenStream lexer, int k)
    {
        input = lexer;
    }

    /** The type of the i-th token ahead, counting from 1. */
    protected int a(int i) throws TokenStreamException
    {
        return b(i).getType();
    }

    /** The i-th token ahead, counting from 1. */
    protected Token b(int i) throws TokenStreamException
    {
        while (ahead.size() < i)
            ahead.add(input.nextToken());
        return ahead.get(i - 1);
    }

    /** Consumes the next token when it has this type. */
    protected void d(int type) throws MismatchedTokenException, TokenStreamException
    {
        if (a(1) != type)
            throw new MismatchedTokenException(b, b(1), type);
        ahead.remove(0);
    }

    /** The input's name: a TokenStream tells none, so it is never known. */
    protected String d()
    {
        return null;
    }

}
