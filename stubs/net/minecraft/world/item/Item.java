// Stand-in for Minecraft's Item: an item kind with a name.
package net.minecraft.world.item;

public class Item {
    public final String name;

    public Item(String name) {
        this.name = name;
    }
}
