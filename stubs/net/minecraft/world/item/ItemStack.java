// Stand-in for Minecraft's ItemStack: one item kind in a slot, or empty.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * Gives null for an empty stack, unlike Minecraft, which gives air.
     */
    public Item getItem() {
        return item;
    }

    public boolean is(Item other) {
        return item != null && item == other;
    }
}
