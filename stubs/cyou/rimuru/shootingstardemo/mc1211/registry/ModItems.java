// Stand-in for the demo mod's ModItems: the Stellar Remote.
package cyou.rimuru.shootingstardemo.mc1211.registry;

import cyou.rimuru.shootingstardemo.mc1211.magic.MagicItem;

public final class ModItems {
    public static final MagicItem STELLAR_REMOTE = new MagicItem("stellar_remote", ModSkills.STELLAR_REMOTE);

    private ModItems() {}
}
