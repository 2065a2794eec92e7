// Stand-in for Brigadier.
package com.mojang.brigadier;

import static com.mojang.brigadier.exceptions.CommandSyntaxException.*;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * register returns nothing here, unlike Brigadier, whose register returns the built literal
     * command node.
     */
    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        var reader = new StringReader(input);
        var arguments = new HashMap<String, Object>();
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead()) {
            if (node != root) reader.skip();
            int start = reader.getCursor(), failures = 0;
            String word = input.substring(start).split(" ", 2)[0];
            var usable = node.children.stream()
                    .filter(c -> !word.isEmpty() && (c.requirement == null || c.requirement.test(source))).toList();
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException error = null;
            for (var child : usable)
                if (child instanceof LiteralArgumentBuilder && child.name.equals(word)) next = child;
            reader.setCursor(start + word.length());
            for (var child : usable)
                if (next == null && child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    reader.setCursor(start);
                    try {
                        var value = argument.type.parse(reader);
                        if (reader.canRead() && reader.peek() != ' ') throw expectedSeparator(reader);
                        arguments.put(argument.name, value);
                        next = child;
                    } catch (CommandSyntaxException e) {
                        error = e;
                        failures++;
                    }
                }
            if (next == null) {
                reader.setCursor(start);
                throw node == root ? unknownCommand(reader) : failures == 1 ? error : unknownArgument(reader);
            }
            node = next;
        }
        if (node.command == null) throw unknownCommand(reader);
        return node.command.run(new CommandContext<>(source, input, arguments));
    }
}
