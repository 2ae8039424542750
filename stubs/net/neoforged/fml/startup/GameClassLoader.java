// Stand-in for FML's game class loader: defines the game's, the stand-ins' and the mods' classes from
// their bytes through the Mixin transformer; the libraries, Mixin and this loader stay with the parent.
package net.neoforged.fml.startup;

final class GameClassLoader extends ClassLoader {
    static final GameClassLoader INSTANCE = new GameClassLoader(GameClassLoader.class.getClassLoader());
    private static final String[] GAME = {"net.minecraft.", "com.mojang.", "net.neoforged.api.", "net.neoforged.fml.",
            "net.neoforged.neoforge.", "cyou.", "dev."};

    static {
        registerAsParallelCapable();
    }

    private GameClassLoader(ClassLoader parent) {
        super("game", parent);
    }

    private static boolean game(String name) {
        if (name.startsWith(GameClassLoader.class.getPackageName() + ".")) return false;
        for (String prefix : GAME) if (name.startsWith(prefix)) return true;
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!game(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                byte[] bytes;
                try {
                    bytes = StartMixinService.transformer.transformClassBytes(name, name, StartMixinService.bytes(name));
                } catch (java.io.IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null) throw new ClassNotFoundException(name);
                type = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(type);
            return type;
        }
    }
}
