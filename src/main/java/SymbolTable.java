/*
 * An ordered list of symbols that holds each name at most once. addSymbol stores the caller's own
 * object. getSymbols, findSymbol and copy return clones, so changes made through their results
 * never reach the stored symbols. The name and alias are only carried over by copy.
 */
import java.util.Vector;

public final class SymbolTable
{

    private String name;
    private String alias;
    private Vector<Symbol> symbols;

    public SymbolTable(String name,
                       String alias)
    {
        this.name = name;
        this.alias = alias;
        symbols = new Vector<>();
    }

    public final boolean addSymbol(Symbol symbol)
    {

        // contains uses Symbol.equals, so a second symbol with an existing name is refused and
        // false is returned.
        if (!symbols.contains(symbol))
            symbols.addElement(symbol);
        else
            return false;

        return true;

    }

    public final Symbol[] getSymbols()
    {

        Symbol[] array = new Symbol[symbols.size()];
        for (int i = 0; i < symbols.size(); i++)
            array[i] = (Symbol) symbols.elementAt(i).clone();

        return array;

    }

    public final SymbolTable copy()
    {

        SymbolTable table = new SymbolTable(name,
                                            alias);

        for (int i = 0; i < symbols.size(); i++)
            table.symbols.addElement((Symbol) symbols.elementAt(i).clone());

        return table;

    }

    public final boolean hasSymbol(Symbol symbol)
    {
        return symbols.contains(symbol);
    }

    public final Symbol findSymbol(String name)
    {

        Symbol symbol = null;

        // A linear scan that returns the first symbol whose name matches. It returns null when no
        // symbol matches, including when the table is empty.
        for (int i = 0; i < symbols.size(); i++)
            if (symbols.elementAt(i).getName().equals(name))
            {
                symbol = (Symbol) symbols.elementAt(i).clone();
                break;
            }

        return symbol;

    }

    public final Object clone()
    {
        return copy();
    }

}
