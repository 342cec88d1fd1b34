import antlr.RecognitionException;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Vector;

/**
 * A nested scope that owns child blocks and gives each local declared in it a scope-local name of
 * the form "$L<n>".
 */
public class Block extends Scope
{

    private Vector<Block> children;
    private HashMap<String, String> localAliases;
    private int localCount;

    public Block(String name,
                 Scope parent)
    {
        super(name,parent);
        children = new Vector<>();
        localAliases = new HashMap<>();
        localCount = 0;
    }

    /**
     * Adding a block that is already a child does nothing. A block whose parent is some other
     * scope is re-parented here, so its lookups fall back to this block.
     */
    public final void addBlock(Block block)
    {
        if (!children.contains(block))
        {
            children.add(block);
            if (!block.getParent().equals(this))
            {
                block.setParent(this);
            }
        }

    }


    /**
     * The alias map is rebuilt so that later local declarations on either copy stay separate.
     * localCount carries over, so numbering continues from the same point. The children vector is
     * not replaced, so the copy shares the child list with the original.
     */
    public Object clone()
    {

        Block block = (Block) super.clone();
        block.localCount = localCount;
        block.localAliases = new HashMap<>();
        for (String scopedName : localAliases.keySet())
        {
            block.localAliases.put(scopedName,
                                   localAliases.get(scopedName));
        }

        return block;

    }

    public void declare(Symbol symbol,
                        PrintWriter log)
            throws RecognitionException
    {

        // Renaming happens before super.declare, so the table stores "$L1", "$L2" and so on, and
        // the source name survives only in localAliases. The number comes from the outermost block,
        // the procedure, so locals of nested blocks get frame slots of their own. A repeated local
        // name gets a fresh number, so it never trips the duplicate check; the map keeps the
        // newest entry.
        if (symbol.isLocal())
        {
            Block owner = this;
            while (owner.getParent() instanceof Block)
                owner = (Block) owner.getParent();
            String alias = "$L" + (++owner.localCount);
            localAliases.put(symbol.getName(),
                             alias);
            symbol.setName(alias);
        }

        super.declare(symbol,
                      log);

    }

    /**
     * Search order is the raw name here, then the name's "$L" alias here, then the parent chain.
     * Each step returns a copy made by SymbolTable.findSymbol.
     */
    public Symbol lookup(String name)
    {
        // Search local scope
        Symbol result = super.lookup(name);

        // If we're looking for a local, search here by its alias
        if (result == null && localAliases.get(name) != null)
        {
            result = super.lookup(localAliases.get(name));
        }

        // If we didn't find the symbol, search parent scopes.
        if (result == null && getParent() != null)
            result = getParent().lookup(name);
        return result;

    }

    /**
     * For a procedure, the number of locals that it and its nested blocks declare.
     */
    public final int getLocalCount()
    {
        return localCount;
    }

    /**
     * Returns the listing of the child named by the BLOCK quad's arg3. Returns "" when no child
     * matches.
     */
    public final String blockText(Quad quad)
    {

        for (Block child : children)
        {
            if (quad.getResult().equals(child.getName()))
                return child.listing();
        }
        return "";
    }

    /**
     * Every operand goes through the resolver first, which turns "$P", "$L" and "$R" into frame
     * slots. Only after that are "$T" temporaries mapped to registers. A resolved operand of the
     * form "r<digits>", as RegisterAllocator names them, is treated as a register.
     */
    public final void emit(PrintWriter output,
                           RegisterAllocator registers,
                           OperandResolver operands)
    {

        for (Quad quad = getFirst(); quad != null; quad = quad.getNext())
        {

            String op = quad.getOp();
            String arg1 = quad.getArg1();
            String arg2 = quad.getArg2();
            String arg3 = quad.getResult();
            arg1 = operands.resolve(arg1);
            arg2 = operands.resolve(arg2);
            arg3 = operands.resolve(arg3);

            if (op.startsWith("STORE"))
            {

                if (arg1.startsWith("$T"))
                    arg1 = registers.getRegister(arg1);
                if (arg3.startsWith("$T"))
                    arg3 = registers.getRegister(arg3);
                // When neither side is a register, the value passes through the register keyed by
                // arg1. For example, STOREI a b emits "move a r0" and then "move r0 b".
                if (arg1.matches("r[0-9]+") || arg3.matches("r[0-9]+"))
                    output.println("move " + arg1 + " " + arg3);
                else
                {
                    String arg1Temp = registers.getRegister(arg1);
                    output.println("move " + arg1 + " " + arg1Temp);
                    output.println("move " + arg1Temp + " " + arg3);
                }

            } else if (op.equals("WRITEI") || op.equals("WRITES"))
            {

                // The lowercased op is the syscall name, so WRITEI becomes "sys writei".
                output.println("sys " + op.toLowerCase() + " " + arg3);

            } else if (op.equals("WRITEF"))
            {

                // Float I/O uses the "r" suffix (writer, readr) instead of "f".
                output.println("sys writer " + arg3);

            } else if (op.equals("READI") || op.equals("READS"))
            {

                output.println("sys " + op.toLowerCase() + " " + arg3);

            } else if (op.equals("READF"))
            {

                output.println("sys readr " + arg3);

            } else if (op.equals("ADDI") || op.equals("ADDF") || op.equals("SUBI") || op.equals("SUBF") || op.equals("MULTI") || op.equals("MULTF") ||
                    op.equals("DIVI") || op.equals("DIVF"))
            {

                // Name mapping examples: MULTI becomes muli, MULTF becomes mulr, and ADDF becomes
                // addr.
                op = op.toLowerCase();
                if(op.equals("multi"))
                    op = "muli";
                if(op.equals("multf"))
                    op = "mulr";
                if (op.endsWith("f"))
                {
                    op = op.replace('f',
                                    'r');
                }
                if (arg1.startsWith("$T"))
                    arg1 = registers.getRegister(arg1);
                if (arg2.startsWith("$T"))
                    arg2 = registers.getRegister(arg2);
                // Two-operand form: "op src dst" leaves the result in dst. If arg1 is already in a
                // register, the result is computed in place and arg3 is bound to that register
                // without a move. That register then holds the result, not arg1. For example, ADDI
                // r0 x $T3 emits "addi x r0" and binds $T3 to r0.
                if (arg1.matches("r[0-9]+"))
                {
                    output.println(op + " " + arg2 + " " + arg1);
                    registers.bindRegister(arg3,
                                           arg1);
                } else
                {
                    // Otherwise arg1 is first copied into arg3's register, so arg1 itself is left
                    // unchanged.
                    if (arg3.startsWith("$T"))
                        arg3 = registers.getRegister(arg3);
                    output.println("move " + arg1 + " " + arg3);
                    output.println(op + " " + arg2 + " " + arg3);
                }

            } else if (op.equals("GE") || op.equals("LE") || op.equals("NE") || op.equals("EQ") || op.equals("GT") || op.equals("LT"))
            {

                String operation = "cmpi";
                if (quad.isFloat())
                    operation = "cmpr";
                if (arg1.startsWith("$T"))
                    arg1 = registers.getRegister(arg1);
                if (arg2.startsWith("$T"))
                    arg2 = registers.getRegister(arg2);

                // The second compare operand must be a register, so anything else is moved into
                // one first.
                if (!arg2.matches("r[0-9]+"))
                {

                    String arg2Temp = registers.getRegister(arg2);

                    output.println("move " + arg2 + " " + arg2Temp);
                    output.println(operation + " " + arg1 + " " + arg2Temp);

                } else
                    output.println(operation + " " + arg1 + " " + arg2);

                // The jump to the arg3 label always follows the compare, so the compare's result
                // is consumed straight away.
                if (op.equals("GE"))
                    output.println("jge " + arg3);
                else if (op.equals("LE"))
                    output.println("jle " + arg3);
                else if (op.equals("GT"))
                    output.println("jgt " + arg3);
                else if (op.equals("LT"))
                    output.println("jlt " + arg3);
                else if (op.equals("EQ"))
                    output.println("jeq " + arg3);
                else if (op.equals("NE"))
                    output.println("jne " + arg3);

            } else if (op.equals("JUMP"))
                output.println("jmp " + arg3);
            else if (op.equals("LABEL"))
                output.println("label " + arg3);
            else if (op.equals("LINK"))
                output.println("link " + operands.getLocalCount());
            else if (op.equals("RET"))
            {
                output.println("unlnk");
                output.println("ret");
            } else if (op.equals("JSR"))
            {
                // The regCount registers from regBase, this procedure's own, are saved around the
                // call and popped in reverse order, so each value returns to its own register.
                for (int i = 0; i < registers.getRegCount(); i++)
                {
                    output.println("push r" + (registers.getRegBase() + i));
                }
                output.println("jsr " + arg3);
                for (int i = registers.getRegCount() - 1; i >= 0; i--)
                {
                    output.println("pop r" + (registers.getRegBase() + i));
                }
            } else if (op.equals("PUSH"))
            {
                String temp = arg3;
                // Only temporaries are mapped to registers. Other operands are pushed as resolved.
                if (arg3.startsWith("$T"))
                {
                    temp = registers.getRegister(arg3);
                }
                output.println("push " + temp);
            } else if (op.equals("POP"))
            {
                String temp = arg3;
                if (arg3.startsWith("$T"))
                {
                    temp = registers.getRegister(arg3);
                }
                output.println("pop " + temp);
            } else if (op.equals("BLOCK"))
            {
                // The matching child is emitted inline with the same allocator and resolver, so
                // temporaries and frame offsets are shared with this block. Only the first child
                // with that name is emitted.
                for (Block block : children)
                {

                    if (quad.getResult().equals(block.getName()))
                    {
                        block.emit(output,
                                   registers,
                                   operands);
                        break;
                    }

                }
            }

        }

    }

}
