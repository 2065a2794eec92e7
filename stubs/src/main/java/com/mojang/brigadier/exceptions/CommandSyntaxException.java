// Stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

/**
 * getMessage is not overridden, so it gives null here, unlike Brigadier, which returns the message
 * with its position and context.
 */
public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message, String input, int cursor) {
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    public static CommandSyntaxException unknownCommand(StringReader r) { return of("Unknown command", r); }
    public static CommandSyntaxException unknownArgument(StringReader r) { return of("Incorrect argument for command", r); }
    public static CommandSyntaxException expectedSeparator(StringReader r) {
        return of("Expected whitespace to end one argument, but found trailing data", r);
    }
    private static CommandSyntaxException of(String m, StringReader r) {
        return new CommandSyntaxException(new LiteralMessage(m), r.getString(), r.getCursor());
    }

    public Message getRawMessage() { return message; }
    public String getInput() { return input; }

    public String getContext() {
        if (input == null) return null;
        int end = Math.min(input.length(), cursor);
        return (end > 10 ? "..." : "") + input.substring(Math.max(0, end - 10), end) + "<--[HERE]";
    }
}
