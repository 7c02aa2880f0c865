/*
 * Converts a parsed JavaScript program tree into a Rhino AstRoot. The constructor walks the
 * program's top-level statements, and each statement recurses through accept into the visit method
 * for its node kind. Each visit builds the matching Rhino node, in most cases copies the source
 * start line onto it, and visits children at a running character offset taken from the previous
 * child's position plus length. The enclosing node is not passed down; it is read from the current
 * call stack (getParentNodeClassName), and that choice decides Block versus Scope, Label versus
 * Name, declaration statement flags and whether a called function is wrapped in parentheses.
 * Operators resolve through three static lookup tables, and any unsupported operator or literal
 * aborts the whole translation with NodeJsAstException.
 */
package lorlerix.analysis.ast;

import com.google.common.collect.ImmutableMap;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.mozilla.javascript.Node;
import org.mozilla.javascript.Token;
import org.mozilla.javascript.ast.ArrayLiteral;
import org.mozilla.javascript.ast.Assignment;
import org.mozilla.javascript.ast.AstNode;
import org.mozilla.javascript.ast.AstRoot;
import org.mozilla.javascript.ast.Block;
import org.mozilla.javascript.ast.DoLoop;
import org.mozilla.javascript.ast.ElementGet;
import org.mozilla.javascript.ast.EmptyExpression;
import org.mozilla.javascript.ast.ForInLoop;
import org.mozilla.javascript.ast.ForLoop;
import org.mozilla.javascript.ast.FunctionCall;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.ast.InfixExpression;
import org.mozilla.javascript.ast.KeywordLiteral;
import org.mozilla.javascript.ast.Label;
import org.mozilla.javascript.ast.Name;
import org.mozilla.javascript.ast.NumberLiteral;
import org.mozilla.javascript.ast.ObjectLiteral;
import org.mozilla.javascript.ast.ObjectProperty;
import org.mozilla.javascript.ast.ParenthesizedExpression;
import org.mozilla.javascript.ast.PropertyGet;
import org.mozilla.javascript.ast.RegExpLiteral;
import org.mozilla.javascript.ast.Scope;
import org.mozilla.javascript.ast.ScriptNode;
import org.mozilla.javascript.ast.StringLiteral;
import org.mozilla.javascript.ast.Symbol;
import org.mozilla.javascript.ast.VariableInitializer;
import org.mozilla.javascript.ast.WhileLoop;
import org.mozilla.javascript.ast.Yield;

/**
 * Translates the LorleRix JavaScript tree into a Rhino AstRoot by visiting each node with a
 * running character position. Each child is visited at the previous sibling's position plus its
 * length, so positions grow left to right. For example, a left operand at 10 with length 5 puts
 * the right operand at 15.
 */
public class RhinoTranslator extends Visitor<AstNode, Integer>{
    /**
     * Maps assignment operator text to the Rhino token type stored on an Assignment;
     * getAssignmentOperator throws for any key not listed here.
     */
    static final ImmutableMap<String, Integer> assignmentOperatorMap = ImmutableMap.<String, Integer>builder()
            .put("=", Token.ASSIGN)
            .put("+=", Token.ASSIGN_ADD)
            .put("-=", Token.ASSIGN_SUB)
            .put("*=", Token.ASSIGN_MUL)
            .put("/=", Token.ASSIGN_DIV)
            .put("%=", Token.ASSIGN_MOD)
            .put("<<=", Token.ASSIGN_LSH)
            .put(">>=", Token.ASSIGN_RSH)
            .put(">>>=", Token.ASSIGN_URSH)
            .put("&=", Token.ASSIGN_BITAND)
            .put("^=", Token.ASSIGN_BITXOR)
            .put("|=", Token.ASSIGN_BITOR)
            .put("**=", Token.ASSIGN_BITAND)
            .build();

    /**
     * Prefix and postfix operator text to Rhino token types. "++" and "--" are here because
     * UpdateExpression is translated through the unary visit. "-" and "+" also appear in the
     * binary table, and the node kind decides which table is consulted.
     */
    static final ImmutableMap<String, Integer> unaryOperatorMap = ImmutableMap.<String, Integer>builder()
            .put("-",Token.NEG)
            .put("+",Token.POS)
            .put("!",Token.NOT)
            .put("typeof",Token.TYPEOF)
            .put("~",Token.BITNOT)
            .put("delete",Token.DELPROP)
            .put("void",Token.VOID)
            .put("++",Token.INC)
            .put("--",Token.DEC)
            .build();


    /**
     * Used only for BinaryExpression. "&&" and "||" are absent because LogicalExpression maps
     * those two itself.
     */
    static final ImmutableMap<String, Integer> binaryOperatorMap = ImmutableMap.<String, Integer>builder()
            .put("===",Token.SHEQ)
            .put("!==",Token.SHNE)
            .put("==",Token.EQ)
            .put("!=",Token.NE)
            .put("+",Token.ADD)
            .put("-",Token.SUB)
            .put("/",Token.DIV)
            .put("*",Token.MUL)
            .put("%",Token.MOD)
            .put(">>",Token.RSH)
            .put("<<",Token.LSH)
            .put(">>>",Token.URSH)
            .put("<",Token.LT)
            .put(">",Token.GT)
            .put("<=",Token.LE)
            .put(">=",Token.GE)
            .put("&",Token.BITAND)
            .put("|",Token.BITOR)
            .put("^",Token.BITXOR)
            .put("in",Token.IN)
            .put("instanceof",Token.INSTANCEOF)
            .put("**",Token.BITAND)
            .build();

    /**
     * Root built once by the constructor and handed out by getAstroot; all top-level statements
     * become its children.
     */
    AstRoot astroot;
    /**
     * Absolute path of the program file, set on the root and copied onto every FunctionNode this
     * translator builds.
     */
    String sourceName;
    /**
     * All translation happens eagerly here, so an unsupported construct anywhere in the tree
     * surfaces as NodeJsAstException from the constructor and no translator object is returned.
     */
    public RhinoTranslator(Program ast) throws NodeJsAstException {
        // toAbsolutePath resolves a relative file path against the process working directory.
        sourceName = ast.getFile().toPath().toAbsolutePath().toString();
        astroot = new AstRoot();
        astroot.setPosition(0);
        updateLocation(ast,astroot);
        astroot.setSourceName(sourceName);
        Integer position = 0;
        // Top-level statements are laid end to end: a first statement of length 12 puts the second
        // at offset 12.
        for (LorleRixASTNode node : ast.getBody()) {
            AstNode accept = (AstNode) node.accept(this , position);
            position += accept.getLength();
            astroot.addChild(accept);

        }
        // Sets the root back to offset 0 once all children are attached, so the root always starts
        // at the beginning of the source.
        astroot.setPosition(0);


    }

    public AstRoot getAstroot() {
        return astroot;
    }

    /**
     * Copies the source start and end lines onto a ScriptNode's base and end line numbers; only
     * the root and function nodes carry both lines.
     */
    private void updateLocation(LorleRixASTNode src, ScriptNode target) {
        target.setBaseLineno(src.getLoc().getStart().getLine());
        target.setEndLineno(src.getLoc().getEnd().getLine());
    }

    private void updateScope(LorleRixASTNode src,AstNode target){
        Scope scope = new Scope();
        scope.setBounds(src.getLoc().getStart().getLine(), src.getLoc().getEnd().getLine());
        target.setScope(scope);
    }


    /**
     * The initializer is visited first, at the declarator's own position, and the target name is
     * then visited at the offset where the initializer ends. Without an initializer both the name
     * and the declarator share the incoming position.
     */
    @Override
    AstNode visit(VariableDeclarator node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.VariableInitializer target = new org.mozilla.javascript.ast.VariableInitializer();
        if(node.getInit() != null){
            AstNode accept = (AstNode) node.getInit().accept(this, position);
            position = accept.getPosition()+accept.getLength();
            target.setInitializer(accept);
        }
        AstNode id = (AstNode) node.getId().accept(this, position);
        target.setTarget(id);
        setLineNumber(node, target);
        target.setPosition(position);
        return target;
    }

    /**
     * The key starts at the property's position and the value starts where the key ends, so a key
     * at 30 of length 4 puts the value at 34.
     */
    @Override
    AstNode visit(Property node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.ObjectProperty target = new org.mozilla.javascript.ast.ObjectProperty();
        target.setPosition(position);
        AstNode key = (AstNode) node.getKey().accept(this,position);
        AstNode value = (AstNode) node.getValue().accept(this,key.getPosition()+key.getLength());
        target.setLeftAndRight(key,value);
        setLineNumber(node, target);
        return target;
    }

    /**
     * Each property is visited at position plus prevPosition, which holds the end offset of the
     * previous property; it starts at 0, so the first property sits at the object's own position.
     */
    @Override
    AstNode visit(ObjectExpression node , Integer position) throws NodeJsAstException {
        ObjectLiteral target = new ObjectLiteral();
        target.setPosition(position);
        Integer prevPosition = 0;
        for(Property property: node.getProperties()) {
            ObjectProperty accept = (ObjectProperty) property.accept(this,position+prevPosition);
            target.addElement(accept);
            prevPosition = accept.getPosition()+accept.getLength();
        }
        setLineNumber(node, target);
        return target;
    }

    /**
     * prevPosition is kept relative to the declaration's start: with position 20 and a first
     * declarator ending at 26, prevPosition becomes 6 and the next declarator is visited at 26.
     */
    @Override
    AstNode visit(VariableDeclaration node,Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.VariableDeclaration target = new org.mozilla.javascript.ast.VariableDeclaration();
        target.setPosition(position);
        Collection<VariableDeclarator> declarations = node.getDeclarations();
        List<VariableInitializer> children = new LinkedList<>();
        Integer prevPosition = 0;
        for (VariableDeclarator declaration : declarations) {
            VariableInitializer initCode = (VariableInitializer) declaration.accept(this, position+prevPosition);
            prevPosition = initCode.getPosition()+initCode.getLength()-position;
            children.add(initCode);
        }
        // A declaration directly inside a for or for-in head is marked as a non-statement so Rhino
        // treats it as part of the loop head rather than as a standalone statement ending in a
        // semicolon.
        if(isParentOfType(ForInStatement.class) || isParentOfType(ForStatement.class)) {
            target.setIsStatement(false);
        }else {
            target.setIsStatement(true);
        }
        target.setVariables(children);
        setLineNumber(node, target);
        return target;
    }



    /**
     * Compares the fully qualified class name case-insensitively with the enclosing node's class.
     * It yields false at the top level, where the parent name is null, because
     * equalsIgnoreCase(null) is false.
     */
    private <T extends LorleRixASTNode> boolean isParentOfType(Class<T> klass){
        return klass.getName().equalsIgnoreCase(getParentNodeClassName());
    }

    /**
     * Walks the current thread's stack, keeps frames whose method name starts with "accept" and
     * takes their class names, innermost first. skip(1) drops the frame of the node being visited,
     * so the first remaining name is the nearest enclosing node still inside its accept.
     * StackTraceElement reports the class that declares the running method, so a match needs the
     * node type to declare its own accept. Visits called directly, as FunctionExpression does, add
     * no accept frame.
     */
    private String getParentNodeClassName() {

        List<String> parentsClassnames = Arrays.stream(Thread.currentThread().getStackTrace()).filter(elm -> elm.getMethodName().startsWith("accept")).map(StackTraceElement::getClassName).skip(1).collect(Collectors.toList());
        return parentsClassnames.isEmpty() ? null : parentsClassnames.get(0);
    }


    /**
     * Under a LabeledStatement an identifier becomes a Rhino Label, which visit(LabeledStatement)
     * casts to; everywhere else, including break and continue labels, it becomes a Name.
     */
    @Override
    AstNode visit(Identifier node , Integer position) throws NodeJsAstException {
        AstNode target;
        if(isParentOfType(LabeledStatement.class)) {
            target = new Label();
            ((Label)target).setName(node.getName());
        }else {
            target = new Name();
            ((Name)target).setIdentifier(node.getName());
        }
        setLineNumber(node, target);
        return target;
    }

    /**
     * Shares its body with NewExpression through initFunctionCall.
     */
    @Override
    AstNode visit(CallExpression node, Integer position) throws NodeJsAstException {
        FunctionCall target = new org.mozilla.javascript.ast.FunctionCall();
        initFunctionCall(node, target, position);
        return target;

    }

    /**
     * Visits the callee and then each argument, end to end. A callee ending at 8 puts a first
     * argument of length 2 at 8 and the second at 10.
     */
    private void initFunctionCall(CallExpression node, FunctionCall target, Integer position) throws NodeJsAstException {
        target.setPosition(position);
        setLineNumber(node, target);

        Integer prevPosition = 0;
        // When a function expression is called directly as a statement, the callee is wrapped in
        // parentheses, because JavaScript would read a statement beginning with function as a
        // declaration. The parent check sees the ExpressionStatement because the call's own accept
        // frame is skipped.
        if(isParentOfType(ExpressionStatement.class) && node.getCallee() instanceof FunctionExpression) {
            ParenthesizedExpression parenthesizedExpression = new ParenthesizedExpression();
            AstNode callee = (AstNode) node.getCallee().accept(this, position);
            // position now marks the end of the callee, and arguments are offset from there.
            position = callee.getPosition()+callee.getLength();

            parenthesizedExpression.setExpression(callee);
            target.setTarget(parenthesizedExpression);
        }else {
            AstNode callee = (AstNode) node.getCallee().accept(this, position);
            position = callee.getPosition()+callee.getLength();
            target.setTarget(callee);
        }

        List<AstNode> args = new LinkedList<>();
        for (LorleRixASTNode arg : node.getArguments()) {
            AstNode argast = (AstNode) arg.accept(this, position+prevPosition);
            prevPosition += argast.getLength();
            args.add(argast);
        }
        target.setArguments(args);
    }

    /**
     * Picks the Rhino literal class from the runtime type of the parsed value. Strings keep their
     * quote style, numbers keep both the raw text and a double, booleans and null become keyword
     * literals, and a map value whose raw text starts with "/" is read as a regular expression.
     * Any other value type throws NodeJsAstException with that value in the message.
     */
    @Override
    AstNode visit(Literal node, Integer position) throws NodeJsAstException {
        AstNode target;
        if (node.value instanceof String) {
            target = new StringLiteral();
            ((StringLiteral)target).setValue((String) node.value);
            ((StringLiteral)target).setQuoteCharacter(getQuoteCharacter(node));
        }else if(node.value instanceof Integer || node.value instanceof Double) {
            target = new NumberLiteral();
            ((NumberLiteral)target).setValue(node.raw);
            ((NumberLiteral)target).setNumber(((Number) node.value).doubleValue());
        }else if(node.value instanceof Boolean) {
            target = new KeywordLiteral();
            ((KeywordLiteral)target).setType((Boolean)node.value ? Token.TRUE : Token.FALSE);
        }else if (node.value == null) {
            target = new KeywordLiteral();
            ((KeywordLiteral)target).setType(Token.NULL);
        }else if(node.value instanceof LinkedTreeMap && node.raw.startsWith("/")){
            target = new RegExpLiteral();
            ((RegExpLiteral)target).setFlags(getRegexFlags(node.raw));
            ((RegExpLiteral)target).setValue(getRegexValue(node.raw));

        }else {
            throw  new NodeJsAstException("Literal type not supported. value: "+ node.value);
        }
        target.setPosition(position);
        setLineNumber(node, target);

        return target;
    }

    /**
     * Single quote only when the raw text starts with one; every other raw form gets a double
     * quote.
     */
    private char getQuoteCharacter(Literal node) {
        return node.raw.startsWith("'") ? '\'' : '"';
    }

    /**
     * Takes everything after the last slash, so "/ab+c/gi" yields flags "gi".
     */
    private String getRegexFlags(String raw) {
        return raw.substring(raw.lastIndexOf('/') + 1);
    }

    /**
     * Takes the text between the first character and the last slash, so "/a\/b/g" yields "a\/b"
     * with the escaped inner slash kept.
     */
    private String getRegexValue(String raw) {
        return raw.substring(1, raw.lastIndexOf('/'));
    }

    /**
     * Also serves FunctionExpression and ArrowFunctionExpression, which cast into this method and
     * then override the function type. The body is visited first at the function's position, then
     * the optional name at the body's end, then the parameters. Symbols are gathered only after
     * body and parameters exist, and flattenSymbolTable must follow setSymbols.
     */
    @Override
    AstNode visit(FunctionDeclaration node , Integer position) throws NodeJsAstException {
        FunctionNode target = new FunctionNode();
        target.setPosition(position);
        Integer prevPosition = 0;
        updateLocation(node, target);
        AstNode body = (AstNode) node.getBody().accept(this, position);
        position = body.getPosition()+body.getLength();
        target.setBody(body);

        // Anonymous functions have no id and keep Rhino's default name; a present id goes through
        // the Identifier visit and must come back as a Name for the cast.
        if(node.getId() != null) {
            target.setFunctionName((Name) node.getId().accept(this, position));
        }

        List<AstNode> params = new LinkedList<>();
        for (LorleRixASTNode param : node.getParams()) {
            AstNode paramast = (AstNode) param.accept(this, position+prevPosition);
            prevPosition = paramast.getPosition()+paramast.getLength();
            params.add(paramast);
        }
        target.setParams(params);
        updateSymbols(node, target);
        target.setFunctionType(FunctionNode.FUNCTION_STATEMENT);
        target.setSourceName(sourceName);
        // Passing true keeps the whole list given to setSymbols instead of filtering it by
        // containing table.
        target.flattenSymbolTable(true);
        return target;
    }

    /**
     * Collects parameter symbols first and body symbols after, in that order. Each symbol's
     * declaration type is set to the FunctionNode's own token type, so every symbol in the list
     * gets the same value.
     */
    private void updateSymbols(FunctionDeclaration node, FunctionNode target) {
        List<Symbol> symbols = new LinkedList<>();

        for (LorleRixASTNode parm : node.getParams()) {
            List<Symbol> symbol = parm.getSymbol();
            symbol.forEach(s->s.setDeclType(target.getType()));
            symbols.addAll(symbol);
        }
        List<Symbol> symbol = node.getBody().getSymbol();
        symbol.forEach(s->s.setDeclType(target.getType()));
        symbols.addAll(symbol);

        target.setSymbols(symbols);
    }

    /**
     * A block that is the direct body of a function or catch clause becomes a Rhino Block; the
     * CatchClause visit casts its body to Block and depends on this. Any other block, such as a
     * loop body, a try block or a nested block, becomes a Scope.
     */
    @Override
    AstNode visit(BlockStatement node , Integer position) throws NodeJsAstException {
        if(isParentOfType(FunctionDeclaration.class) || isParentOfType(FunctionExpression.class) || isParentOfType(CatchClause.class))
            return buildBlock(node, position);
        return buildScope(node, position);
    }

    private AstNode buildScope(BlockStatement node, Integer position) throws NodeJsAstException {
        Scope target = new Scope();
        for (LorleRixASTNode child : node.getBody()) {
            target.addChild((AstNode) child.accept(this , position));
        }
        setLineNumber(node, target);
        target.setPosition(position);
        return target;
    }

    /**
     * Statements are placed end to end: a block at 40 whose first statement has length 7 visits
     * the second at 47.
     */
    private AstNode buildBlock(BlockStatement node, Integer position) throws NodeJsAstException {
        Block target = new Block();
        int nextPosition = position;
        for (LorleRixASTNode child : node.getBody()) {
            AstNode statement = (AstNode) child.accept(this, nextPosition);
            target.addStatement(statement);
            nextPosition += statement.getLength();
        }

        setLineNumber(node, target);
        target.setPosition(position);
        return target;
    }

    /**
     * The expression starts at the statement's own position.
     */
    @Override
    AstNode visit(ExpressionStatement node , Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.ExpressionStatement target = new org.mozilla.javascript.ast.ExpressionStatement();
        target.setPosition(position);
        target.setExpression((AstNode) node.getExpression().accept(this,position));
        setLineNumber(node, target);
        return target;
    }

    /**
     * The left side starts at the assignment's position and the right side where the left ends.
     * The operator text must be in assignmentOperatorMap or translation stops.
     */
    @Override
    AstNode visit(AssignmentExpression node , Integer position) throws NodeJsAstException {
        Assignment target = new Assignment();
        target.setPosition(position);
        target.setLineno(node.getLoc().getStart().getLine());
        AstNode left = (AstNode) node.getLeft().accept(this, position);
        target.setLeftAndRight(left,(AstNode) node.getRight().accept(this, left.getPosition()+left.getLength()));
        Integer type = getAssignmentOperator(node.getOperator());
        target.setType(type);
        return target;
    }

    /**
     * Checks containsKey first so an unknown operator raises NodeJsAstException naming that
     * operator instead of returning null.
     */
    private Integer getAssignmentOperator(String operator) throws NodeJsAstException {

        if(!assignmentOperatorMap.containsKey(operator)) {
            throw new NodeJsAstException("Unsupported assignment type: " + operator);
        }
        return assignmentOperatorMap.get(operator);
    }

    /**
     * A left operand at 10 ending at 15 puts the right operand at 15; the operator then resolves
     * through binaryOperatorMap.
     */
    @Override
    AstNode visit(BinaryExpression node, Integer position) throws NodeJsAstException {
        InfixExpression target = new InfixExpression();
        target.setPosition(position);
        AstNode left = (AstNode) node.left.accept(this, position);
        target.setLeftAndRight(left, (AstNode) node.right.accept(this, left.getPosition()+left.getLength()));
        target.setOperator(getBinaryOperator(node.operator));
        setLineNumber(node, target);
        return target;
    }

    private Integer getBinaryOperator(String operator) throws NodeJsAstException {
        if(!binaryOperatorMap.containsKey(operator))
            throw  new NodeJsAstException(String.format("Binary operator %s is not supported", operator));

        return binaryOperatorMap.get(operator);
    }

    /**
     * Test, then-branch and else-branch are chained: each starts where the previous one ends. The
     * else-branch is optional.
     */
    @Override
    AstNode visit(IfStatement node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.IfStatement target = new org.mozilla.javascript.ast.IfStatement();
        target.setPosition(position);
        setLineNumber(node, target);
        AstNode test = (AstNode) node.test.accept(this, position);
        target.setCondition(test);
        AstNode consequent = (AstNode) node.consequent.accept(this, test.getPosition()+test.getLength());
        target.setThenPart(consequent);
        if(node.alternate != null)
            target.setElsePart((AstNode) node.alternate.accept(this, consequent.getPosition()+consequent.getLength()));
        return target;
    }

    /**
     * Only "&&" and "||" are accepted. Any other operator text throws after both operands have
     * already been visited.
     */
    @Override
    AstNode visit(LogicalExpression node,Integer position) throws NodeJsAstException {
        InfixExpression target = new InfixExpression();
        target.setPosition(position);
        target.setLineno(node.getLoc().getStart().getLine());
        AstNode left = (AstNode) node.getLeft().accept(this, position);
        target.setLeftAndRight(left,(AstNode) node.getRight().accept(this, left.getPosition()+left.getLength()));
        if(node.getOperator().equals("&&"))
            target.setType(Token.AND);
        else if(node.getOperator().equals("||"))
            target.setType(Token.OR);
        else
            throw new NodeJsAstException("Unsupported logical expression: " + node.getOperator());
        return target;
    }

    /**
     * Casts the node so the declaration translation does the work, then marks the result as a
     * function expression instead of a function statement.
     */
    @Override
    AstNode visit(FunctionExpression node, Integer position) throws NodeJsAstException {
        FunctionNode target = (FunctionNode) visit((FunctionDeclaration) node, position);
        target.setPosition(position);
        target.setFunctionType(FunctionNode.FUNCTION_EXPRESSION);
        return target;
    }

    /**
     * Computed access such as a[b] becomes an ElementGet, and dotted access such as a.b becomes a
     * PropertyGet.
     */
    @Override
    AstNode visit(MemberExpression node, Integer position) throws NodeJsAstException {
        if(node.computed) 
            return memberIntoElementGet(node, position);
        return memberIntoPropertyGet(node, position);
    }

    /**
     * The element expression starts where the object expression ends.
     */
    private AstNode memberIntoElementGet(MemberExpression node, Integer position) throws NodeJsAstException {
        ElementGet target = new ElementGet();
        AstNode object = (AstNode) node.object.accept(this,position);
        target.setTarget(object);
        target.setElement((AstNode) node.property.accept(this,object.getPosition()+object.getLength()));
        setLineNumber(node, target);
        target.setPosition(position);
        return target;
    }

    /**
     * The property must translate to a Name for the cast; it starts where the object ends.
     */
    private AstNode memberIntoPropertyGet(MemberExpression node, Integer position) throws NodeJsAstException {
        PropertyGet target = new PropertyGet();
        AstNode left = (AstNode) node.getObject().accept(this, position);
        target.setLeft(left);
        target.setProperty((Name) node.getProperty().accept(this, left.getPosition()+left.getLength()));
        setLineNumber(node, target);
        target.setPosition(position);
        return target;
    }

    /**
     * A yield with an argument translates it at the yield's position. Without one, the Yield still
     * gets a Name value, with an empty identifier.
     */
    @Override
    AstNode visit(YieldExpression node, Integer position) throws NodeJsAstException {
        Yield target = new Yield();
        target.setPosition(position);
        setLineNumber(node, target);
        LorleRixASTNode argument = node.getArgument();
        if(argument != null){
            target.setValue((AstNode) argument.accept(this, position));
        }else {
            Name name = new Name();
            name.setIdentifier("");
            target.setValue(name);
        }

        return target;
    }

    /**
     * The condition comes first and the body starts where the condition ends.
     */
    @Override
    AstNode visit(WhileStatement node, Integer position) throws NodeJsAstException {
        WhileLoop target = new WhileLoop();
        target.setPosition(position);
        AstNode condition = (AstNode) node.test.accept(this, position);
        target.setCondition(condition);
        target.setBody((AstNode) node.body.accept(this, condition.getPosition()+condition.getLength()));
        target.setLineno(node.getLoc().getStart().getLine());
        setLineNumber(node, target);

        return target;
    }

    /**
     * Mirrors the source order do body while (test): the body is visited first and the condition
     * starts where the body ends.
     */
    @Override
    AstNode visit(DoWhileStatement node, Integer position) throws NodeJsAstException {
        DoLoop target = new DoLoop();
        AstNode body = (AstNode) node.body.accept(this, position);
        target.setBody(body);
        target.setCondition((AstNode) node.test.accept(this, body.getPosition()+body.getLength()));
        setLineNumber(node, target);

        return target;
    }

    /**
     * A declaration used as the iterator sees ForInStatement as its parent and is flagged as a
     * non-statement. The each flag selects Rhino's for-each form.
     */
    @Override
    AstNode visit(ForInStatement node, Integer position) throws NodeJsAstException {
        ForInLoop target = new ForInLoop();
        target.setPosition(position);
        AstNode left = (AstNode) node.left.accept(this, position);
        target.setIterator(left);
        AstNode right = (AstNode) node.right.accept(this, left.getPosition()+left.getLength());
        target.setIteratedObject(right);
        target.setIsForEach(node.each);
        target.setBody((AstNode) node.body.accept(this, right.getPosition()+right.getLength()));
        setLineNumber(node, target);

        return target;
    }

    /**
     * A label is visited through accept, so its parent is the break statement and it comes back as
     * a Name, which the cast requires.
     */
    @Override
    AstNode visit(BreakStatement node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.BreakStatement target = new org.mozilla.javascript.ast.BreakStatement();
        if(node.getLabel() != null)
            target.setBreakLabel((Name) node.getLabel().accept(this, position));
        return target;

    }

    /**
     * The label is visited while this node's accept is on the stack, so the Identifier visit
     * returns a Label, which the cast requires. The body starts where the label ends.
     */
    @Override
    AstNode visit(LabeledStatement node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.LabeledStatement target = new org.mozilla.javascript.ast.LabeledStatement();
        Label label = (Label) node.label.accept(this,position);
        target.addLabel(label);
        target.setStatement((AstNode) node.body.accept(this, label.getPosition()+label.getLength()));
        setLineNumber(node, target);
        return target;
    }

    /**
     * Elements are laid end to end from the array's own position, each advancing the offset by its
     * length.
     */
    @Override
    AstNode visit(ArrayExpression node, Integer position) throws NodeJsAstException {
        ArrayLiteral target = new ArrayLiteral();
        int nextPosition = position;
        for (LorleRixASTNode element: node.getElements()) {
            AstNode nextElement = (AstNode) element.accept(this , nextPosition);
            target.addElement(nextElement);
            nextPosition+=nextElement.getLength();
        }
        setLineNumber(node , target);
        target.setPosition(position);
        return target;
    }

    /**
     * The catch clause starts after the try block's length, and the finally block after the try
     * block plus the first catch clause, or plus 0 when there is none. Only one handler is read
     * from the source node.
     */
    @Override
    AstNode visit(TryStatement node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.TryStatement target = new org.mozilla.javascript.ast.TryStatement();
        target.setTryBlock((AstNode) node.getBlock().accept(this, position));
        if(node.getHandler() != null)
            target.addCatchClause((org.mozilla.javascript.ast.CatchClause) node.getHandler().accept(this, position + target.getTryBlock().getLength()));
        if(node.getFinalizer() != null)
            target.setFinallyBlock((AstNode) node.getFinalizer().accept(this, position + target.getTryBlock().getLength()+(target.getCatchClauses().isEmpty() ? 0 : target.getCatchClauses().get(0).getLength())));
        setLineNumber(node, target);
        return target;
    }

    /**
     * Only the start line is copied; end lines are set just for script and function nodes, through
     * updateLocation.
     */
    private void setLineNumber(LorleRixASTNode node, Node target) {
        target.setLineno(node.getLoc().getStart().getLine());
    }

    /**
     * The parameter must translate to a Name. The body is offset by that name's length, and its
     * cast to Block relies on BlockStatement returning a Block directly under a CatchClause.
     */
    @Override
    AstNode visit(CatchClause node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.CatchClause target = new org.mozilla.javascript.ast.CatchClause();
        target.setVarName((Name)node.getParam().accept(this , position));
        target.setBody((Block) node.getBody().accept(this , position + target.getVarName().getLength()));
        setLineNumber(node,target);
        return target;
    }

    /**
     * Arrow functions are translated exactly as ordinary function expressions.
     */
    @Override
    AstNode visit(ArrowFunctionExpression node, Integer position) throws NodeJsAstException {
        return visit((FunctionExpression)node, position);
    }

    @Override
    AstNode visit(SequenceExpression node, Integer position) throws NodeJsAstException {
        return translateSequence(node.expressions, position, node);
    }

    /**
     * Builds a left-leaning comma tree: [a, b, c] becomes ((a , b) , c). The last element is
     * offset by the length of everything before it, and a single element is returned as is. The
     * list is expected to hold at least one expression.
     */
    private AstNode translateSequence(List<LorleRixASTNode> subList, Integer position , LorleRixASTNode node) throws NodeJsAstException {
        if(subList.size() == 1) return (AstNode) subList.get(0).accept(this,position);
        InfixExpression target = new InfixExpression();
        target.setType(Token.COMMA);
        target.setLeft(translateSequence(subList.subList(0, subList.size()-1), position, node));
        target.setRight((AstNode) subList.get(subList.size()-1).accept(this, position+target.getLeft().getLength()));
        setLineNumber(node, target);
        return target;
    }

    @Override
    AstNode visit(EmptyStatement node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.EmptyStatement target = new org.mozilla.javascript.ast.EmptyStatement();
        target.setPosition(position);
        setLineNumber(node, target);
        return target;
    }

    /**
     * Each absent clause of the for head is filled with an EmptyExpression at the current offset,
     * so the initializer, condition and increment are never null and getNextPosition can advance
     * through all three the same way. For for(;;) all three are empty expressions. A declaration
     * in the initializer sees ForStatement as its parent and is flagged as a non-statement.
     */
    @Override
    AstNode visit(ForStatement node, Integer position) throws NodeJsAstException {
        ForLoop target = new ForLoop();
        target.setPosition(position);
        Integer line = node.getLoc().getStart().getLine();
        target.setLineno(line);
        int nextPosition = position;
        if(node.init != null) {
            target.setInitializer((AstNode) node.init.accept(this, nextPosition));
        }else {
            target.setInitializer(createEmptyExpression(nextPosition, line));
        }
        nextPosition = getNextPosition(target.getInitializer());

        if(node.test != null) {
            target.setCondition((AstNode) node.test.accept(this, nextPosition));
        }else {
            target.setCondition(createEmptyExpression(nextPosition, line));
        }
        nextPosition = getNextPosition(target.getCondition());

        if(node.update != null) {
            AstNode update = (AstNode) node.update.accept(this, nextPosition);
            target.setIncrement(update);
        }else {
            target.setIncrement(createEmptyExpression(nextPosition, line));
        }
        nextPosition = getNextPosition(target.getIncrement());

        // The body is visited at the end of the increment, whether that increment came from source
        // or was filled in.
        target.setBody((AstNode) node.body.accept(this, nextPosition));

        return target;

    }

    /**
     * Gives the filled-in clause the for loop's start line, since there is no source node for it.
     */
    private EmptyExpression createEmptyExpression(int position, Integer line) {
        EmptyExpression emptyExpression = new EmptyExpression();
        emptyExpression.setPosition(position);
        emptyExpression.setLineno(line);
        return emptyExpression;
    }

    /**
     * End offset of a node: a node at 12 with length 3 gives 15.
     */
    private int getNextPosition(AstNode previousNode) {
        return previousNode.getPosition()+previousNode.getLength();
    }

    /**
     * Always yields a KeywordLiteral with the this token.
     */
    @Override
    AstNode visit(ThisExpression node, Integer position) throws NodeJsAstException {
        KeywordLiteral target = new KeywordLiteral();
        target.setPosition(position);
        target.setLineno(node.getLoc().getStart().getLine());
        target.setType(Token.THIS);
        return target;
    }

    /**
     * The operand starts at the operator's position. isPostfix is the inverse of the source prefix
     * flag, so i++ is postfix and ++i is not.
     */
    @Override
    AstNode visit(UnaryExpression node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.UnaryExpression target = new org.mozilla.javascript.ast.UnaryExpression();
        target.setPosition(position);
        target.setOperand((AstNode) node.argument.accept(this, position));
        target.setIsPostfix(!node.prefix);
        target.setOperator(getUnaryOperator(node.operator));
        setLineNumber(node, target);
        return target;
    }

    /**
     * Increment and decrement share the unary translation; their operators are listed in
     * unaryOperatorMap.
     */
    @Override
    AstNode visit(UpdateExpression node, Integer position) throws NodeJsAstException {
        return visit((UnaryExpression) node, position);
    }


    /**
     * The discriminant is visited first, and each case is offset from the discriminant's end by
     * prevPos, which holds the end offset of the previous case. The accept result must be a Rhino
     * SwitchCase for the cast.
     */
    @Override
    AstNode visit(SwitchStatement node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.SwitchStatement target = new org.mozilla.javascript.ast.SwitchStatement();
        target.setPosition(position);
        AstNode discriminant = (AstNode) node.discriminant.accept(this, position);
        position = discriminant.getPosition()+discriminant.getLength();
        Integer prevPos = 0;
        target.setExpression(discriminant);
        for (LorleRixASTNode kase : node.cases) {
            org.mozilla.javascript.ast.SwitchCase accept = (org.mozilla.javascript.ast.SwitchCase) kase.accept(this, position + prevPos);
            prevPos = accept.getPosition()+accept.getLength();
            target.addCase(accept);
        }

        setLineNumber(node,target);
        return target;
    }

    /**
     * A default case has no test and so gets no expression. Every consequent statement is visited
     * at the same offset, just after the test when one exists.
     */
    @Override
    AstNode visit(SwitchCase node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.SwitchCase target = new org.mozilla.javascript.ast.SwitchCase();
        target.setPosition(position);
        if(node.test != null){
            AstNode test = (AstNode) node.test.accept(this, position);
            target.setExpression(test);
            position += test.getLength();
        }
        for (LorleRixASTNode statement : node.consequent) {
            target.addStatement((AstNode) statement.accept(this,position));
        }
        setLineNumber(node,target);
        return target;
    }

    /**
     * The thrown expression starts at the statement's own position.
     */
    @Override
    AstNode visit(ThrowStatement node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.ThrowStatement target = new org.mozilla.javascript.ast.ThrowStatement();
        target.setPosition(position);
        target.setExpression((AstNode) node.argument.accept(this,position));
        setLineNumber(node,target);
        return target;
    }

    /**
     * Test, true branch and false branch are chained, each starting where the previous ends; all
     * three are required.
     */
    @Override
    AstNode visit(ConditionalExpression node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.ConditionalExpression target = new org.mozilla.javascript.ast.ConditionalExpression();
        setLineNumber(node, target);
        target.setPosition(position);
        AstNode test = (AstNode) node.test.accept(this, position);
        target.setTestExpression(test);
        AstNode consequent = (AstNode) node.consequent.accept(this, test.getPosition() + test.getLength());
        target.setTrueExpression(consequent);
        target.setFalseExpression((AstNode) node.alternate.accept(this, consequent.getPosition()+consequent.getLength()));
        return target;
    }

    /**
     * The optional label is offset by the statement node's current length. It is visited through
     * accept under the continue statement, so it comes back as a Name.
     */
    @Override
    AstNode visit(ContinueStatement node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.ContinueStatement target = new org.mozilla.javascript.ast.ContinueStatement();
        setLineNumber(node,target);
        target.setPosition(position);
        if(node.label != null){
            target.setLabel((Name) node.label.accept(this,position+target.getLength()));
        }
        return target;
    }

    /**
     * Rhino has no dedicated debugger node class here, so the statement becomes a KeywordLiteral
     * carrying the debugger token.
     */
    @Override
    AstNode visit(DebuggerStatement node, Integer position) throws NodeJsAstException {
        KeywordLiteral target = new KeywordLiteral();
        target.setPosition(position);
        target.setType(Token.DEBUGGER);
        setLineNumber(node, target);
        return target;
    }

    /**
     * A bare return leaves the return value unset.
     */
    @Override
    AstNode visit(ReturnStatement node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.ReturnStatement target = new org.mozilla.javascript.ast.ReturnStatement();
        target.setPosition(position);
        if(node.argument != null){
            target.setReturnValue((AstNode) node.argument.accept(this,position));
        }
        setLineNumber(node,target);
        return target;
    }

    /**
     * Reuses the call translation, since Rhino's NewExpression is a kind of FunctionCall; callee
     * and arguments are placed exactly as for a call.
     */
    @Override
    AstNode visit(NewExpression node, Integer position) throws NodeJsAstException {
        org.mozilla.javascript.ast.NewExpression target = new org.mozilla.javascript.ast.NewExpression();
        target.setPosition(position);
        initFunctionCall(node, target, position);
        return target;
    }

    /**
     * Checks containsKey first so an unknown operator raises NodeJsAstException naming it, and the
     * int return never unboxes a missing value.
     */
    private int getUnaryOperator(String operator) throws NodeJsAstException {
        if(!unaryOperatorMap.containsKey(operator))
            throw  new NodeJsAstException(String.format("Unary operator %s is not supported", operator));

        return unaryOperatorMap.get(operator);
    }


}
