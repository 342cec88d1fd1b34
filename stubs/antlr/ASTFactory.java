// Stand-in for the ANTLR 2 runtime. ProgramParser calls that runtime by short member names (a, b,
// c, d, e) that the published antlr 2.7.7 artifact lacks, so this small replacement is written
// from those callers, with only the members they use.
package antlr;

import antlr.collections.AST;

/**
 * Makes tree nodes from tokens and adds them to a rule's tree.
 */
public class ASTFactory
{

    /**
     * The parser passes null; no node types are mapped.
     */
    public ASTFactory(Object nodeTypes)
    {
    }

    public AST a(Token token)
    {
        return new AST(token.getText());
    }

    /**
     * The first node added becomes the root and later ones its children. A null node, the tree of
     * an empty rule, is ignored.
     */
    public static void a(ASTPair pair, AST node)
    {
        if (node == null)
            return;
        if (pair.a == null)
            pair.a = node;
        else
            pair.a.addChild(node);
    }

}
