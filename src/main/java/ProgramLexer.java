/*
 * Reads one token per nextToken call: it skips blanks and "--" comments, then reads an identifier
 * or keyword, a number, a string literal or an operator, and tags the token with its starting
 * line. Keywords and operators share the parser's type numbering. A word is read as an identifier
 * first and then looked up as a keyword, and operators are matched longest first.
 */
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Splits source text into tokens whose types are the indexes of ProgramParser's token names.
 * Whitespace and comments, from "--" to the end of the line, are skipped.
 */
public final class ProgramLexer implements TokenStream
{

    private static final int EOF = 1;
    private static final int INTLITERAL = 22;
    private static final int FLOATLITERAL = 23;
    private static final int IDENTIFIER = 24;
    private static final int STRINGLITERAL = 27;

    /**
     * The keywords in token order: PROGRAM is type 4 and each next one is one higher.
     */
    private static final List<String> keywords = Arrays.asList(
            "PROGRAM", "BEGIN", "END", "FUNCTION", "READ", "WRITE", "IF", "ELSE", "FI", "FOR",
            "ROF", "CONTINUE", "BREAK", "RETURN", "INT", "VOID", "STRING", "FLOAT");

    private static final HashMap<String, Integer> operators = new HashMap<>();

    static
    {
        // Entry i becomes type 25 + i, so ";" is 26 and "<=" is 39. Reordering entries changes the
        // types the parser sees.
        String[] names = {":=", ";", null, ",", "(", ")", "+", "-", "*", "/", "<", ">", "=", "!=",
                          "<=", ">="};
        // ASSIGN is type 25; the gap is STRINGLITERAL, which has no fixed text.
        for (int i = 0; i < names.length; i++)
            if (names[i] != null)
                operators.put(names[i], 25 + i);
    }

    private final String source;
    private int position;
    private int line = 1;

    public ProgramLexer(String source)
    {
        this.source = source;
    }

    public Token nextToken() throws TokenStreamException
    {

        skipWhitespaceAndComments();
        // Each call past the end returns a new end-of-file token, so lookahead beyond the last
        // token still works.
        if (position >= source.length())
            return new Token(EOF, "<EOF>", line);

        int start = position;
        char c = source.charAt(position);

        if (Character.isLetter(c))
        {
            while (position < source.length() && Character.isLetterOrDigit(source.charAt(position)))
                position++;
            String word = source.substring(start, position);
            int keyword = keywords.indexOf(word);
            // The match is exact and case-sensitive: "IF" is type 10, while "IFS" and "if" are
            // identifiers.
            return new Token(keyword < 0 ? IDENTIFIER : 4 + keyword, word, line);
        }

        // A leading dot counts only before a digit, so ".5" is a FLOAT, and a sign is never part
        // of a number: "-7" gives "-" and then 7.
        if (Character.isDigit(c) || (c == '.' && isDigit(position + 1)))
        {
            skipDigits();
            // For "5." the INT 5 is returned, and the lone dot then fails as an unexpected
            // character on the next call.
            if (!source.startsWith(".", position) || !isDigit(position + 1))
                return new Token(INTLITERAL, source.substring(start, position), line);
            position++;
            skipDigits();
            return new Token(FLOATLITERAL, source.substring(start, position), line);
        }

        if (c == '"')
        {
            // The literal runs to the next quote and keeps both quotes in its text. A newline
            // before that quote is reported against the opening line.
            int end = source.indexOf('"', start + 1);
            int newline = source.indexOf('\n', start + 1);
            if (end < 0 || (newline >= 0 && newline < end))
                throw new TokenStreamException("line " + line + ": unterminated string");
            position = end + 1;
            return new Token(STRINGLITERAL, source.substring(start, position), line);
        }

        // Two characters are tried before one, so "<=" is not split into "<" and "=".
        for (int length = 2; length > 0; length--)
        {
            if (start + length > source.length())
                continue;
            String text = source.substring(start, start + length);
            if (operators.containsKey(text))
            {
                position += length;
                return new Token(operators.get(text), text, line);
            }
        }

        throw new TokenStreamException("line " + line + ": unexpected character '" + c + "'");

    }

    private void skipWhitespaceAndComments()
    {
        while (position < source.length())
        {
            char c = source.charAt(position);
            // A newline is counted when it is reached, whether it follows a blank or a comment.
            // The comment loop stops on the newline without taking it, so the next pass counts it.
            if (c == '\n')
                line++;
            if (source.startsWith("--", position))
            {
                while (position < source.length() && source.charAt(position) != '\n')
                    position++;
            }
            else if (Character.isWhitespace(c))
                position++;
            else
                return;
        }
    }

    private void skipDigits()
    {
        while (isDigit(position))
            position++;
    }

    private boolean isDigit(int index)
    {
        return index < source.length() && Character.isDigit(source.charAt(index));
    }

}
