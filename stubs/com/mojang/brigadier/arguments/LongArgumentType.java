// Small working replacement for Brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record LongArgumentType(long minimum, long maximum) implements ArgumentType<Long> {
    public static LongArgumentType longArg(long min, long max) {
        return new LongArgumentType(min, max);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    /**
     * Takes one whole word here; Brigadier's parse reads the number from a StringReader instead.
     */
    @Override
    public Long parse(String word) throws CommandSyntaxException {
        try {
            long value = Long.parseLong(word);
            if (value >= minimum && value <= maximum) {
                return value;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        throw new CommandSyntaxException("Expected a long from " + minimum + " to " + maximum + ", found " + word);
    }
}
