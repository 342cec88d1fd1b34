/*
 * Turns the whole program into output, starting with one declaration per global. It then prints a
 * startup sequence that calls main and halts, and after it the code of each registered procedure
 * in the order they were added. Every procedure draws its registers from a shared counter.
 * findProcedure and clone give out copies, so changes made to them never reach the stored
 * procedures.
 */
import java.io.PrintWriter;
import java.util.Vector;

public final class Program extends Scope
{

    private Vector<Procedure> procedures;

    public Program(String name)
    {
        super(name,
              null);
        procedures = new Vector<>();
    }

    public final void addProcedure(Procedure procedure)
    {

        // Procedure does not override equals, so this test compares identity and a second,
        // separate object with the same name is still added.
        if (!procedures.contains(procedure))
        {
            procedures.addElement(procedure);
            if (!procedure.getParent().equals(this))
                procedure.setParent(this);
        }

    }

    public final Procedure findProcedure(String name)
    {

        for (Procedure procedure : procedures)
        {
            if (procedure.getName().equals(name))
                return (Procedure) procedure.clone();
        }

        return null;

    }

    public final Object clone()
    {

        Program program = new Program(getName());
        program.setSymbolTable(getSymbolTable().copy());
        program.procedures = new Vector<>();
        for (int i = 0; i < procedures.size(); i++)
            program.procedures.addElement((Procedure) procedures.elementAt(i).clone());

        return program;

    }

    public final void writeProcedures(PrintWriter output)
    {

        for (Procedure procedure : procedures)
        {
            output.println(procedure.listing());
        }

    }

    public final void generate(PrintWriter output)
    {

        int regBase = 0;

        for (Symbol symbol : getSymbols())
            if (symbol.getType().equals("STRING"))
                output.println("str " + symbol.getName() + " " + symbol.getValue());
            else
                output.println("var " + symbol.getName());


        // One slot with no operand is pushed before the saved registers.
        output.println("push");

        int regCount = 4;
        
        // Four matches the register count that emitProcedure gives each RegisterAllocator.
        for (int i = 0; i < regCount; i++)
            output.println("push r" + i);

        output.println("jsr main");
        output.println("sys halt");

        for (Procedure procedure : procedures)
        {

            // Each procedure's temporary count moves the base on. If the first uses three
            // temporaries, r0 to r2, the next starts at r3.
            regBase += procedure.emitProcedure(output,
                                               regBase);

        }

        output.println("end");

    }

    public final String blockText(Quad quad)
    {
        return "";
    }

}
