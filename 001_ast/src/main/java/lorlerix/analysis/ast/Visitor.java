/*
 * Gives one visit overload per node type, and each one throws NodeJsAstException("Unreachable"). A
 * subclass overrides only the overloads for the nodes it handles, and any other node that reaches
 * it fails at runtime instead of being skipped silently. Each node's accept calls v.visit(this,
 * data), and because Java picks an overload by the argument's static type at compile time, that
 * call lands on the overload for the node's own class. These methods are package-private, so any
 * subclass that overrides them must sit in the same package.
 */
package lorlerix.analysis.ast;

/**
 * Node accept methods use the raw type Visitor, so there the result and the data are plain Object;
 * T and W give types only to subclasses that name them.
 */
public class Visitor<T, W> {
    /**
     * An override must keep the exact parameter type, because a method taking a supertype, for
     * example, becomes a new overload that accept never calls.
     */
    T visit(ConditionalExpression node, W data) throws NodeJsAstException {
        // Every overload carries the same message, so the stack trace, not the text, shows which
        // node type had no handler.
        throw new NodeJsAstException("Unreachable");
    }

    T visit(ContinueStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(DebuggerStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(ReturnStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(NewExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(ThrowStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(FunctionExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(BinaryExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(IfStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(SwitchStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(SwitchCase node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(LogicalExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(ThisExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(UnaryExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(UpdateExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(Property node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(ObjectExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(ForStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(WhileStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(DoWhileStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(ForInStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(BreakStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(LabeledStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(ArrayExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(TryStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(CatchClause node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    /**
     * This overload is chosen only when the static type is LorleRixASTNode. Node accept methods
     * pass this, so their concrete overload is selected instead.
     */
    T visit(LorleRixASTNode node, W data) throws NodeJsAstException {
        // A subclass cannot set one default for all nodes by overriding just this method, since
        // each concrete overload it leaves alone still throws.
        throw new NodeJsAstException("Unreachable");
    }

    T visit(ArrowFunctionExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(SequenceExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(EmptyStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(VariableDeclaration node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(VariableDeclarator node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(Identifier node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(CallExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(Literal node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(FunctionDeclaration node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(BlockStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(ExpressionStatement node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    /**
     * AssignmentExpression.accept lands here. Nothing in this class walks into children, so an
     * override that needs the operands must call accept on getLeft() and getRight() itself.
     */
    T visit(AssignmentExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(MemberExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    T visit(YieldExpression node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }

    /**
     * Program is the root type that Parser.run returns; it has no entry in Parser's type table but
     * still has its own overload here.
     */
    T visit(Program node, W data) throws NodeJsAstException {
        throw new NodeJsAstException("Unreachable");
    }
}
