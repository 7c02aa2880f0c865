/*
 * Turns a JavaScript source file into a typed tree: NodeParser produces a JSON tree, Gson maps it
 * onto node classes, and the source file is attached to the resulting Program. The "type" string
 * of each JSON object picks its Java class through a runtime type adapter, so the registration
 * table below sets which node kinds can be read. Parser keeps no state between calls, and each
 * call builds its own Gson.
 */
package lorlerix.analysis.ast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.io.File;

public class Parser {


    public Program run(File f) throws Exception {
        // Any failure while producing the JSON leaves run at once, because the method declares
        // throws Exception.
        JsonObject json = new NodeParser().parse(f);

        // Maps each "type" label to its node class for fields declared as LorleRixASTNode. If a
        // label is missing or not registered here, deserialization fails with a
        // JsonParseException, so a new node kind needs a line in this table. Each label and each
        // class may appear only once, because the factory rejects duplicates with
        // IllegalArgumentException.
        RuntimeTypeAdapterFactory<LorleRixASTNode> runtimeTypeAdapterFactory
                = RuntimeTypeAdapterFactory.of(LorleRixASTNode.class, "type")
                .registerSubtype(ContinueStatement.class, "ContinueStatement")
                .registerSubtype(ConditionalExpression.class, "ConditionalExpression")
                .registerSubtype(NewExpression.class, "NewExpression")
                .registerSubtype(SequenceExpression.class, "SequenceExpression")
                .registerSubtype(ArrowFunctionExpression.class, "ArrowFunctionExpression")
                .registerSubtype(ThrowStatement.class, "ThrowStatement")
                .registerSubtype(BinaryExpression.class, "BinaryExpression")
                .registerSubtype(ReturnStatement.class, "ReturnStatement")
                .registerSubtype(SwitchStatement.class, "SwitchStatement")
                .registerSubtype(SwitchCase.class, "SwitchCase")
                .registerSubtype(TryStatement.class, "TryStatement")
                .registerSubtype(CatchClause.class, "CatchClause")
                .registerSubtype(FunctionExpression.class, "FunctionExpression")
                .registerSubtype(IfStatement.class, "IfStatement")
                .registerSubtype(LogicalExpression.class, "LogicalExpression")
                .registerSubtype(DebuggerStatement.class, "DebuggerStatement")
                .registerSubtype(ThisExpression.class, "ThisExpression")
                .registerSubtype(UnaryExpression.class, "UnaryExpression")
                .registerSubtype(UpdateExpression.class, "UpdateExpression")
                .registerSubtype(WhileStatement.class, "WhileStatement")
                .registerSubtype(DoWhileStatement.class, "DoWhileStatement")
                .registerSubtype(ForStatement.class, "ForStatement")
                .registerSubtype(ForInStatement.class, "ForInStatement")
                .registerSubtype(BreakStatement.class, "BreakStatement")
                .registerSubtype(LabeledStatement.class, "LabeledStatement")
                .registerSubtype(AssignmentExpression.class, "AssignmentExpression")
                .registerSubtype(BlockStatement.class, "BlockStatement")
                .registerSubtype(CallExpression.class, "CallExpression")
                .registerSubtype(ArrayExpression.class, "ArrayExpression")
                .registerSubtype(ExpressionStatement.class, "ExpressionStatement")
                .registerSubtype(EmptyStatement.class, "EmptyStatement")
                .registerSubtype(FunctionDeclaration.class, "FunctionDeclaration")
                .registerSubtype(Identifier.class, "Identifier")
                .registerSubtype(Literal.class, "Literal")
                .registerSubtype(MemberExpression.class, "MemberExpression")
                .registerSubtype(VariableDeclaration.class, "VariableDeclaration")
                .registerSubtype(YieldExpression.class, "YieldExpression")
                .registerSubtype(Property.class, "Property")
                .registerSubtype(ObjectExpression.class, "ObjectExpression")
                .registerSubtype(VariableDeclarator.class, "VariableDeclarator");

        Gson gson = new GsonBuilder().registerTypeAdapterFactory(runtimeTypeAdapterFactory).create();
        // The root is requested as Program.class directly, so Program needs no label in the table;
        // nested fields declared as LorleRixASTNode are resolved through the factory.
        Program program = gson.fromJson(json, Program.class);
        // The source file is attached after Gson has filled in the rest of the tree, which links
        // the returned Program to the file it came from.
        program.setFile(f);
        return program;
    }

}
