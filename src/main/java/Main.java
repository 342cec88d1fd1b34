import antlr.RecognitionException;
import antlr.TokenStreamException;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Compiles one source file: prints its IR listing and then its assembly on standard output.
 */
public final class Main
{

    public static void main(String[] args)
    {

        if (args.length != 1)
        {
            System.err.println("usage: java -jar target/program.jar FILE");
            System.exit(1);
        }

        String source;
        try
        {
            source = new String(Files.readAllBytes(Paths.get(args[0])));
        }
        catch (IOException e)
        {
            System.err.println("cannot read " + args[0]);
            System.exit(1);
            return;
        }

        try
        {
            compile(source, new PrintWriter(System.out));
        }
        catch (RecognitionException | TokenStreamException e)
        {
            System.err.println(e.getMessage());
            System.exit(1);
        }

    }

    /**
     * Lexes and parses the source, then writes the IR listing followed by the assembly. Nothing is
     * written when the source has an error.
     */
    public static void compile(String source, PrintWriter output)
            throws RecognitionException, TokenStreamException
    {

        ProgramParser parser = new ProgramParser(new ProgramLexer(source));
        parser.parseProgram();
        Program program = parser.getProgram();
        program.writeProcedures(output);
        program.generate(output);
        output.flush();

    }

}
