// Stand-in for Minecraft's SharedSuggestionProvider: suggests the names that start with the partial word.
package net.minecraft.commands;

import com.mojang.brigadier.SuggestionsBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {

	static CompletableFuture<List<String>> m_82967_(String[] names, SuggestionsBuilder builder) {
		for (String name : names)
			if (name.startsWith(builder.getRemaining()))
				builder.suggest(name);
		return builder.buildFuture();
	}
}
