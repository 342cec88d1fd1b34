/**
 * One three-address instruction, with arg3 serving as the destination, jump target or label. The
 * next field links quads into the singly linked list that a Scope owns. The op is either set
 * directly or chosen later from the isFloat and isString flags. toString prints only the operands
 * that the op uses.
 */
public final class Quad implements Cloneable
{

    private String op = "";
    private String arg1 = "";
    private String arg2 = "";
    private String arg3 = "";
    private Quad next;
    private boolean isFloat;
    private boolean isString;

    public Quad()
    {
    }

    public Quad(String operator)
    {
        op = operator;
    }

    public Quad(String operator,
                String destination)
    {
        op = operator;
        arg3 = destination;
    }

    public Quad(String operator,
                String value,
                String destination)
    {
        // The value goes into arg1 and the destination into arg3, so a three-argument quad leaves
        // arg2 empty.
        this(operator,
             destination);
        arg1 = value;
    }

    public Quad(String operator,
                String arg1,
                String arg2,
                String destination)
    {
        this(operator,
             arg1,
             destination);
        this.arg2 = arg2;
    }

    public final void setNext(Quad link)
    {
        next = link;
    }

    public final Quad getNext()
    {
        return next;
    }

    public final String toString()
    {
        // RET and LINK print bare, jumps, labels, I/O, JSR, PUSH and POP print only arg3, and
        // STORE prints arg1 and arg3, as in "STOREI 5 $T1". Any other op prints all three, as in
        // "ADDI a b $T1".
        if (op.equals("RET") || op.equals("LINK"))
            return op;
        else if (op.equals("JUMP") || op.startsWith("READ") || op.startsWith("WRITE") || op.startsWith("LABEL") || op.equals("JSR") || op.equals("PUSH") || op.equals("POP"))
            return op + " " + arg3;
        else if (op.startsWith("STORE"))
            return op + " " + arg1 + " " + arg3;
        else
            return op + " " + arg1 + " " + arg2 + " " + arg3;
    }


    public final String getOp()
    {
        return op;
    }

    public final void setOp(String operator)
    {
        op = operator;
    }


    public final String getArg1()
    {
        return arg1;
    }

    public final void setArg1(String operand1)
    {
        arg1 = operand1;
    }


    public final String getArg2()
    {
        return arg2;
    }

    public final void setArg2(String operand2)
    {
        arg2 = operand2;
    }


    public final String getResult()
    {
        return arg3;
    }

    public final void setResult(String operand3)
    {
        arg3 = operand3;
    }

    public final boolean isFloat()
    {
        return isFloat;
    }

    public final void setFloat(boolean isFloat)
    {
        this.isFloat = isFloat;
    }

    public final void setString(boolean isString)
    {
        this.isString = isString;
    }

    /**
     * The chosen op depends on isFloat, so setFloat must be called first. The same holds for
     * setMulDiv and resolveStoreOpcode.
     */
    public final void setAddSub(boolean addition)
    {
        // The first else pairs with the inner if and the second with the outer one. So addition
        // gives ADDF or ADDI and subtraction gives SUBF or SUBI, depending on isFloat.
        if (addition)
            if (isFloat) op = "ADDF";
            else op = "ADDI";
        else
        if (isFloat) op = "SUBF";
        else op = "SUBI";
    }

    public final void setMulDiv(boolean multiplication)
    {
        if (multiplication)
            if (isFloat) op = "MULTF";
            else op = "MULTI";
        else
        if (isFloat) op = "DIVF";
        else op = "DIVI";
    }


    public final void resolveStoreOpcode()
    {
        if (isFloat) op = "STOREF";
        else op = "STOREI";
    }

    public final void markRead()
    {
        // isString is tested before isFloat, so a quad with both flags set becomes READS.
        // markWrite gives WRITES in the same case.
        if (isString) op = "READS";
        else if (isFloat) op = "READF";
        else op = "READI";
    }

    public final void markWrite()
    {
        if (isString) op = "WRITES";
        else if (isFloat) op = "WRITEF";
        else op = "WRITEI";
    }

    public final Object clone()
    {

        Quad quad = null;

        try
        {
            // Quad implements Cloneable, so super.clone does not throw here and quad is never left
            // null.
            quad = (Quad) super.clone();
        }
        catch (CloneNotSupportedException e)
        {

        }

        if (quad != null)
        {

            quad.isFloat = isFloat;
            quad.isString = isString;

            // Each clone recursively clones its successor, so cloning a list head copies the whole
            // chain after it. The recursion is as deep as the list is long.
            if (next != null)
                quad.next = (Quad) next.clone();
            else quad.next = null;

            quad.op = op;
            quad.arg1 = arg1;
            quad.arg2 = arg2;
            quad.arg3 = arg3;

        }

        return quad;
    }

}
