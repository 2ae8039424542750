// Stand-in for FML's mod loading: finds the @Mod classes beside each neoforge.mods.toml and
// constructs them with the mod bus.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.bus.api.IEventBus;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";

    private ModLoader() {}

    public static void load(ClassLoader loader, IEventBus modBus) throws Exception {
        for (URL toml : Collections.list(loader.getResources(MODS_TOML))) {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            List<Path> classes;
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.filter(f -> f.toString().endsWith(".class")).sorted().toList();
            }
            for (Path file : classes) {
                String[] found = modOf(Files.readAllBytes(file));
                if (found[0] == null) continue;
                ModList.get().ids.add(found[0]);
                // Only a constructor taking just the IEventBus is found here, while FML also
                // accepts mod constructors that take a ModContainer or Dist.
                Class.forName(found[1].replace('/', '.'), true, loader).getConstructor(IEventBus.class).newInstance(modBus);
            }
        }
    }

    /** The @Mod id and class name of a class file; a null id when it carries no @Mod. */
    private static String[] modOf(byte[] bytes) {
        String[] found = new String[2];
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                found[1] = name;
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!"Lnet/neoforged/fml/common/Mod;".equals(descriptor)) return null;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        found[0] = (String) value;
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return found;
    }
}
