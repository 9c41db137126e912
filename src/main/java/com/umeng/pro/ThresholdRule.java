/*
 * Parses a rule expression, an integer with an optional trailing comparison symbol, into an
 * operator and threshold, kept alongside a key and an arbitrary value.
 */
package com.umeng.pro;

public class ThresholdRule {

    private String key;
    private ComparisonOperator operator;
    private int threshold;
    private Object value;

    public ThresholdRule(String key, String expression, Object value) {
        this.key = key;
        this.value = value;
        // Only the suffix picks the operator, but replace strips that symbol everywhere; with no
        // suffix the whole string must be an integer, or parseInt throws NumberFormatException.
        if (expression.endsWith(ComparisonOperator.LESS.getSymbol())) {
            operator = ComparisonOperator.LESS;
            expression = expression.replace(operator.getSymbol(), "");
        } else if (expression.endsWith(ComparisonOperator.MORE.getSymbol())) {
            operator = ComparisonOperator.MORE;
            expression = expression.replace(operator.getSymbol(), "");
        } else {
            operator = ComparisonOperator.EQUAL;
        }
        threshold = Integer.parseInt(expression);
    }

    public String getKey() {
        return key;
    }

    public ComparisonOperator getOperator() {
        return operator;
    }

    public int getThreshold() {
        return threshold;
    }

    public Object getValue() {
        return value;
    }
}
