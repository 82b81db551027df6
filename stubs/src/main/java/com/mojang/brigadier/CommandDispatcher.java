// Stand-in for brigadier's CommandDispatcher: walks the registered nodes word by word, a literal before
// an argument, and runs the deepest node's command. A node whose requirement fails does not exist for
// the source.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommandDispatcher<S> {

	private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", true);

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	/**
	 * An unknown or incomplete command throws IllegalArgumentException here, where brigadier
	 * throws its checked CommandSyntaxException.
	 */
	public int execute(String input, S source) {
		CommandContext<S> context = new CommandContext<>(source);
		ArgumentBuilder<S> node = walk(input.split(" "), context);
		if (node.command == null)
			throw new IllegalArgumentException("Incomplete command: " + input);
		return node.command.applyAsInt(context);
	}

	public List<String> suggest(String input, S source) {
		String[] words = input.split(" ", -1);
		CommandContext<S> context = new CommandContext<>(source);
		List<String> found = new ArrayList<>();
		for (ArgumentBuilder<S> child : walk(Arrays.copyOf(words, words.length - 1), context).children)
			if (child.suggestions != null && child.requirement.test(source))
				found.addAll(child.suggestions.apply(context, new SuggestionsBuilder(words[words.length - 1])).join());
		return found;
	}

	private ArgumentBuilder<S> walk(String[] words, CommandContext<S> context) {
		ArgumentBuilder<S> node = root;
		for (String word : words) {
			ArgumentBuilder<S> next = null;
			for (ArgumentBuilder<S> child : node.children)
				if (child.requirement.test(context.getSource()) && (child.literal ? child.name.equals(word) : next == null))
					next = child;
			if (next == null)
				throw new IllegalArgumentException("Unknown or not allowed command at '" + word + "'");
			if (!next.literal)
				context.arguments.put(next.name, word);
			node = next;
		}
		return node;
	}
}
