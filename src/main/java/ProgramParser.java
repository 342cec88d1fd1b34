/*
 * Parses a small procedural language and builds its intermediate code in the same pass, with no
 * separate tree walk. parseProgram creates the Program from the name in the header. program() then
 * reads the global declarations into that Program, and procs reads each function. For each
 * function, func_decl builds a Procedure, registers it with the Program and fills it with Quad
 * objects. The statement, condition and expression rules append those quads to whichever Block is
 * current, and if, else and for bodies get their own child Blocks. Shared counters name
 * temporaries ($T1, $T2, …), labels (label1, …) and blocks (BLOCK 1, …). getProgram returns null
 * until parseProgram has run.
 */
import antlr.ASTFactory;
import antlr.ASTPair;
import antlr.LLkParser;
import antlr.MismatchedTokenException;
import antlr.NoViableAltException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.AST;
import antlr.collections.impl.BitSet;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * Recursive-descent parser with one private method per grammar rule. Each rule either takes one of
 * its alternatives or throws NoViableAltException when the upcoming value matches none of its
 * cases. Rules that produce code take the Block or scope to write into, and the expression rules
 * return the Quad whose result names where their value lives.
 */
public final class ProgramParser extends LLkParser {

   /**
    * Set by parseProgram as soon as the program name is read. Global declarations and every
    * Procedure are added to it, and primary asks it for a callee's return type.
    */
   private Program program;

   /**
    * Where declarations log their shadow warnings.
    */
   private final PrintWriter log = new PrintWriter(System.err, true);
   
   /**
    * Stays null until parseProgram reaches the program name. After that it is the same object that
    * receives every declaration and procedure.
    */
   public final Program getProgram() {
       return program;
   }

   /**
    * Reset to 0 at the start of each func_decl, so every procedure numbers its temporaries from
    * $T1. Temporaries made inside nested if, else and for blocks share the counter of their
    * procedure.
    */
   private int tempCount = 0;
   /**
    * Never reset, so label names stay distinct across all procedures in one parse.
    */
   private int labelCount = 0;

   /**
    * Starts at 1 and is increased after each use, so the first if, else or for body in the parse
    * is BLOCK 1, the next BLOCK 2, and so on, across procedure boundaries.
    */
   private int blockCount = 1;

   /**
    * The pre-increment means that right after a reset the first name handed out is $T1, not $T0. A
    * second call gives $T2.
    */
   private String newTemp() {
       return "$T" + ++tempCount;
   }

   /**
    * Same pre-increment scheme as newTemp. An if takes two labels and a for loop takes three, so
    * an if followed by a for in a fresh parse uses label1 and label2, then label3 to label5.
    */
   private String newLabel() {
       return "label" + ++labelCount;
   }

    /**
     * Shared setup behind the public constructor. It passes the lexer and the value 1 to
     * LLkParser, then fills three inherited fields: one with this class's tokenNames table, one
     * with null, and one with a new ASTFactory.
     */
    private ProgramParser(TokenStream lexer, int i) {
   super(lexer, 1);
   b = tokenNames;
   e = null;
   d = new ASTFactory(null);
    }

    /**
     * The only public way to build the parser. parseProgram must be called afterwards before
     * getProgram has anything to return.
     */
    public ProgramParser(TokenStream lexer) {
   this(lexer, 1);
    }

    /**
     * Top-level rule. The Program is created right after the name is read and before program()
     * runs, because program() hands the program field to decl and procs hands it to func_decl. If
     * it were created later, those rules would receive null.
     */
    public final void parseProgram() throws RecognitionException, TokenStreamException {
   AST program_AST = null;
   ASTPair program_AST_in = new ASTPair();
   AST t_AST = null;
   
   ASTFactory.a(program_AST_in, d.a(b(1)));
   d(4);
   matchIdentifier();
   t_AST = c;
   ASTFactory.a(program_AST_in, c);
   // The program name comes from the tree that matchIdentifier left just above.
   program = new Program(t_AST.c());
   ASTFactory.a(program_AST_in, d.a(b(1)));
   d(5);
   program();
   ASTFactory.a(program_AST_in, c);
   ASTFactory.a(program_AST_in, d.a(b(1)));
   d(6);
   program_AST = program_AST_in.a;
   c = program_AST;
    }

    /**
     * Turns the next token into its own tree so the caller can read a name from it right after the
     * call. parseProgram, string_decl, id_list, id_tail, param_decl, func_decl, assign_expr and
     * primary all read it this way.
     */
    private void matchIdentifier() throws MismatchedTokenException, TokenStreamException {
   AST identifier_AST = null;
   ASTPair identifier_AST_in = new ASTPair();
   
   ASTFactory.a(identifier_AST_in, d.a(b(1)));
   d(24);
   identifier_AST = identifier_AST_in.a;
   c = identifier_AST;
    }

    /**
     * Global declarations come before any function. decl is given the Program itself as its scope,
     * so the symbols declared here are not marked local.
     */
    private void program() throws RecognitionException, TokenStreamException {
   AST program_AST = null;
   ASTPair program_AST_in = new ASTPair();
   
   decl(program);
   ASTFactory.a(program_AST_in, c);
   procs();
   ASTFactory.a(program_AST_in, c);
   program_AST = program_AST_in.a;
   c = program_AST;
    }

    /**
     * Two alternatives: nothing at all, or a function followed by procs_tail, which repeats the
     * same choice. The list created here is passed down so each finished Procedure is appended to
     * it in source order.
     */
    private void procs() throws RecognitionException, TokenStreamException {
   AST procs_AST = null;
   ASTPair procs_AST_in = new ASTPair();
   
   Vector procList = new Vector();
   switch ( a(1)) {
   case 6:
   {
       empty();
       ASTFactory.a(procs_AST_in, c);
       procs_AST = procs_AST_in.a;
       break;
   }
   case 7:
   {
       func_decl(procList, program);
       ASTFactory.a(procs_AST_in, c);
       switch ( a(1)) {
       case 6: case 7:
       {
           procs_tail(procList, program);
           ASTFactory.a(procs_AST_in, c);
           break;
       }
       default:
       {
     throw new NoViableAltException(b(1), d());
       }
       }
       procs_AST = procs_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = procs_AST;
    }

    /**
     * Reads one or more declaration groups into scope. The first case ends the declarations
     * without producing anything. The numeric and string cases each gather one group into a fresh
     * list, declare it, then optionally recurse for another group with the same scope. Because the
     * local flag depends only on whether scope is the Program, the same rule serves globals,
     * function bodies, and if, else and for bodies.
     */
    private void decl(Scope scope) throws RecognitionException, TokenStreamException {
   AST decl_AST = null;
   ASTPair decl_AST_in = new ASTPair();
   
   switch ( a(1)) {
   case 6: case 7: case 8: case 9: case 10: case 11: 
   case 12: case 13: case 14: case 15: case 16: case 17: 
   case 24: 
   {
       empty();
       ASTFactory.a(decl_AST_in, c);
       decl_AST = decl_AST_in.a;
       break;
   }
   // These are the same two values var_type maps to INT and FLOAT, so they start a numeric
   // declaration group.
   case 18: case 21:
   {
       {
           Vector<Symbol> declList = new Vector<>(); var_decl(declList);
           ASTFactory.a(decl_AST_in, c);
           if (startDeclSet.b(a(1))) {
               var_decl_list(declList);
               ASTFactory.a(decl_AST_in, c);
           }
           else if (!startDeclSet.b(a(1))) {
               throw new NoViableAltException(b(1), d());
           }
           
           // Symbols are declared in source order and only after the whole group is read. For
           // example, in a function a group naming a and b yields two Symbols, and both get
           // setLocal(true) before being declared in the Procedure with the shared log.
           for (int i = 0; i < declList.size(); i++) {
          if (!(scope instanceof Program))
         declList.elementAt(i).setLocal(true);
          scope.declare(declList.elementAt(i), log);
           }
       }
       {
           // Another group may follow. A value in startDeclSet makes decl recurse with the same
           // scope, a value in followDeclSet ends the declarations, and any other value fails the
           // parse.
           if (startDeclSet.b(a(1))) {
               decl(scope);
               ASTFactory.a(decl_AST_in, c);
           }
           else if (!followDeclSet.b(a(1))) {
               throw new NoViableAltException(b(1), d());
           }
           
       }
       decl_AST = decl_AST_in.a;
       break;
   }
   // This is the value string_decl requires first, so it starts a string declaration group.
   case 20:
   {
       {
           Vector<Symbol> declList = new Vector<>(); string_decl(declList);
           ASTFactory.a(decl_AST_in, c);
           if (startDeclSet.b(a(1))) {
               string_decl_list(declList);
               ASTFactory.a(decl_AST_in, c);
           }
           else if (!startDeclSet.b(a(1))) {
               throw new NoViableAltException(b(1), d());
           }
           
           for (int i = 0; i < declList.size(); i++) {
          if (!(scope instanceof Program))
         declList.elementAt(i).setLocal(true);
          scope.declare(declList.elementAt(i), log);
           }
       }
       {
           if (startDeclSet.b(a(1))) {
               decl(scope);
               ASTFactory.a(decl_AST_in, c);
           }
           else if (!followDeclSet.b(a(1))) {
               throw new NoViableAltException(b(1), d());
           }
           
       }
       decl_AST = decl_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = decl_AST;
    }

    /**
     * Builds a single STRING Symbol from the name and from the value read after the assignment.
     * The Symbol is appended only after the whole declaration has been read, so a declaration that
     * fails part way adds nothing to declList.
     */
    private void string_decl(Vector declList) throws MismatchedTokenException, TokenStreamException {
   AST string_decl_AST = null;
   ASTPair string_decl_AST_in = new ASTPair();
   AST t_AST = null;
   
   ASTFactory.a(string_decl_AST_in, d.a(b(1)));
   d(20);
   matchIdentifier();
   t_AST = c;
   ASTFactory.a(string_decl_AST_in, c);
   ASTFactory.a(string_decl_AST_in, d.a(b(1)));
   d(25);
   ASTPair str_AST_in = new ASTPair();
   ASTFactory.a(str_AST_in, d.a(b(1)));
   d(27);
   c = str_AST_in.a;
   AST t2_AST = c;
   ASTFactory.a(string_decl_AST_in, c);
   ASTFactory.a(string_decl_AST_in, d.a(b(1)));
   d(26);
   declList.addElement(new Symbol(t_AST.c(), "STRING", t2_AST.c()));
   string_decl_AST = string_decl_AST_in.a;
   c = string_decl_AST;
    }

    /**
     * Adds further string declarations to the same list, one recursive call per declaration. The
     * default branch ends the list without adding anything, provided the value is in startDeclSet.
     */
    private void string_decl_list(Vector declList) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST string_decl_list_AST = null;
   ASTPair string_decl_list_AST_in = new ASTPair();
   
   switch ( a(1)) {
   case 20:
   {
       string_decl(declList);
       ASTFactory.a(string_decl_list_AST_in, c);
       {
           if (startDeclSet.b(a(1))) {
               string_decl_list(declList);
               ASTFactory.a(string_decl_list_AST_in, c);
           }
           else if (!startDeclSet.b(a(1))) {
               throw new NoViableAltException(b(1), d());
           }
           
       }
       string_decl_list_AST = string_decl_list_AST_in.a;
       break;
   }
   default:
       if (startDeclSet.b(a(1))) {
           empty();
           ASTFactory.a(string_decl_list_AST_in, c);
           string_decl_list_AST = string_decl_list_AST_in.a;
       }
       else {
           throw new NoViableAltException(b(1), d());
       }
   }
   c = string_decl_list_AST;
    }

    /**
     * tempSym only carries the type from var_type to id_list, and var_decl never appends it
     * itself. Each listed name gets its own new Symbol with that type. For example, a FLOAT group
     * naming x, y and z adds three FLOAT Symbols in that order.
     */
    private void var_decl(Vector declList) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST var_decl_AST = null;
   ASTPair var_decl_AST_in = new ASTPair();
   
   Symbol tempSym = new Symbol("", "");
   var_type(tempSym);
   ASTFactory.a(var_decl_AST_in, c);
   id_list(tempSym, declList);
   ASTFactory.a(var_decl_AST_in, c);
   ASTFactory.a(var_decl_AST_in, d.a(b(1)));
   d(26);
   var_decl_AST = var_decl_AST_in.a;
   c = var_decl_AST;
    }

    /**
     * Keeps adding numeric groups to the same list while the next value is one of the two numeric
     * type values. The default branch ends it without adding anything.
     */
    private void var_decl_list(Vector declList) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST var_decl_list_AST = null;
   ASTPair var_decl_list_AST_in = new ASTPair();
   
   switch ( a(1)) {
   case 18: case 21:
   {
       var_decl(declList);
       ASTFactory.a(var_decl_list_AST_in, c);
       if (startDeclSet.b(a(1))) {
           var_decl_list(declList);
           ASTFactory.a(var_decl_list_AST_in, c);
       }
       else if (!startDeclSet.b(a(1))) {
           throw new NoViableAltException(b(1), d());
       }
       var_decl_list_AST = var_decl_list_AST_in.a;
       break;
   }
   default:
       if (startDeclSet.b(a(1))) {
           empty();
           ASTFactory.a(var_decl_list_AST_in, c);
           var_decl_list_AST = var_decl_list_AST_in.a;
       }
       else {
           throw new NoViableAltException(b(1), d());
       }
   }
   c = var_decl_list_AST;
    }

    // Matches the empty alternative; produces no AST.
    private void empty() {
   AST empty_AST = null;
   ASTPair empty_AST_in = new ASTPair();
   empty_AST = empty_AST_in.a;
   c = empty_AST;
    }

    /**
     * Sets only the type of the Symbol it is given. Declarations, parameters and function return
     * types all go through here, so INT and FLOAT are the only types these can get from this rule.
     */
    private void var_type(Symbol tempSym) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST var_type_AST = null;
   ASTPair var_type_AST_in = new ASTPair();
   
   switch ( a(1)) {
   case 18:
   {
       ASTFactory.a(var_type_AST_in, d.a(b(1)));
       d(18);
       var_type_AST = var_type_AST_in.a;
       // Written after the token has been taken. On the default branch the Symbol's type is left
       // untouched.
       tempSym.setType("INT");
       break;
   }
   case 21:
   {
       ASTFactory.a(var_type_AST_in, d.a(b(1)));
       d(21);
       var_type_AST = var_type_AST_in.a;
       tempSym.setType("FLOAT");
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = var_type_AST;
    }

    /**
     * Appends one Symbol per name in source order, each typed from tempSym, and hands the rest to
     * id_tail. read and write statements pass a blank Symbol here because they use only the names.
     */
    private void id_list(Symbol tempSym, Vector declList) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST id_list_AST = null;
   ASTPair id_list_AST_in = new ASTPair();
   AST t_AST = null;
   
   matchIdentifier();
   t_AST = c;
   ASTFactory.a(id_list_AST_in, c);
   declList.addElement(new Symbol(t_AST.c(), tempSym.getType()));
   id_tail(tempSym, declList);
   ASTFactory.a(id_list_AST_in, c);
   id_list_AST = id_list_AST_in.a;
   c = id_list_AST;
    }

    /**
     * One recursive call per additional name. The second case ends the list on the values that
     * var_decl, read and write expect right after a name list.
     */
    private void id_tail(Symbol tempSym, Vector declList) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST id_tail_AST = null;
   ASTPair id_tail_AST_in = new ASTPair();
   AST t_AST = null;
   
   switch ( a(1)) {
   case 28:
   {
       ASTFactory.a(id_tail_AST_in, d.a(b(1)));
       d(28);
       matchIdentifier();
       t_AST = c;
       ASTFactory.a(id_tail_AST_in, c);
       declList.addElement(new Symbol(t_AST.c(), tempSym.getType()));
       id_tail(tempSym, declList);
       ASTFactory.a(id_tail_AST_in, c);
       id_tail_AST = id_tail_AST_in.a;
       break;
   }
   case 26: case 30:
   {
       empty();
       ASTFactory.a(id_tail_AST_in, c);
       id_tail_AST = id_tail_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = id_tail_AST;
    }

    /**
     * Parameters are collected in source order. func_decl adds them to the Procedure only after
     * the whole parameter list has been read.
     */
    private void param_decl_list(Vector params) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST param_decl_list_AST = null;
   ASTPair param_decl_list_AST_in = new ASTPair();
   
   param_decl(params);
   ASTFactory.a(param_decl_list_AST_in, c);
   param_decl_tail(params);
   ASTFactory.a(param_decl_list_AST_in, c);
   param_decl_list_AST = param_decl_list_AST_in.a;
   c = param_decl_list_AST;
    }

    /**
     * The parameter flag is set before var_type, so the Symbol carries both the flag and the type.
     * Its name is filled in last, from the identifier that follows the type.
     */
    private void param_decl(Vector params) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST param_decl_AST = null;
   ASTPair param_decl_AST_in = new ASTPair();
   Symbol paramSym;
   AST id_AST = null;
   
   paramSym = new Symbol("", "");
   paramSym.setParameter(true);
   var_type(paramSym);
   ASTFactory.a(param_decl_AST_in, c);
   matchIdentifier();
   id_AST = c;
   ASTFactory.a(param_decl_AST_in, c);
   paramSym.setName(id_AST.c());
   params.addElement(paramSym);
   param_decl_AST = param_decl_AST_in.a;
   c = param_decl_AST;
    }

    /**
     * One recursive call per additional parameter. The second case ends the list with nothing
     * added.
     */
    private void param_decl_tail(Vector params) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST param_decl_tail_AST = null;
   ASTPair param_decl_tail_AST_in = new ASTPair();
   
   switch ( a(1)) {
   case 28:
   {
       ASTFactory.a(param_decl_tail_AST_in, d.a(b(1)));
       d(28);
       param_decl(params);
       ASTFactory.a(param_decl_tail_AST_in, c);
       param_decl_tail(params);
       ASTFactory.a(param_decl_tail_AST_in, c);
       param_decl_tail_AST = param_decl_tail_AST_in.a;
       break;
   }
   case 30:
   {
       empty();
       ASTFactory.a(param_decl_tail_AST_in, c);
       param_decl_tail_AST = param_decl_tail_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = param_decl_tail_AST;
    }

    /**
     * Builds one Procedure in a fixed order. LABEL with the procedure's name and LINK are added
     * before parameters and body, so they are its first two quads. The procedure is added to the
     * Program before its body is parsed, so a lookup from inside the body, such as a recursive
     * call, can already reach it. Declarations and statements then go into the Procedure itself.
     */
    private void func_decl(Vector procList, Program program) throws RecognitionException, TokenStreamException {
   AST func_decl_AST = null;
   ASTPair func_decl_AST_in = new ASTPair();
   
   Vector<Symbol> params = new Vector<>();
   AST t_AST = null;
   
   ASTFactory.a(func_decl_AST_in, d.a(b(1)));
   d(7);
   // Temporaries restart for each procedure. Labels are not reset, so jump targets stay distinct
   // across the whole program.
   tempCount = 0;
   ASTPair any_type_AST_in = new ASTPair();
   // Used only as a type holder. var_type can set INT or FLOAT on it, and the VOID alternative
   // sets its type directly; that type becomes the procedure's return type.
   Symbol retVal = new Symbol("", "");
   switch ( a(1)) {
   case 18: case 21:
   {
       var_type(retVal);
       ASTFactory.a(any_type_AST_in, c);
       break;
   }
   case 19:
   {
       ASTFactory.a(any_type_AST_in, d.a(b(1)));
       d(19);
       retVal.setType("VOID");
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = any_type_AST_in.a;
   ASTFactory.a(func_decl_AST_in, c);
   matchIdentifier();
   t_AST = c;
   ASTFactory.a(func_decl_AST_in, c);
   ASTFactory.a(func_decl_AST_in, d.a(b(1)));
   d(29);
   switch ( a(1)) {
   case 18: case 21:
   {
       param_decl_list(params);
       ASTFactory.a(func_decl_AST_in, c);
       break;
   }
   case 30:
   {
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   ASTFactory.a(func_decl_AST_in, d.a(b(1)));
   d(30);
   // Built with the same Program it is added to a few lines below.
   Procedure newProc = new Procedure(t_AST.c(), program);
   // The entry LABEL carries the procedure name. primary's JSR carries the callee identifier,
   // which is how a call is paired with this entry point.
   newProc.addQuad(new Quad("LABEL", newProc.getName()));
   newProc.addQuad(new Quad("LINK"));
   // Parameters are added in declaration order, and the shared log receives any warnings.
   for (Symbol sym : params) {
       newProc.addParameter(sym, log);
   }
   newProc.setReturnType(retVal.getType());
   program.addProcedure(newProc);
   ASTFactory.a(func_decl_AST_in, d.a(b(1)));
   d(5);
   ASTPair func_body_AST_in = new ASTPair();
   // decl gets the Procedure as its scope, so body declarations are marked local. The statements
   // then emit their quads into the same Procedure.
   decl(newProc);
   ASTFactory.a(func_body_AST_in, c);
   stmt_list(newProc);
   ASTFactory.a(func_body_AST_in, c);
   c = func_body_AST_in.a;
   ASTFactory.a(func_decl_AST_in, c);
   ASTFactory.a(func_decl_AST_in, d.a(b(1)));
   d(6);
   // Every procedure ends with a return.
   if (newProc.getLastQuad() == null || !newProc.getLastQuad().getOp().equals("RET")) {
       newProc.addQuad(new Quad("RET"));
   }
   // The Procedure is appended to procList only after the closing RET check, so the list holds
   // finished procedures.
   procList.addElement(newProc);
   func_decl_AST = func_decl_AST_in.a;
   c = func_decl_AST;
    }

    /**
     * Same two alternatives as procs, used for the second and later functions.
     */
    private void procs_tail(Vector procList, Program program) throws RecognitionException, TokenStreamException {
   AST procs_tail_AST = null;
   ASTPair procs_tail_AST_in = new ASTPair();
   
   switch ( a(1)) {
   case 6:
   {
       empty();
       ASTFactory.a(procs_tail_AST_in, c);
       procs_tail_AST = procs_tail_AST_in.a;
       break;
   }
   case 7:
   {
       func_decl(procList, program);
       ASTFactory.a(procs_tail_AST_in, c);
       switch ( a(1)) {
       case 6: case 7:
       {
           procs_tail(procList, program);
           ASTFactory.a(procs_tail_AST_in, c);
           break;
       }
       default:
       {
     throw new NoViableAltException(b(1), d());
       }
       }
       procs_tail_AST = procs_tail_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = procs_tail_AST;
    }

    /**
     * Parses statements one at a time, each followed by a recursive call on the same block. The
     * values in the first case end the list without emitting anything, which is how a function
     * body, an if body or an else body stops.
     */
    private void stmt_list(Block programBlock) throws RecognitionException, TokenStreamException {
   AST stmt_list_AST = null;
   ASTPair stmt_list_AST_in = new ASTPair();
   
   switch ( a(1)) {
   case 6: case 11: case 12:
   {
       empty();
       ASTFactory.a(stmt_list_AST_in, c);
       stmt_list_AST = stmt_list_AST_in.a;
       break;
   }
   case 8: case 9: case 10: case 13: case 17: case 24:
   {
       {
           statement(programBlock);
           ASTFactory.a(stmt_list_AST_in, c);
       }
       {
           stmt_list(programBlock);
           ASTFactory.a(stmt_list_AST_in, c);
       }
       stmt_list_AST = stmt_list_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = stmt_list_AST;
    }

    /**
     * An if is emitted into the enclosing block as: the condition's operand quads, the negated
     * test branching to elseLabel, a BLOCK marker for the body, JUMP endIfLabel, LABEL elseLabel,
     * then for an else part its BLOCK marker and JUMP endIfLabel, and finally LABEL endIfLabel.
     * The bodies' own quads go into their child Blocks. Loops go to iter_stmt and simple
     * statements to base_statement.
     */
    private void statement(Block programBlock) throws RecognitionException, TokenStreamException {
   AST statement_AST = null;
   ASTPair statement_AST_in = new ASTPair();
   
   switch ( a(1)) {
   case 8: case 9: case 17: case 24:
   {
       base_statement(programBlock);
       ASTFactory.a(statement_AST_in, c);
       statement_AST = statement_AST_in.a;
       break;
   }
   case 10:
   {
       // This is only another name for the enclosing block. The condition, markers, jumps and
       // labels are added to it, not to ifBody.
       Block ifBlock = programBlock; 
       ASTPair if_stmt_AST_in = new ASTPair();
       ASTFactory.a(if_stmt_AST_in, d.a(b(1)));
       d(10);
       ASTFactory.a(if_stmt_AST_in, d.a(b(1)));
       d(29);
       Quad condition = cond(ifBlock);
       ASTFactory.a(if_stmt_AST_in, c);
       ASTFactory.a(if_stmt_AST_in, d.a(b(1)));
       d(30);
       // A child of the enclosing block, so names declared in the body can shadow outer ones. With
       // blockCount at 1, the body is BLOCK 1 and an else part would become BLOCK 2.
       Block ifBody = new Block("BLOCK " + blockCount++, ifBlock);
       ifBlock.addBlock(ifBody);
       String elseLabel = newLabel();
       String endIfLabel = newLabel();
       // cond returns the comparison with no target. Setting elseLabel here makes a failed test
       // skip the body.
       condition.setResult(elseLabel);
       ifBlock.addQuad(condition);
       ifBlock.addQuad(new Quad("BLOCK", ifBody.getName()));
       {
           if (startIfBodySet.b(a(1))) {
               decl(ifBody);
               ASTFactory.a(if_stmt_AST_in, c);
           }
           else if (!followIfBodySet.b(a(1))) {
               throw new NoViableAltException(b(1), d());
           }
           
       }
       stmt_list(ifBody);
       ASTFactory.a(if_stmt_AST_in, c);
       // Runs after the body, so a passed test does not fall through into the else code.
       ifBlock.addQuad(new Quad("JUMP", endIfLabel));
       {
           ASTPair else_part_AST_in = new ASTPair();
           // Placed whether or not an else part follows, so the branch from the condition always
           // has a target. Without an else, LABEL elseLabel is immediately followed by LABEL
           // endIfLabel.
           ifBlock.addQuad(new Quad("LABEL", elseLabel));
           switch ( a(1)) {
           case 11:
           {
               ASTFactory.a(else_part_AST_in, d.a(b(1)));
               d(11);
               Block elseBody = new Block("BLOCK " + blockCount++, ifBlock);
               ifBlock.addBlock(elseBody);
               ifBlock.addQuad(new Quad("BLOCK", elseBody.getName()));
               {
                   if (startElseSet.b(a(1))) {
                       decl(elseBody);
                       ASTFactory.a(else_part_AST_in, c);
                   }
                   else if (!followElseSet.b(a(1))) {
                       throw new NoViableAltException(b(1), d());
                   }
                   
               }
               stmt_list(elseBody);
               ASTFactory.a(else_part_AST_in, c);
               ifBlock.addQuad(new Quad("JUMP", endIfLabel));
               break;
           }
           case 12:
           {
               empty();
               ASTFactory.a(else_part_AST_in, c);
               break;
           }
           default:
           {
         throw new NoViableAltException(b(1), d());
           }
           }
           c = else_part_AST_in.a;
           ASTFactory.a(if_stmt_AST_in, c);
       }
       ASTFactory.a(if_stmt_AST_in, d.a(b(1)));
       d(12);
       ifBlock.addQuad(new Quad("LABEL", endIfLabel));
       c = if_stmt_AST_in.a;
       ASTFactory.a(statement_AST_in, c);
       statement_AST = statement_AST_in.a;
       break;
   }
   case 13:
   {
       iter_stmt(programBlock);
       ASTFactory.a(statement_AST_in, c);
       statement_AST = statement_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = statement_AST;
    }

    /**
     * Handles read, write, return and assignment. Read and write emit one quad per listed name.
     * Return evaluates an expression into $R and adds RET. An assignment's expression quads are
     * added while it is parsed, and its store quad is added after them.
     */
    private void base_statement(Block programBlock) throws RecognitionException, TokenStreamException {
   AST base_statement_AST = null;
   ASTPair base_statement_AST_in = new ASTPair();
   
   switch ( a(1)) {
   case 8:
   {
       ASTPair read_stmt_AST_in = new ASTPair();
       ASTFactory.a(read_stmt_AST_in, d.a(b(1)));
       d(8);
       ASTFactory.a(read_stmt_AST_in, d.a(b(1)));
       d(29);
       Vector<Symbol> idList = new Vector<>();
       id_list(new Symbol("", ""), idList);
       ASTFactory.a(read_stmt_AST_in, c);
       ASTFactory.a(read_stmt_AST_in, d.a(b(1)));
       d(30);
       ASTFactory.a(read_stmt_AST_in, d.a(b(1)));
       d(26);
       // For each name, the type flags and result come from the Symbol the block lookup finds,
       // which also sees declarations in enclosing scopes. If nothing is found, the raw name is
       // used and the quad keeps no float or string flag.
       for (int i = 0; i < idList.size(); i++) {
      Symbol sym = idList.elementAt(i);
      Symbol localSym = programBlock.lookup(sym.getName());
      Quad readQuad = new Quad();
      if (localSym != null) {
          if (localSym.getType().equals("FLOAT"))
         readQuad.setFloat(true);
          else if (localSym.getType().equals("STRING"))
         readQuad.setString(true);
          readQuad.setResult(localSym.getName());
      }
      else
          readQuad.setResult(sym.getName());
      readQuad.markRead();
      programBlock.addQuad(readQuad);
       }
       c = read_stmt_AST_in.a;
       ASTFactory.a(base_statement_AST_in, c);
       break;
   }
   case 9:
   {
       write_stmt(programBlock);
       ASTFactory.a(base_statement_AST_in, c);
       break;
   }
   case 17:
   {
       ASTPair return_stmt_AST_in = new ASTPair();
       ASTFactory.a(return_stmt_AST_in, d.a(b(1)));
       d(17);
       Quad expr = expr(programBlock, null);
       ASTFactory.a(return_stmt_AST_in, c);
       ASTFactory.a(return_stmt_AST_in, d.a(b(1)));
       d(26);
       // The opcode starts as STOREI, and resolveStoreOpcode works from the float flag copied from
       // the expression. When this return is the last statement of a function body, the RET added
       // next also stops func_decl from adding a second one.
       Quad assignQ = new Quad("STOREI", expr.getResult(), "$R");
       assignQ.setFloat(expr.isFloat());
       assignQ.resolveStoreOpcode();
       programBlock.addQuad(assignQ);
       programBlock.addQuad(new Quad("RET"));
       c = return_stmt_AST_in.a;
       ASTFactory.a(base_statement_AST_in, c);
       break;
   }
   case 24:
   {
       ASTPair assign_stmt_AST_in = new ASTPair();
       // A null vector makes the expression's quads go into the block while parsing. The store is
       // added only after the closing token is read, so it follows the quads that compute its
       // value.
       Quad assignQ = assign_expr(programBlock, null);
       ASTFactory.a(assign_stmt_AST_in, c);
       ASTFactory.a(assign_stmt_AST_in, d.a(b(1)));
       d(26);
       programBlock.addQuad(assignQ);
       c = assign_stmt_AST_in.a;
       ASTFactory.a(base_statement_AST_in, c);
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   base_statement_AST = base_statement_AST_in.a;
   c = base_statement_AST;
    }

    /**
     * Mirrors the read branch of base_statement. It emits one write quad per name, with type flags
     * and name taken from the looked-up Symbol when there is one.
     */
    private void write_stmt(Block programBlock) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST write_stmt_AST = null;
   ASTPair write_stmt_AST_in = new ASTPair();
   
   ASTFactory.a(write_stmt_AST_in, d.a(b(1)));
   d(9);
   ASTFactory.a(write_stmt_AST_in, d.a(b(1)));
   d(29);
   Vector<Symbol> idList = new Vector<>();
   id_list(new Symbol("", ""), idList);
   ASTFactory.a(write_stmt_AST_in, c);
   ASTFactory.a(write_stmt_AST_in, d.a(b(1)));
   d(30);
   ASTFactory.a(write_stmt_AST_in, d.a(b(1)));
   d(26);
   for (int i = 0; i < idList.size(); i++) {
       Symbol sym = idList.elementAt(i);
       Symbol localSym = programBlock.lookup(sym.getName());
       Quad writeQuad = new Quad();
       if (localSym != null) {
      if (localSym.getType().equals("FLOAT"))
          writeQuad.setFloat(true);
      else if (localSym.getType().equals("STRING"))
          writeQuad.setString(true);
      writeQuad.setResult(localSym.getName());
       }
       else
      writeQuad.setResult(sym.getName());
       writeQuad.markWrite();
       programBlock.addQuad(writeQuad);
   }
   write_stmt_AST = write_stmt_AST_in.a;
   c = write_stmt_AST;
    }

    /**
     * Returns the store without adding it, so the caller decides where it goes. base_statement
     * adds it at once. iter_stmt places the init store before the loop's condition label and the
     * increment store after the body. The target is the raw identifier unless the block lookup
     * finds a Symbol, whose name then replaces it.
     */
    private Quad assign_expr(Block programBlock, Vector initVec) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST assign_expr_AST = null;
   ASTPair assign_expr_AST_in = new ASTPair();
   
   matchIdentifier();
   AST t_AST = c;
   ASTFactory.a(assign_expr_AST_in, c);
   ASTFactory.a(assign_expr_AST_in, d.a(b(1)));
   d(25);
   Quad expr = expr(programBlock, initVec);
   ASTFactory.a(assign_expr_AST_in, c);
   Quad assignQ = new Quad("STOREI", expr.getResult(), t_AST.c());
   assignQ.setFloat(expr.isFloat());
   assignQ.resolveStoreOpcode();
   if (programBlock.lookup(t_AST.c()) != null)
       assignQ.setResult(programBlock.lookup(t_AST.c()).getName());
   assign_expr_AST = assign_expr_AST_in.a;
   c = assign_expr_AST;
   return assignQ;
    }

    /**
     * Operator precedence comes from the layering. term settles any multiply/divide chain first,
     * then addop_tail chains add/subtract over terms. For a sum of a and the product of b and c,
     * term emits $T1 from b and c, and addop_tail emits $T2 from a and $T1 and returns that quad.
     */
    private Quad expr(Block programBlock, Vector initVec) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST expr_AST = null;
   ASTPair expr_AST_in = new ASTPair();
   
   Quad left = term(programBlock, initVec);
   ASTFactory.a(expr_AST_in, c);
   Quad temp = addop_tail(programBlock, initVec, left);
   ASTFactory.a(expr_AST_in, c);
   // addop_tail returns its own left when the chain is empty, so left ends up as the last quad of
   // the chain either way.
   if (temp != null)
       left = temp;
   expr_AST = expr_AST_in.a;
   c = expr_AST;
   return left;
    }

    /**
     * Same shape as expr one level down, with primary as the operand and mulop_tail as the chain.
     */
    private Quad term(Block programBlock, Vector initVec) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST term_AST = null;
   ASTPair term_AST_in = new ASTPair();
   Quad left = primary(programBlock, initVec);
   ASTFactory.a(term_AST_in, c);
   Quad temp = mulop_tail(programBlock, initVec, left);
   ASTFactory.a(term_AST_in, c);
   if (temp != null)
       left = temp;
   term_AST = term_AST_in.a;
   c = term_AST;
   return left;
    }

    /**
     * The first case holds the values that may follow a sum; they end the chain and left is
     * returned unchanged. Otherwise a new quad joins left and the next term into a fresh temp, and
     * the recursion continues from that quad.
     */
    private Quad addop_tail(Block programBlock, Vector initVec, Quad left) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST addop_tail_AST = null;
   ASTPair addop_tail_AST_in = new ASTPair();
   
   Quad nextLeft = left;
   switch ( a(1)) {
   case 26: case 28: case 30: case 35: case 36: case 37: 
   case 38: case 39: case 40:
   {
       empty();
       ASTFactory.a(addop_tail_AST_in, c);
       addop_tail_AST = addop_tail_AST_in.a;
       break;
   }
   case 31: case 32:
   {
       ASTPair addop_AST_in = new ASTPair();
       boolean isAdd = false;
       switch ( a(1)) {
       case 31:
       {
           ASTFactory.a(addop_AST_in, d.a(b(1)));
           d(31);
           isAdd = true;
           break;
       }
       case 32:
       {
           ASTFactory.a(addop_AST_in, d.a(b(1)));
           d(32);
           break;
       }
       default:
       {
     throw new NoViableAltException(b(1), d());
       }
       }
       c = addop_AST_in.a;
       ASTFactory.a(addop_tail_AST_in, c);
       Quad right = term(programBlock, initVec);
       ASTFactory.a(addop_tail_AST_in, c);
       // The operator chain is left-associative. With no earlier temps, a - b - c first emits $T1
       // = a - b and then $T2 = $T1 - c. The opcode stays empty here; setAddSub records which
       // of the two operators was seen.
       nextLeft = new Quad("", left.getResult(), right.getResult(), newTemp());
       // The float flag spreads from either operand. An INT temp combined with a FLOAT temp gives
       // a float-flagged result, and so does every later step of the chain that uses it.
       if (left.isFloat() || right.isFloat())
      nextLeft.setFloat(true);
       nextLeft.setAddSub(isAdd);
       // With a vector supplied, as for a loop increment, the arithmetic is held back instead of
       // being added to the block now.
       if (initVec == null)
      programBlock.addQuad(nextLeft);
       else
      initVec.add(nextLeft);
       // Returns the last quad of the rest of the chain, which becomes the value of the whole sum.
       Quad temp = addop_tail(programBlock, initVec, nextLeft);
       ASTFactory.a(addop_tail_AST_in, c);
       if (temp != null)
      nextLeft = temp;
       addop_tail_AST = addop_tail_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = addop_tail_AST;
   return nextLeft;
    }

    /**
     * Produces the quad that names an operand's value. A plain variable gets a carrier quad that
     * is never added to any block; it only holds the name and type flags. A literal is first
     * stored into a fresh temp. A call emits its calling sequence and returns the POP into a temp.
     * A parenthesized expression returns the inner expression's quad.
     */
    private Quad primary(Block programBlock, Vector initVec) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST primary_AST = null;
   ASTPair primary_AST_in = new ASTPair();
   Token ilit = null;
   AST ilit_AST = null;
   Token flit = null;
   AST flit_AST = null;
   Quad temp = new Quad();
   Vector<Quad> params = new Vector<>();
   boolean funcCall = false;
   
   switch ( a(1)) {
   case 24:
   {
       matchIdentifier();
       AST t_AST = c;
       ASTFactory.a(primary_AST_in, c);
       {
           switch ( a(1)) {
           case 26: case 28: case 30: case 31: case 32: case 33: 
           case 34: case 35: case 36: case 37: case 38: case 39: 
           case 40:
           {
               break;
           }
           case 29:
           {
               ASTFactory.a(primary_AST_in, d.a(b(1)));
               d(29);
               switch ( a(1)) {
               case 22: case 23: case 24: case 29:
               {
                   expr_list(programBlock, initVec, params);
                   ASTFactory.a(primary_AST_in, c);
                   break;
               }
               case 30:
               {
                   break;
               }
               default:
               {
             throw new NoViableAltException(b(1), d());
               }
               }
               ASTFactory.a(primary_AST_in, d.a(b(1)));
               d(30);
               funcCall = true;
               break;
           }
           default:
           {
         throw new NoViableAltException(b(1), d());
           }
           }
       }
       primary_AST = primary_AST_in.a;
       // The call sequence is PUSH with no operand, one PUSH per argument in order, JSR to the
       // callee, one POP per argument, then POP into a new temp. For example, f called with x and
       // y gives PUSH, PUSH x, PUSH y, JSR f, POP, POP, POP $Tn. Quads that compute the arguments
       // come before all of these, because expr_list has already run.
       if (funcCall) {
      programBlock.addQuad(new Quad("PUSH"));
      for (Quad arg : params) {
          programBlock.addQuad(new Quad("PUSH", arg.getResult()));
      }
      programBlock.addQuad(new Quad("JSR", t_AST.c()));
      // One POP per pushed argument.
      for (Object arg : params) {
          programBlock.addQuad(new Quad("POP"));
      }
      
      temp = new Quad("POP", newTemp());
      // The result is flagged float only when findProcedure returns a procedure whose return type
      // is FLOAT. Otherwise the temp stays unflagged.
      Procedure found = program.findProcedure(t_AST.c());
                if (found != null && found.getReturnType().equals("FLOAT"))
                    temp.setFloat(true);
      programBlock.addQuad(temp);
       }
       else {
      Symbol localSym;
      // Same lookup rule as read and write: the found Symbol supplies the flags and the name, and
      // otherwise the raw identifier is kept.
      if ((localSym = programBlock.lookup(t_AST.c())) != null) {
          if (localSym.getType().equals("FLOAT"))
         temp.setFloat(true);
          else if (localSym.getType().equals("STRING"))
         temp.setString(true);
          temp.setResult(localSym.getName());
      }
      else
                    temp.setResult(t_AST.c());
       }
       break;
   }
   case 22:
   {
       ilit = b(1);
       ilit_AST = d.a(ilit);
       ASTFactory.a(primary_AST_in, ilit_AST);
       d(22);
       // Storing the literal into a temp means arithmetic and calls only ever see names. The store
       // goes to initVec instead of the block when one is supplied, as for any other quad that
       // computes a value.
       temp = new Quad("STOREI", ilit_AST.c(), newTemp());
       if (initVec == null)
      programBlock.addQuad(temp);
       else
      initVec.add(temp);
       primary_AST = primary_AST_in.a;
       break;
   }
   case 23:
   {
       flit = b(1);
       flit_AST = d.a(flit);
       ASTFactory.a(primary_AST_in, flit_AST);
       d(23);
       // The float flag is set here so any arithmetic that uses this temp also becomes float.
       temp = new Quad("STOREF", flit_AST.c(), newTemp());
       temp.setFloat(true);
       if (initVec == null)
      programBlock.addQuad(temp);
       else
      initVec.add(temp);
       primary_AST = primary_AST_in.a;
       break;
   }
   case 29:
   {
       ASTFactory.a(primary_AST_in, d.a(b(1)));
       d(29);
       // No quad is added for the parentheses. Grouping shows only in the order the inner
       // expression's quads were emitted.
       temp = expr(programBlock, initVec);
       ASTFactory.a(primary_AST_in, c);
       ASTFactory.a(primary_AST_in, d.a(b(1)));
       d(30);
       primary_AST = primary_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = primary_AST;
   return temp;
    }

    /**
     * Same as addop_tail one level down: the right operand comes from primary, and setMulDiv
     * records which of the two operators was seen. Its set of ending values also includes the two
     * add/subtract values, so a sum after a product passes control back to addop_tail.
     */
    private Quad mulop_tail(Block programBlock, Vector initVec, Quad left) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST mulop_tail_AST = null;
   ASTPair mulop_tail_AST_in = new ASTPair();
   
   Quad nextLeft = left;
   switch ( a(1)) {
   case 26: case 28: case 30: case 31: case 32: case 35: 
   case 36: case 37: case 38: case 39: case 40:
   {
       empty();
       ASTFactory.a(mulop_tail_AST_in, c);
       mulop_tail_AST = mulop_tail_AST_in.a;
       break;
   }
   case 33: case 34:
   {
       ASTPair mulop_AST_in = new ASTPair();
       boolean isMul = false;
       switch ( a(1)) {
       case 33:
       {
           ASTFactory.a(mulop_AST_in, d.a(b(1)));
           d(33);
           isMul = true;
           break;
       }
       case 34:
       {
           ASTFactory.a(mulop_AST_in, d.a(b(1)));
           d(34);
           break;
       }
       default:
       {
     throw new NoViableAltException(b(1), d());
       }
       }
       c = mulop_AST_in.a;
       ASTFactory.a(mulop_tail_AST_in, c);
       Quad right = primary(programBlock, initVec);
       ASTFactory.a(mulop_tail_AST_in, c);
       nextLeft = new Quad("", left.getResult(), right.getResult(), newTemp());
       if (left.isFloat() || right.isFloat())
      nextLeft.setFloat(true);
       nextLeft.setMulDiv(isMul);
       if (initVec == null)
      programBlock.addQuad(nextLeft);
       else
      initVec.add(nextLeft);
       Quad temp = mulop_tail(programBlock, initVec, nextLeft);
       ASTFactory.a(mulop_tail_AST_in, c);
       if (temp != null)
      nextLeft = temp;
       mulop_tail_AST = mulop_tail_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = mulop_tail_AST;
   return nextLeft;
    }

    /**
     * Each argument is evaluated and its quad appended in order. Only the result names are used
     * later, by the PUSH quads in primary.
     */
    private void expr_list(Block programBlock, Vector initVec, Vector params) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST expr_list_AST = null;
   ASTPair expr_list_AST_in = new ASTPair();
   
   switch ( a(1)) {
   case 22: case 23: case 24: case 29:
   {
       Quad expr = expr(programBlock, initVec);
       ASTFactory.a(expr_list_AST_in, c);
       params.addElement(expr);
       expr_list_tail(programBlock, initVec, params);
       ASTFactory.a(expr_list_AST_in, c);
       expr_list_AST = expr_list_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = expr_list_AST;
    }

    /**
     * One recursive call per additional argument. The second case ends the list without adding
     * anything.
     */
    private void expr_list_tail(Block programBlock, Vector initVec, Vector params) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST expr_list_tail_AST = null;
   ASTPair expr_list_tail_AST_in = new ASTPair();
   
   switch ( a(1)) {
   case 28:
   {
       ASTFactory.a(expr_list_tail_AST_in, d.a(b(1)));
       d(28);
       Quad expr = expr(programBlock, initVec);
       ASTFactory.a(expr_list_tail_AST_in, c);
       params.addElement(expr);
       expr_list_tail(programBlock, initVec, params);
       ASTFactory.a(expr_list_tail_AST_in, c);
       expr_list_tail_AST = expr_list_tail_AST_in.a;
       break;
   }
   case 30:
   {
       empty();
       ASTFactory.a(expr_list_tail_AST_in, c);
       expr_list_tail_AST = expr_list_tail_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = expr_list_tail_AST;
    }

    // The comparison opcode is the negation of the operator, since the
    // branch is taken when the condition fails.
    private Quad cond(Block programBlock) throws MismatchedTokenException, NoViableAltException, TokenStreamException {
   AST cond_AST = null;
   ASTPair cond_AST_in = new ASTPair();
   Quad temp = new Quad();
   // Conditions always pass null, so operand quads are added straight to the block and are never
   // deferred, even in a for header.
   Quad left = expr(programBlock, null);
   ASTFactory.a(cond_AST_in, c);
   Quad right;
   ASTPair compop_AST_in = new ASTPair();
   switch ( a(1)) {
   case 35:
   {
       ASTFactory.a(compop_AST_in, d.a(b(1)));
       d(35);
       temp.setOp("GE");
       break;
   }
   case 36:
   {
       ASTFactory.a(compop_AST_in, d.a(b(1)));
       d(36);
       temp.setOp("LE");
       break;
   }
   case 37:
   {
       ASTFactory.a(compop_AST_in, d.a(b(1)));
       d(37);
       temp.setOp("NE");
       break;
   }
   case 38:
   {
       ASTFactory.a(compop_AST_in, d.a(b(1)));
       d(38);
       temp.setOp("EQ");
       break;
   }
   case 39:
   {
       ASTFactory.a(compop_AST_in, d.a(b(1)));
       d(39);
       temp.setOp("GT");
       break;
   }
   case 40:
   {
       ASTFactory.a(compop_AST_in, d.a(b(1)));
       d(40);
       temp.setOp("LT");
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = compop_AST_in.a;
   ASTFactory.a(cond_AST_in, c);
   right = expr(programBlock, null);
   ASTFactory.a(cond_AST_in, c);
   // The comparison quad is filled in only after both sides have been evaluated. It is not added
   // to any block here, and its result, the branch target, is left for the caller to set.
   temp.setArg1(left.getResult());
   temp.setArg2(right.getResult());
   // Float if either side is float, the same rule the arithmetic chains use.
   if (left.isFloat() || right.isFloat())
       temp.setFloat(true);
   cond_AST = cond_AST_in.a;
   c = cond_AST;
   return temp;
    }

    /**
     * In the enclosing block a for loop becomes: the init store, LABEL condLabel, the condition
     * quads and negated test to exitLabel, a BLOCK marker for the body, LABEL incrLabel, the
     * deferred increment quads and store, JUMP condLabel, LABEL exitLabel. The body's quads go
     * into forBody. Break and continue reach the loop through the labels passed to loop_stmt_list.
     */
    private void iter_stmt(Block programBlock) throws RecognitionException, TokenStreamException {
   AST iter_stmt_AST = null;
   ASTPair iter_stmt_AST_in = new ASTPair();
   
   Vector<Quad> incrVec = new Vector<>();
   ASTFactory.a(iter_stmt_AST_in, d.a(b(1)));
   d(13);
   ASTFactory.a(iter_stmt_AST_in, d.a(b(1)));
   d(29);
   ASTPair init_stmt_AST_in = new ASTPair();
   Quad initQuad = null;
   switch ( a(1)) {
   case 24:
   {
       initQuad = assign_expr(programBlock, null);
       ASTFactory.a(init_stmt_AST_in, c);
       break;
   }
   case 26:
   {
       empty();
       ASTFactory.a(init_stmt_AST_in, c);
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = init_stmt_AST_in.a;
   ASTFactory.a(iter_stmt_AST_in, c);
   programBlock.addQuad(initQuad);
   // Taken in a fixed order. If labelCount is 4 before the loop, condLabel is label5, incrLabel
   // label6 and exitLabel label7.
   String condLabel = newLabel();
   String incrLabel = newLabel();
   String exitLabel = newLabel();
   // A child of the enclosing block that holds the body's declarations and quads. The header's
   // init and condition belong to the enclosing block.
   Block forBody = new Block("BLOCK " + blockCount++, programBlock);
   programBlock.addBlock(forBody);
   // condLabel is placed after the init store and before the condition. The init runs once, and
   // the condition is evaluated again on every pass.
   programBlock.addQuad(new Quad("LABEL", condLabel));
   ASTFactory.a(iter_stmt_AST_in, d.a(b(1)));
   d(26);
   Quad testQuad = cond(programBlock);
   ASTFactory.a(iter_stmt_AST_in, c);
   ASTFactory.a(iter_stmt_AST_in, d.a(b(1)));
   d(26);
   // cond emits the negated comparison, so this branch to exitLabel is taken once the loop
   // condition stops holding. That leaves the loop.
   testQuad.setResult(exitLabel);
   programBlock.addQuad(testQuad);
   programBlock.addQuad(new Quad("BLOCK", forBody.getName()));
   // The increment is collected here and emitted after the loop body.
   ASTPair incr_stmt_AST_in = new ASTPair();
   Quad incrQuad = null;
   switch ( a(1)) {
   case 24:
   {
       // A non-null vector makes the increment's literal and arithmetic quads collect in incrVec
       // instead of being emitted now. They are added after the body, under incrLabel. The
       // returned store quad is added after them.
       incrQuad = assign_expr(programBlock, incrVec);
       ASTFactory.a(incr_stmt_AST_in, c);
       break;
   }
   case 30:
   {
       empty();
       ASTFactory.a(incr_stmt_AST_in, c);
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = incr_stmt_AST_in.a;
   ASTFactory.a(iter_stmt_AST_in, c);
   ASTFactory.a(iter_stmt_AST_in, d.a(b(1)));
   d(30);
   {
       // Optional declarations at the top of the body, guarded like decl's own recursion. A start
       // value parses them into forBody, a follow value skips them, and anything else fails.
       if (startForBodySet.b(a(1))) {
           decl(forBody);
           ASTFactory.a(iter_stmt_AST_in, c);
       }
       else if (!followForBodySet.b(a(1))) {
           throw new NoViableAltException(b(1), d());
       }
       
   }
   {
       // BREAK jumps to exitLabel, where the loop is left. CONTINUE jumps to incrLabel, where
       // the increment runs, so CONTINUE still steps the loop.
       loop_stmt_list(forBody, exitLabel, incrLabel);
       ASTFactory.a(iter_stmt_AST_in, c);
   }
   ASTFactory.a(iter_stmt_AST_in, d.a(b(1)));
   d(14);
   // CONTINUE jumps here, so increments run on every path back to the test. The order is: the
   // increment's quads, then its store, then the jump back to condLabel.
   programBlock.addQuad(new Quad("LABEL", incrLabel));
   for (Quad incr : incrVec) {
       programBlock.addQuad(incr);
   }
   programBlock.addQuad(incrQuad);
   // Closes the loop: after the increment, control returns to the test under condLabel. Falling
   // past this jump lands on exitLabel.
   programBlock.addQuad(new Quad("JUMP", condLabel));
   programBlock.addQuad(new Quad("LABEL", exitLabel));
   iter_stmt_AST = iter_stmt_AST_in.a;
   c = iter_stmt_AST;
    }

    // BREAK jumps to breakLabel, CONTINUE to continueLabel.
    private void loop_stmt_list(Block loopBody, String breakLabel, String continueLabel) throws RecognitionException, TokenStreamException {
   // Same job as stmt_list for statements inside a loop, plus two extra cases that turn continue
   // and break into jumps to the labels passed down. Both labels stay the same through every
   // recursive call and nested if, so a break several ifs deep still leaves the nearest enclosing
   // loop.
   AST loop_stmt_list_AST = null;
   ASTPair loop_stmt_list_AST_in = new ASTPair();
   
   switch ( a(1)) {
   case 8: case 9: case 10: case 13: case 15: case 16: 
   case 17: case 24:
   {
       {
           ASTPair loop_stmt_AST_in = new ASTPair();
           switch ( a(1)) {
           case 8: case 9: case 17: case 24:
           {
               base_statement(loopBody);
               ASTFactory.a(loop_stmt_AST_in, c);
               break;
           }
           // Repeats statement's if layout but recurses into loop_stmt_list, so break and continue
           // inside an if or else branch still reach the enclosing loop's labels. Using stmt_list
           // here would not accept them.
           case 10:
           {
               Block ifBlock = loopBody;
               ASTPair if_stmt_AST_in = new ASTPair();
               ASTFactory.a(if_stmt_AST_in, d.a(b(1)));
               d(10);
               ASTFactory.a(if_stmt_AST_in, d.a(b(1)));
               d(29);
               Quad condition = cond(ifBlock);
               ASTFactory.a(if_stmt_AST_in, c);
               ASTFactory.a(if_stmt_AST_in, d.a(b(1)));
               d(30);
               Block ifBody = new Block("BLOCK " + blockCount++, ifBlock);
               ifBlock.addBlock(ifBody);
               String elseLabel = newLabel();
               String endIfLabel = newLabel();
               condition.setResult(elseLabel);
               ifBlock.addQuad(condition);
               ifBlock.addQuad(new Quad("BLOCK", ifBody.getName()));
               {
                   if (startLoopIfSet.b(a(1))) {
                       decl(ifBody);
                       ASTFactory.a(if_stmt_AST_in, c);
                   }
                   else if (!followLoopIfSet.b(a(1))) {
                       throw new NoViableAltException(b(1), d());
                   }
                   
               }
               loop_stmt_list(ifBody, breakLabel, continueLabel);
               ASTFactory.a(if_stmt_AST_in, c);
               ifBlock.addQuad(new Quad("JUMP", endIfLabel));
               {
                   ASTPair else_part_AST_in = new ASTPair();
                   ifBlock.addQuad(new Quad("LABEL", elseLabel));
                   switch ( a(1)) {
                   case 11:
                   {
                       ASTFactory.a(else_part_AST_in, d.a(b(1)));
                       d(11);
                       Block elseBody = new Block("BLOCK " + blockCount++, ifBlock);
                       ifBlock.addBlock(elseBody);
                       ifBlock.addQuad(new Quad("BLOCK", elseBody.getName()));
                       {
                           if (startLoopElseSet.b(a(1))) {
                               decl(elseBody);
                               ASTFactory.a(else_part_AST_in, c);
                           }
                           else if (!followLoopElseSet.b(a(1))) {
                               throw new NoViableAltException(b(1), d());
                           }
                           
                       }
                       loop_stmt_list(elseBody, breakLabel, continueLabel);
                       ASTFactory.a(else_part_AST_in, c);
                       ifBlock.addQuad(new Quad("JUMP", endIfLabel));
                       break;
                   }
                   case 12:
                   {
                       empty();
                       ASTFactory.a(else_part_AST_in, c);
                       break;
                   }
                   default:
                   {
                 throw new NoViableAltException(b(1), d());
                   }
                   }
                   c = else_part_AST_in.a;
                   ASTFactory.a(if_stmt_AST_in, c);
               }
               ASTFactory.a(if_stmt_AST_in, d.a(b(1)));
               d(12);
               ifBlock.addQuad(new Quad("LABEL", endIfLabel));
               c = if_stmt_AST_in.a;
               ASTFactory.a(loop_stmt_AST_in, c);
               break;
           }
           case 13:
           {
               // A nested loop makes its own three labels, so break and continue inside it target
               // the inner loop, not this one.
               iter_stmt(loopBody);
               ASTFactory.a(loop_stmt_AST_in, c);
               break;
           }
           case 15:
           {
               ASTFactory.a(loop_stmt_AST_in, d.a(b(1)));
               d(15);
               // A continue emits a jump to continueLabel, which in iter_stmt is incrLabel. Only
               // the quad is emitted; the rest of the body is still parsed normally.
               loopBody.addQuad(new Quad("JUMP", continueLabel));
               ASTFactory.a(loop_stmt_AST_in, d.a(b(1)));
               d(26);
               break;
           }
           case 16:
           {
               ASTFactory.a(loop_stmt_AST_in, d.a(b(1)));
               d(16);
               ASTFactory.a(loop_stmt_AST_in, d.a(b(1)));
               d(26);
               loopBody.addQuad(new Quad("JUMP", breakLabel));
               break;
           }
           default:
           {
         throw new NoViableAltException(b(1), d());
           }
           }
           c = loop_stmt_AST_in.a;
           ASTFactory.a(loop_stmt_list_AST_in, c);
       }
       {
           loop_stmt_list(loopBody, breakLabel, continueLabel);
           ASTFactory.a(loop_stmt_list_AST_in, c);
       }
       loop_stmt_list_AST = loop_stmt_list_AST_in.a;
       break;
   }
   // These values end the list without emitting anything, which lets an if branch, an else branch
   // or the loop body stop.
   case 11: case 12: case 14:
   {
       empty();
       ASTFactory.a(loop_stmt_list_AST_in, c);
       loop_stmt_list_AST = loop_stmt_list_AST_in.a;
       break;
   }
   default:
   {
       throw new NoViableAltException(b(1), d());
   }
   }
   c = loop_stmt_list_AST;
    }

    /**
     * Installed into the parser by the private constructor.
     */
    private static final String[] tokenNames = {
   "<0>","EOF","<2>",
   "NULL_TREE_LOOKAHEAD","PROGRAM","BEGIN","END","FUNCTION",
   "READ","WRITE","IF","ELSE","FI","FOR",
   "ROF","CONTINUE","BREAK","RETURN","INT",
   "VOID","STRING","FLOAT","INTLITERAL","FLOATLITERAL",
   "IDENTIFIER","ASSIGN","SEMICOLON","STRINGLITERAL","COMMA",
   "LPAREN","RPAREN","PLUS","MINUS","MULTIPLY",
   "DIVIDE","LESS_THAN","GREATER_THAN","EQUAL_TO","NOT_EQUAL_TO",
   "LESS_EQUAL","GREATER_EQUAL","Whitespace","NUM","COMMENT"
    };
    
 private static long[] mk_tokenSet_0() {
   long[] data ={ 20447168L, 0L};
   return data;
 }
 /**
  * Tested before decl's recursion for another declaration group. With followDeclSet, it decides
  * between recursing, stopping, and throwing.
  */
 private static final BitSet startDeclSet = new BitSet(mk_tokenSet_0());
 private static long[] mk_tokenSet_1() {
   long[] data ={ 17039296L, 0L};
   return data;
 }
 private static final BitSet followDeclSet = new BitSet(mk_tokenSet_1());
 private static long[] mk_tokenSet_2() {
   long[] data ={ 20332288L, 0L};
   return data;
 }
 /**
  * Start set for the optional declarations at the top of an if body in statement. followIfBodySet
  * below lets the declarations be skipped.
  */
 private static final BitSet startIfBodySet = new BitSet(mk_tokenSet_2());
 private static long[] mk_tokenSet_3() {
   long[] data ={ 16924416L, 0L};
   return data;
 }
 private static final BitSet followIfBodySet = new BitSet(mk_tokenSet_3());
 private static long[] mk_tokenSet_4() {
   long[] data ={ 20440832L, 0L};
   return data;
 }
 /**
  * Start set for the optional declarations at the top of a for body. followForBodySet below lets
  * them be skipped.
  */
 private static final BitSet startForBodySet = new BitSet(mk_tokenSet_4());
 private static long[] mk_tokenSet_5() {
   long[] data ={ 17032960L, 0L};
   return data;
 }
 private static final BitSet followForBodySet = new BitSet(mk_tokenSet_5());
 private static long[] mk_tokenSet_6() {
   long[] data ={ 20330240L, 0L};
   return data;
 }
 /**
  * Start set for the optional declarations at the top of an else part in statement. followElseSet
  * below lets them be skipped.
  */
 private static final BitSet startElseSet = new BitSet(mk_tokenSet_6());
 private static long[] mk_tokenSet_7() {
   long[] data ={ 16922368L, 0L};
   return data;
 }
 private static final BitSet followElseSet = new BitSet(mk_tokenSet_7());
 private static long[] mk_tokenSet_8() {
   long[] data ={ 20430592L, 0L};
   return data;
 }
 /**
  * Same role as startIfBodySet, for an if inside a loop body, parsed by loop_stmt_list.
  */
 private static final BitSet startLoopIfSet = new BitSet(mk_tokenSet_8());
 private static long[] mk_tokenSet_9() {
   long[] data ={ 17022720L, 0L};
   return data;
 }
 private static final BitSet followLoopIfSet = new BitSet(mk_tokenSet_9());
 private static long[] mk_tokenSet_10() {
   long[] data ={ 20428544L, 0L};
   return data;
 }
 /**
  * Same role as startElseSet, for an else part inside a loop body. followLoopElseSet below lets
  * the declarations be skipped.
  */
 private static final BitSet startLoopElseSet = new BitSet(mk_tokenSet_10());
 private static long[] mk_tokenSet_11() {
   long[] data ={ 17020672L, 0L};
   return data;
 }
 private static final BitSet followLoopElseSet = new BitSet(mk_tokenSet_11());
    }
