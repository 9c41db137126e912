package com.umeng.pro;

/**
 * How a rule of the player config compares with its threshold: "19-" is 19 or less, "21+" is 21
 * or more, a bare number is that value only.
 */
public enum ComparisonOperator {
    LESS("-"),
    MORE("+"),
    EQUAL("");

    private final String symbol;

    ComparisonOperator(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }
}
