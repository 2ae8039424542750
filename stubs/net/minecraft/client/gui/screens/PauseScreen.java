// Stand-in for Minecraft's PauseScreen, which Escape opens in the world.
package net.minecraft.client.gui.screens;

public class PauseScreen extends Screen {}
