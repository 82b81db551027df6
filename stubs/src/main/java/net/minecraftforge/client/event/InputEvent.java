// Stand-in for Forge's InputEvent: a key event on the local client, with its GLFW key code and action.
package net.minecraftforge.client.event;

public class InputEvent {

	public static class Key extends InputEvent {

		private final int key;
		private final int action;

		public Key(int key, int action) {
			this.key = key;
			this.action = action;
		}

		public int getKey() {
			return key;
		}

		public int getAction() {
			return action;
		}
	}
}
