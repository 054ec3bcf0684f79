// Stand-in for DBFlow 4.x (com.raizlabs.android:dbflow): OperatorGroup, conditions joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator sqlOperator) {
        conditions.add(sqlOperator);
        return this;
    }

    /** Appends "(c1 AND c2 ...)" to the query and each value to the parameters. */
    static void appendCondition(SQLOperator condition, StringBuilder query, List<String> args) {
        if (condition instanceof OperatorGroup) {
            List<SQLOperator> group = ((OperatorGroup) condition).conditions;
            query.append('(');
            for (int i = 0; i < group.size(); i++) {
                if (i > 0) {
                    query.append(" AND ");
                }
                appendCondition(group.get(i), query, args);
            }
            if (group.isEmpty()) {
                query.append("1");
            }
            query.append(')');
        } else {
            Operator<?> operator = (Operator<?>) condition;
            query.append('`').append(operator.columnName).append('`');
            if (operator.value == null) {
                query.append("=NULL");
            } else {
                // In this stub each value is bound as a ? parameter, whereas DBFlow writes the
                // escaped value into the SQL text and runs the query without arguments.
                query.append("=?");
                Object value = operator.value;
                args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
            }
        }
    }
}
