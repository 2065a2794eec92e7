// Stand-in for Minecraft 26.1.
package net.minecraft.core;

public enum Direction { DOWN, UP }
