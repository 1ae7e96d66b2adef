/*
 * One element of a parsed date pattern: a symbol repeated count times, or, with symbol left 0, a
 * quoted literal.
 */
package com.tortaria.logmx.util;

final class DatePatternToken {

    public char symbol = 0;
    public int count = 0;
    public String literal = null;

    public DatePatternToken(char symbol, int count) {
        this.symbol = symbol;
        this.count = count;
    }

    public DatePatternToken(String literal) {
        this.literal = literal;
    }

    @Override
    public final String toString() {
        // Symbol 'y' with count 4 rebuilds "yyyy".
        if (symbol == 0) return literal;
        StringBuilder buffer = new StringBuilder(count);
        for (int i = 1; i <= count; i++) buffer.append(symbol);
        return buffer.toString();
    }
}
