// Stand-in for brigadier's SuggestionsBuilder: the partial word being completed and the suggestions found for it.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {

	private final String remaining;
	private final List<String> suggestions = new ArrayList<>();

	SuggestionsBuilder(String remaining) {
		this.remaining = remaining;
	}

	public String getRemaining() {
		return remaining;
	}

	public SuggestionsBuilder suggest(String text) {
		suggestions.add(text);
		return this;
	}

	public CompletableFuture<List<String>> buildFuture() {
		return CompletableFuture.completedFuture(suggestions);
	}
}
