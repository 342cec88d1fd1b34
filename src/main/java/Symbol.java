/**
 * A named, typed entry with an optional value, flagged as a parameter, a local or neither.
 * Equality looks only at the name, so tables treat two symbols with the same name as duplicates
 * even when their types differ. The scopes rename parameters and locals in place through setName
 * before storing them.
 */
public final class Symbol implements Cloneable
{
    private String name;
    private String type;
    private String value;
    private boolean isParameter;
    private boolean isLocal;

    public Symbol(String name, String type)
    {
        value = "";
        this.name = name;
        this.type = type;
    }

    public Symbol(String name, String type, String value)
    {
        this(name, type);
        this.value = value;
    }

    public final Object clone()
    {
        // Copies all five fields, including both flags, so a copy from a table keeps its parameter
        // and local status.
        Symbol symbol = new Symbol(name, type, value);
        symbol.isLocal = isLocal;
        symbol.isParameter = isParameter;
        return symbol;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final String getType()
    {
        return type;
    }

    public final void setType(String type)
    {
        this.type = type;
    }

    public final String getValue()
    {
        return value;
    }

    public final boolean isParameter()
    {
        return isParameter;
    }

    public final void setParameter(boolean isParameter)
    {
        this.isParameter = isParameter;
    }

    public final boolean isLocal()
    {
        return isLocal;
    }

    public final void setLocal(boolean isLocal)
    {
        this.isLocal = isLocal;
    }

    public final String toString()
    {
        // The value is printed only for a string type, and the type match ignores case.
        if (type.equalsIgnoreCase("String"))
            return "name " + name + " type " + type + " value " + value;
        else
            return "name " + name + " type " + type;
    }

    public final boolean equals(Object object)
    {
        if (object == null || !(object instanceof Symbol))
        {
            return false;
        }
        Symbol symbol = (Symbol) object;
        // Only the name is compared, so type, value and flags play no part in equality.
        if (name.equals(symbol.name))
            return true;
        else
            return false;
    }
}
