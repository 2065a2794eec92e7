// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import java.util.*;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final String name;
    public final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    public Command<S> command;
    public Predicate<S> requirement;

    ArgumentBuilder(String name) { this.name = name; }

    public T then(ArgumentBuilder<S, ?> argument) {
        for (var child : children)
            if (child.name.equals(argument.name)) {
                if (argument.command != null) child.command = argument.command;
                // Merging also copies the requirement here, unlike Brigadier, whose node merge
                // keeps the existing requirement and merges only the command and children.
                if (argument.requirement != null) child.requirement = argument.requirement;
                argument.children.forEach(child::then);
                return getThis();
            }
        children.add(argument);
        return getThis();
    }

    public T executes(Command<S> command) { this.command = command; return getThis(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
    protected abstract T getThis();
}
