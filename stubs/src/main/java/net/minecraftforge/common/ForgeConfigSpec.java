// Stand-in for Forge's ForgeConfigSpec: values in push/pop sections, each taken from the loaded config,
// or its default when it is missing, of another type or outside its bounds.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ForgeConfigSpec {

	private final List<ConfigValue<?>> values;

	private ForgeConfigSpec(List<ConfigValue<?>> values) {
		this.values = values;
	}

	public void acceptConfig(Config config) {
		for (ConfigValue<?> value : values)
			value.load(config);
	}

	public static class Builder {

		private final List<String> path = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();

		public Builder push(String name) {
			path.add(name);
			return this;
		}

		public Builder pop() {
			path.remove(path.size() - 1);
			return this;
		}

		// Comments only matter when a config file is written, which this stand-in never does.
		public Builder comment(String comment) {
			return this;
		}

		public IntValue defineInRange(String name, int defaultValue, int min, int max) {
			return add(new IntValue(key(name), defaultValue, min, max));
		}

		public BooleanValue define(String name, boolean defaultValue) {
			return add(new BooleanValue(key(name), defaultValue));
		}

		public ForgeConfigSpec build() {
			return new ForgeConfigSpec(List.copyOf(values));
		}

		private List<String> key(String name) {
			List<String> key = new ArrayList<>(path);
			key.add(name);
			return key;
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			return value;
		}
	}

	public static class ConfigValue<T> {

		private final List<String> path;
		private final T defaultValue;
		private final Function<Object, T> read;
		private T value;

		ConfigValue(List<String> path, T defaultValue, Function<Object, T> read) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.read = read;
		}

		public T get() {
			if (value == null)
				throw new IllegalStateException("Config value " + path + " read before its spec was registered");
			return value;
		}

		void load(Config config) {
			T loaded = read.apply(config.get(path));
			// A missing, mistyped or out-of-range value falls back to its default only in memory.
			// Forge also corrects an incorrect config file on load and saves it.
			value = loaded != null ? loaded : defaultValue;
		}
	}

	public static class IntValue extends ConfigValue<Integer> {

		IntValue(List<String> path, int defaultValue, int min, int max) {
			super(path, defaultValue, v -> v instanceof Number n && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null);
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {

		BooleanValue(List<String> path, boolean defaultValue) {
			super(path, defaultValue, v -> v instanceof Boolean b ? b : null);
		}
	}
}
