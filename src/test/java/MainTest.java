/*
 * Compiles whole programs with Main.compile and checks what it writes: the IR listing, whose lines
 * start with a semicolon, and then the assembly. Most tests wrap a body in compileMain and look
 * for runs of consecutive lines, which fixes the order of instructions and the numbering of
 * temporaries, registers and labels. Error tests compare exception messages, and one test runs
 * Main in a second JVM.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStreamException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Compiles whole programs through ProgramLexer, ProgramParser and Program, as Main joins them, and
 * checks the printed listing and assembly.
 */
public class MainTest
{

    private static String compile(String source) throws Exception
    {
        StringWriter out = new StringWriter();
        Main.compile(source, new PrintWriter(out));
        return out.toString();
    }

    /** A program whose only procedure is main, with these globals and this body. */
    private static String compileMain(String globals, String body) throws Exception
    {
        return compile("PROGRAM p\nBEGIN\n" + globals + "\nFUNCTION VOID main()\nBEGIN\n" + body
                       + "\nEND\nEND\n");
    }

    /** Asserts that the lines stand in the output one after another. */
    private static void assertLines(String output, String... lines)
    {
        // The added newline means every expected line except the first must match a whole output
        // line.
        String expected = String.join("\n", lines) + "\n";
        assertTrue("expected\n" + expected + "in\n" + output, output.contains(expected));
    }

    @Test
    public void globalsComeFirstThenThePrologue() throws Exception
    {
        // endsWith fixes the whole tail: the globals in declaration order, the call of main and
        // the halt, and then main, which with no locals links 0.
        String out = compileMain("STRING s := \"hi there\"; INT a; FLOAT f;", "");
        assertTrue(out.endsWith(String.join("\n", "str s \"hi there\"", "var a", "var f", "push",
                                            "push r0", "push r1", "push r2", "push r3",
                                            "jsr main", "sys halt", "label main", "link 0",
                                            "unlnk", "ret", "end", "")));
    }

    @Test
    public void listingPrintsEachProcedureAsSemicolonLines() throws Exception
    {
        // Each procedure's listing ends with an empty line, and the assembly follows the last one.
        String out = compile("PROGRAM p BEGIN INT a;\nFUNCTION VOID f() BEGIN a := 5; END\n"
                             + "FUNCTION VOID main() BEGIN END END");
        assertTrue(out.startsWith(String.join("\n", ";LABEL f", ";LINK", ";STOREI 5 $T1",
                                              ";STOREI $T1 a", ";RET", "", ";LABEL main",
                                              ";LINK", ";RET", "", "var a")));
    }

    @Test
    public void expressionsFollowPrecedenceAndParentheses() throws Exception
    {
        String out = compileMain("INT a, b, c; FLOAT x, y;",
                                 "a := b + c * (a - 2);\nx := y / 2.0 - x;");
        // Temporaries are numbered in evaluation order, innermost first: 2 is $T1, a - 2 is $T2, c
        // times that is $T3 and b plus that is $T4. Numbering then continues into the next
        // statement.
        assertLines(out, ";STOREI 2 $T1", ";SUBI a $T1 $T2", ";MULTI c $T2 $T3",
                    ";ADDI b $T3 $T4", ";STOREI $T4 a", ";STOREF 2.0 $T5", ";DIVF y $T5 $T6",
                    ";SUBF $T6 x $T7", ";STOREF $T7 x");
        // The left operand is moved into a new register, and a two-address op leaves the result
        // there. When that operand is already in a register, as $T6 is in r5, $T7 reuses r5.
        assertLines(out, "move 2 r0", "move a r1", "subi r0 r1", "move c r2", "muli r1 r2",
                    "move b r3", "addi r2 r3", "move r3 a", "move 2.0 r4", "move y r5",
                    "divr r4 r5", "subr x r5", "move r5 x");
    }

    @Test
    public void readAndWriteFollowTheVariableType() throws Exception
    {
        String out = compileMain("INT a; FLOAT f; STRING s := \"x\";",
                                 "READ(a, f, s);\nWRITE(a, f, s);");
        assertLines(out, ";READI a", ";READF f", ";READS s", ";WRITEI a", ";WRITEF f",
                    ";WRITES s");
        assertLines(out, "sys readi a", "sys readr f", "sys reads s", "sys writei a",
                    "sys writer f", "sys writes s");
    }

    @Test
    public void eachComparisonJumpsToElseOnItsNegation() throws Exception
    {
        String out = compileMain("INT a; FLOAT f;",
                                 "IF (a < 1) WRITE(a); ELSE READ(a); FI\n"
                                 + "IF (a > 1) FI IF (a = 1) FI IF (a != 1) FI IF (a <= 1) FI\n"
                                 + "IF (f >= 1.0) FI");
        // Every IF takes two labels, even without an ELSE, so the n-th IF branches to label 2n-1.
        // Here "<" branches on jge.
        assertLines(out, "move 1 r0", "cmpi a r0", "jge label1", "sys writei a", "jmp label2",
                    "label label1", "sys readi a", "jmp label2", "label label2");
        // Each constant gets a new register, and each test jumps on its negation: > on jle, = on
        // jne, != on jeq, <= on jgt.
        assertLines(out, "cmpi a r1", "jle label3");
        assertLines(out, "cmpi a r2", "jne label5");
        assertLines(out, "cmpi a r3", "jeq label7");
        assertLines(out, "cmpi a r4", "jgt label9");
        assertLines(out, "move 1.0 r5", "cmpr f r5", "jlt label11", "jmp label12");
    }

    @Test
    public void forRunsTheIncrementAfterTheBodyAndBreakLeavesTheLoop() throws Exception
    {
        String out = compileMain("INT i;", "FOR (i := 0; i < 9; i := i + 1)\n"
                                           + "IF (i = 2) CONTINUE; ELSE BREAK; FI\n"
                                           + "WRITE(i);\nROF");
        // label1 is the condition, label2 the increment that CONTINUE reaches, and label3 the exit
        // that BREAK reaches. The increment's $T3 and $T4 are numbered before the body's $T5,
        // although their code follows the body.
        assertLines(out, ";STOREI 0 $T1", ";STOREI $T1 i", ";LABEL label1", ";STOREI 9 $T2",
                    ";GE i $T2 label3", ";STOREI 2 $T5", ";NE i $T5 label4", ";JUMP label2",
                    ";JUMP label5", ";LABEL label4", ";JUMP label3", ";JUMP label5",
                    ";LABEL label5", ";WRITEI i", ";LABEL label2", ";STOREI 1 $T3",
                    ";ADDI i $T3 $T4", ";STOREI $T4 i", ";JUMP label1", ";LABEL label3");
    }

    @Test
    public void callPushesArgumentsAndTheCalleeFindsThemInItsFrame() throws Exception
    {
        // The expected call is an empty push for the result, then the arguments in order, then
        // saves of r2 to r5 and the jsr. Afterwards come the restores, two empty pops for the
        // arguments, and a pop of the result into r3.
        String out = compile("PROGRAM p BEGIN INT n;\n"
                             + "FUNCTION FLOAT half(INT k, FLOAT d) BEGIN FLOAT h;\n"
                             + "h := k / d; RETURN h; END\n"
                             + "FUNCTION VOID main() BEGIN n := half(n, 2.0); END END");
        assertLines(out, ";LABEL half", ";LINK", ";DIVF $P1 $P2 $T1", ";STOREF $T1 $L1",
                    ";STOREF $L1 $R", ";RET");
        // With two parameters, k is $7, d is $6, the local h is $-1 and the return slot is $8.
        assertLines(out, "label half", "link 1", "move $7 r0", "divr $6 r0", "move r0 $-1",
                    "move $-1 r1", "move r1 $8", "unlnk", "ret");
        // main's registers start after the two that half used, and its call saves those four.
        assertLines(out, "move 2.0 r2", "push ", "push n", "push r2", "push r2", "push r3",
                    "push r4", "push r5", "jsr half", "pop r5", "pop r4", "pop r3", "pop r2",
                    "pop ", "pop ", "pop r3", "move r3 n");
    }

    @Test
    public void variablesNamedLikeRegistersStayVariables() throws Exception
    {
        String out = compileMain("INT rate, x;",
                                 "READ(rate);\nx := rate + 1;\nIF (x < rate) x := rate; FI");
        assertLines(out, "move 1 r0", "move rate r1", "addi r0 r1", "move r1 x", "move rate r2",
                    "cmpi x r2", "jge label1");
    }

    @Test
    public void parameterHidesAGlobalButNotALocalOfTheSameName() throws Exception
    {
        String out = compile("PROGRAM p BEGIN INT n, m;\n"
                             + "FUNCTION INT f(INT n, INT m) BEGIN INT m; RETURN n + m; END\n"
                             + "FUNCTION VOID main() BEGIN m := f(21, 1); END END");
        // n resolves to the parameter $P1, and m to the local $L1.
        assertLines(out, ";ADDI $P1 $L1 $T1", ";STOREI $T1 $R");
        assertLines(out, "move $7 r0", "addi $-1 r0", "move r0 $8");
    }

    @Test
    public void declarationInAnIfBodyGetsAFrameSlotOfItsOwn() throws Exception
    {
        // stderr is captured to show that the inner declaration prints nothing. The finally block
        // restores it for later tests.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        String out;
        System.setErr(new PrintStream(log, true));
        try
        {
            out = compileMain("", "INT a;\na := 1;\nIF (a = 1)\nINT b;\nb := 5;\nWRITE(b);\nFI");
        }
        finally
        {
            System.setErr(err);
        }
        assertEquals("", log.toString());
        assertLines(out, "label main", "link 2", "move 1 r0", "move r0 $-1");
        // b gets slot $-2, and 5 lands in r2 because the comparison constant took r1.
        assertLines(out, "jne label1", "move 5 r2", "move r2 $-2", "sys writei $-2", "jmp label2");
    }

    @Test
    public void errorsNameWhatIsWrong() throws Exception
    {
        assertError("PROGRAM p BEGIN INT a; FLOAT a; END", "DECLARATION ERROR a");
        assertError("PROGRAM p\nBEGIN\nINT a\nEND", "line 4: unexpected token: END");
        assertError("PROGRAM 5", "line 1: expecting IDENTIFIER, found '5'");
        assertError("PROGRAM p BEGIN\nFUNCTION VOID main() BEGIN a := a # 1; END END",
                    "line 2: unexpected character '#'");
        assertError("PROGRAM p BEGIN STRING s := \"open\n\"; END", "line 1: unterminated string");
    }

    private static void assertError(String source, String message) throws Exception
    {
        try
        {
            compile(source);
            // The AssertionError from fail is not caught below, so a program that compiles fails
            // the test.
            fail("compiled: " + source);
        }
        catch (RecognitionException | TokenStreamException e)
        {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void mainPrintsAnErrorAsOneLineAndExitsOne() throws Exception
    {
        // Main calls System.exit, so it runs in a second JVM. Since nothing is written before
        // parsing succeeds, stdout must stay empty.
        File source = File.createTempFile("syntax", ".prg");
        source.deleteOnExit();
        Files.write(source.toPath(), "PROGRAM p BEGIN INT a END".getBytes(StandardCharsets.UTF_8));
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                                             System.getProperty("java.class.path"), "Main",
                                             source.getPath()).start();
        assertEquals(1, process.waitFor());
        assertEquals("", new String(process.getInputStream().readAllBytes()));
        assertEquals("line 1: unexpected token: END\n",
                     new String(process.getErrorStream().readAllBytes()));
    }

    @Test
    public void lexerSkipsCommentsAndKeepsStringQuotes() throws Exception
    {
        ProgramLexer lexer = new ProgramLexer("x:=.5 -- a comment\n\"a b\"<=!=-7.25 IFS");
        List<String> tokens = new ArrayList<>();
        for (Token token = lexer.nextToken(); token.getType() != 1; token = lexer.nextToken())
            tokens.add(token.getType() + " " + token.getText() + " " + token.getLine());
        // "-7.25" splits into "-" and a FLOAT, and "<=" and "!=" are each taken whole.
        assertEquals(List.of("24 x 1", "25 := 1", "23 .5 1", "27 \"a b\" 2", "39 <= 2", "38 != 2",
                             "32 - 2", "23 7.25 2", "24 IFS 2"), tokens);
    }

}
