// Stand-in for the ANTLR 2 runtime. ProgramParser calls that runtime by short member names (a, b,
// c, d, e) that the published antlr 2.7.7 artifact lacks, so this small replacement is written
// from those callers, with only the members they use.
package antlr.collections.impl;

/**
 * A fixed set of token types: bit i is bit i % 64 of word i / 64.
 */
public class BitSet
{

    private final long[] words;

    public BitSet(long[] words)
    {
        this.words = words;
    }

    /** Whether bit i is set. */
    public boolean b(int i)
    {
        int word = i / 64;
        return word < words.length && (words[word] & (1L << (i % 64))) != 0;
    }

}
