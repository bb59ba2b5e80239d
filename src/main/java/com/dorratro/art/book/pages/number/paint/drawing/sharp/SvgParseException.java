/*
 * Unchecked exception that can carry a message, an underlying cause, or both, so throwing methods
 * need no throws clause.
 */
package com.dorratro.art.book.pages.number.paint.drawing.sharp;

public class SvgParseException extends RuntimeException {
    public SvgParseException(String message) {
        super(message);
    }

    public SvgParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public SvgParseException(Throwable cause)
    {
        super(cause);
    }

}
