/*
 * The common base of the program, procedure and block scopes. Each scope holds a symbol table, a
 * parent link and a linked list of quads that starts with a sentinel. declare adds symbols and
 * warns when a name also exists in an ancestor scope. clone copies the table and the quad chain
 * but keeps the same parent. listing prints the quads and leaves BLOCK quads to the subclass's
 * blockText.
 */
import antlr.RecognitionException;

import java.io.PrintWriter;

public abstract class Scope implements Cloneable
{
    private SymbolTable symbols;
    private Scope parent;
    private Quad first;
    private Quad last;
    private String name;

    public Scope(String name, Scope parent)
    {

        // first is an empty sentinel, so appending never has to handle an empty list. getFirst
        // skips it, and getLastQuad returns the sentinel while the list is empty.
        first = new Quad("","","","");
        last = first;
        this.name = name;
        symbols = new SymbolTable(name,name);
        this.parent = parent;

    }

    public final SymbolTable getSymbolTable()
    {
        return symbols;
    }

    protected final void setSymbolTable(SymbolTable table)
    {
        symbols = table;
    }

    public void declare(Symbol symbol, PrintWriter log)
            throws RecognitionException
    {

        // Symbols are equal when their names are equal, so a second declaration of a name in the
        // same table throws, whatever its type.
        if (!symbols.addSymbol(symbol))
            throw new RecognitionException("DECLARATION ERROR " + symbol.getName());
        // Every ancestor that holds the name adds its own warning line, so two matching ancestors
        // give two warnings.
        for (Scope parent = this.parent; parent != null; parent = parent.parent)
            if (parent.symbols.hasSymbol(symbol))
                log.println("SHADOW WARNING " + symbol.getName());

    }

    public final Symbol[] getSymbols()
    {
        return symbols.getSymbols();
    }

    public final String getName()
    {
        return name;
    }

    public Symbol lookup(String name)
    {
        // findSymbol returns a copy, so changing the returned symbol does not change the table.
        return symbols.findSymbol(name);
    }

    public final void setParent(Scope parent)
    {
        this.parent = parent;
    }


    public final Scope getParent()
    {
        return parent;
    }

    public Object clone()
    {

        Scope scope;
        try
        {
            scope = (Scope) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            return this;
        }

        scope.name = name;
        scope.symbols = symbols.copy();
        scope.parent = parent;

        // Cloning the sentinel copies the whole chain. The walk then finds the copied tail, so
        // later addQuad calls extend the copy and not the original.
        scope.first = (Quad) first.clone();
        Quad check = scope.first;
        while (check.getNext() != null)
            check = check.getNext();
        scope.last = check;

        return scope;
    }

    public final Quad getFirst()
    {
        return first.getNext();
    }

    public final Quad getLastQuad()
    {
        return last;
    }

    public final void addQuad(Quad quad)
    {
        if (quad == last)
        {
            System.out.println("problem..........!!!!");
        }

        // A null quad is ignored, so the list and last stay unchanged.
        if (quad != null)
        {
            last.setNext(quad);
            last = quad;
        }
    }


    public final String listing()
    {

        Quad quad = first.getNext();
        StringBuffer sb = new StringBuffer();
        while (quad != null)
        {
            // A BLOCK quad is replaced by the nested block's listing. Every other quad becomes a
            // line such as ";ADDI a b $T1".
            if (quad.getOp().equals("BLOCK"))
                sb.append(blockText(quad));
            else
                sb.append(";" + quad + "\n");
            quad = quad.getNext();
        }
        return sb.toString();
    }

    public abstract String blockText(Quad quad);

}
