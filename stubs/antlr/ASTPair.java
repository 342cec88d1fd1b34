// Stand-in for the ANTLR 2 runtime. ProgramParser calls that runtime by short member names (a, b,
// c, d, e) that the published antlr 2.7.7 artifact lacks, so this small replacement is written
// from those callers, with only the members they use.
package antlr;

import antlr.collections.AST;

/**
 * The tree that one rule builds; a is its root, null until a node is added.
 */
public class ASTPair
{

    public AST a;

}
