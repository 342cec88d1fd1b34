public final class OperandResolver
{

    private int localCount;
    private int paramCount;
    private int regCount;
    private int frameBase;

    public OperandResolver(int localCount, int paramCount, int regCount)
    {

        this.localCount = localCount;
        this.paramCount = paramCount;
        this.regCount = regCount;
        // With 4 registers, frameBase is 6.
        frameBase = this.regCount + 2;

    }

    public final String resolve(String arg)
    {

        String result;

        // Parameters count back from the far end of the frame: with 2 parameters, $P1 becomes $7,
        // $P2 becomes $6, and $R becomes $8. A non-numeric suffix throws NumberFormatException.
        if (arg.startsWith("$P"))
        {

            int index = Integer.parseInt(arg.substring(2));
            result = "$" + (frameBase + paramCount - index);

        }
        else if (arg.startsWith("$L"))
        {

            int index = Integer.parseInt(arg.substring(2));
            // Locals use negative offsets, so $L3 becomes $-3.
            result = "$-" + index;

        }
        else if (arg.equals("$R"))
            result = "$" + (frameBase + paramCount);
        else
            result = arg;

        return result;

    }

    public final int getLocalCount()
    {
        return localCount;
    }

}
