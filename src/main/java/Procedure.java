import antlr.RecognitionException;

import java.io.PrintWriter;
import java.util.HashMap;

/**
 * A block whose parameters are renamed "$P<n>" and counted. The return type
 * defaults to INT.
 */
public final class Procedure extends Block
{

    private Program parent;
    private String returnType;
    private HashMap<String, String> parameterAliases;
    private int parameterCount;

    public Procedure(String name, Program parent)
    {
        super(name, parent);
        this.parent = parent;
        returnType = "INT";
        parameterAliases = new HashMap<>();
        parameterCount = 0;

    }

    public final Object clone()
    {
        Procedure proc = (Procedure) super.clone();
        proc.parent = parent;
        proc.returnType = returnType;
        proc.parameterCount = parameterCount;
        proc.parameterAliases = new HashMap<>();
        for (String scopedName : parameterAliases.keySet())
        {
            proc.parameterAliases.put(scopedName,
                                      parameterAliases.get(scopedName));
        }
        return proc;
    }

    /**
     * Counts the parameters. getSymbols returns copies, so counting leaves the table untouched.
     */
    private int countParams() {
        int count = 0;
        
        for (Symbol symbol : getSymbols())
        {
            if (symbol.isParameter())
                count++;
        }
        
        return count;
    }

    public final void addParameter(Symbol symbol,
                                   PrintWriter log)
            throws RecognitionException
    {

        declare(symbol,
                log);

    }

    public final void declare(Symbol symbol,
                              PrintWriter log)
            throws RecognitionException
    {

        // Parameters are numbered in declaration order: the first is "$P1" and the next is "$P2".
        // OperandResolver turns that index into a frame offset.
        if (symbol.isParameter())
        {
            String alias = "$P" + (++parameterCount);
            parameterAliases.put(symbol.getName(),
                                 alias);
            symbol.setName(alias);
        }

        super.declare(symbol,
                      log);

    }

    /**
     * super.lookup already tries the raw name, its "$L" alias and the Scope parent chain. Unless
     * it found a local, the "$P" alias is tried next, so a parameter hides a global of the same
     * name; globals are never flagged local. The program is tried only if all of those miss.
     */
    public final Symbol lookup(String name)
    {

        Symbol result = super.lookup(name);

        if (result == null || !result.isLocal())
        {

            if (parameterAliases.get(name) != null)
                result = super.lookup(parameterAliases.get(name));

            if (result == null)
                result = parent.lookup(name);

        }

        return result;

    }

    public final void setReturnType(String type)
    {
        returnType = type;
    }

    public final String getReturnType()
    {
        return returnType;
    }

    /**
     * Uses four registers numbered from regBase. All locals, nested ones too, size LINK. The
     * return value is the number of temporaries allocated, so the caller can move the next
     * procedure's base past them.
     */
    public final int emitProcedure(PrintWriter output, int regBase)
    {


        RegisterAllocator regs = new RegisterAllocator(4, regBase);

        int localCount = getLocalCount();
        int paramCount = countParams();

        emit(output,
             regs,
             new OperandResolver(localCount,
                                 paramCount,
                                 regs.getRegCount()));

        return regs.getTempCount();

    }

}
