/*
 * Models a function declaration from the parsed tree: its identifier, parameter nodes, body node
 * and the generator, expression and async flags, filled by Gson from JSON like the sample below.
 * Its symbols come from the identifier, and its children are the parameters followed by the body.
 */
package lorlerix.analysis.ast;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.mozilla.javascript.ast.Symbol;

///{
//    "type": "FunctionDeclaration",
//    "start": 0,
//    "end": 22,
//    "id": {
//      "type": "Identifier",
//      "start": 9,
//      "end": 11,
//      "name": "aa"
//    },
//    "expression": false,
//    "generator": false,
//    "async": false,
//    "params": [],
//    "body": {
//      "type": "BlockStatement",
//      "start": 14,
//      "end": 22,
//      "body": []
//    }
//  }
public class FunctionDeclaration extends LorleRixASTNode {

    @Override
    protected List<Symbol> getSymbol() {
        // With an id present, this returns that Identifier's single symbol carrying the function's
        // name; a null id gives an empty mutable list instead.
        if (id != null) {
            return id.getSymbol();
        } else return Lists.newArrayList();
    }

    private static final long serialVersionUID = 1026498836692091185L;
    Identifier id;
    List<LorleRixASTNode> params;
    LorleRixASTNode body;
    boolean generator;
    boolean expression;
    boolean async;

    public boolean isGenerator() {
        return generator;
    }

    public void setGenerator(boolean generator) {
        this.generator = generator;
    }

    public boolean isExpression() {
        return expression;
    }

    public void setExpression(boolean expression) {
        this.expression = expression;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    @Override
    protected List<LorleRixASTNode> children() {
        // Copies params so that appending the body never changes the stored list; params must be
        // non-null, or the copy throws NullPointerException. Example: params [a, b] with a block
        // body gives [a, b, body].
        List<LorleRixASTNode> newList = new ArrayList<LorleRixASTNode>(params);
        newList.add(body);
        return newList;
    }

    @Override
    Object accept(Visitor v, Object data) throws NodeJsAstException {
        return v.visit(this, data);
    }

    public Identifier getId() {
        return id;
    }

    public void setId(Identifier id) {
        this.id = id;
    }

    public Collection<LorleRixASTNode> getParams() {
        return params;
    }

    public void setParams(List<LorleRixASTNode> params) {
        this.params = params;
    }

    public LorleRixASTNode getBody() {
        return body;
    }

    public void setBody(LorleRixASTNode body) {
        this.body = body;
    }


}
