package lorlerix.analysis.ast;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.mozilla.javascript.ast.Symbol;

//"loc": {
//    "start": {
//      "line": 1,
//      "column": 0
//    },
//    "end": {
//      "line": 3,
//      "column": 1
//    }
//  }
/**
 * The base of every node read from the parser's JSON. Each node carries the loc that the parser
 * gives it; its children are listed in source order.
 */
public abstract class LorleRixASTNode implements Serializable {
    /**
     * Changing any serialVersionUID makes previously serialized trees unreadable.
     */
    private static final long serialVersionUID = -3412650904337251127L;
    SourceLocation loc;

    /**
     * Gathers the symbols of the children in source order; null children are skipped.
     */
    protected List<Symbol> getSymbol() {
        // Depth-first: each child's symbols are appended whole before the next child's, so the
        // list follows source order.
        List<Symbol> list = new LinkedList<Symbol>();
        for (LorleRixASTNode child : children()) {
            if (child != null) {
                list.addAll(child.getSymbol());
            }
        }
        return list;
    }

    /**
     * Entries may be null for absent optional parts; implementations either build a fresh list or
     * return a live field list.
     */
    protected abstract List<LorleRixASTNode> children();

    abstract Object accept(Visitor v, Object data) throws NodeJsAstException;

    public SourceLocation getLoc() {
        return loc;
    }

    public static class SourceLocation implements Serializable {
        private static final long serialVersionUID = 2837404713286093345L;
        Position start;
        Position end;

        public Position getStart() {
            return start;
        }

        public Position getEnd() {
            return end;
        }
    }

    public static class Position implements Serializable {
        private static final long serialVersionUID = -617282407521437620L;
        /**
         * Only the line is kept; Gson drops the JSON's column because no field names it.
         */
        int line;

        public int getLine() {
            return line;
        }
    }
}
