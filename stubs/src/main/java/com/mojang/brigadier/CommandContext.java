// Stand-in for brigadier's CommandContext: the source that runs a command and the words given for its arguments.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {

	private final S source;
	final Map<String, String> arguments = new HashMap<>();

	CommandContext(S source) {
		this.source = source;
	}

	public S getSource() {
		return source;
	}

	public String getArgument(String name) {
		return arguments.get(name);
	}
}
