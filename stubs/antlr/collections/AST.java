// Stand-in for the ANTLR 2 runtime. ProgramParser calls that runtime by short member names (a, b,
// c, d, e) that the published antlr 2.7.7 artifact lacks, so this small replacement is written
// from those callers, with only the members they use.
package antlr.collections;

import java.util.ArrayList;
import java.util.List;

/**
 * A tree node holding a token's text, with the nodes added after it as children.
 */
public class AST
{

    private final String text;
    private final List<AST> children = new ArrayList<>();

    public AST(String text)
    {
        this.text = text;
    }

    public void addChild(AST child)
    {
        children.add(child);
    }

    /** The node's text. */
    public String c()
    {
        return text;
    }

}
