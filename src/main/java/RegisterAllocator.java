/*
 * Hands out register names for temporaries. The first request for a name takes the next number
 * after regBase, and later requests for that name return the same register. bindRegister points a
 * name at an existing register without using up a new number. tempCount is the number of registers
 * handed out so far.
 */
import java.util.HashMap;

public final class RegisterAllocator
{

    private HashMap<String, String> registers;
    private int tempCount;
    private int regCount;
    private int regBase;

    public RegisterAllocator(int regCount, int regBase)
    {
        registers = new HashMap<>();
        tempCount = 0;
        this.regCount = regCount;
        this.regBase = regBase;     
    }

    public final String getRegister(String arg)
    {

        String result;

        if (registers.containsKey(arg))
            result = registers.get(arg);
        else
        {

            // With regBase 4, the first new name gets "r4" and the second "r5".
            result = "r" + (regBase + tempCount++);
            registers.put(arg,
                          result);

        }

        return result;

    }

    public final void bindRegister(String temp,
                                   String reg)
    {
        registers.put(temp,
                      reg);
    }

    public final int getRegCount()
    {
        return regCount;
    }

    public final int getRegBase()
    {
        return regBase;
    }

    public final int getTempCount()
    {
        return tempCount;
    }

}
